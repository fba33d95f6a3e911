// Stand-in for the RongCloud client types the app uses: the connect callback and its error code.
package io.rong.imlib;

public class RongIMClient {

    /**
     * Result of RongIM.connect.
     */
    public static abstract class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        UNKNOWN("unknown error");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
