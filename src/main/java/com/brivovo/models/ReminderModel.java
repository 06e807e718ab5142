/*
 * Holds one exercise reminder as a mutable bean that Android can pass as a Parcelable and that
 * sorts by its start-date text. It has a date range, three time-of-day slots, an alert time and an
 * event ID, all as text. writeToParcel writes the int ID and then ten strings, and the private
 * constructor reached through CREATOR reads them back in the same order; that order is the only
 * thing tying a written value to its field. Nothing here parses the date or time strings or checks
 * that the start precedes the end.
 */
package com.brivovo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReminderModel implements Parcelable,Comparable<ReminderModel> {

    private int ID;
    private String Exercise;
    private String Description;
    private String StartDate;
    private String EndDate;
    private String MorningTime;
    private String LunchTime;
    private String EveningTime;
    private String AlertTime;
    private String EventID;
    private String PatientID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getExercise() {
        return Exercise;
    }

    public void setExercise(String exercise) {
        Exercise = exercise;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getMorningTime() {
        return MorningTime;
    }

    public void setMorningTime(String morningTime) {
        MorningTime = morningTime;
    }

    public String getLunchTime() {
        return LunchTime;
    }

    public void setLunchTime(String lunchTime) {
        LunchTime = lunchTime;
    }

    public String getEveningTime() {
        return EveningTime;
    }

    public void setEveningTime(String eveningTime) {
        EveningTime = eveningTime;
    }

    public String getAlertTime() {
        return AlertTime;
    }

    public void setAlertTime(String alertTime) {
        AlertTime = alertTime;
    }

    public String getEventID() {
        return EventID;
    }

    public void setEventID(String eventID) {
        EventID = eventID;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    /**
     * Sorts by the StartDate text alone, so two reminders with equal start strings compare as 0
     * whatever their other fields hold. As text, "10" sorts before "9", and a null StartDate on
     * this object throws NullPointerException.
     */
    @Override
    public int compareTo(ReminderModel another) {
        return this.StartDate.compareTo(another.getStartDate());
    }

    /**
     * Android calls createFromParcel when it unpacks one reminder and newArray when it unpacks an
     * array of them.
     */
    public static final Parcelable.Creator<ReminderModel> CREATOR = new Parcelable.Creator<ReminderModel>() {
        public ReminderModel createFromParcel(Parcel in) {
            return new ReminderModel(in);
        }

        public ReminderModel[] newArray(int size) {
            return new ReminderModel[size];
        }
    };

    /**
     * Makes eleven reads in the order writeToParcel wrote them, so a new field must take the same
     * position on both sides.
     */
    private ReminderModel(Parcel in) {

        this.ID = in.readInt();
        this.Exercise = in.readString();
        this.Description = in.readString();
        this.StartDate = in.readString();
        this.EndDate = in.readString();
        this.MorningTime = in.readString();
        this.LunchTime = in.readString();
        this.EveningTime = in.readString();
        this.AlertTime = in.readString();
        this.EventID = in.readString();
        this.PatientID = in.readString();
    }

    public ReminderModel() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.Exercise);
        dest.writeString(this.Description);
        dest.writeString(this.StartDate);
        dest.writeString(this.EndDate);
        dest.writeString(this.MorningTime);
        dest.writeString(this.LunchTime);
        dest.writeString(this.EveningTime);
        dest.writeString(this.AlertTime);
        dest.writeString(this.EventID);
        dest.writeString(this.PatientID);
    }
}
