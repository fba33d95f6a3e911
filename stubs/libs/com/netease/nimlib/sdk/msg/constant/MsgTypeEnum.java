// Stand-in for the NIM message types: text, and undef for an empty (anchor) message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef,
    text
}
