/*
 * Shows a robot message's text unchanged, or a placeholder when the content is empty.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom.viewholder;

import android.text.TextUtils;

/**
 * 机器人消息
 */
public class MyChatRoomMsgViewHolderRobot extends MyChatRoomMsgViewHolderText {

    @Override
    protected String getDisplayText() {
        return TextUtils.isEmpty(message.getContent()) ? "[机器人消息]" : message.getContent();
    }
}
