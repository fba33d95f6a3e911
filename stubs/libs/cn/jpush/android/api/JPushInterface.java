// Stand-in for the JPush client. Without the push server the device never gets a registration,
// so the registration id is the empty string, as before a first registration.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
