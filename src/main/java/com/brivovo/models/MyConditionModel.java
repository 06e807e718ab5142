/*
 * Holds one condition video row as strings: ConditionId, VideoTitle, VideoNotes, Resources,
 * VideoURL and DownloadVideoURL have getters, while the names, status, dates, description and
 * MasterIdFk are only set.
 */
package com.brivovo.models;

import java.io.Serializable;

/**
 * One video of a condition, as read from MyConditionsC.
 */
public class MyConditionModel implements Serializable {

    /**
     * Pinned at 1 so serialized copies stay readable while the field set remains compatible.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String ConditionId;
    private String ConditionName;
    private String ConditionVideoStatus;
    /**
     * CreatedOn and ModifiedOn stay unparsed text; anything ordering videos by date has to parse
     * them itself.
     */
    private String CreatedOn;
    private String Description;
    /**
     * Kept apart from VideoURL, so a caller can pick either link for the same video.
     */
    private String DownloadVideoURL;
    private String MasterIdFk;
    private String ModifiedOn;
    private String Resources;
    private String VideoNotes;
    private String VideoTitle;
    private String VideoURL;

    public void set$id(String $id) {
        this.$id = $id;
    }

    /**
     * No field has a default, so each getter returns null until its setter has run.
     */
    public String getConditionId() {
        return ConditionId;
    }

    public void setConditionId(String ConditionId) {
        this.ConditionId = ConditionId;
    }

    public void setConditionName(String ConditionName) {
        this.ConditionName = ConditionName;
    }

    public void setConditionVideoStatus(String ConditionVideoStatus) {
        this.ConditionVideoStatus = ConditionVideoStatus;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDownloadVideoURL() {
        return DownloadVideoURL;
    }

    public void setDownloadVideoURL(String DownloadVideoURL) {
        this.DownloadVideoURL = DownloadVideoURL;
    }

    public void setMasterIdFk(String MasterIdFk) {
        this.MasterIdFk = MasterIdFk;
    }

    public void setModifiedOn(String ModifiedOn) {
        this.ModifiedOn = ModifiedOn;
    }

    public String getResources() {
        return Resources;
    }

    public void setResources(String Resources) {
        this.Resources = Resources;
    }

    public String getVideoNotes() {
        return VideoNotes;
    }

    public void setVideoNotes(String VideoNotes) {
        this.VideoNotes = VideoNotes;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String VideoTitle) {
        this.VideoTitle = VideoTitle;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }
}
