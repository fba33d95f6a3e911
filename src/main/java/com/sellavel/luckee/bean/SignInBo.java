/*
 * Holds two lists of day strings behind plain getters and setters. Both are null until set, and
 * each setter keeps the caller's list reference rather than copying it, so outside edits show
 * through the getters.
 */
package com.sellavel.luckee.bean;

import java.util.List;

//每日签到返回信息
public class SignInBo {
    private List<String> needSignInDays;
    private List<String> hasSignInDays;

    public List<String> getNeedSignInDays() {
        return needSignInDays;
    }

    public void setNeedSignInDays(List<String> needSignInDays) {
        this.needSignInDays = needSignInDays;
    }

    public List<String> getHasSignInDays() {
        return hasSignInDays;
    }

    public void setHasSignInDays(List<String> hasSignInDays) {
        this.hasSignInDays = hasSignInDays;
    }
}
