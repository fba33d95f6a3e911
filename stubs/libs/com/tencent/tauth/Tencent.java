// Stand-in for the QQ Connect entry. The app signs in to QQ through the Umeng stand-in
// (com.umeng.socialize.UMShareAPI), which completes at once; it starts no QQ screen itself, so no
// activity result handed in here is a QQ request's: as the SDK does with another request's result,
// it is left alone (false, the listener isn't called).
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
