/*
 * Gathers the data of a signed-in session into one mutable Serializable bean: office details,
 * identity and branding strings, an offer, and lists of exercises, conditions, appointments,
 * articles, FAQs and news. Callers fill it through setters and read it back through getters, and
 * no method here validates, copies or orders anything. The list getters return the stored list
 * itself, so changes a caller makes through it are seen by every other holder of this object.
 */
package com.brivovo.models;

import java.io.Serializable;
import java.util.List;

public class LoginModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so this field is shared by every LoginModel and is not written when an instance is
     * serialized.
     */
    private static LoginModel mSingleInstance;
    private PTOfficeDetailModel mPtOfficeDetail;


    private String id;
    private String PTName;
    private String ConditionsVideos;
    private String MobileAppsModel;
    private String LogoMobile;

    /**
     * When this object is serialized, its lists and their elements are written with it, so an
     * element type that is not serializable makes writeObject fail with NotSerializableException.
     */
    private List<ExcerciseModel> mExcerciseModels;
    private OfferModel mOfferModel;

    public String getPTName() {
        return PTName;
    }

    public void setPTName(String PTName) {
        this.PTName = PTName;
    }

    public OfferModel getmOfferModel() {
        return mOfferModel;
    }

    public void setmOfferModel(OfferModel mOfferModel) {
        this.mOfferModel = mOfferModel;
    }

    /**
     * These list fields are declared after the offer accessors but belong to the same instance
     * state. Each list is null until its setter runs, so callers must check it before iterating.
     */
    private List<MyConditionModel> myConditionModels;
    private List<AppointmentModel> mAppointmentModels;
    private List<ArticlesModel> mArticlesModels;
    private List<FAQMobileModel> mFaqMobileModels;
    private List<NewsMobileModel> mNewsMobileModels;


    public List<ExcerciseModel> getmExcerciseModels() {
        return mExcerciseModels;
    }

    public void setmExcerciseModels(List<ExcerciseModel> mExcerciseModels) {
        this.mExcerciseModels = mExcerciseModels;
    }


    public PTOfficeDetailModel getmPtOfficeDetail() {
        return mPtOfficeDetail;
    }

    public void setmPtOfficeDetail(PTOfficeDetailModel mPtOfficeDetail) {
        this.mPtOfficeDetail = mPtOfficeDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConditionsVideos() {
        return ConditionsVideos;
    }

    public void setConditionsVideos(String conditionsVideos) {
        ConditionsVideos = conditionsVideos;
    }

    public String getMobileAppsModel() {
        return MobileAppsModel;
    }

    public void setMobileAppsModel(String mobileAppsModel) {
        MobileAppsModel = mobileAppsModel;
    }

    public String getLogoMobile() {
        return LogoMobile;
    }

    public void setLogoMobile(String logoMobile) {
        LogoMobile = logoMobile;
    }

    public List<AppointmentModel> getmAppointmentModels() {
        return mAppointmentModels;
    }

    public void setmAppointmentModels(List<AppointmentModel> mAppointmentModels) {
        this.mAppointmentModels = mAppointmentModels;
    }

    public List<ArticlesModel> getmArticlesModels() {
        return mArticlesModels;
    }

    public void setmArticlesModels(List<ArticlesModel> mArticlesModels) {
        this.mArticlesModels = mArticlesModels;
    }

    public List<FAQMobileModel> getmFaqMobileModels() {
        return mFaqMobileModels;
    }

    public void setmFaqMobileModels(List<FAQMobileModel> mFaqMobileModels) {
        this.mFaqMobileModels = mFaqMobileModels;
    }

    public List<NewsMobileModel> getmNewsMobileModels() {
        return mNewsMobileModels;
    }

    public void setmNewsMobileModels(List<NewsMobileModel> mNewsMobileModels) {
        this.mNewsMobileModels = mNewsMobileModels;
    }

    public List<MyConditionModel> getMyConditionModels() {
        return myConditionModels;
    }

    public void setMyConditionModels(List<MyConditionModel> myConditionModels) {
        this.myConditionModels = myConditionModels;
    }
}
