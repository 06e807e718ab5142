/*
 * Holds a FAQ row whose Answer, FAQ1, FAQID and ModifiedDate are strings, each written through its
 * own setter.
 */
package com.brivovo.models;

import java.io.Serializable;

/**
 * A FAQ entry from the FAQMobile table.
 */
public class FAQMobileModel implements Serializable {

    /**
     * Pinned at 1 so the serialized form stays stable across builds.
     */
    private static final long serialVersionUID = 1L;
    private String Answer;
    private String FAQ1;
    private String ModifiedDate;
    private String FAQID;

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public void setFAQ1(String FAQ1) {
        this.FAQ1 = FAQ1;
    }

    public void setModifiedDate(String ModifiedDate) {
        this.ModifiedDate = ModifiedDate;
    }

    public void setFAQID(String FAQID) {
        this.FAQID = FAQID;
    }
}
