/*
 * Picks which chat-room view holder class renders a ChatRoomMessage. Text messages go straight to
 * the text holder. Any other message is looked up by its attachment class in a static registry,
 * climbing superclasses and MsgAttachment interfaces until a registered type matches. If nothing
 * matches, it falls back to the unknown-message holder. getAllViewHolders lists every holder class
 * the lookup can return.
 */
package com.sellavel.luckee.ClordMessage.ChatRoom.viewholder;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyChatRoomMsgViewHolderFactory {

    /**
     * Keyed by exact attachment class; registering the same key again replaces the earlier holder.
     */
    private static HashMap<Class<? extends MsgAttachment>, Class<? extends MyChatRoomMsgViewHolderBase>> viewHolders;

    static {
        viewHolders = new HashMap<>();
        register(ChatRoomNotificationAttachment.class, MyChatRoomMsgViewHolderNotification.class);
        register(RobotAttachment.class, MyChatRoomMsgViewHolderRobot.class);
        register(ImageAttachment.class, MyChatRoomMsgViewHolderPicture.class);
    }

    /**
     * An abstract base or interface may be registered here to cover all its subtypes through the
     * parent walk in getViewHolderByType.
     */
    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MyChatRoomMsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * 根据消息类型获取ViewHolder
     */
    public static Class<? extends MyChatRoomMsgViewHolderBase> getViewHolderByType(ChatRoomMessage message) {
        // 1. 优先处理文本消息
        if (message.getMsgType() == MsgTypeEnum.text) {
            return MyChatRoomMsgViewHolderText.class;
        }

        // 2. 插件式的对其它消息类型分发
        Class<? extends MyChatRoomMsgViewHolderBase> viewHolder = null;
        if (message.getAttachment() != null) {
            Class<? extends MsgAttachment> attachCls = message.getAttachment().getClass();

            // Example: an attachment extending ImageAttachment with no entry of its own misses on
            // the first get, getSuperClass returns ImageAttachment, and the next get finds the
            // picture holder; the loop ends on a hit or when getSuperClass returns null.
            while (viewHolder == null && attachCls != null) {
                viewHolder = viewHolders.get(attachCls);

                if (viewHolder == null) {
                    // 如果注册ViewHolder的MsgAttachment为抽象类，可能是某一类MsgAttachment的基类，也支持
                    attachCls = getSuperClass(attachCls);
                }
            }
        }

        if (viewHolder == null) {
            // 3. 默认情况下显示为"未知消息类型"
            viewHolder = MyChatRoomMsgViewHolderUnknown.class;
        }

        return viewHolder;
    }

    /**
     * 获取附件类型的父类或接口
     */
    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> attachCls) {
        // One parent is followed per step: the superclass if it is a MsgAttachment, otherwise the
        // first MsgAttachment interface in declaration order.
        Class<?> superCls = attachCls.getSuperclass();
        if (superCls != null && MsgAttachment.class.isAssignableFrom(superCls)) {
            return (Class<? extends MsgAttachment>) superCls;
        }

        for (Class<?> interfaceCls : attachCls.getInterfaces()) {
            if (MsgAttachment.class.isAssignableFrom(interfaceCls)) {
                return (Class<? extends MsgAttachment>) interfaceCls;
            }
        }

        return null;
    }

    /**
     * Unknown and text are added separately because getViewHolderByType returns them without
     * consulting the map.
     */
    public static List<Class<? extends MyChatRoomMsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MyChatRoomMsgViewHolderBase>> viewHolderList = new ArrayList<>();
        viewHolderList.addAll(viewHolders.values());
        viewHolderList.add(MyChatRoomMsgViewHolderUnknown.class);
        viewHolderList.add(MyChatRoomMsgViewHolderText.class);
        return viewHolderList;
    }
}
