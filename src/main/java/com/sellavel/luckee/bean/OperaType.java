/*
 * Enum of four constants carrying no fields or behaviour.
 */
package com.sellavel.luckee.bean;

public enum OperaType {
    TAKE,
    CLIP,
    CROP,
    NONE,
}
