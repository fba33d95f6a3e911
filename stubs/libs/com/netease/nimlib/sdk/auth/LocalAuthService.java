// Part of the NIM stand-in: login without the IM cloud. Login succeeds with the LoginInfo it was
// given, whose account becomes the current account (the sender of chat-room messages); logout
// clears it.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResultFuture;

public class LocalAuthService implements AuthService {

    private String account;

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        account = info == null ? null : info.getAccount();
        return ResultFuture.success(info);
    }

    @Override
    public void logout() {
        account = null;
    }

    /**
     * The logged-in account, or null.
     */
    public String getAccount() {
        return account;
    }
}
