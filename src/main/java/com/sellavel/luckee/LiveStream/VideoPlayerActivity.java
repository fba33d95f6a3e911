/*
 * Plays the video named by the intent's videoPath extra and, beside it, joins the store's chat
 * room fetched from the server. onCreate sets up the player (setSet) and the message list
 * (initview), then loadData posts the store id; a successful reply fills the header and product
 * strip, and onFinished enters the chat room when a room id came back. Chat-room observers
 * registered in onCreate append this room's incoming messages to the capped items list shown in
 * rl_zhubo_say, while two message fragments are initialised on entry and refreshed after each sent
 * message. The screen, phone-call and lifecycle callbacks share isScreenOff, isBackground and
 * mBackPressed to decide when playback pauses and resumes, and onDestroy undoes each observer
 * registration made in onCreate.
 */
package com.sellavel.luckee.LiveStream;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.adapter.MyChatRoomMsgAdapter;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.business.chatroom.module.MyChatRoomMsgListPanel;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.sellavel.luckee.ClordMessage.ChatRoom.MyChatRoomMessageFragment;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.media.NEMediaController;
import com.sellavel.luckee.LiveStream.media.NEVideoView;
import com.sellavel.luckee.LiveStream.receiver.NEPhoneCallStateObserver;
import com.sellavel.luckee.LiveStream.receiver.NEScreenStateObserver;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.ZhuanPanActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ChatRoomBean;
import com.sellavel.luckee.bean.FalseBean;
import com.sellavel.luckee.bean.FalsesBean;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.MyScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the header, tab, send, raffle and exit views, and onClick
 * dispatches on the clicked view's id.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * setOnlineCount shows counts below this as a plain number; at or above it the count is
     * divided by 10000 and shown with one decimal, so 12345 becomes 1.2.
     */
    private static final int COUNT_LIMIT = 10000;
    @BindView(R.id.video_view)
    NEVideoView videoView;
    @BindView(R.id.buffering_prompt)
    LinearLayout bufferingPrompt;
    @BindView(R.id.play_toolbars)
    RelativeLayout playToolbars;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.rl_live_merchandise)
    RecyclerView rlLiveMerchandise;
    @BindView(R.id.ci_img)
    CircleImageView ciImg;
    @BindView(R.id.tv_live_livetitle)
    TextView tvLiveLivetitle;
    @BindView(R.id.tv_live_liveshop)
    TextView tvLiveLiveshop;
    @BindView(R.id.btn_shop_attention)
    Button btn_shop_attention;
    @BindView(R.id.btn_zhuanpan)
    ImageView btn_zhuanpan;
    @BindView(R.id.tv_live_status)
    TextView tv_live_status;
    @BindView(R.id.rl_zhubo_say)
    RecyclerView rl_zhubo_say;
    @BindView(R.id.editTextMessage1)
    EditText editTextMessage;
    @BindView(R.id.buttonSendMessage1)
    TextView buttonSendMessage1;
    @BindView(R.id.rl_allsay_send)
    RelativeLayout rl_allsay_send;
    @BindView(R.id.rl_live_zhubosay)
    RelativeLayout rlLiveZhubosay;
    @BindView(R.id.rl_live_allsay)
    RelativeLayout rlLiveAllsay;
    @BindView(R.id.statusbar)
    View statusbar;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.rl_nolive)
    RelativeLayout rl_nolive;
    @BindView(R.id.img_store)
    ImageView imgStore;
    @BindView(R.id.viewview)
    MyScrollView viewview;
    @BindView(R.id.fl_send)
    FrameLayout flSend;
    @BindView(R.id.full_send)
    FrameLayout full_send;
    @BindView(R.id.fl_quan)
    FrameLayout fl_quan;
    @BindView(R.id.llce)
    LinearLayout llce;
    @BindView(R.id.et_send_send)
    EditText etSendSend;
    @BindView(R.id.ll_all_say)
    LinearLayout ll_all_say;
    @BindView(R.id.player_exit)
    ImageButton playerExit;
    @BindView(R.id.player_exits)
    ImageButton playerExits;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.tv_buju)
    TextView tv_buju;
    @BindView(R.id.tv_live_online)
    TextView tv_live_online;
    @BindView(R.id.emoji_button)
    ImageView emojiButton;
    /**
     * Static because showInputComment is static and assigns it each time a comment dialog opens;
     * onDestroy sets it back to null.
     */
    public static EditText input;
    private PopupWindow popup;
    /**
     * Passed to the video view as its hardware decoder flag in setSet.
     */
    private boolean mHardware = true;
    /**
     * setdata writes 2 when the store is already followed and 1 otherwise; the follow click
     * derives its request type from the button label instead of this field.
     */
    private int type;
    private String mVideoPath;
    private String mTitle;
    private String mVideoName;
    /**
     * Either "livestream" or "videoondemand" after onCreate; setSet picks buffer strategy, scaling
     * mode and live-status visibility from it.
     */
    private String mMediaType;
    private String mDecodeType;
    private Uri mUri;
    private NEMediaController mMediaController;
    /**
     * Set by the screen observer; while true, onStop and onResume leave playback alone and the
     * screen-on event is what restores it.
     */
    private boolean isScreenOff;
    /**
     * Becomes true once the user leaves through back or an exit button, so onStop and onResume
     * stop pausing and restoring playback.
     */
    private boolean mBackPressed = false;
    private NELivePlayer mLivePlayer = null;
    private NEScreenStateObserver mScreenStateObserver;
    /**
     * Bound to the main looper of NimUIKit's context, so runnables posted by scrollToBottom run on
     * the UI thread.
     */
    private Handler uiHandler;
    private List<String> imgurl = new ArrayList<>();
    private List<FalsesBean> falsesBeen = new ArrayList<>();
    /**
     * Taken from the intent; sent with both the chat-room fetch and the follow request.
     */
    private String storeid = "";
    /**
     * Replaced by the reply's hot goods in loadData; the product adapter reads it by position, so
     * it must be assigned before setMerchandise builds that adapter.
     */
    private List<ChatRoomBean.HotGoodsBean> datalist = new ArrayList<>();
    private boolean mEnableBackgroundPlay = true;


    //聊天室
    private LinkedList<ChatRoomMessage> items;
    private ChatRoomInfo roomInfo;
    /**
     * Passed to the message adapter and read through its activity field by setEarPhoneMode.
     */
    private Container container;
    private MyChatRoomMsgAdapter adapter;
    /**
     * The pending enter-room call; onDestroy aborts it when it has been created.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private ChatRoomMessageFragment messageFragment;
    private MyChatRoomMessageFragment messageFragment2;
    private MyChatRoomMsgListPanel myChatRoomMsgListPanel;
    /**
     * Parsed server reply; it stays null until loadData gets a reply with re equal to "1", and
     * every chat method that reads the room id goes through it.
     */
    private ChatRoomBean chatroombean;
    /**
     * False from the start of each entry attempt until both fragments are initialised;
     * onlineStatus only looks up the entry error code on UNLOGIN once it is true.
     */
    private boolean hasEnterSuccess = false;
    private List<Fragment> listFragent = new ArrayList<>();
    private String ZhuBoNick = "";
    private String ZhuBoImg = "";
    /**
     * "1" while the host tab is selected and "0" while the all-messages tab is; sendGone consults
     * it when its argument is not "1".
     */
    private String isGson = "1";
    private List<FalseBean> falseBeen;
    private LinkedList<ChatRoomMessage> items1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        // A handler on the main looper keeps delayed scrolling on the UI thread whichever thread
        // calls scrollToBottom.
        uiHandler = new Handler(NimUIKit.getContext().getMainLooper());
        // Registered with true here and unregistered with false in onDestroy, using the same
        // observer instance.
        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);

        mScreenStateObserver = new NEScreenStateObserver(this);
        mScreenStateObserver.observeScreenStateObserver(screenStateObserver, true);

        // Sizes the status-bar spacer to the real status-bar height on API 19 and later; older
        // devices keep the layout's height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//判断版本是否大于或者等于19
            ViewGroup.LayoutParams params = statusbar.getLayoutParams();
            params.height = getStatusBarHeight();
            statusbar.setLayoutParams(params);
        }
        rl_zhubo_say.setVisibility(View.VISIBLE);
        rl_zhubo_say.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ll_all_say.setVisibility(View.GONE);
        // The intent must carry videoPath, since it is dereferenced right away by contains.
        mVideoPath = getIntent().getStringExtra("videoPath");
        storeid = getIntent().getStringExtra("storeid");
        if (mVideoPath.contains("rtmp://")) {
            mMediaType = "livestream";
        } else {
            mMediaType = "videoondemand";
        }
        mVideoName = getIntent().getStringExtra("videoname");
        setFileName(mVideoName);
        tv_live_status.setVisibility(View.VISIBLE);
        btn_shop_attention.setOnClickListener(this);
        etSendSend.setOnClickListener(this);
        // setSet reads mMediaType, so it must follow the classification above; initview builds
        // items and the adapter that the chat observers registered last will write into.
        setSet();
        initview();
        setSpackdata();
        loadData();
        registerObservers(true);
    }

    private void initview() {
        rlLiveAllsay.setOnClickListener(this);
        rlLiveZhubosay.setOnClickListener(this);
        playerExits.setOnClickListener(this);
        btn_zhuanpan.setOnClickListener(this);
        buttonSendMessage1.setOnClickListener(this);
        imgShop.setOnClickListener(this);
        imgStore.setOnClickListener(this);
        // Horizontal strip for the hot goods filled later by setMerchandise.
        rlLiveMerchandise.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //聊天
        items = new LinkedList<>();
        // Shares the items list with saveMessage, so messages appear once the adapter is notified.
        adapter = new MyChatRoomMsgAdapter(rl_zhubo_say, items, container);
        adapter.closeLoadAnimation();
        adapter.setEventListener(new VideoPlayerActivity.MsgItemEventListener());
        rl_zhubo_say.setAdapter(adapter);


    }

    /**
     * Posts the token and store id; on success it parses the whole reply into chatroombean and
     * fills the header and product strip, and onFinished then decides whether to enter the chat
     * room.
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // Without a saved token the login screen is opened and the request still goes out carrying
        // only store_id.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(VideoPlayerActivity.this, GuideLoginActivity.class));
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("store_id", storeid);
        // The progress dialog shown here is hidden again in both onFinished and onError.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/store_chatRoom", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==直播间===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only re equal to "1" is parsed; any other value leaves chatroombean
                    // unchanged, and a reply without re throws JSONException, which is caught and
                    // printed.
                    if ("1".equals(object.getString("re"))) {
                        Gson gson = new Gson();
                        chatroombean = gson.fromJson(result, ChatRoomBean.class);
                        //赋值直播间数据
                        datalist = chatroombean.getHot_goods();
                        setdata();
                        setMerchandise();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
                // Enters the room only when a reply was parsed and it carries a non-empty room id;
                // otherwise the room-closed toast is shown.
                if (chatroombean != null && !TextUtils.isEmpty(chatroombean.getInfo().getRoomid())) {
                    //登陆聊天室
                    loginChatRoom();
                } else {
                    MyToast("聊天室未开");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                HideSimpleDialog();
                LogUtils.e("==直播间==错误信息=", ex.getMessage());
            }
        });
    }

    /**
     * Fills the logo, name and industry from the reply and sets the follow label and type field
     * from the is_guanzhu flag.
     */
    private void setdata() {
        Glide.with(this).load(chatroombean.getInfo().getLogo()).into(ciImg);
        tvLiveLivetitle.setText(chatroombean.getInfo().getName());
        tvLiveLiveshop.setText(chatroombean.getInfo().getIndustry());
        ZhuBoNick = chatroombean.getInfo().getNick();
        ZhuBoImg = chatroombean.getInfo().getAvatar();
        // The host nick and avatar are saved to preferences only when both are non-empty, so a
        // partial reply leaves the previously saved pair in place.
        if (!TextUtils.isEmpty(ZhuBoNick) && !TextUtils.isEmpty(ZhuBoImg)) {
            Prefer.getInstance().setZhuBoNick(ZhuBoNick);
            Prefer.getInstance().setZhuBoImg(ZhuBoImg);
        }
        // Only the exact value "1" means already followed; any other value shows the follow label.
        if (chatroombean.getInfo().getIs_guanzhu().equals("1")) {
            btn_shop_attention.setText("已关注");
            type = 2;
        } else {
            btn_shop_attention.setText("关注");
            type = 1;
        }
    }

    /**
     * type 1 follows and 2 unfollows, matching onClick, which sends 2 when the label already reads
     * followed; this parameter shadows the type field.
     */
    private void guanZhu(final int type, String store_id) {
        Map<String, Object> parmas = new HashMap<String, Object>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(VideoPlayerActivity.this, GuideLoginActivity.class));
            finish();
        } else {
            parmas.put("token", Prefer.getInstance().getToken());
        }
        parmas.put("store_id", store_id);
        parmas.put("type", type);
        // Logs each request parameter, printing *** in place of the token's value.
        for (String s : parmas.keySet()) {
            LogUtils.e("==关注店铺参数===", s + ":" + ("token".equals(s) ? "***" : parmas.get(s)));
        }
        XUtil.Post("https://api.example/Api/Api/Store_followStore", parmas, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==关注店铺==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.getString("re");
                    // The server's info text is toasted whatever re is, but the label flips only
                    // when re is "1".
                    MyToast(object.getString("info"));
                    if ("1".equals(re)) {
                        // For example, with the label reading follow, onClick passes 1 and a
                        // successful reply switches the label to followed; the next click then
                        // passes 2.
                        if (type == 1) {
                            btn_shop_attention.setText("已关注");
                        } else {
                            btn_shop_attention.setText("关注");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * On success it keeps the room info, shows the online count, tells NimUIKit, then finds both
     * message fragments in the layout and initialises them with the room id before marking entry
     * as successful.
     */
    private void loginChatRoom() {
        if (!TextUtils.isEmpty(chatroombean.getInfo().getRoomid())) {
            // 进入聊天室
            hasEnterSuccess = false;
            final EnterChatRoomData data = new EnterChatRoomData(chatroombean.getInfo().getRoomid());
            enterRequest = NIMClient.getService(ChatRoomService.class)
                    .enterChatRoomEx(data, 1);
            enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
                @Override
                public void onSuccess(EnterChatRoomResultData result) {
                    roomInfo = result.getRoomInfo();
                    setOnlineCount(tv_live_online, roomInfo);
                    NimUIKit.enterChatRoomSuccess(result, false);
                    // Both fragments must be declared in activity_video_player under these ids;
                    // they are cast directly and used without a null check.
                    messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
                    messageFragment.init(chatroombean.getInfo().getRoomid());
                    messageFragment2 = (com.sellavel.luckee.ClordMessage.ChatRoom.MyChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment2);
                    messageFragment2.init(chatroombean.getInfo().getRoomid());
                    hasEnterSuccess = true;
                }

                @Override
                public void onFailed(int code) {
                    // Two specific codes get their own toasts and every other failure code gets a
                    // generic login-failed toast.
                    if (code == 13003) {
                        Toast.makeText(VideoPlayerActivity.this, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                    } else if (code == 404) {
                        Toast.makeText(VideoPlayerActivity.this, "聊天室未开", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(VideoPlayerActivity.this, "聊天室登陆失败", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(VideoPlayerActivity.this, "聊天室启动失败" + exception.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    /**
     * 在线人数
     */
    private void setOnlineCount(TextView onLineCount, ChatRoomInfo chatRoomInfo) {
        // Example: 9999 shows as 9999 viewers, while 25300 gives 25300 / 10000 = 2.53, formatted
        // by %.1f as 2.5 with the ten-thousand suffix.
        if (chatRoomInfo.getOnlineUserCount() < COUNT_LIMIT) {
            onLineCount.setText(String.valueOf(chatRoomInfo.getOnlineUserCount()) + "人观看");
        } else if (chatRoomInfo.getOnlineUserCount() >= COUNT_LIMIT) {
            float count = ((float) chatRoomInfo.getOnlineUserCount()) / 10000;
            // String.format uses the default locale here, so the decimal separator follows the
            // device's locale.
            onLineCount.setText(String.format("%.1f", count) + "万人观看");
        }
    }

    /**
     * The same observer instances are passed with true in onCreate and false in onDestroy, which
     * is what lets the second call remove them.
     */
    private void registerObservers(boolean register) {
        // 监听聊天室连接状态、被踢事件和新消息
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * ********************* 收消息 *****************************
     */

    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }

            onIncomingMessage(messages);
        }
    };

    /**
     * Keeps only messages from this room, appending each through saveMessage and refreshing the
     * adapter.
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        // Checked before any message is added, so the list follows new messages only when the user
        // was already at the bottom and otherwise keeps its scroll position.
        boolean needScrollToBottom = isLastMessageVisible();
        List<ChatRoomMessage> resolved = new ArrayList<>(messages.size());

        boolean needRefresh = false;
        for (ChatRoomMessage msg : messages) {
            LogUtils.e("==具体是什么消息==", msg.toString());
            if (isMyMessage(msg)) {
                saveMessage(msg);
                resolved.add(msg);
                needRefresh = true;
            }
        }

        if (needRefresh) {
            adapter.notifyDataSetChanged();
        }


        // Scrolls only when the batch's last message belongs to this room and the list was at the
        // bottom before the batch arrived.
        if (isMyMessage(messages.get(messages.size() - 1)) && needScrollToBottom) {
            doScrollToBottom();
        }
    }

    /**
     * True when the last fully visible row is at or past the adapter's bottom data position, e.g.
     * bottom 9 and last visible 9.
     */
    private boolean isLastMessageVisible() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) rl_zhubo_say.getLayoutManager());
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

        return lastVisibleItemPosition >= adapter.getBottomDataPosition();
    }

    /**
     * Compares the message's session id with the loaded room id, so it needs chatroombean to be
     * loaded.
     */
    public boolean isMyMessage(ChatRoomMessage message) {
        return message.getSessionId().equals(chatroombean.getInfo().getRoomid());
    }


    /**
     * Null messages are ignored.
     */
    public void saveMessage(ChatRoomMessage msg) {
        if (msg == null) {
            return;
        }
        // Holds at most 500 entries: at 500 the oldest, at the head, is dropped before the new one
        // is appended at the tail.
        if (items.size() >= 500) {
            items.poll();
        }
        items.add(msg);
        adapter.notifyDataSetChanged();
    }


    /**
     * Events for other rooms are ignored; connecting and logging-in states update the loading
     * dialog text, and a broken network shows a toast.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            if (!status.roomId.equals(chatroombean.getInfo().getRoomid())) {
                return;
            }
            if (status.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (status.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("登录中...");
            } else if (status.status == StatusCode.LOGINED) {
                // 已登录，无需处理
            } else if (status.status == StatusCode.UNLOGIN) {
                // An UNLOGIN before any successful entry is not looked at; after one, the entry
                // error code is only logged.
                if (hasEnterSuccess) {
                    int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(chatroombean.getInfo().getRoomid());
                    LogUtil.d("ABCDEFG", "chat room enter error code:" + code);
                }
            } else if (status.status == StatusCode.NET_BROKEN) {
                Toast.makeText(VideoPlayerActivity.this, R.string.net_broken, Toast.LENGTH_SHORT).show();
            }
        }
    };

    Observer<ChatRoomKickOutEvent> kickOutObserver = new
            Observer<ChatRoomKickOutEvent>() {
                @Override
                public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
                    Toast.makeText(VideoPlayerActivity.this, "被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason(), Toast.LENGTH_SHORT).show();
                    onExitedChatRoom();
                }
            };

    /**
     * Reports this room as exited to NimUIKit; called from the kick-out observer and both exit
     * buttons.
     */
    public void onExitedChatRoom() {
        NimUIKit.exitedChatRoom(chatroombean.getInfo().getRoomid());
    }

    /**
     * *************** 其他
     */

    private void refreshViewHolderByIndex(final int index) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }

                adapter.notifyDataItemChanged(index);
            }
        });
    }

    /**
     * update decides whether the choice is also saved to preferences; the audio control is set
     * either way.
     */
    private void setEarPhoneMode(boolean earPhoneMode, boolean update) {
        if (update) {
            UserPreferences.setEarPhoneModeEnable(earPhoneMode);
        }

        MessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(earPhoneMode);
    }

    /**
     * ************************ MsgItemEventListener ************************
     */

    private class MsgItemEventListener implements MyChatRoomMsgAdapter.ViewHolderEventListener {

        @Override
        public void onFailedBtnClick(IMMessage message) {
            // Outgoing failed messages are resent; outgoing file messages whose local path and
            // thumbnail path are both empty get a redownload prompt; other outgoing messages are
            // resent; incoming ones always get the prompt.
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.fail) {
                    resendMessage(message);
                } else if (message.getAttachment() instanceof FileAttachment) {
                    // 对于发送文件消息，有一种特殊状态是文件不存在，此时点击后重新下载。
                    FileAttachment attachment = (FileAttachment) message.getAttachment();
                    // An outgoing file message that has not failed and still has a local path
                    // falls through with no action.
                    if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
                        showReDownloadConfirmDlg(message);
                    }
                } else {
                    resendMessage(message);
                }
            } else {
                // 下载
                showReDownloadConfirmDlg(message);
            }
        }

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
            // Returning true consumes the long click without doing anything else.
            return true;
        }

        /**
         * Confirming downloads the attachment only when it is a FileAttachment; the message is
         * cast to ChatRoomMessage for the download call.
         */
        private void showReDownloadConfirmDlg(final IMMessage message) {
            EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

                @Override
                public void doOkAction() {
                    if (message.getAttachment() == null || !(message.getAttachment() instanceof FileAttachment)) {
                        return;
                    }
                    NIMClient.getService(ChatRoomService.class).downloadAttachment((ChatRoomMessage) message, true);
                }

                @Override
                public void doCancelAction() {
                }
            };
            EasyAlertDialogHelper.createOkCancelDiolag(VideoPlayerActivity.this, null, VideoPlayerActivity.this.getString(R.string.repeat_download_message), true, listener).show();
        }

        /**
         * Marks the local copy as sending and redraws its row before resending; a message not
         * found in items is still resent, just without a row refresh.
         */
        private void resendMessage(IMMessage message) {
            int index = getItemIndex(message.getUuid());
            if (index >= 0 && index < items.size()) {
                IMMessage item = items.get(index);
                item.setStatus(MsgStatusEnum.sending);
                refreshViewHolderByIndex(index);
            }

            // 重发
            NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, true);
        }
    }

    /**
     * Linear scan comparing uuids with TextUtils.equals, so a null uuid matches only a null uuid;
     * returns -1 when nothing matches.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            IMMessage message = items.get(i);
            if (TextUtils.equals(message.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 分页拉取聊天室历史消息
     */
    private class MessageLoader implements BaseFetchLoadAdapter.RequestLoadMoreListener, BaseFetchLoadAdapter.RequestFetchMoreListener {

        private static final int LOAD_MESSAGE_COUNT = 10;

        private boolean firstLoad = true;

        /**
         * Set while a pull is in flight so overlapping fetch requests are ignored; the callback
         * clears it whether or not the pull succeeded.
         */
        private boolean fetching = false;

        private RequestCallback<List<ChatRoomMessage>> callback = new RequestCallbackWrapper<List<ChatRoomMessage>>() {
            @Override
            public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                // Only code 200 with a non-null list is applied; other results just end the fetch.
                if (code == 200 && messages != null) {
                    onMessageLoaded(messages);
                }
                fetching = false;
            }
        };

        private IMMessage anchor = null;

        public MessageLoader() {
            loadFromLocal();
        }

        private void loadFromLocal() {
            if (fetching) {
                return;
            }

            fetching = true;
            // History is pulled for the account saved in preferences, going older from the
            // anchor's timestamp.
            NIMClient.getService(ChatRoomService.class).pullMessageHistoryEx(Prefer.getInstance().getChatroomaccount(), anchor().getTime(), LOAD_MESSAGE_COUNT, QueryDirectionEnum.QUERY_OLD)
                    .setCallback(callback);
        }

        /**
         * With items empty it returns the stored anchor, or builds an empty message at time 0 for
         * that account; otherwise the oldest shown message at the head of items.
         */
        private IMMessage anchor() {
            if (items.size() == 0) {
                return anchor == null ? ChatRoomMessageBuilder.createEmptyChatRoomMessage(Prefer.getInstance().getChatroomaccount(), 0) : anchor;
            } else {
                return items.get(0);
            }
        }

        private void onMessageLoaded(List<ChatRoomMessage> messages) {
            int count = messages.size();
            // 拉取的旧消息按时间倒序返回，翻转后再插入列表
            Collections.reverse(messages);

            // Fewer than ten messages, e.g. 7, ends fetching with fetchMoreEnd; a full page of ten
            // uses fetchMoreComplete so more can be requested.
            if (count < LOAD_MESSAGE_COUNT) {
                adapter.fetchMoreEnd(messages, true);
            } else {
                adapter.fetchMoreComplete(messages);
            }

            // Only the first page scrolls to the bottom, so later pages keep the user's position
            // while older messages are inserted above.
            if (firstLoad) {
                doScrollToBottom();
            }

            firstLoad = false;
        }

        @Override
        public void onFetchMoreRequested() {
            loadFromLocal();
        }

        /**
         * Empty: only fetching older history is handled.
         */
        @Override
        public void onLoadMoreRequested() {
        }
    }

    /**
     * *************** 结果返回后需要回到底部
     */

    public void scrollToBottom() {
        // Posts doScrollToBottom 200 ms later through the main-looper handler rather than
        // scrolling immediately.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, 200);
    }

    public void doScrollToBottom() {
        // Jumps without animation to the adapter's bottom data position.
        rl_zhubo_say.scrollToPosition(adapter.getBottomDataPosition());
    }

    /**
     * 横竖屏切换
     *
     * @param i i=1为视频全屏播放
     */
    public void setset(int i) {
        // With i equal to 1 the scroll view is hidden, llce fills the parent and the full-screen
        // send and fl_quan views show; any other value restores llce to 268dp and hides them.
        if (i == 1) {
            viewview.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llce.setLayoutParams(layoutParams);
            full_send.setVisibility(View.VISIBLE);
            fl_quan.setVisibility(View.VISIBLE);
        } else {
            viewview.setVisibility(View.VISIBLE);
            // At density 2.0 this height is 268 * 2 + 0.5 = 536.5, truncated to 536 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, (float) 268.0));
            llce.setLayoutParams(layoutParams);
            full_send.setVisibility(View.GONE);
            fl_quan.setVisibility(View.GONE);
        }
    }

    /**
     * An argument of "1" always hides the send bar; otherwise it shows only while the all-messages
     * tab is selected, i.e. the field is not "1".
     */
    public void sendGone(String isGson) {
        if ("1".equals(isGson)) {
            rl_allsay_send.setVisibility(View.GONE);
        } else {
            if ("1".equals(this.isGson)) {
                rl_allsay_send.setVisibility(View.GONE);
            } else {
                rl_allsay_send.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest, e.g. 3dp at density 1.5 gives 4.5 + 0.5 =
     * 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every branch is empty, so the override only passes the change to super.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                break;
            case Configuration.ORIENTATION_PORTRAIT:

                break;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
        }

    }

    /**
     * Binds image and name from datalist by position; tapping a row head opens the goods details
     * for that item's goods id.
     */
    private void setMerchandise() {
        rlLiveMerchandise.setAdapter(new BaseRVAdapter(VideoPlayerActivity.this, datalist) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(VideoPlayerActivity.this).load(datalist.get(position).getLogo_pic()).into(holder.getImageView(R.id.iv_item_pic));
                holder.setTextView(R.id.tv_name_f, datalist.get(position).getGoods_name());
                holder.getView(R.id.ll_item_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsDetailsActivity.createIntent(VideoPlayerActivity.this, datalist.get(position).getGoods_id(), "", "1", "0"));
                    }
                });
            }

            @Override
            public int getLayoutId(int itemViewType) {
                return R.layout.item_merchandise_live;
            }
        });
    }

    /***********************
     * 初始化操作
     ********************************/
    private void setSet() {
        // The controller is created here and destroyed in onDestroy, before the video view.
        mMediaController = new NEMediaController(this);
        // mDecodeType is set only when the media type is localaudio.
        if (mMediaType.equals("localaudio")) {
            mDecodeType = "software";
        }

        // Live streams and all other media are given different buffer strategies.
        if (mMediaType.equals("livestream")) {
            videoView.setBufferStrategy(1);
        } else {
            videoView.setBufferStrategy(3);
        }
        mUri = Uri.parse(mVideoPath);
        videoView.setMediaController(mMediaController);
        videoView.setBufferingIndicator(bufferingPrompt);
        videoView.setHardwareDecoder(mHardware);
        videoView.setEnableBackgroundPlay(mEnableBackgroundPlay);
        // RTMP paths play as given and show the live status; http or https paths play as given;
        // any other path is treated as relative and prefixed with the fixed server origin, e.g.
        // /video/a.mp4.
        if (mVideoPath.contains("rtmp://")) {
            videoView.setVideoPath(mVideoPath);
            tv_live_status.setVisibility(View.VISIBLE);
            videoView.setVideoScalingMode(0);
        } else {
            if (mVideoPath.contains("http://") || mVideoPath.contains("https://")) {
                videoView.setVideoPath(mVideoPath);
            } else {
                videoView.setVideoPath("http://api.example" + mVideoPath);
            }

            tv_live_status.setVisibility(View.GONE);
            videoView.setVideoScalingMode(3);
        }
        videoView.setMediaType(mMediaType);
        videoView.requestFocus();
        // Playback starts before the controller and player listeners below are attached.
        videoView.start();

        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
        videoView.setOnPreparedListener(mPreparedListener);
        videoView.setOnErrorListener(mErrorListener);
        // The full-screen exit button gets its own listener, separate from the activity's onClick.
        playerExit.setOnClickListener(mOnClickEvent);
    }

    /***********************
     * 回调函数
     ********************************/
    com.sellavel.luckee.LiveStream.receiver.Observer<Integer> localPhoneObserver = new com.sellavel.luckee.LiveStream.receiver.Observer<Integer>() {
        @Override
        public void onEvent(Integer state) {
            if (state.intValue() == 0) {
                videoView.restorePlayWithCall();
            } else if (state.intValue() == 1) {
                videoView.stopPlayWithCall();
            }
        }
    };
    /**
     * Screen-on resumes only if the screen was recorded as off; screen-off records it and pauses
     * unless onStop already paused, so playback is paused once.
     */
    com.sellavel.luckee.LiveStream.receiver.Observer<NEScreenStateObserver.ScreenStateEnum> screenStateObserver = new com.sellavel.luckee.LiveStream.receiver.Observer<NEScreenStateObserver.ScreenStateEnum>() {
        @Override
        public void onEvent(NEScreenStateObserver.ScreenStateEnum screenState) {
            if (screenState == NEScreenStateObserver.ScreenStateEnum.SCREEN_ON) {
                if (isScreenOff) {
                    videoView.restorePlayWithForeground();
                }
                isScreenOff = false;
            } else if (screenState == NEScreenStateObserver.ScreenStateEnum.SCREEN_OFF) {
                isScreenOff = true;
                if (!isBackground) {
                    videoView.stopPlayWithBackground();
                }

            }
        }
    };

    /**
     * Any playback error hides the live status and shows the no-live panel, and returns true.
     */
    NELivePlayer.OnErrorListener mErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer mp, int what, int extra) {
            tv_live_status.setVisibility(View.GONE);
            rl_nolive.setVisibility(View.VISIBLE);
            Log.e("plppppplpll", "111111111");
            return true;
        }
    };


    /**
     * On prepare the player seeks to its own current position; the isPlaying result is only
     * logged.
     */
    NELivePlayer.OnPreparedListener mPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer mp) {
            mp.isPlaying();
            Log.e("Test1115------------", "****" + mp.isPlaying());

            videoView.seekTo(mp.getCurrentPosition());
        }
    };

    /**
     * Redraws the video view whenever the controller appears.
     */
    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            videoView.invalidate();
        }
    };

    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {

        }
    };

    /**
     * Sets mBackPressed so onStop skips pausing, leaves the chat room, hides the keyboard, then
     * finishes.
     */
    View.OnClickListener mOnClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.player_exit) {
                mBackPressed = true;
                onExitedChatRoom();
                InputMethodManager imm = (InputMethodManager) VideoPlayerActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
                VideoPlayerActivity.this.finish();
            }
        }
    };

    /**
     * Stores the title taken from the videoname extra.
     */
    public void setFileName(String videoname) {
        mTitle = videoname;
    }

    /**
     * Marks the exit first, so the onStop that follows does not pause playback.
     */
    @Override
    public void onBackPressed() {
        mBackPressed = true;
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        mMediaController.destroy();
        videoView.destroy();
        super.onDestroy();
        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        mScreenStateObserver.observeScreenStateObserver(screenStateObserver, false);
        mScreenStateObserver = null;
        registerObservers(false);
        if (enterRequest != null) {
            enterRequest.abort();
        }
        input = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mBackPressed) {
            if (!isScreenOff) {
                if (isBackground) {
                    videoView.restorePlayWithForeground();
                    isBackground = false;
                }
            }
        }
    }

    /**
     * True between onStop's pause and onResume's restore; the screen observer reads it to avoid
     * pausing twice.
     */
    private boolean isBackground;

    @Override
    protected void onStop() {
        super.onStop();
        if (!mBackPressed && !isScreenOff) {
            videoView.stopPlayWithBackground();
            isBackground = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSendMessage1:
                // 创建文本消息
                final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatroombean.getInfo().getRoomid(), editTextMessage.getText().toString());
                // 发送消息。如果需要关心发送结果，可设置回调函数。发送完成时，会收到回调。如果失败，会有具体的错误码。
                NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // On success the sent message is pushed into both fragments, the field is
                        // cleared and the keyboard is toggled if the input method is active;
                        // failures are only logged.
                        messageFragment.refrash(message);
                        messageFragment2.refrash(message);
                        editTextMessage.setText("");
                        if (VideoPlayerActivity.this.getWindow().peekDecorView() != null) {
                            InputMethodManager imm = (InputMethodManager) VideoPlayerActivity.this
                                    .getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                            //隐藏软键盘
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("dsdsd", "" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("dsdsd", "" + exception);
                    }
                });
                break;
            // Shows the host message list with its underline and hides the send bar; isGson
            // records the tab for sendGone.
            case R.id.rl_live_zhubosay:
                line2.setVisibility(View.GONE);
                line1.setVisibility(View.VISIBLE);
                rl_zhubo_say.setVisibility(View.VISIBLE);
                ll_all_say.setVisibility(View.GONE);
                rl_allsay_send.setVisibility(View.GONE);
                isGson = "1";
                break;
            // Shows the all-messages panel and send bar, switching the underline to the second
            // tab.
            case R.id.rl_live_allsay:
                line2.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                rl_zhubo_say.setVisibility(View.GONE);
                ll_all_say.setVisibility(View.VISIBLE);
                rl_allsay_send.setVisibility(View.VISIBLE);
                isGson = "0";
                break;
            // Finishes, leaves the room, hides the keyboard and sends the same broadcast that the
            // back key sends in onKeyDown.
            case R.id.player_exits:
                finish();
                onExitedChatRoom();
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editTextMessage.getWindowToken(), 0);
                BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.update_shop");
                break;
            case R.id.btn_zhuanpan:
                // The raffle screen opens only when the reply carried a non-empty raffle url.
                if (!TextUtils.isEmpty(chatroombean.getRaffle())) {
                    startActivity(new Intent(VideoPlayerActivity.this, ZhuanPanActivity.class).putExtra("url", chatroombean.getRaffle()));
                }

                break;
            case R.id.img_shop:
                videoView.setnofull();
                break;
            case R.id.img_store:

                break;
            case R.id.btn_shop_attention:
                // The request type comes from the current label: followed sends 2 to unfollow,
                // anything else sends 1 to follow.
                guanZhu(btn_shop_attention.getText().equals("已关注") ? 2 : 1, storeid);
                break;
            case R.id.et_send_send:

                // Opens the comment dialog; publishing with empty text toasts, otherwise it sends
                // like the inline button and also dismisses the dialog on success.
                showInputComment(this, "聊些什么", new CommentDialogListener() {
                    @Override
                    public void onClickPublish(final Dialog dialog, final EditText et, final TextView tv) {
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            MyToast("内容不能为空");
                        } else {
                            final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatroombean.getInfo().getRoomid(), et.getText().toString());
                            // 发送消息。如果需要关心发送结果，可设置回调函数。发送完成时，会收到回调。如果失败，会有具体的错误码。
                            NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    messageFragment.refrash(message);
                                    messageFragment2.refrash(message);
                                    editTextMessage.setText("");
                                    if (VideoPlayerActivity.this.getWindow().peekDecorView() != null) {
                                        InputMethodManager imm = (InputMethodManager) VideoPlayerActivity.this
                                                .getSystemService(INPUT_METHOD_SERVICE);
                                        if (imm.isActive()) {
                                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        //隐藏软键盘
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailed(int code) {
                                    Log.e("dsdsd", "" + code);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Log.e("dsdsd", "" + exception);
                                }
                            });
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onShow(int[] locationOnScreen) {

                    }
                });
                break;
        }
    }

    /**
     * 弹窗评论
     */
    private static Dialog showInputComment(final Activity activity, final CharSequence hint, final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // Overwrites the static input field each time a dialog opens.
        input = (EditText) dialog.findViewById(R.id.input_comment);
        input.setHint(hint);
        final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
        btn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPublish(dialog
                            , input
                            , btn);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();

        // 延迟到布局完成后回调输入区域在屏幕上的位置
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    int[] location = new int[2];
                    dialog.findViewById(R.id.input_comment_container).getLocationOnScreen(location);
                    listener.onShow(location);
                }
            }
        }, 300);
        return dialog;
    }

    /**
     * Callbacks for the comment dialog: publish click, outside-tap dismissal and the input area's
     * screen position after showing.
     */
    public interface CommentDialogListener {
        void onClickPublish(Dialog dialog, EditText et, TextView tv);

        void onDismiss();

        void onShow(int[] locationOnScreen);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the refresh broadcast before default back-key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.update_shop");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves pages from the given fragment list through the activity's support fragment manager.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList;

        public MainPagerAdapter(List<Fragment> fragmentList) {
            super(getSupportFragmentManager());

            this.fragmentList = fragmentList;
        }


        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            // A null list reports zero pages rather than throwing.
            if (fragmentList == null) {
                return 0;
            }
            return fragmentList.size();
        }

    }

    private void setSpackdata() {
    }


}
