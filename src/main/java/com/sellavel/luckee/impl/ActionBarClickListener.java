/*
 * Callback pair for a bar's left and right actions, both without arguments.
 */
package com.sellavel.luckee.impl;

public interface ActionBarClickListener {
    public void onLeftClick();
    public void onRightClick();
}
