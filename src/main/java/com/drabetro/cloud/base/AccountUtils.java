package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

public class AccountUtils {
    /**
     * The saved key of the logged-in member's id; the login screen writes it.
     */
    public static final String MEMBER_ID_KEY = "member_id";

    /**
     * The logged-in member's id, or an empty text when logged out.
     */
    public static String getMemberId(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue(MEMBER_ID_KEY, "");
    }
}
