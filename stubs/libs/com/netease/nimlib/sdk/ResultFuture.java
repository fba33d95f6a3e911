// Part of the NIM stand-in: the future its in-process services return. The answer is decided
// when the request is made; setCallback hands it to the callback on the main thread after the
// call returns, as answers from the IM cloud arrive.
package com.netease.nimlib.sdk;

public class ResultFuture<T> implements AbortableFuture<T> {

    private final T result;
    private final int failCode;
    private boolean aborted;

    private ResultFuture(T result, int failCode) {
        this.result = result;
        this.failCode = failCode;
    }

    public static <T> ResultFuture<T> success(T result) {
        return new ResultFuture<>(result, 0);
    }

    public static <T> ResultFuture<T> failed(int code) {
        return new ResultFuture<>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        LocalRuntime.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (failCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failCode);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
