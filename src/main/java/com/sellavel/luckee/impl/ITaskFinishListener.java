/*
 * Task completion callback: success gives a message and data, failure a status and message.
 */
package com.sellavel.luckee.impl;

public interface ITaskFinishListener {
    public void onSuccess(String message, Object data);
    public void onFail(String status, String message);
}
