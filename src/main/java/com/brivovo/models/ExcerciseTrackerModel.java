/*
 * Holds one logged exercise entry as a mutable bean that Android can pass as a Parcelable and that
 * sorts by its date text; reps, sets, holds and sessions are kept as text. writeToParcel writes
 * the int ID first and then eight strings, and the private constructor reached through CREATOR
 * reads them back in the same sequence. Any added field must therefore go at the same position in
 * both methods.
 */
package com.brivovo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ExcerciseTrackerModel implements Parcelable,Comparable<ExcerciseTrackerModel> {

    private int ID;
    private String Exercise;
    private String Date;
    private String Time;
    private String Notes;


    /**
     * The counts are stored as strings, so any arithmetic on them needs parsing by the caller.
     */
    private String Reps;
    private String Sets;
    private String Holds;
    private String Sessions;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getReps() {
        return Reps;
    }

    public void setReps(String reps) {
        Reps = reps;
    }

    public String getSessions() {
        return Sessions;
    }

    public void setSessions(String sessions) {
        Sessions = sessions;
    }

    public String getHolds() {
        return Holds;
    }

    public void setHolds(String holds) {
        Holds = holds;
    }

    public String getSets() {
        return Sets;
    }

    public void setSets(String sets) {
        Sets = sets;
    }

    public String getExercise() {
        return Exercise;
    }

    public void setExercise(String exercise) {
        Exercise = exercise;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    /**
     * Compares the Date fields directly as strings, so "10" sorts before "9". A null Date on this
     * object throws NullPointerException.
     */
    @Override
    public int compareTo(ExcerciseTrackerModel another) {
        return this.Date.compareTo(another.Date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The int goes first because the constructor calls readInt before any readString.
        dest.writeInt(this.ID);
        dest.writeString(this.Exercise);
        dest.writeString(this.Date);
        dest.writeString(this.Time);
        dest.writeString(this.Notes);
        dest.writeString(this.Reps);
        dest.writeString(this.Sets);
        dest.writeString(this.Holds);
        dest.writeString(this.Sessions);
    }

    public static final Parcelable.Creator<ExcerciseTrackerModel> CREATOR = new Parcelable.Creator<ExcerciseTrackerModel>() {
        public ExcerciseTrackerModel createFromParcel(Parcel in) {
            return new ExcerciseTrackerModel(in);
        }

        public ExcerciseTrackerModel[] newArray(int size) {
            return new ExcerciseTrackerModel[size];
        }
    };

    /**
     * Mirrors writeToParcel line for line; a mismatch would shift every later value into the wrong
     * field.
     */
    private ExcerciseTrackerModel(Parcel in) {

        this.ID = in.readInt();
        this.Exercise = in.readString();
        this.Date = in.readString();
        this.Time = in.readString();
        this.Notes = in.readString();
        this.Reps = in.readString();
        this.Sets = in.readString();
        this.Holds = in.readString();
        this.Sessions = in.readString();

    }

    public ExcerciseTrackerModel() {
    }
}
