// Stand-in for the UI kit's chat-room message adapter. Each message is one text row,
// "sender：text" ("[发送失败] " in front when sending failed). A long press goes to
// onViewHolderLongClick; a tap on a failed message goes to onFailedBtnClick. A subclass can show
// the messages its own way by overriding onCreateViewHolder/onBindViewHolder (the list is
// getData(); container and eventListener are at hand).
package com.netease.nim.uikit.business.chatroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MyChatRoomMsgAdapter extends BaseFetchLoadAdapter<ChatRoomMessage, RecyclerView.ViewHolder> {

    public interface ViewHolderEventListener {
        /** 点击发送失败的消息 */
        void onFailedBtnClick(IMMessage message);

        /** 长按消息 */
        boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item);
    }

    protected final Container container;
    protected ViewHolderEventListener eventListener;

    public MyChatRoomMsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getResources().getDisplayMetrics());
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatRoomMessage message = data.get(position);
        TextView row = (TextView) holder.itemView;
        StringBuilder text = new StringBuilder();
        if (message.getStatus() == MsgStatusEnum.fail) {
            text.append("[发送失败] ");
        }
        if (message.getFromAccount() != null) {
            text.append(message.getFromAccount()).append("：");
        }
        if (message.getContent() != null) {
            text.append(message.getContent());
        }
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null && message.getStatus() == MsgStatusEnum.fail) {
                    eventListener.onFailedBtnClick(message);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return eventListener != null && eventListener.onViewHolderLongClick(v, v, message);
            }
        });
    }
}
