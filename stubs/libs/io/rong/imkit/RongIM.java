// Stand-in for the RongCloud IM kit. There is no IM cloud here: connect succeeds for the token it
// is given (the token is the user id), and startConversation opens no chat screen; it records
// the peer and title it was asked for in the static last* fields, where they can be read. The
// user info provider and the current user info are kept the same way.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    /** 最近一次 startConversation 的会话类型、对方 id 和标题 */
    public static Conversation.ConversationType lastConversationType;
    public static String lastTargetId;
    public static String lastTitle;

    /** setUserInfoProvider / setCurrentUserInfo 设置的内容 */
    public static UserInfoProvider userInfoProvider;
    public static UserInfo currentUserInfo;

    private static final RongIM INSTANCE = new RongIM();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Answers onSuccess on the main thread after the call returns, with the token as the user id.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        lastConversationType = type;
        lastTargetId = targetId;
        lastTitle = title;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    /** 没有消息往来, 这些显示设置无处可用 */
    public void setMessageAttachedUserInfo(boolean state) {
    }

    public void enableNewComingMessageIcon(boolean state) {
    }

    public void enableUnreadMessageIcon(boolean state) {
    }
}
