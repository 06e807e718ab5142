package com.brivovo;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.brivovo.permission.C2D_MESSAGE";
    }
}
