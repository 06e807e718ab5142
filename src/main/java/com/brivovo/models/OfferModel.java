/*
 * Holds an offer's id, name, details and creation date as strings written through setters; the
 * class defines no getters.
 */
package com.brivovo.models;

import java.io.Serializable;

/**
 * The office's current offer.
 */
public class OfferModel implements Serializable {

    /**
     * Pinned at 1 so the serialized form stays stable across builds.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String OfferId;
    private String OfferName;
    private String OfferDetails;
    private String DateCreated;

    public void set$id(String $id) {
        this.$id = $id;
    }

    public void setOfferId(String OfferId) {
        this.OfferId = OfferId;
    }

    public void setOfferName(String OfferName) {
        this.OfferName = OfferName;
    }

    public void setOfferDetails(String OfferDetails) {
        this.OfferDetails = OfferDetails;
    }

    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }
}
