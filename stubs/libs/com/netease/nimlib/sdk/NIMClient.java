// Stand-in for the NIM (IM cloud) client entry. There is no IM cloud here: getService returns
// in-process services (LocalAuthService for login, LocalChatRooms for the chat rooms, which does
// the rooms' work inside the process). Their state belongs to the running application: when a
// new application starts (a new process), the services start empty again.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LocalAuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.LocalChatRooms;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static Object owner;
    private static Map<Class<?>, Object> services;

    public static synchronized <T> T getService(Class<T> clazz) {
        Object application = LocalRuntime.application();
        if (services == null || owner != application) {
            owner = application;
            services = new HashMap<>();
            LocalAuthService auth = new LocalAuthService();
            LocalChatRooms chatRooms = new LocalChatRooms(auth);
            services.put(AuthService.class, auth);
            services.put(ChatRoomService.class, chatRooms);
            services.put(ChatRoomServiceObserver.class, chatRooms);
        }
        return clazz.cast(services.get(clazz));
    }
}
