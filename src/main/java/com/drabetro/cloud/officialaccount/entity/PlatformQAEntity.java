/*
 * Holds a question, its answer, the account's name and the publish time; faqid is the id that
 * PlatformQaDetailActivity reads from its faqid extra.
 */
package com.drabetro.cloud.officialaccount.entity;

/**
 * A question and its answer.
 */
public class PlatformQAEntity {
    private String faqid;
    private String question;
    private String answer;
    private String account_name;
    private String published;

    public String getFaqid() {
        return faqid;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getPublished() {
        return published;
    }
}
