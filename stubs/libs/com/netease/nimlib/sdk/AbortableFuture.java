// Stand-in for the NIM pending request that can be cancelled (login, entering a room). The
// in-process services decide the answer at once; abort keeps it from reaching the callback.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
