/*
 * Holds one instruction of a sub-exercise as a name and value pair of strings; only ParameterName
 * and ParameterValue have getters, so readers see the pair while the ids are only set.
 */
package com.brivovo.models;

import java.io.Serializable;

/**
 * One instruction row (parameter name and value) of a sub-exercise.
 */
public class InstructionsModel implements Serializable {

    /**
     * Pinned at 1 so the serialized form stays stable across builds.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String InstructionId;
    private String ParameterName;
    private String ParameterValue;

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setInstructionId(String InstructionId) {
        this.InstructionId = InstructionId;
    }

    public String getParameterName() {
        return ParameterName;
    }

    public void setParameterName(String ParameterName) {
        this.ParameterName = ParameterName;
    }

    public String getParameterValue() {
        return ParameterValue;
    }

    public void setParameterValue(String ParameterValue) {
        this.ParameterValue = ParameterValue;
    }
}
