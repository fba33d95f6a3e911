/*
 * Maps a login key string to an enum constant; each constant's key is the same text as its own
 * name.
 */
package com.sellavel.luckee.bean;

public enum LoginType {
    Platform("Platform"),
    WeChat("WeChat"),
    QQ("QQ"),
    WeiBo("WeiBo"),
    Guest("Guest");
    /**
     * This tests `keyStr` against each constant in turn; any unmatched text, including a case
     * variant such as `"wechat"`, falls back to `Guest`, while a null argument throws
     * `NullPointerException`.
     */
    public static LoginType getLoginType(String keyStr){
        if (keyStr.equals(Platform.keyStr)){
            return Platform;
        }else if (keyStr.equals(WeChat.keyStr)){
            return WeChat;
        }else if (keyStr.equals(QQ.keyStr)){
            return QQ;
        }else if (keyStr.equals(WeiBo.keyStr)){
            return WeiBo;
        }else{
            return Guest;
        }
    }

    private LoginType(String keyStr) {
        this.keyStr = keyStr;
    }
    public String keyStr;
}
