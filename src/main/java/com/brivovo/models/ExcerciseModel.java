/*
 * Holds one exercise program row as text fields filled through setters; callers read back only the
 * HEP id and the title through getters.
 */
package com.brivovo.models;

import java.io.Serializable;

/**
 * An exercise program (HEP) row from the Excercises table.
 */
public class ExcerciseModel implements Serializable {

    /**
     * Pinned at 1 so serialized copies stay readable while the field set remains compatible.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String CreatedDate;
    private String ExercisesStatus;
    /**
     * Kept as a String like every field here, so ids compare as text, and each stays null until
     * its setter runs.
     */
    private String HEPId;
    private String ModifiedDate;
    private String Note;
    private String Title;

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public void setExercisesStatus(String ExercisesStatus) {
        this.ExercisesStatus = ExercisesStatus;
    }

    public String getHEPId() {
        return HEPId;
    }

    public void setHEPId(String HEPId) {
        this.HEPId = HEPId;
    }

    public void setModifiedDate(String ModifiedDate) {
        this.ModifiedDate = ModifiedDate;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
