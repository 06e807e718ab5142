/*
 * Holds an office's contact, location and description fields as strings filled one at a time
 * through setters. AboutUs, Address1, City, State, OfficeName, Phone, PracticeHours, LogoUrl and
 * WebSiteUrl have getters, while CenterId, OfficeId, Country, PostalCode, Email, PTName, Latitude
 * and Longitude are only set.
 */
package com.brivovo.models;

import java.io.Serializable;

/**
 * The physiotherapy office's details, as shown on Home and About us.
 */
public class PTOfficeDetailModel implements Serializable {

    /**
     * Pinned at 1 so serialized copies stay readable while the field set remains compatible.
     */
    private static final long serialVersionUID = 1L;
    private String AboutUs;
    private String Address1;
    private String CenterId;
    private String City;
    private String Country;
    private String Email;
    /**
     * Latitude and Longitude stay text, so a caller placing the office on a map must parse them
     * and handle null or malformed values.
     */
    private String Latitude;
    private String LogoUrl;
    private String Longitude;
    private String OfficeId;
    private String OfficeName;
    private String Phone;
    private String PostalCode;
    private String PracticeHours;
    private String PTName;
    private String State;
    private String WebSiteUrl;

    /**
     * No field has a default, so every getter returns null until its setter has run.
     */
    public String getAboutUs() {
        return AboutUs;
    }

    public void setAboutUs(String AboutUs) {
        this.AboutUs = AboutUs;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String Address1) {
        this.Address1 = Address1;
    }

    public void setCenterId(String CenterId) {
        this.CenterId = CenterId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLogoUrl() {
        return LogoUrl;
    }

    public void setLogoUrl(String LogoUrl) {
        this.LogoUrl = LogoUrl;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public void setOfficeId(String OfficeId) {
        this.OfficeId = OfficeId;
    }

    public String getOfficeName() {
        return OfficeName;
    }

    public void setOfficeName(String OfficeName) {
        this.OfficeName = OfficeName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setPostalCode(String PostalCode) {
        this.PostalCode = PostalCode;
    }

    public String getPracticeHours() {
        return PracticeHours;
    }

    public void setPracticeHours(String PracticeHours) {
        this.PracticeHours = PracticeHours;
    }

    public void setPTName(String PTName) {
        this.PTName = PTName;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getWebSiteUrl() {
        return WebSiteUrl;
    }

    public void setWebSiteUrl(String WebSiteUrl) {
        this.WebSiteUrl = WebSiteUrl;
    }
}
