/*
 * Pairs each of two constants with a short code and a display label.
 */
package com.sellavel.luckee.bean;

public enum Gender {
    BOY("Y", "男"),
    GRIL("X", "女");

    public String EN;
    public String CN;

    private Gender(String en, String ch) {
        this.EN = en;
        this.CN = ch;

    }


}
