/*
 * Holds a group of text fields as a mutable Serializable bean: a name and description, three
 * screen strings, a video URL and a download URL, notes and a RoutineId. It also has a status flag
 * and a nested list of InstructionsModel entries. Callers fill and read it only through accessors,
 * and nothing here checks the links or keeps the fields consistent with each other.
 */
package com.brivovo.models;

import java.io.Serializable;
import java.util.List;

public class SubExcerciseModel implements Serializable {


    /**
     * A constant version; changing it stops instances serialized earlier from deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String DetailId;
    private String HEPIdFk;
    private String HEPName;
    private String HEPDescription;
    private String CenterScreen;
    private String LeftScreen;
    private String RightScreen;
    private String VideoUrl;
    private String ExerciseNotes;
    private String RoutineId;
    private String DownloadVideoURL;
    /**
     * A primitive boolean, so it defaults to false and can never be null, unlike every other field
     * here; its getter uses the is prefix.
     */
    private boolean SubExcercisesStatus;
    /**
     * Null until it is set. Serialization writes the list and its elements with this object, and
     * the getter returns the stored list itself, so edits made through it change this object.
     */
    private List<InstructionsModel> mInstructionsModels;

    public List<InstructionsModel> getmInstructionsModels() {
        return mInstructionsModels;
    }

    public void setmInstructionsModels(List<InstructionsModel> mInstructionsModels) {
        this.mInstructionsModels = mInstructionsModels;
    }

    public String getDownloadVideoURL() {
        return DownloadVideoURL;
    }

    public void setDownloadVideoURL(String downloadVideoURL) {
        DownloadVideoURL = downloadVideoURL;
    }


    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getDetailId() {
        return DetailId;
    }

    public void setDetailId(String detailId) {
        DetailId = detailId;
    }


    public String getHEPIdFk() {
        return HEPIdFk;
    }

    public void setHEPIdFk(String HEPIdFk) {
        this.HEPIdFk = HEPIdFk;
    }

    public String getHEPName() {
        return HEPName;
    }

    public void setHEPName(String HEPName) {
        this.HEPName = HEPName;
    }

    public String getHEPDescription() {
        return HEPDescription;
    }

    public void setHEPDescription(String HEPDescription) {
        this.HEPDescription = HEPDescription;
    }

    public String getCenterScreen() {
        return CenterScreen;
    }

    public void setCenterScreen(String centerScreen) {
        CenterScreen = centerScreen;
    }

    public String getLeftScreen() {
        return LeftScreen;
    }

    public void setLeftScreen(String leftScreen) {
        LeftScreen = leftScreen;
    }

    public String getRightScreen() {
        return RightScreen;
    }

    public void setRightScreen(String rightScreen) {
        RightScreen = rightScreen;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getExerciseNotes() {
        return ExerciseNotes;
    }

    public void setExerciseNotes(String exerciseNotes) {
        ExerciseNotes = exerciseNotes;
    }

    public String getRoutineId() {
        return RoutineId;
    }

    public void setRoutineId(String routineId) {
        RoutineId = routineId;
    }

    public boolean isSubExcercisesStatus() {
        return SubExcercisesStatus;
    }

    public void setSubExcercisesStatus(boolean subExcercisesStatus) {
        SubExcercisesStatus = subExcercisesStatus;
    }
}
