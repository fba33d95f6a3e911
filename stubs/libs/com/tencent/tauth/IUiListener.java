// Stand-in for the QQ Connect result callback. Tencent calls it only for a QQ request's result,
// and the app starts none here.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
