// Stand-in for the NIM chat-room message builder. A text message is outgoing, not sent yet,
// from the logged-in account (null when not logged in), with a new uuid and a time later than
// any message built before, so history anchors by time are exact.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.UUID;

public class ChatRoomMessageBuilder {

    private static long lastTime;

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        String account = ((LocalAuthService) NIMClient.getService(AuthService.class)).getAccount();
        return new ChatRoomMessage(UUID.randomUUID().toString(), roomId, MsgTypeEnum.text, text,
                account, nextTime(), MsgDirectionEnum.Out, MsgStatusEnum.sending);
    }

    /**
     * A message with no content, used only as a time anchor for history queries.
     */
    public static ChatRoomMessage createEmptyChatRoomMessage(String roomId, long time) {
        return new ChatRoomMessage(UUID.randomUUID().toString(), roomId, MsgTypeEnum.undef, null,
                null, time, MsgDirectionEnum.Out, MsgStatusEnum.success);
    }

    private static synchronized long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
