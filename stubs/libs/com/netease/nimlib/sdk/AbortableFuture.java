// Stand-in for the NIM pending request that could be cancelled (login, entering a room). The
// in-process services answer at once, so there is never anything left to cancel.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
