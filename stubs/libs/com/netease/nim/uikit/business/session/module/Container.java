// Stand-in for the UI kit's message-list container: the activity that shows the list.
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

public class Container {

    public final Activity activity;

    public Container(Activity activity) {
        this.activity = activity;
    }
}
