// Stand-in for the QQ Connect result callback. Tencent answers through onCancel here.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
