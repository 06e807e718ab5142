/*
 * Holds one condition record, with its nested list of MyConditionModel entries, as a mutable
 * Serializable bean that sorts by its creation-time text. The nested list is stored and returned
 * by reference, and compareTo is the only logic.
 */
package com.brivovo.models;

import java.io.Serializable;
import java.util.List;

public class MyConditionMobileMaster implements Serializable,Comparable<MyConditionMobileMaster> {
    /**
     * A pinned version; altering it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String MasterId;
    private String PatientId;
    private String ConditionName;
    private String ConditionNotes;
    private String CreatedOn;
    private String ModifiedOn;
    /**
     * Null until setMyConditionModels runs; serializing this object also writes the list and its
     * elements.
     */
    private List<MyConditionModel> myConditionModels;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getConditionName() {
        return ConditionName;
    }

    public void setConditionName(String conditionName) {
        ConditionName = conditionName;
    }

    public String getConditionNotes() {
        return ConditionNotes;
    }

    public void setConditionNotes(String conditionNotes) {
        ConditionNotes = conditionNotes;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public List<MyConditionModel> getMyConditionModels() {
        return myConditionModels;
    }

    public void setMyConditionModels(List<MyConditionModel> myConditionModels) {
        this.myConditionModels = myConditionModels;
    }

    /**
     * Uses CreatedOn, not ModifiedOn, and compares it as text, so "10" comes before "9". A null
     * CreatedOn on this object throws NullPointerException.
     */
    @Override
    public int compareTo(MyConditionMobileMaster another) {
        return this.CreatedOn.compareTo(another.getCreatedOn());
    }
}
