package com.brivovo.models;

import java.io.Serializable;

/**
 * One picture of a condition video, as read from ConditionsImages.
 */
public class ConditionsImagesModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String $id;
    private String FrameURL;

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getFrameURL() {
        return FrameURL;
    }

    public void setFrameURL(String FrameURL) {
        this.FrameURL = FrameURL;
    }
}
