// Stand-in for the NIM event observer, registered with the observe* methods of a service
// observer and called on the main thread.
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T event);
}
