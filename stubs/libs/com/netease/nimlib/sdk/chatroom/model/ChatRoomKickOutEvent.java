// Stand-in for the NIM notice of being removed from a chat room. No one removes members here, so
// none is ever sent.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomKickOutEvent {

    private final String reason;

    public ChatRoomKickOutEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
