/*
 * Holds the logged-in user's data. Fields are only set here and are read back by serialising the
 * whole object, so the field names become the stored keys.
 */
package com.sellavel.luckee.bean;

/**
 * 登录成功后保存的用户信息（MyApplication 用 Gson 存进 SharedPreferences）
 */
public class UserBean {
    private String phone;
    private String passWord;
    private String token;
    private String headUrl;
    /**
     * The only field named with an underscore; it keeps that name as its stored key.
     */
    private String user_id;
    private String userName;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
