// Stand-in for the UI kit's chat-room message fragment: a message list (MyChatRoomMsgListPanel)
// for the room given to init, which shows the room's history and what the room receives;
// refrash adds a message this side has sent.
package com.netease.nim.uikit.business.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.chatroom.module.MyChatRoomMsgListPanel;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class ChatRoomMessageFragment extends Fragment {

    private MyChatRoomMsgListPanel messageListPanel;
    private String roomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView messageListView = new RecyclerView(inflater.getContext());
        messageListPanel = new MyChatRoomMsgListPanel(new Container(getActivity()), messageListView);
        if (roomId != null) {
            messageListPanel.init(roomId);
        }
        return messageListView;
    }

    /**
     * Shows the room's messages; before the view exists, they show when it is made.
     */
    public void init(String roomId) {
        this.roomId = roomId;
        if (messageListPanel != null) {
            messageListPanel.init(roomId);
        }
    }

    public void refrash(ChatRoomMessage message) {
        if (messageListPanel != null) {
            messageListPanel.onMsgSend(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        messageListPanel.release();
        messageListPanel = null;
    }
}
