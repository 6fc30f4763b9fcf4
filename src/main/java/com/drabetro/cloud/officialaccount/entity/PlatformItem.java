package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.NewItem;

/**
 * An article of an official account: the article plus its account, publish time and read count.
 */
public class PlatformItem extends NewItem {
    private String account_name;
    private String avatar;
    private String published;
    private int pv;

    public String getAccount_name() {
        return account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPublished() {
        return published;
    }

    public int getPv() {
        return pv;
    }
}
