// Stand-in for the NIM chat-room notification attachment (member joined/left and such, a message
// type the chat list can show).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class ChatRoomNotificationAttachment implements MsgAttachment {
}
