// Stand-in for the NIM pending request: the answer goes to the callback set here.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
