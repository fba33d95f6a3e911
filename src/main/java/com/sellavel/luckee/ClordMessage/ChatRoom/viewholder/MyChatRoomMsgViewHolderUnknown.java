/*
 * Shows one fixed placeholder and ignores the message content.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom.viewholder;

/**
 * 不支持的消息类型
 */
public class MyChatRoomMsgViewHolderUnknown extends MyChatRoomMsgViewHolderText {

    @Override
    protected String getDisplayText() {
        return "[未知消息类型]";
    }
}
