// Stand-in for the NIM UI kit entry. getContext is the running application; leaving a room
// through exitedChatRoom takes this client out of the in-process room (see LocalChatRooms).
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nimlib.sdk.LocalRuntime;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public class NimUIKit {

    public static Context getContext() {
        return LocalRuntime.application();
    }

    /**
     * The kit keeps no room cache here: its chat list reads the room from the chat-room service.
     */
    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
    }

    public static void exitedChatRoom(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }
}
