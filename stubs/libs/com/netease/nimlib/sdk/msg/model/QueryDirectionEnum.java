// Stand-in for the NIM history query direction, seen from the anchor time.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** 比锚点更早的消息, 从新到旧 */
    QUERY_OLD,
    /** 比锚点更新的消息, 从旧到新 */
    QUERY_NEW
}
