package com.drabetro.cloud.entities;

/**
 * An official account as the hot ranking and the account lists show it.
 */
public class PlatformHotListEntity {
    private int accountid;
    private String name;
    private String avatar;
    private int pv;
    private boolean issubscribe;

    public int getAccountId() {
        return accountid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPv() {
        return pv;
    }

    public boolean isSubscribe() {
        return issubscribe;
    }
}
