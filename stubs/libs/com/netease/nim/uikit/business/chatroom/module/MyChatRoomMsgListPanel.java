// Stand-in for the UI kit's chat-room message list panel, over a RecyclerView given to it:
// init(roomId) shows the room's latest HISTORY_COUNT messages (oldest at the top) and then every
// message the room receives; onMsgSend adds a message this side sent. A message is shown once
// however many ways it arrives (by uuid), and the list scrolls to the newest. release stops
// receiving.
package com.netease.nim.uikit.business.chatroom.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.business.chatroom.adapter.MyChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyChatRoomMsgListPanel {

    private static final int HISTORY_COUNT = 50;

    private final RecyclerView messageListView;
    private final LinkedList<ChatRoomMessage> items = new LinkedList<>();
    private final MyChatRoomMsgAdapter adapter;
    private String roomId;

    public MyChatRoomMsgListPanel(Container container, RecyclerView messageListView) {
        this.messageListView = messageListView;
        messageListView.setLayoutManager(new LinearLayoutManager(messageListView.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyChatRoomMsgAdapter(messageListView, items, container);
        adapter.closeLoadAnimation();
        messageListView.setAdapter(adapter);
    }

    public void init(final String roomId) {
        release();
        this.roomId = roomId;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, true);
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryEx(roomId, 0, HISTORY_COUNT, QueryDirectionEnum.QUERY_OLD)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                        if (code != CODE_SUCCESS || !roomId.equals(MyChatRoomMsgListPanel.this.roomId)) {
                            return;
                        }
                        // 历史消息从新到旧返回, 翻转后放在列表前面
                        List<ChatRoomMessage> older = new ArrayList<>();
                        for (ChatRoomMessage message : messages) {
                            if (!isShown(message)) {
                                older.add(message);
                            }
                        }
                        Collections.reverse(older);
                        adapter.fetchMoreEnd(older, true);
                        scrollToBottom();
                    }
                });
    }

    /**
     * 本端发送成功的消息
     */
    public void onMsgSend(ChatRoomMessage message) {
        add(message);
    }

    public void release() {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    private final Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            for (ChatRoomMessage message : messages) {
                if (message.getSessionId().equals(roomId)) {
                    add(message);
                }
            }
        }
    };

    private void add(ChatRoomMessage message) {
        if (isShown(message)) {
            return;
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    private boolean isShown(ChatRoomMessage message) {
        for (ChatRoomMessage item : items) {
            if (item.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void scrollToBottom() {
        messageListView.scrollToPosition(adapter.getBottomDataPosition());
    }
}
