/*
 * Holds one appointment record as a mutable bean that Android can pass between components as a
 * Parcelable and that sorts by its date text. writeToParcel writes five string fields in a fixed
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so both must change together.
 */
package com.brivovo.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentModel implements Parcelable,Comparable<AppointmentModel> {

    private int ID;
    private String AppointmentReason;
    private String AppointmentDate;
    private String Month;
    private String ApppointmentID;
    private String PatientID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAppointmentReason() {
        return AppointmentReason;
    }

    public void setAppointmentReason(String appointmentReason) {
        AppointmentReason = appointmentReason;
    }

    public String getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        AppointmentDate = appointmentDate;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getApppointmentID() {
        return ApppointmentID;
    }

    public void setApppointmentID(String apppointmentID) {
        ApppointmentID = apppointmentID;
    }

    public String getPatientID() {
        return PatientID;
    }

    public void setPatientID(String patientID) {
        PatientID = patientID;
    }

    /**
     * Orders by plain String.compareTo on the date text, which compares character by character, so
     * "10" sorts before "9" because '1' precedes '9'. A null AppointmentDate on this object throws
     * NullPointerException.
     */
    @Override
    public int compareTo(AppointmentModel another) {

        return this.AppointmentDate.compareTo(another.getAppointmentDate());
    }

    public static final Parcelable.Creator<AppointmentModel> CREATOR = new Parcelable.Creator<AppointmentModel>() {
        public AppointmentModel createFromParcel(Parcel in) {
            return new AppointmentModel(in);
        }

        public AppointmentModel[] newArray(int size) {
            return new AppointmentModel[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A parcel carries no field
     * names, so a swapped line would put one value into another field.
     */
    private AppointmentModel(Parcel in) {
        this.AppointmentReason = in.readString();
        this.AppointmentDate = in.readString();
        this.Month = in.readString();
        this.ApppointmentID = in.readString();
        this.PatientID = in.readString();

    }

    public AppointmentModel() {
    }

    @Override
    public int describeContents() {
        // Zero states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.AppointmentReason);
        dest.writeString(this.AppointmentDate);
        dest.writeString(this.Month);
        dest.writeString(this.ApppointmentID);
        dest.writeString(this.PatientID);
    }
}
