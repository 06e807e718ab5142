/*
 * Holds one news item's fields as a mutable Serializable bean that sorts by its modified-date
 * text, with no logic beyond accessors and compareTo.
 */
package com.brivovo.models;

import java.io.Serializable;

public class NewsMobileModel implements Serializable,Comparable<NewsMobileModel> {

    /**
     * Kept constant, so serialized copies still deserialize after compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String NewsID;
    private String HeadLine;
    private String Body;
    private String ImageThumb;
    private String Status;
    private String ModifiedDate;
    private String NewsStatus;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
    }

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getHeadLine() {
        return HeadLine;
    }

    public void setHeadLine(String headLine) {
        HeadLine = headLine;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getImageThumb() {
        return ImageThumb;
    }

    public void setImageThumb(String imageThumb) {
        ImageThumb = imageThumb;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getNewsStatus() {
        return NewsStatus;
    }

    public void setNewsStatus(String newsStatus) {
        NewsStatus = newsStatus;
    }

    /**
     * Reads another.ModifiedDate directly rather than through its getter, which Java allows within
     * the same class. The comparison goes character by character, so "10" precedes "9", and a null
     * on this side throws NullPointerException.
     */
    @Override
    public int compareTo(NewsMobileModel another) {
        return this.ModifiedDate.compareTo(another.ModifiedDate);
    }
}
