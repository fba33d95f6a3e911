/*
 * Names three online states with the fixed codes 0, 1 and 2. The codes convert both ways through
 * getValue and getOnlineStateCode.
 */
package com.sellavel.luckee.ClordMessage.event;

public enum OnlineStateCode {
    Online(0),
    Busy(1),
    Offline(2);

    private int value;

    private OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code outside 0 to 2 yields null, so callers must handle a missing state.
     */
    public static OnlineStateCode getOnlineStateCode(int value) {
        switch (value) {
            case 0:
                return OnlineStateCode.Online;
            case 1:
                return OnlineStateCode.Busy;
            case 2:
                return OnlineStateCode.Offline;
            default:
                return null;
        }
    }
}
