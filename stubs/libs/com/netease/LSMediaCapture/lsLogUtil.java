// Stand-in for the live-capture log settings: the log level given to LsMediaCapturePara.
package com.netease.LSMediaCapture;

public class lsLogUtil {

    public enum LogLevel {
        INFO
    }
}
