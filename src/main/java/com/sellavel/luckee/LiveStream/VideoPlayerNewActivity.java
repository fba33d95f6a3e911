/*
 * Shows one store's live or recorded video page. onCreate registers phone-call and screen-state
 * observers, reads the store id and name from the launching intent, and posts them with the saved
 * token to the store-live endpoint. A reply whose "re" is "1" is parsed with Gson into
 * newPlayerBean. That bean drives the header texts, the follow button, the choice between live
 * stream, recorded video or logo, the goods list and, when a room id is present, entry into the
 * NIM chat room. Playback is paused and resumed from onStop, onResume and the two observers, which
 * share the isBackground and isScreenOff flags. Clicks go through one switch to dialing,
 * following, chat, customer service, maps and other screens, and several of those branches read
 * newPlayerBean, so they rely on the load having succeeded.
 */
package com.sellavel.luckee.LiveStream;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.media.NEMediaController;
import com.sellavel.luckee.LiveStream.media.NEVideoView;
import com.sellavel.luckee.LiveStream.receiver.NEPhoneCallStateObserver;
import com.sellavel.luckee.LiveStream.receiver.NEScreenStateObserver;
import com.sellavel.luckee.LiveStream.receiver.Observer;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.ShopIntroNewTwoActivity;
import com.sellavel.luckee.activity.ZhuanPanActivity;
import com.sellavel.luckee.activity.home1.ShopAllGoodsListNewActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.NewPlayerBean;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyUtils;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.OpenAPP;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MapChoseDialog;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.MyScrollView;
import com.sellavel.luckee.view.RatingBar;
import com.sellavel.luckee.view.TranslucentActionBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for every view wired in initview. It is also the action bar's
 * listener, so onLeftClick handles the bar's back arrow and onRightClick does nothing.
 */
public class VideoPlayerNewActivity extends BaseActivity implements View.OnClickListener, ActionBarClickListener {


    /**
     * This is the count at which setOnlineCount switches from an exact viewer number to tens of
     * thousands with one decimal. It equals the 10000f divisor used there, so both values must
     * change together.
     */
    private static final int COUNT_LIMIT = 10000;
    @BindView(R.id.video_view)
    NEVideoView videoView;

    @BindView(R.id.ic_pic)
    ImageView ic_pic;
    /**
     * The field is static so that the static showInputComment can assign it. It holds the EditText
     * of the most recently shown comment dialog, is read by onLeftClick and the dialog's onDismiss
     * callback, and is reset to null in onDestroy. It stays null until a dialog has been shown.
     */
    public static EditText input;

