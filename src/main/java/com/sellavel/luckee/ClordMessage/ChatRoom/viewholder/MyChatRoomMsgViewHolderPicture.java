/*
 * Shows an image message by loading the attachment's thumbnail path with Glide, or its original
 * path when the thumbnail path is empty.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.sellavel.luckee.R;

/**
 * 图片消息：有缩略图显示缩略图，否则显示原图
 */
public class MyChatRoomMsgViewHolderPicture extends MyChatRoomMsgViewHolderBase {
    private ImageView imageView;

    @Override
    protected int getContentResId() {
        return R.layout.item_sc_chatroom_picture;
    }

    @Override
    protected void inflateContentView() {
        imageView = findViewById(R.id.iv_sc_chatroom_picture);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the message to carry an ImageAttachment.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        String path = TextUtils.isEmpty(attachment.getThumbPath()) ? attachment.getPath() : attachment.getThumbPath();
        // Uses the parent's context that createView stored.
        Glide.with(context).load(path).into(imageView);
    }
}
