/*
 * Holds the display fields of a single item as a mutable bean for Java serialization, with no
 * ordering and no logic beyond getters and setters. It carries ArticleID and ArticleStatus
 * alongside NewsID and NewsStatus, next to shared headline, body, thumbnail and date fields.
 * Nothing here checks which of these sets is filled.
 */
package com.brivovo.models;

import java.io.Serializable;

public class InfoFragmentModel implements Serializable {


    /**
     * A fixed version, so serialized instances stay readable while the field layout stays
     * compatible; changing it invalidates them.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The field is a lower-case id, unlike the $id field of ArticlesModel and NewsMobileModel, and
     * Java serialization matches fields by their exact names.
     */
    private String id;
    private String NewsID;
    private String ArticleID;
    private String HeadLine;
    private String Body;
    private String ImageThumb;
    private String Status;
    private String CreatedDate;
    private String ModifiedDate;
    private String ArticleStatus;
    private String NewsStatus;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getArticleID() {
        return ArticleID;
    }

    public void setArticleID(String articleID) {
        ArticleID = articleID;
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

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getNewsStatus() {
        return NewsStatus;
    }

    public void setNewsStatus(String newsStatus) {
        NewsStatus = newsStatus;
    }

    public String getArticleStatus() {
        return ArticleStatus;
    }

    public void setArticleStatus(String articleStatus) {
        ArticleStatus = articleStatus;
    }
}
