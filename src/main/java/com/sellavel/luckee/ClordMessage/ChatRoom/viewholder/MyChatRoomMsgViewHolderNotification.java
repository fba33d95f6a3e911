/*
 * Shows a notification's text after a "[通知] " prefix, or a placeholder when the content is empty.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom.viewholder;

import android.text.TextUtils;

/**
 * 聊天室通知消息（成员进出等）
 */
public class MyChatRoomMsgViewHolderNotification extends MyChatRoomMsgViewHolderText {

    @Override
    protected String getDisplayText() {
        return TextUtils.isEmpty(message.getContent()) ? "[通知消息]" : "[通知] " + message.getContent();
    }
}
