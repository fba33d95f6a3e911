// Part of the NIM stand-in: the chat rooms, kept inside the process (ChatRoomService and
// ChatRoomServiceObserver both answer with this object).
// - Entering a room always succeeds: the room is made if new, the logged-in account (or
//   ANONYMOUS_MEMBER) becomes a member, and online-status observers get LOGINED for the room.
//   The answer's ChatRoomInfo counts the members at that moment. exitChatRoom removes the member.
// - sendMessage into a room that has been entered stores the message in the room's history,
//   marks it success, and delivers it (as a one-message list) to every receive-message observer
//   registered when it was sent and still registered at delivery, the sender's own included, so
//   what one side sends, the room's observers receive. Sending into a room no one has entered
//   fails with CODE_ROOM_NOT_FOUND and marks the message fail.
// - History returns what was sent to the room (see pullMessageHistoryEx).
// - Text messages have no attachment, so downloadAttachment fails with CODE_ROOM_NOT_FOUND too.
// - No member is ever removed by others, so kick-out observers are kept but never called.
// Callbacks and observers run on the main thread after the call returns.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalRuntime;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalChatRooms implements ChatRoomService, ChatRoomServiceObserver {

    /** 聊天室不存在 / 没有可下载的内容 */
    public static final int CODE_ROOM_NOT_FOUND = 404;
    /** 未登录时进入聊天室用的成员账号 */
    public static final String ANONYMOUS_MEMBER = "anonymous";

    private static class Room {
        final Set<String> members = new LinkedHashSet<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
    }

    private final LocalAuthService auth;
    private final Map<String, Room> rooms = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> messageObservers = new ArrayList<>();
    private final List<Observer<ChatRoomStatusChangeData>> statusObservers = new ArrayList<>();
    private final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new ArrayList<>();

    public LocalChatRooms(LocalAuthService auth) {
        this.auth = auth;
    }

    @Override
    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        final String roomId = data.getRoomId();
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        room.members.add(member());
        notifyObservers(statusObservers, new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        return ResultFuture.success(new EnterChatRoomResultData(roomId, new ChatRoomInfo(roomId, room.members.size())));
    }

    /**
     * Entering never fails here, so there is nothing to retry.
     */
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return enterChatRoom(data);
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        Room room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(member());
        }
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        return 0;
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        Room room = rooms.get(message.getSessionId());
        if (room == null) {
            message.setStatus(MsgStatusEnum.fail);
            return ResultFuture.failed(CODE_ROOM_NOT_FOUND);
        }
        message.setStatus(MsgStatusEnum.success);
        if (!room.history.contains(message)) {
            room.history.add(message);
            List<ChatRoomMessage> received = new ArrayList<>();
            received.add(message);
            notifyObservers(messageObservers, received);
        }
        return ResultFuture.success(null);
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(ChatRoomMessage message, boolean thumb) {
        return ResultFuture.failed(CODE_ROOM_NOT_FOUND);
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        return pullMessageHistoryEx(roomId, startTime, limit, QueryDirectionEnum.QUERY_OLD);
    }

    /**
     * QUERY_OLD: messages older than anchorTime (0 = from the newest), newest first.
     * QUERY_NEW: messages newer than anchorTime, oldest first. At most limit messages; an unknown
     * room has an empty history.
     */
    @Override
    public synchronized InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long anchorTime, int limit, QueryDirectionEnum direction) {
        List<ChatRoomMessage> result = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            List<ChatRoomMessage> history = room.history;
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                for (int i = history.size() - 1; i >= 0 && result.size() < limit; i--) {
                    if (anchorTime == 0 || history.get(i).getTime() < anchorTime) {
                        result.add(history.get(i));
                    }
                }
            } else {
                for (int i = 0; i < history.size() && result.size() < limit; i++) {
                    if (history.get(i).getTime() > anchorTime) {
                        result.add(history.get(i));
                    }
                }
            }
        }
        return ResultFuture.success(result);
    }

    @Override
    public synchronized void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        register(messageObservers, observer, register);
    }

    @Override
    public synchronized void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public synchronized void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        register(kickOutObservers, observer, register);
    }

    private String member() {
        return auth.getAccount() != null ? auth.getAccount() : ANONYMOUS_MEMBER;
    }

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private <T> void notifyObservers(final List<Observer<T>> observers, final T event) {
        final List<Observer<T>> registered = new ArrayList<>(observers);
        LocalRuntime.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : registered) {
                    boolean stillRegistered;
                    synchronized (LocalChatRooms.this) {
                        stillRegistered = observers.contains(observer);
                    }
                    if (stillRegistered) {
                        observer.onEvent(event);
                    }
                }
            }
        });
    }
}
