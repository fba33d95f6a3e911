// Stand-in for the live-capture message callback: lsMediaCapture reports its events and errors
// here as a message code and an optional value.
package com.netease.LSMediaCapture;

public interface lsMessageHandler {

    void handleMessage(int msg, Object info);
}
