// Stand-in for the UI kit's loading dialog. Nothing opens one here, so there is no showing
// dialog whose message could be updated.
package com.netease.nim.uikit.common.ui.dialog;

public class DialogMaker {

    public static void updateLoadingMessage(String message) {
    }
}
