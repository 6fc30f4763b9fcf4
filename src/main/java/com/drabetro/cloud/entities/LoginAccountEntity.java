package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/**
 * Posted on EventBus when a login attempt ends.
 */
public class LoginAccountEntity {
    public LoginType loginType;
    public boolean isSuccess;

    public LoginAccountEntity(LoginType loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
