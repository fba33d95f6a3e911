// Stand-in for the NIM chat-room message. ChatRoomMessageBuilder makes them; the session id is
// the room id. Text messages carry no attachment.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage implements IMMessage {

    private final String uuid;
    private final String sessionId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final String fromAccount;
    private final long time;
    private final MsgDirectionEnum direct;
    private MsgStatusEnum status;

    public ChatRoomMessage(String uuid, String sessionId, MsgTypeEnum msgType, String content,
                           String fromAccount, long time, MsgDirectionEnum direct, MsgStatusEnum status) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.msgType = msgType;
        this.content = content;
        this.fromAccount = fromAccount;
        this.time = time;
        this.direct = direct;
        this.status = status;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgAttachment getAttachment() {
        // Always null in this stub, so no message carries an attachment; the NIM ChatRoomMessage
        // returns the attachment of image, file and other non-text messages.
        return null;
    }

    @Override
    public String toString() {
        return "ChatRoomMessage{room=" + sessionId + ", from=" + fromAccount + ", type=" + msgType
                + ", content=" + content + ", status=" + status + "}";
    }
}
