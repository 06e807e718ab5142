/*
 * Holds one article's fields as a mutable bean that Java serialization can write as a whole and
 * that sorts by its modified-date text. Every field is a string, and compareTo is the only method
 * that does more than get or set a field.
 */
package com.brivovo.models;

import java.io.Serializable;

public class ArticlesModel implements Serializable,Comparable<ArticlesModel>{

    /**
     * A fixed version number; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String $id;
    private String ArticleID;
    private String HeadLine;
    private String Body;
    private String ImageThumb;
    private String CreatedDate;
    private String ModifiedDate;
    private String ArticleStatus;

    public String get$id() {
        return $id;
    }

    public void set$id(String $id) {
        this.$id = $id;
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

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getArticleStatus() {
        return ArticleStatus;
    }

    public void setArticleStatus(String articleStatus) {
        ArticleStatus = articleStatus;
    }

    /**
     * Uses string order, not calendar order, so "10" precedes "9". A null ModifiedDate on this
     * object throws NullPointerException.
     */
    @Override
    public int compareTo(ArticlesModel another) {
        return this.ModifiedDate.compareTo(another.getModifiedDate());
    }
}
