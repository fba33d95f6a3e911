/*
 * Declares the app's custom permission names as string constants.
 */
package com.sellavel.luckee;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.sellavel.luckee.permission.JPUSH_MESSAGE";
    public static final String RECEIVE_MSG = "com.sellavel.luckee.permission.RECEIVE_MSG";
  }
}