    @BindView(R.id.tv_live_liveshop)
    TextView tvLiveLiveshop;
    @BindView(R.id.tv_live_online)
    TextView tv_live_online;
    @BindView(R.id.tv_live_livetitle)
    TextView tvLiveLivetitle;
    @BindView(R.id.scrllView)
    MyScrollView scrllView;
    @BindView(R.id.tv_sf)
    TextView tv_sf;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.star)
    RatingBar ratingBar;
    @BindView(R.id.btn_shop_attention)
    Button btn_shop_attention;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.btn_zhuanpan)
    ImageView btn_zhuanpan;


    @BindView(R.id.shop_logo)
    ImageView shop_logo;


    @BindView(R.id.recyclerBottom)
    MyRecyclerView recyclerBottom;

    @BindView(R.id.ll_shop_info)
    LinearLayout ll_shop_info;

    @BindView(R.id.llop)
    LinearLayout llop;

    @BindView(R.id.full_send)
    FrameLayout full_send;

    @BindView(R.id.fl_quan)
    FrameLayout fl_quan;

    @BindView(R.id.llce)
    LinearLayout llce;

    @BindView(R.id.ll_show_logo)
    LinearLayout ll_show_logo;
    @BindView(R.id.et_send_send)
    TextView etSendSend;

    @BindView(R.id.ic_switch)
    ImageView ic_switch;


    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;

    @BindView(R.id.actionbar)
    TranslucentActionBar actionBar;


    @BindView(R.id.rl_shopintro)
    RelativeLayout rl_shopintro;

    @BindView(R.id.rl_shop_goodscate)
    RelativeLayout rl_shop_goodscate;

    @BindView(R.id.rl_kefu)
    RelativeLayout rl_kefu;

    @BindView(R.id.rl_zbz)
    RelativeLayout rl_zbz;


    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    /**
     * It starts empty and is set by setdata only when the chosen live or video URL is non-empty.
     * While it stays empty, setSet returns before configuring the player or starting playback.
     */
    private String mVideoPath = "";

    private Uri mUri;
    private String mMediaType;
    private String mDecodeType;
    private String mVideoName;
    private String mTitle;
    private NEMediaController mMediaController = null;
    private boolean mHardware = true; //硬件解码开关
    /**
     * storeid and storeName both come from the launching intent's extras. storeid is sent with
     * every backend request here, and it is prefixed with "S" to form the customer-service
     * conversation id.
     */
    private String storeid = "";
    private String storeName = "";

    private NEScreenStateObserver mScreenStateObserver;
    private boolean mBackPressed;
    private NewPlayerBean newPlayerBean;
    private int type;//1未关注2已关注


    private boolean mEnableBackgroundPlay = true; //开启后台
    private boolean isScreenOff = false; //屏幕是否熄屏
    private ChatRoomMessageFragment messageFragment2;
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    private ChatRoomInfo roomInfo;
    /**
     * onStop sets this after pausing playback, and onResume clears it after restoring playback.
     * The screen observer reads it so that playback is not paused a second time after the activity
     * has already stopped.
     */
    private boolean isBackground = false;

    /**
     * It is set only at the end of the chat-room success callback. onBackPressed and onLeftClick
     * use it to decide whether to report leaving the room.
     */
    private boolean hasEnterSuccess = false; //是否进入聊天室成功



    /**
     * ButterKnife.bind must run before any bound field is touched, because actionBar and every
     * view in initview come from it. loadData runs last because it fills the views asynchronously
     * from the network reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);
        ButterKnife.bind(this);


        // Call events are observed so that playback stops during a phone call. onDestroy removes
        // the same observer by passing false.
        NEPhoneCallStateObserver.getInstance()
                .observeLocalPhoneObserver(localPhoneObserver, true);

        // 监听屏幕熄灭状态
        mScreenStateObserver = new NEScreenStateObserver(VideoPlayerNewActivity.this);
        // The screen-state observer is registered with true here and removed with false in
        // onDestroy, where the field is then set to null.
        mScreenStateObserver
                .observeScreenStateObserver(screenStateObserver, true);
        storeid = getIntent().getStringExtra("storeid");
        storeName = getIntent().getStringExtra("storeName");
        // Passing this as the last argument makes onLeftClick and onRightClick the bar's click
        // callbacks. The store name from the intent becomes its title.
        actionBar.setData(storeName, R.drawable.ic_left_back, "返回", 0, null, this);
        // The bar is given the status bar height only on API 19 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionBar.setStatusBarHeight(getStatusBarHeight());
        }
        initview();
        loadData();
    }

    private void initview() {
        // The player container starts 200 dp tall. setScreen restores this same height when
        // leaving full screen, so both places must stay in step.
        llce.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(VideoPlayerNewActivity.this, 200)));
        btn_zhuanpan.setOnClickListener(this);
        imgShop.setOnClickListener(this);
        btn_shop_attention.setOnClickListener(this);
        etSendSend.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        rl_shopintro.setOnClickListener(this);
        rl_shop_goodscate.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        ic_switch.setOnClickListener(this);
        tv_address.setOnClickListener(this);

    }

    /**
     * The request sends the token and the store id. The loading dialog shown here is hidden in
     * onFinished, and also in onError.
     */
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("store_id", storeid);
        showSimpleDialog(false);
        XUtil.Post("https://backend.example/Api/Api/store_storeLive", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==新店铺直播界面===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    // Only a "re" of "1" is parsed. "-1" means the login has expired, so the user
                    // is sent to the login screen and this page finishes. Any other value leaves
                    // the page unfilled and shows no message.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        // The whole response body is mapped onto NewPlayerBean, so the bean's
                        // field names must match the JSON keys.
                        newPlayerBean = gson.fromJson(result, NewPlayerBean.class);
                        // setdata and setIntroBottom run before the chat-room login, so the video
                        // and goods list are set up even if entering the room later fails.
                        setdata();
                        setIntroBottom();
                        LogUtils.e("==新店铺直播店铺的     roomId===", "===" + newPlayerBean.getInfo().getRoomid());
                        // An empty room id skips chat entirely, so hasEnterSuccess stays false and
                        // messageFragment2 is never assigned.
                        if (!newPlayerBean.getInfo().getRoomid().equals("")){
                            loginChatRoom();
                        }

                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(VideoPlayerNewActivity.this, "登录过期，请重新登录");
                        startActivity(new Intent(VideoPlayerNewActivity.this, GuideLoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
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
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before truncating.
     * With density 1.5, 201 dp gives 301.5 + 0.5 = 302.0, which is 302; with density 3.0, 200 dp
     * gives 600.5, which truncates to 600.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Fills the header texts and rating, sets the follow label, then picks the media source. When
     * is_live is "1" it uses the live URL; otherwise it uses the recorded video URL, or the logo
     * layout when there is no video. At the end it hands off to setSet.
     */
    private void setdata() {
        tvLiveLivetitle.setText(newPlayerBean.getInfo().getName());
        tv_sf.setText("人均消费 ¥" + newPlayerBean.getInfo().getMoney_avg());
        tv_address.setText(newPlayerBean.getInfo().getYuhuo());
        // haoping is parsed as a double and shown as the star rating. A non-numeric string throws
        // NumberFormatException at this point.
        float user_star = (float) (Double.parseDouble(newPlayerBean.getInfo().getHaoping()));
        ratingBar.setStar(user_star);
        ratingBar.setClickable(false);

        // An is_guanzhu of "1" means the user already follows the store, and type records 2 for
        // followed and 1 for not. onClick later reads the button text, not type, to choose which
        // request to send.
        if (newPlayerBean.getInfo().getIs_guanzhu().equals("1")) {
            btn_shop_attention.setText("已关注");
            type = 2;
        } else {
            btn_shop_attention.setText("关注");
            type = 1;
        }


        // If the store is live but the live URL is empty, nothing changes here. mVideoPath stays
        // empty and the views keep their layout defaults.
        if (newPlayerBean.getInfo().getIs_live().equals("1")) {
            if (!newPlayerBean.getInfo().getLive().equals("")) {
                mVideoPath = newPlayerBean.getInfo().getLive();
                videoView.setVisibility(View.VISIBLE);
                rl_zbz.setVisibility(View.VISIBLE);
            }

        } else {
            if (!newPlayerBean.getInfo().getVideo().equals("")) {
                mVideoPath = newPlayerBean.getInfo().getVideo();
                videoView.setVisibility(View.VISIBLE);
                rl_zbz.setVisibility(View.GONE);

            } else {
                // With no video at all, the player is hidden and the not-live picture is shown in
                // its place. mVideoPath stays empty, so setSet skips playback setup.
                videoView.setVisibility(View.GONE);
                ll_show_logo.setVisibility(View.VISIBLE);
                Glide.with(VideoPlayerNewActivity.this).load(newPlayerBean.getNotlive_pic().toString()).into(shop_logo);
                rl_zbz.setVisibility(View.GONE);

            }
        }

        if (mVideoPath.contains("rtmp://")) {
            mMediaType = "livestream";
        } else {
            mMediaType = "videoondemand";
        }
        setFileName(newPlayerBean.getInfo().getLive_name());
        // An empty pic string hides ic_pic; otherwise Glide loads the picture into it and it is
        // made visible.
        if (!newPlayerBean.getPic().toString().equals("")) {
            ic_pic.setVisibility(View.VISIBLE);
            Glide.with(VideoPlayerNewActivity.this).load(newPlayerBean.getPic().toString()).into(ic_pic);
        } else {
            ic_pic.setVisibility(View.GONE);
        }


        // setSet must run after mMediaType and mVideoPath are set above, because it reads both of
        // them.
        setSet();

    }

    /**
     * Lays the goods out in a vertical list with a 20 spacing from HorizDecoration. Each row shows
     * the goods' logo and name, and tapping it opens the goods detail page for that goods id.
     */
    private void setIntroBottom() {
        recyclerBottom.setLayoutManager(new LinearLayoutManager(this));
        recyclerBottom.addItemDecoration(new HorizDecoration(20));
        recyclerBottom.setAdapter(new BaseRVAdapter<NewPlayerBean.GoodsInfoBean>(VideoPlayerNewActivity.this, newPlayerBean.getGoods_info()) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(VideoPlayerNewActivity.this).load(newPlayerBean.getGoods_info().get(position).getLogo_pic()).into(holder.getImageView(R.id.img_bottom));
                holder.getTextView(R.id.tv_bottom).setText(newPlayerBean.getGoods_info().get(position).getGoods_name());
                holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final at bind time, so the tap opens the entry
                        // that was at that position when the row was bound.
                        startActivity(GoodsDetailsActivity.createIntent(VideoPlayerNewActivity.this,newPlayerBean.getGoods_info().get(position).getGoods_id(), "", "1","0"));

                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_video_bottom;
            }
        });
    }

    /**
     * Tells the NIM UI kit that this room has been left. Both callers invoke it only after
     * hasEnterSuccess is true.
     */
    public void onExitedChatRoom() {
        NimUIKit.exitedChatRoom(newPlayerBean.getInfo().getRoomid());
    }

    /**
     * Shows the app's confirmation dialog. Only its confirm button opens the dialer, with the
     * number pre-filled through a tel: URI.
     */
    private void callPhone(final String phone) {
        MyUtils.callUpdialDialog(this, phone, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the dialer needs no phone permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }).show();
    }

    /**
     * A type of 1 asks the backend to follow the store and 2 to unfollow it. The reply's info text
     * is shown as a toast, and the button label is flipped only when re is "1".
     */
    private void guanZhu(final int type, String id) {
        Map<String, Object> params = new HashMap<>();
        // Without a saved token, the user is sent to the login screen and this activity finishes.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }

        params.put("store_id", id);
        params.put("type", type);
        Set<String> set = params.keySet();
        for (String key : set) {
            // 登录凭证不写入日志
            LogUtils.e("==关注店铺参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }

        XUtil.Post("https://backend.example/Api/Api/Store_followStore", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==关注店铺==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Unlike optString in loadData, getString throws JSONException when re or info
                    // is missing. Such a reply is only printed and shows no toast.
                    String re = object.getString("re");
                    MyToast(object.getString("info"));
                    if ("1".equals(re)) {
                        // The type captured as a parameter, not the field of the same name,
                        // decides the new label: 1 switches to the followed text and 2 back to the
                        // follow text.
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
     * A type of 1 stretches the container to the full display height. It shows the full-screen
     * send bar, fl_quan and the switch button, and hides the action bar, the shop info and llop.
     * Any other value restores the 200 dp layout and reverses each of those visibility changes.
     * Both branches touch the same views, so a view added to one branch needs the opposite
     * handling in the other.
     */
    public void setScreen(int type) {
        if (type == 1) {
            llce.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels));
            full_send.setVisibility(View.VISIBLE);
            fl_quan.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            ll_shop_info.setVisibility(View.GONE);
            llop.setVisibility(View.GONE);
            ic_switch.setVisibility(View.VISIBLE);
            // Smooth scrolling is turned off in full screen and turned back on when leaving it.
            scrllView.setSmoothScrollingEnabled(false);
            LogUtils.e("==全屏操作===", "==============type = 1============");
        } else {
            llce.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(VideoPlayerNewActivity.this, 200)));
            full_send.setVisibility(View.GONE);
            fl_quan.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);
            ll_shop_info.setVisibility(View.VISIBLE);
            llop.setVisibility(View.VISIBLE);
            ic_switch.setVisibility(View.GONE);
            scrllView.setSmoothScrollingEnabled(true);
            LogUtils.e("==不全屏操作===", "==============type = 2============");

        }
    }


    /**
     * Returns without doing anything when there is no loaded data or the room id is empty.
     */
    private void loginChatRoom() {
        if (newPlayerBean == null || TextUtils.isEmpty(newPlayerBean.getInfo().getRoomid())) {
            return;
        }

        EnterChatRoomData data = new EnterChatRoomData(newPlayerBean.getInfo().getRoomid());
        // The future is kept in enterRequest so that onDestroy can abort an entry that is still
        // pending.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess( EnterChatRoomResultData result) {
                roomInfo = result.getRoomInfo();
                setOnlineCount(tv_live_online,roomInfo);
                NimUIKit.enterChatRoomSuccess(result,false);
                // The message fragment is looked up in the layout and initialised with the room id
                // only after entry succeeds. Sending a comment later calls messageFragment2, so it
                // relies on this assignment.
                messageFragment2 = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment2);
                messageFragment2.init(newPlayerBean.getInfo().getRoomid());
                // The flag is set last, so leaving the room is reported on back navigation only
                // once everything above has run.
                hasEnterSuccess = true;
                LogUtils.e("==新店铺直播店铺的roomId===", "===登录聊天室成功");
            }

            @Override
            public void onFailed(int code) {
                // Code 13003 is shown with the blacklist message; every other failure code is only
                // logged.
                if (code == 13003) {
                    Toast.makeText(VideoPlayerNewActivity.this, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                }
                LogUtils.e("==新店铺直播店铺的roomId===", "===登录聊天室失败" + code);

            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(VideoPlayerNewActivity.this, "聊天室启动失败" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                LogUtils.e("==新店铺直播店铺的roomId===", "===登录聊天室异常" + exception.getMessage());
            }
        });
    }

    /**
     * Below 10000 the exact count is shown. At or above it, the count is divided by 10000 and
     * shown to one decimal with the ten-thousand unit. For example, 9999 shows "9999人观看", while
     * 12345 becomes 1.2345 and shows "1.2万人观看".
     */
    private void setOnlineCount(TextView textView, ChatRoomInfo roomInfo) {
        if (roomInfo.getOnlineUserCount() < COUNT_LIMIT) {
            textView.setText(String.valueOf(roomInfo.getOnlineUserCount()) + "人观看");
        } else if (roomInfo.getOnlineUserCount() >= COUNT_LIMIT) {
            textView.setText(String.format("%.1f", (roomInfo.getOnlineUserCount() / 10000f)) + "万人观看");
        }
    }

    /*
     * 监听来电状态
     */
    Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            // Event 0 resumes playback after a call and event 1 stops it; other values are
            // ignored.
            if (event == 0) {
                videoView.restorePlayWithCall();
            } else if (event == 1) {
                videoView.stopPlayWithCall();
            }
        }
    };

    /*
     * 监听屏幕状态
     */
    Observer<NEScreenStateObserver.ScreenStateEnum> screenStateObserver = new Observer<NEScreenStateObserver.ScreenStateEnum>() {
        @Override
        public void onEvent(NEScreenStateObserver.ScreenStateEnum event) {
            // On screen-on, playback is restored only if this observer itself recorded the screen
            // going off. On screen-off, it pauses only when onStop has not already paused the
            // activity, so playback is paused once.
            if (event == NEScreenStateObserver.ScreenStateEnum.SCREEN_ON) {
                if (isScreenOff) {
                    videoView.restorePlayWithForeground();
                }
                isScreenOff = false;
            } else if (event == NEScreenStateObserver.ScreenStateEnum.SCREEN_OFF) {
                isScreenOff = true;
                if (!isBackground) {
                    videoView.stopPlayWithBackground();
                }
            }
        }
    };

    /**
     * Creates the controller and sets the buffer strategy from mMediaType, then returns early when
     * there is no path. Otherwise it sets the decoder, background play, URL and scaling, starts
     * playback, and attaches the controller and player listeners.
     */
    private void setSet() {
        mMediaController = new NEMediaController(this);
        if (mMediaType.equals("localaudio")) {
            mDecodeType = "software"; //本地音频使用软件解码
        }

        if (mMediaType.equals("livestream")) {
            videoView.setBufferStrategy(1); //直播低延时
        } else {
            videoView.setBufferStrategy(3); //点播抗抖动
        }

        // The controller and buffer strategy are set even when the path is empty, but the URL,
        // start and listeners are not.
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        mUri = Uri.parse(mVideoPath);
        videoView.setMediaController(mMediaController);
        videoView.setHardwareDecoder(mHardware);
        videoView.setEnableBackgroundPlay(mEnableBackgroundPlay);


        if(mVideoPath.contains("rtmp://")){
            videoView.setVideoPath(mVideoPath);
            videoView.setVideoScalingMode(0);
        }else{

            // Absolute http or https URLs are used as given. Any other non-rtmp path is treated as
            // relative to the backend host; for example, "/upload/v.mp4" is appended directly
            // after the host prefix.
            if(mVideoPath.contains("http://") || mVideoPath.contains("https://")){
                videoView.setVideoPath(mVideoPath);
            }else{
                videoView.setVideoPath("http://backend.example" + mVideoPath);
            }

            videoView.setVideoScalingMode(0);
        }

        videoView.setMediaType(mMediaType);

        LogUtils.e("==直播类型========", "" + mMediaType);

        // requestFocus and start come after setVideoPath and setMediaType, because start plays
        // whatever path was set before it.
        videoView.requestFocus();
        videoView.start();

        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);

        videoView.setOnPreparedListener(mPreparedListener);
        videoView.setOnErrorListener(mErrorListener);
        videoView.setOnCompletionListener(mOnCompletionListener);


    }

    public void setFileName(String title) {
        mTitle = title;
    }

    /**
     * The room is left only when entry succeeded, so an activity that never joined does not report
     * leaving.
     */
    @Override
    public void onBackPressed() {
        if (hasEnterSuccess) {
            onExitedChatRoom();
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Releases the controller and the video view, aborts a pending room entry, and clears the
     * static input reference. It then unregisters both observers by passing false.
     */
    @Override
    public void onDestroy() {

        if (mMediaController != null) {
            mMediaController.destroy();
        }
        videoView.destroy();
        if (enterRequest != null) {
            enterRequest.abort();
        }
        // Because input is static, clearing it here stops the class from holding the EditText of a
        // dialog that belonged to this activity.
        input = null;
        super.onDestroy();
        NEPhoneCallStateObserver.getInstance()
                .observeLocalPhoneObserver(localPhoneObserver, false);
        mScreenStateObserver.observeScreenStateObserver(screenStateObserver, false);
        mScreenStateObserver = null;
    }

    /**
     * Playback is restored only when onStop paused it and the screen is on. If the screen is still
     * off, isBackground stays true and the screen observer restores playback when the screen turns
     * on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mBackPressed && !isScreenOff && isBackground) {
            videoView.restorePlayWithForeground();
            isBackground = false;
        }
    }

    /**
     * When the screen is already off, the screen observer has paused playback, so onStop neither
     * pauses again nor sets isBackground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!mBackPressed && !isScreenOff) {
            videoView.stopPlayWithBackground();
            isBackground = true;
        }
    }


    // 播放出错时隐藏播放器，改为显示店铺背景图
    NELivePlayer.OnErrorListener mErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer mp, int what, int extra) {
            LogUtils.e("-----直播页 播放错误-------", "=====****===");
            rl_zbz.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            // get(0) requires bj_pic to have at least one entry. Returning true reports the error
            // as handled by this listener.
            Glide.with(VideoPlayerNewActivity.this).load(newPlayerBean.getInfo().getBj_pic().get(0)).into(shop_logo);
            ll_show_logo.setVisibility(View.VISIBLE);
            return true;
        }
    };

    NELivePlayer.OnPreparedListener mPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer mp) {
            LogUtils.e("-----直播页 准备播放-------", "=====****===");
            // The listener acts only when the player is already playing. It seeks to the current
            // position, and for local audio it also shows the controller.
            if (mp.isPlaying()) {
                if (mMediaType.equals("localaudio")) {
                    mMediaController.show();
                }
                videoView.seekTo(mp.getCurrentPosition());
            }
        }
    };

    NELivePlayer.OnCompletionListener mOnCompletionListener = new NELivePlayer.OnCompletionListener() {
        @Override
        public void onCompletion(NELivePlayer mp) {
            LogUtils.e("-----直播页 播放完成-------", "=====****===");
            // For anything other than local audio, the end of playback swaps the player for the
            // not-live picture. This is the same view the error path shows, but with a different
            // image.
            if (mMediaType.equals("localaudio")) {
                ToastUtils.showToast(VideoPlayerNewActivity.this, "视频播放结束");
            } else {
                rl_zbz.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                Glide.with(VideoPlayerNewActivity.this).load(newPlayerBean.getNotlive_pic()).into(shop_logo);
                ll_show_logo.setVisibility(View.VISIBLE);
            }
        }
    };

    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            // Redraws the video view each time the controller appears.
            videoView.invalidate();
        }
    };

    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        @Override
        public void onHidden() {
        }
    };

    /**
     * Handles the action bar's back arrow. When the room was entered, it drops input focus and
     * hides the keyboard before leaving the room. finish runs in every case.
     */
    @Override
    public void onLeftClick() {
        if (hasEnterSuccess) {
            if ( input != null){
                input.clearFocus();
            }
            closrKeyboard();
            onExitedChatRoom();
        }
        finish();
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_phone:
                // When the shop phone is empty, a toast is shown instead of the dial dialog.
                if (!newPlayerBean.getInfo().getShop_mobile().equals("")) {
                    callPhone(newPlayerBean.getInfo().getShop_mobile());
                } else {
                    MyToast("该店铺很懒，没有留下联系方式");
                }
                break;
            case R.id.ic_switch:
                closrKeyboard();
                // setnofull asks the video view to leave full screen. The switch button also hides
                // the keyboard first; img_shop does not.
                videoView.setnofull();
                break;
            case R.id.img_shop:
                videoView.setnofull();
                break;

            case R.id.et_send_send:
                // On publish, empty text is rejected with a toast. Otherwise a text message is
                // sent to the room; on success it is added to the local list through
                // messageFragment2.refrash, then the keyboard is hidden and the dialog dismissed.
                // Send failures are only logged, and the dialog stays open with its text.
                showInputComment(VideoPlayerNewActivity.this, "聊些什么", new CommentDialogListener() {
                    @Override
                    public void onShow(int[] location) {

                    }

                    @Override
                    public void onDismiss() {
                        // input is the static field that showInputComment set for this dialog.
                        input.clearFocus();
                        closrKeyboard();
                    }

                    @Override
                    public void onClickPublish(final Dialog dialog, final EditText commentEdit, final TextView publishBtn) {
                        if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                            MyToast("内容不能为空");
                            return;
                        }
                        // 创建文本消息
                        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(
                                newPlayerBean.getInfo().getRoomid(), commentEdit.getText().toString());
                        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // This relies on the room entry having succeeded, because
                                // messageFragment2 is assigned only in that callback.
                                messageFragment2.refrash(message);

                                // 隐藏软键盘
                                if (VideoPlayerNewActivity.this.getWindow().peekDecorView() != null) {
                                    InputMethodManager inputMethodManager = (InputMethodManager) VideoPlayerNewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (inputMethodManager.isActive()) {
                                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                }
                                dialog.dismiss();

                                closrKeyboard();

                            }

                            @Override
                            public void onFailed(int code) {
                                LogUtils.e("=发送消息失败===", code + "");
                            }

                            @Override
                            public void onException(Throwable exception) {
                                LogUtils.e("=发送消息异常===", exception.getMessage() + "");
                            }
                        });
                    }
                });

                break;
            case R.id.btn_shop_attention:
                // The current button label, not the type field, chooses follow (1) or unfollow
                // (2).
                if (btn_shop_attention.getText().equals("已关注")) {
                    guanZhu(2, storeid);
                } else {
                    guanZhu(1, storeid);
                }
                break;

            case R.id.rl_shopintro:
                Intent i = new Intent(VideoPlayerNewActivity.this, ShopIntroNewTwoActivity.class);
                i.putExtra("store_id", storeid);
                // Passes the first background picture, the address, the coordinates and the shop
                // name to the intro page. The get(0) again requires at least one background
                // picture.
                i.putExtra("bj_pic", newPlayerBean.getInfo().getBj_pic().get(0));
                i.putExtra("address", newPlayerBean.getInfo().getYuhuo());
                i.putExtra("longitude", newPlayerBean.getInfo().getLongitude());
                i.putExtra("latitude", newPlayerBean.getInfo().getLatitude());
                i.putExtra("storeName", newPlayerBean.getInfo().getShop_name());
                startActivity(i);
                break;
            case R.id.rl_shop_goodscate://全部商品

                Intent intent = new Intent(this, ShopAllGoodsListNewActivity.class);
                intent.putExtra("store_id", storeid);
                intent.putExtra("store_name", storeName);
                startActivity(intent);
                break;

            case R.id.rl_kefu://在线客服
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    MyToast("当前网络不可用");
                } else {
                    Log.e("店铺chat_id", newPlayerBean.getInfo().getChat_id());
                    // The conversation target is "S" plus the store id; for example, store 42
                    // gives "S42". The user-info provider is replaced first, so the chat shows the
                    // shop's name and logo for that id.
                    setUserInfoProvider("S" + storeid, newPlayerBean.getInfo().getShop_name(), newPlayerBean.getInfo().getLogo());
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "S" + storeid, newPlayerBean.getInfo().getName());
                }
                break;
            case R.id.btn_zhuanpan://抽奖换购
                // The raffle page opens only when a raffle URL is present; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(newPlayerBean.getRaffle())) {
                    startActivity(new Intent(VideoPlayerNewActivity.this, ZhuanPanActivity.class)
                            .putExtra("url", newPlayerBean.getRaffle()));
                }

                break;
            case R.id.tv_address:

                // The two choices open different map apps. The first passes the user's saved
                // location as the start and the shop as the destination, each given latitude
                // first. The second passes only the shop's coordinates, longitude first.
                new MapChoseDialog(this) {
                    @Override
                    public void badiu() {
                        OpenAPP.goToBaiduMap(VideoPlayerNewActivity.this, MyApplication.getInstance().getLocationBean().getLatitude(),
                                MyApplication.getInstance().getLocationBean().getLongitude(),
                                newPlayerBean.getInfo().getLatitude(),newPlayerBean.getInfo().getLongitude());
                    }

                    @Override
                    public void gaode() {
                        OpenAPP.goTominimap(VideoPlayerNewActivity.this, newPlayerBean.getInfo().getLongitude(),newPlayerBean.getInfo().getLatitude());
                    }
                }.show();




                break;


        }
    }

    /**
     * Replaces the global RongIM user info provider, so after this call a lookup of uId returns the
     * shop identity passed in, and any other id gets null.
     */
    private void setUserInfoProvider(final String uId, final String userName, final String path) {
        // Message-attached user info is turned on before the provider is installed, and the true
        // flag passed with the provider asks RongIM to cache the results.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userid) {
                Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + userid);
                if (!uId.equals(userid)) {
                    return null;
                }
                UserInfo userInfo = new UserInfo(uId, userName, Uri.parse(path));
                return userInfo;
            }
        }, true);
    }


    /**
     * Callbacks used by showInputComment. onShow receives the input container's screen position
     * 300 ms after the dialog shows. onDismiss fires when the outer area is tapped, and
     * onClickPublish fires when the send button is pressed.
     */
    public interface CommentDialogListener {
        void onShow(int[] location);

        void onDismiss();

        void onClickPublish(Dialog dialog, EditText commentEdit, TextView publishBtn);
    }

    /**
     * Builds a translucent, title-less dialog. Tapping the outer container hides the keyboard and
     * dismisses it; the send button hands the dialog, input and button to the listener. The dialog
     * is returned already showing.
     */
    private static Dialog showInputComment(final Activity activity, CharSequence hintText, final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // This reads the static input, which is assigned further down and holds this
                // dialog's field by the time a tap can occur.
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0); // 强制隐藏键盘

                dialog.dismiss();
                if (listener != null)
                    listener.onDismiss();
            }
        });
        // Because input is static, only the latest dialog's field can be reached from the
        // activity.
        input = (EditText) dialog.findViewById(R.id.input_comment);
        input.setHint(hintText);
        final TextView btn = (TextView) dialog.findViewById(R.id.btn_publish_comment);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickPublish(dialog, input, btn);
            }
        });
        // The back key can also cancel the dialog, and that path does not call the listener's
        // onDismiss.
        dialog.setCancelable(true);
        dialog.show();
        // The 300 ms delay gives the dialog time to lay out before its on-screen position is read.
        // getLocationOnScreen fills the array with x, then y.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (listener != null) {
                    int[] location = new int[2];
                    View v = dialog.findViewById(R.id.input_comment_container);
                    v.getLocationOnScreen(location);
                    listener.onShow(location);
                }
            }
        }, 300);
        return dialog;
    }

}
