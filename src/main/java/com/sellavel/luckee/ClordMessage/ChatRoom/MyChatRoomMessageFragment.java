/*
 * Shows one chat room's messages in a RecyclerView stacked from the bottom. Once a room id is set
 * and the view exists, loadRoom clears the list, registers the receive observer if it is not yet
 * registered, and pulls HISTORY_COUNT history messages. Live messages from the observer and
 * messages passed to refrash are appended through add. Both paths drop any message whose uuid is
 * already listed, so history that arrives after live messages adds no duplicate rows.
 * onDestroyView removes the observer and drops the adapter, after which callbacks and calls find
 * nothing to update.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.chatroom.adapter.MyChatRoomMsgAdapter;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.sellavel.luckee.ClordMessage.ChatRoom.viewholder.MyChatRoomMsgViewHolderBase;
import com.sellavel.luckee.ClordMessage.ChatRoom.viewholder.MyChatRoomMsgViewHolderFactory;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 直播间全屏时叠在视频上的聊天消息：进入聊天室后(init)显示最近的历史消息和收到的新消息，
 * 本端发送成功的消息由 refrash 加入。每条消息按类型交给对应的 MyChatRoomMsgViewHolder 显示。
 */
public class MyChatRoomMessageFragment extends BaseFragment {
    /**
     * Number of history messages requested in one pull when a room loads.
     */
    private static final int HISTORY_COUNT = 50;

    private RecyclerView messageListView;
    private MsgAdapter adapter;
    /**
     * The list given to the adapter as its data; add appends to it and notifies the adapter, and
     * loadRoom clears it before each load.
     */
    private LinkedList<ChatRoomMessage> items = new LinkedList<>();
    /**
     * Null until init runs; onCreateView loads only once it is set, and the observer compares each
     * incoming session id against it.
     */
    private String roomId;
    /**
     * Keeps loadRoom from registering the observer a second time when a new room is loaded;
     * onDestroyView uses it to unregister once.
     */
    private boolean observing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sc_chatroom_message, container, false);
        messageListView = (RecyclerView) view.findViewById(R.id.rv_sc_chatroom_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Rows fill from the lower edge, so a short list sits at the bottom like a chat feed.
        layoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(messageListView, items, new Container(getActivity()));
        adapter.closeLoadAnimation();
        messageListView.setAdapter(adapter);
        // init may have run before the view existed, in which case its load was put off until
        // here.
        if (roomId != null) {
            loadRoom();
        }
        return view;
    }

    /**
     * 进入聊天室成功后调用；界面还没创建时，创建后再加载
     */
    public void init(String roomId) {
        // The id is always stored, but loading needs the adapter; if init is called again with
        // another id, items are cleared and the old room's history callback is discarded by its
        // room check.
        this.roomId = roomId;
        if (adapter != null) {
            loadRoom();
        }
    }

    /**
     * 本端发送成功的消息
     */
    public void refrash(ChatRoomMessage message) {
        // Before the view is created or after it is destroyed, the message is dropped rather than
        // queued.
        if (adapter != null) {
            add(message);
        }
    }

    private void loadRoom() {
        // notifyDataSetChanged right after clearing keeps the RecyclerView from holding positions
        // of rows that no longer exist.
        items.clear();
        adapter.notifyDataSetChanged();
        if (!observing) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, true);
            observing = true;
        }
        // Captured so the callback can tell whether roomId changed while the request was in
        // flight.
        final String room = roomId;
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryEx(room, 0, HISTORY_COUNT, QueryDirectionEnum.QUERY_OLD)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                        // The result is dropped on failure, after the view was destroyed (adapter
                        // null), or when init switched rooms in the meantime.
                        if (code != CODE_SUCCESS || messages == null || adapter == null || !room.equals(roomId)) {
                            return;
                        }
                        // 历史消息从新到旧返回，翻转后放在最前面
                        List<ChatRoomMessage> older = new ArrayList<>();
                        // Skips messages that already arrived live during the request. Example:
                        // history [m3, m2, m1] with m3 already listed gives [m2, m1], reversed to
                        // [m1, m2].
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
     * The SDK delivers received chat room messages in batches; only those whose session id equals
     * roomId are added.
     */
    private Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null) {
                return;
            }
            for (ChatRoomMessage message : messages) {
                if (message.getSessionId().equals(roomId)) {
                    add(message);
                }
            }
        }
    };

    /**
     * Appends at the end, so rows follow arrival order; the uuid check keeps a message that is
     * added twice to one row.
     */
    private void add(ChatRoomMessage message) {
        if (isShown(message)) {
            return;
        }
        items.add(message);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    /**
     * Linear scan over every row comparing uuids, so each check costs time in proportion to the
     * rows shown.
     */
    private boolean isShown(ChatRoomMessage message) {
        for (ChatRoomMessage item : items) {
            if (item.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void scrollToBottom() {
        // Scrolls to the position the adapter reports as its bottom data row.
        messageListView.scrollToPosition(adapter.getBottomDataPosition());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same observer instance that was registered. Nulling adapter afterwards
        // makes pending history callbacks, refrash and init skip their work until the view is
        // recreated.
        if (observing) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, false);
            observing = false;
        }
        adapter = null;
    }

    /**
     * 按消息类型选 view holder 显示
     */
    private static class MsgAdapter extends MyChatRoomMsgAdapter {
        /**
         * Ordered list of holder classes; a class's index in this list serves as the RecyclerView
         * view type.
         */
        private final List<Class<? extends MyChatRoomMsgViewHolderBase>> holderTypes = MyChatRoomMsgViewHolderFactory.getAllViewHolders();

        MsgAdapter(RecyclerView recyclerView, List<ChatRoomMessage> data, Container container) {
            super(recyclerView, data, container);
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the message to its holder class and returns that class's index, which
            // onCreateViewHolder turns back into the class.
            return holderTypes.indexOf(MyChatRoomMsgViewHolderFactory.getViewHolderByType(getData().get(position)));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyChatRoomMsgViewHolderBase base;
            try {
                // Each row gets its own instance through the no-argument constructor; reflection
                // failures are rethrown unchecked.
                base = holderTypes.get(viewType).newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // createView runs here, before any bind, because it sets up the views that bind fills.
            return new Holder(base.createView(parent), base);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Holder) holder).base.bind(getData().get(position));
        }
    }

    /**
     * Keeps the holder instance created for this row so onBindViewHolder can reach it when the row
     * is reused.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final MyChatRoomMsgViewHolderBase base;

        Holder(View itemView, MyChatRoomMsgViewHolderBase base) {
            super(itemView);
            this.base = base;
        }
    }
}
