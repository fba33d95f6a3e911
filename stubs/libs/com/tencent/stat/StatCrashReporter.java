// Stand-in for the MTA crash reporter. There is no report server here: the settings are accepted
// and no crash handler is installed, so uncaught exceptions behave as they do without it.
package com.tencent.stat;

import android.content.Context;

public class StatCrashReporter {

    private static final StatCrashReporter INSTANCE = new StatCrashReporter();

    public static StatCrashReporter getStatCrashReporter(Context context) {
        return INSTANCE;
    }

    public void setJavaCrashHandlerStatus(boolean enable) {
    }

    public void setEnableInstantReporting(boolean enable) {
    }
}
