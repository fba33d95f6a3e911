// Stand-in for the QQ Connect entry. No QQ app is installed here, so no QQ sign-in ever comes
// back with data: a result handed in is answered as cancelled.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        listener.onCancel();
        return true;
    }
}
