/*
 * Shows message text in one TextView; subclasses override only getDisplayText and reuse this
 * layout and lookup.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom.viewholder;

import android.widget.TextView;

import com.sellavel.luckee.R;

/**
 * 文本消息
 */
public class MyChatRoomMsgViewHolderText extends MyChatRoomMsgViewHolderBase {
    protected TextView bodyText;

    @Override
    protected int getContentResId() {
        return R.layout.item_sc_chatroom_text;
    }

    @Override
    protected void inflateContentView() {
        bodyText = findViewById(R.id.tv_sc_chatroom_text);
    }

    @Override
    protected void bindContentView() {
        bodyText.setText(getDisplayText());
    }

    /**
     * Hook for subclasses; here it returns the raw content.
     */
    protected String getDisplayText() {
        return message.getContent();
    }
}
