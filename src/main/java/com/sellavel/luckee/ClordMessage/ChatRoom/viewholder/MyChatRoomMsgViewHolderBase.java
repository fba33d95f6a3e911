/*
 * Builds one chat row. createView inflates the shared name-plus-content layout and lets the
 * subclass inflate and look up its own content views. bind then fills in the sender name and hands
 * the message to the subclass. Subclasses read context, view and message, which these two calls
 * set, so createView has to come before bind.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.sellavel.luckee.R;

/**
 * 聊天室消息的一行：发送者 + 内容。内容部分由子类按消息类型给出布局并绑定。
 * 子类由 MyChatRoomMsgViewHolderFactory 按类型选出，用无参构造创建。
 */
public abstract class MyChatRoomMsgViewHolderBase {
    protected Context context;
    protected View view;
    protected ChatRoomMessage message;
    private TextView nameText;

    /**
     * 创建这一行的视图
     */
    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.item_sc_chatroom_msg, parent, false);
        nameText = (TextView) view.findViewById(R.id.tv_sc_chatroom_name);
        FrameLayout contentContainer = (FrameLayout) view.findViewById(R.id.fl_sc_chatroom_content);
        // attachToRoot true places the subclass layout inside the container, so inflateContentView
        // can find its views through view.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    /**
     * 显示一条消息
     */
    public void bind(ChatRoomMessage message) {
        // Stored first because bindContentView reads it.
        this.message = message;
        // A null account shows as 游客, and a failed send gets a prefix: account abc with status
        // fail shows "[发送失败] abc：".
        String name = message.getFromAccount() == null ? "游客" : message.getFromAccount();
        if (message.getStatus() == MsgStatusEnum.fail) {
            name = "[发送失败] " + name;
        }
        nameText.setText(name + "：");
        bindContentView();
    }

    /**
     * Unchecked cast: a mismatched view type only fails at the caller's assignment.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 内容部分的布局
     */
    protected abstract int getContentResId();

    /**
     * 内容布局加载后取控件
     */
    protected abstract void inflateContentView();

    /**
     * 把 message 显示到内容部分
     */
    protected abstract void bindContentView();
}
