/*
 * Single-method listener for events of type T; implementations must be serializable.
 */
package com.sellavel.luckee.LiveStream.receiver;

import java.io.Serializable;

/**
 * 监听
 */

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
