// Stand-in for the NIM message interface (ChatRoomMessage implements it).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public interface IMMessage {

    String getUuid();

    /** 会话 id; 聊天室消息为聊天室 id */
    String getSessionId();

    MsgTypeEnum getMsgType();

    /** 文本内容 */
    String getContent();

    /** 发送者账号; 未登录时为 null */
    String getFromAccount();

    /** 毫秒 */
    long getTime();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    /** 附件; 文本消息为 null */
    MsgAttachment getAttachment();
}
