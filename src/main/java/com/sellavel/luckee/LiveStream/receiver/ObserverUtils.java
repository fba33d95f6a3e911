/*
 * Static helpers that deliver an event to a list of observers and add or remove an observer from
 * such a list.
 */
package com.sellavel.luckee.LiveStream.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听工具类
 */

public class ObserverUtils {

    public static <T> void notifyObservers(List<Observer<T>> observers, T event) {
        if (observers != null && !observers.isEmpty()) {
            // Notifies from a copy, so an observer that registers or unregisters inside its
            // callback changes the original list without breaking this loop.
            List<Observer<T>> newObservers = new ArrayList<>(observers.size());
            newObservers.addAll(observers);

            for (Observer<T> observer : newObservers) {
                observer.onEvent(event);
            }
        }
    }

    public static <T> void registerObservers(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers == null || observer == null) {
            return;
        }

        // Adding does not check for duplicates; an observer registered twice is notified twice,
        // and each unregister removes one entry.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
