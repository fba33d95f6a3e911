// Stand-in for the NIM request callback: success with the result, failure with a code, or an
// exception.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
