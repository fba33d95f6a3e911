/*
 * Drives the home tab: one outer RecyclerView whose header view holds a banner, shortcut buttons,
 * an auto-scrolling store strip, flash-sale and group-buy grids, a hot-goods carousel, category
 * image tabs, a show-goods grid and a seller-news marquee, while the list body pages through liked
 * goods. Two POST requests feed it: the index request replaces the header lists and rebuilds their
 * adapters through initView, and the like request appends pages to one list shown by a single
 * long-lived likeAdapter. Both requests read city and province from the application's shared
 * location bean, which a one-shot AMap fix fills in before both are sent again; a city-picker
 * result and pull-to-refresh also reset the page counters and reload. A Timer and a static Handler
 * advance the store strip every 3.5 s and pause while the user drags it. Heart icons call a
 * collect endpoint and flip the local flag only after the server agrees.
 */
package com.sellavel.luckee.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.tencent.stat.StatService;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.QianBaiHuiActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.activity.SelectCityActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.activity.WebViewActivity;
import com.sellavel.luckee.activity.home1.BrandShopActivity;
import com.sellavel.luckee.activity.home1.LDGoodsDetailsActivity;
import com.sellavel.luckee.activity.home1.LeTuanActivity;
import com.sellavel.luckee.activity.home1.LimitBuyActivity;
import com.sellavel.luckee.activity.home1.LookMoreActivity;
import com.sellavel.luckee.activity.home1.SameCityAvitivity;
import com.sellavel.luckee.activity.home1.WelfareTimeActivity;
import com.sellavel.luckee.activity.home1.XSQGGoodsDetailActivity;
import com.sellavel.luckee.activity.home1.XSTGGoodsDetailActivity;
import com.sellavel.luckee.activity.home5.MyMsgActivity;
import com.sellavel.luckee.adapter.ItemPickerAdapter;
import com.sellavel.luckee.adapter.RecyclerViewAdapter;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.HomeBean;
import com.sellavel.luckee.bean.NewLikeBean;
import com.sellavel.luckee.bean.ReNewGoodsBean;
import com.sellavel.luckee.speed.ScrollSpeedLinearLayoutManger;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.DensityUtils;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.WrapContentGridLayoutManager;
import com.sellavel.luckee.uitls.WrapContentLinearLayoutManager;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.RoundImageView;
import com.sellavel.luckee.view.UPMarqueeView;
import com.sellavel.luckee.view.timedown.TimeViewComm;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.Orientation;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the title and header widgets, as the carousel item listener and as
 * the refresh/load-more listener of the outer SmartRefreshLayout.
 */
public class HomeFragment1 extends BaseFragment implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener, OnRefreshLoadmoreListener {


    /**
     * Holds the current city name; the located city or the picked city is written here, and
     * tapping it opens the city picker.
     */
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * Despite its id, onClick sends taps on this row to the message screen.
     */
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * The outer list: likeAdapter places headView before the liked goods, and its accumulated
     * scroll distance drives the title fade and the back-to-top button.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Back-to-top button, popped in once the list is scrolled past the fade range and shrunk away
     * above it.
     */
    @BindView(R.id.img_float)
    ImageView img_float;
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    /**
     * Title bar whose white background alpha follows the scroll distance in onCreateView's
     * listener.
     */
    @BindView(R.id.home1_title)
    RelativeLayout home1_title;
    @BindView(R.id.iv_dw)
    ImageView iv_dw;
    @BindView(R.id.ic_new)
    ImageView ic_new;
    /**
     * Unread marker, visible only when the index response's system status is "1".
     */
    @BindView(R.id.ic_news_dot)
    ImageView ic_news_dot;
    @BindView(R.id.tv_search)
    TextView tv_search;

    /**
     * Shared by pull-to-refresh and load-more; initData and initNewLike end its animations when
     * their responses arrive.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private View view;
    /**
     * Request code for the city picker; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    private final int SELECTCITY = 33;

    /*头部布局控件*/
    private View headView;
    /**
     * Header widgets are looked up from headView in init(); they are null until onCreateView has
     * inflated the header.
     */
    Banner banner;
    LinearLayout ll_tong, ll_pin, ll_le, ll_help;
    RecyclerView recy_hot, recy_time_top, recy_time_down, recy_group, recy_new, recy_life, recy_new2;
    DiscreteScrollView item_picker;
    TextView tv_limit_more, tv_group_num, tv_title_new;
    ImageView iv_img1, iv_img2, iv_img3;
    RelativeLayout rl_life, rl_new;
    /**
     * Index page number; the only assignments set it to 0, so every index request asks for page 0.
     */
    private int page = 0;
    private MainActivity activity;
    /**
     * Banner image URLs, cleared and refilled by initBanner on each index load.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Last successful index response, null until one arrives; the more-links and the limit and
     * group links read city_id from it.
     */
    private HomeBean homeBean;
    /**
     * These lists are replaced by the parsed response lists on each successful index load, and the
     * header adapters built afterwards hold those new list objects.
     */
    private List<HomeBean.InfoBean.BannerBean.HeadBean> bannerList = new ArrayList<>();
    private RecyclerViewAdapter mAdapter;
    private List<HomeBean.InfoBean.StoreBean> storeList = new ArrayList<>();// 热门门店
    private List<HomeBean.InfoBean.LimitBean> limitList = new ArrayList<>();
    private List<HomeBean.InfoBean.GroupBean> groupList = new ArrayList<>();
    private InfiniteScrollAdapter infiniteAdapter;
    private BaseRVAdapter reNewAdapter;
    private List<HomeBean.InfoBean.HotGoodsBean> hot_goodsList = new ArrayList<>();
    private List<HomeBean.InfoBean.NewGoodsBean> new_goodList = new ArrayList<>();
    private List<HomeBean.InfoBean.ShowGoodsBean> show_goodList = new ArrayList<>();
    /**
     * Unlike the lists around it, this one is only cleared and appended, never reassigned, because
     * likeAdapter is built once and keeps this exact list.
     */
    private List<NewLikeBean.InfoBean.LikeGoodsBean> like_goodList = new ArrayList<>();
    private List<HomeBean.InfoBean.LimitBean> limitToplist = new ArrayList<>();
    /**
     * Copy of limitList that the flash-sale grid adapter owns; initTimeDown refills it in place.
     */
    private List<HomeBean.InfoBean.LimitBean> limitDownlist = new ArrayList<>();
    /**
     * Seller news from the index response, filtered by initViewdata into data and
     * dynamicsShownList.
     */
    private List<HomeBean.InfoBean.SellerDynamicsBean> selerdynamicslist = new ArrayList<>();
    private List<HomeBean.InfoBean.NewcateBean> newcateBeanList = new ArrayList<>();
    private List<String> life_pic = new ArrayList<>();
    /**
     * Marquee texts; when seller news exists, entry i belongs to dynamicsShownList entry i.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Seller news items that were turned into marquee texts, kept in the same order as data so a
     * tap can find its goods id.
     */
    private List<HomeBean.InfoBean.SellerDynamicsBean> dynamicsShownList = new ArrayList<>();
    /**
     * One inflated marquee row per pair of texts, rebuilt by setView.
     */
    private List<View> views = new ArrayList<>();
    TextView tv_startTime;
    TimeViewComm timeViewComm;
    UPMarqueeView upview;
    TextView tv_title_life, tv_title_like;
    /**
     * Like-list page: 0 on first load, refresh and city change, raised by one on each load-more.
     */
    private int pagelike = 0;
    /**
     * Kept as fields so the collect callbacks can redraw the right grid after flipping a flag.
     */
    private BaseRVAdapter likeAdapter, newAdapter, showAdapter;

    private List<String> threepic = new ArrayList<>();

    /**
     * Source of the store strip's auto-advance ticks; recreated in init and cancelled in
     * onDestroy.
     */
    private Timer timer;
    /**
     * Handler that moves the store strip on the main thread for both timer ticks and hand-scroll
     * messages.
     */
    private MyHandler myHandler;
    /**
     * Single message code for timer ticks and the settle-after-drag message; MyHandler tells them
     * apart by isSlidingByHand, not by this value.
     */
    private static final int CHANGE_ITEM = 1;


    /**
     * One-shot location client, created in onCreate, started from onResume or showContacts and
     * destroyed in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Request code for the three-permission request in showContacts.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    private static final String TAG = "HomeFragment1";

    /**
     * Set when the user drags the store strip and cleared by MyHandler once it has handled the
     * settle message.
     */
    private boolean isSlidingByHand = false;
    /**
     * Read on the timer thread: ticks are only posted while this is true, so a hand drag pauses
     * auto-advance.
     */
    private boolean isSlidingAuto = true;
    /**
     * Next store position to scroll to; starting at 2 makes the first tick target 3, and it
     * returns to 0 at the end of the strip or when the timer stops.
     */
    private int cnt = 2;

    public static HomeFragment1 newInstance() {
        return new HomeFragment1();
    }

    /**
     * Runs before any view exists: caches the host, which must be a MainActivity for the cast to
     * succeed, and builds the location client so onResume can start it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();

        initLocation();

        // Counted here on creation and again in every onResume, so the first display records two
        // homepage events.
        StatService.trackCustomKVEvent(MyApplication.getInstance(), "homepage", null);
    }

    /**
     * Order matters here: init() must find the header widgets before their layout managers and
     * listeners are set, and the first index and like requests go out only after every target view
     * exists.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_fragment1, container, false);
        activity = (MainActivity) getActivity();
        ButterKnife.bind(this, view);
        // Only on API 19 and up is the spacer resized with getStatusBarHeight so the title bar
        // sits below the status bar; older versions keep the layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = v_statusbar.getLayoutParams();  //取控件v_statusbar当前的布局参数
            lp.height = getStatusBarHeight();// 高度等于状态栏高度
            v_statusbar.setLayoutParams(lp);  //使设置好的布局参数应用到控件v_statusbar
        }
        // A new header is inflated for every view creation, and it only reaches the list when
        // likeAdapter is built.
        headView = LayoutInflater.from(activity).inflate(R.layout.home_head_layout, null);
        // Clearing the adapter makes initLike build a new one on the next like response, attaching
        // the fresh headView to the new recycler; otherwise it would only notify the old adapter.
        likeAdapter = null;
        init();

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        recy_time_top.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recy_time_top.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
        // Each grid gets a two-column wrap-content layout manager with a two-column divider
        // decoration.
        recy_new2.setLayoutManager(new WrapContentGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recy_new2.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
        recy_new.setLayoutManager(new WrapContentGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recy_new.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
        recy_time_down.setLayoutManager(new WrapContentGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recy_time_down.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
        recy_group.setLayoutManager(new WrapContentGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recy_group.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
        recy_life.setLayoutManager(new WrapContentGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recy_life.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
        // The outer list is also a two-column grid, so liked goods appear two per row.
        recycler.setLayoutManager(new WrapContentGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recycler.addItemDecoration(new MyDividerGridItemDecoration(activity, 2));
        //按钮控件
        ll_search.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ll_tong.setOnClickListener(this);
        ll_pin.setOnClickListener(this);
        ll_le.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        rl_new.setOnClickListener(this);
        rl_life.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_group_num.setOnClickListener(this);
        tv_limit_more.setOnClickListener(this);
        img_float.setOnClickListener(this);
        // The first load uses whatever city and province the location bean holds now; a later
        // location fix sends both requests again.
        initData(page, "0");
        initNewLike(pagelike);

        // Fade range in pixels; at a screen density of 3 this is 300.
        int instance = DensityUtils.dp2px(100);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of negated dy, so -ys is the total distance scrolled down from the top
            // of the list.
            int ys = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, ys);
                //dy<0向下滑动  dy>0向上滑动
                ys -= dy;
                // Three bands: at or above the top the title is transparent with light icons,
                // inside the fade range only the background alpha changes, and past it the title
                // is opaque white with dark icons and the back-to-top button shows.
                if (-ys <= 0) {
                    //顶部最大的下滑状态
                    home1_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    iv_dw.setBackgroundResource(R.drawable.ic_home_dingwei);
                    tvCity.setTextColor(Color.argb(255, 255, 255, 255));
                    ic_new.setBackgroundResource(R.drawable.ic_msgmsg2x);
                    hide(img_float);
                } else if (-ys > 0 && -ys <= instance) {
                    //中间过渡
                    float alpha = ((float) -ys / (float) instance) * 255;
                    // Example: with a range of 300 and -ys of 150, alpha is 150/300*255 = 127.5,
                    // truncated to 127. Text colour and icons keep whatever the last outer band
                    // set.
                    home1_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    hide(img_float);
                } else {
                    //最大向上滑动状态
                    home1_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvCity.setTextColor(Color.argb(255, 0, 0, 0));
                    iv_dw.setBackgroundResource(R.drawable.ic_home_dingweihei);
                    ic_new.setBackgroundResource(R.drawable.ic_msgmsgblack2x);
                    show(img_float);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        return view;
    }

    /**
     * Finds every header widget in headView, which must already be inflated, then sets up the
     * store strip, its drag listener and its auto-advance timer.
     */
    private void init() {
        banner = (Banner) headView.findViewById(R.id.banner);
        //广告下面的按钮
        ll_tong = (LinearLayout) headView.findViewById(R.id.ll_tong);
        ll_pin = (LinearLayout) headView.findViewById(R.id.ll_pin);
        ll_le = (LinearLayout) headView.findViewById(R.id.ll_le);
        ll_help = (LinearLayout) headView.findViewById(R.id.ll_help);
        //热门门店
        recy_hot = (RecyclerView) headView.findViewById(R.id.recy_hot);
        //限时抢购
        recy_time_top = (RecyclerView) headView.findViewById(R.id.recy_time_top);
        recy_time_down = (RecyclerView) headView.findViewById(R.id.recy_time_down);
        tv_limit_more = (TextView) headView.findViewById(R.id.tv_limit_more);
        tv_startTime = (TextView) headView.findViewById(R.id.tv_startTime);
        timeViewComm = (TimeViewComm) headView.findViewById(R.id.timeViewComm);
        //超级团购
        recy_group = (RecyclerView) headView.findViewById(R.id.recy_group);
        tv_group_num = (TextView) headView.findViewById(R.id.tv_group_num);
        //热门商品
        item_picker = (DiscreteScrollView) headView.findViewById(R.id.item_picker);
        //最新商品
        recy_new = (RecyclerView) headView.findViewById(R.id.recy_new);
        rl_new = (RelativeLayout) headView.findViewById(R.id.rl_new);
        tv_title_new = (TextView) headView.findViewById(R.id.tv_title_new);
        iv_img1 = (ImageView) headView.findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) headView.findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) headView.findViewById(R.id.iv_img3);
        recy_new2 = (RecyclerView) headView.findViewById(R.id.recy_new2);
        //本地风采
        recy_life = (RecyclerView) headView.findViewById(R.id.recy_life);
        rl_life = (RelativeLayout) headView.findViewById(R.id.rl_life);
        tv_title_life = (TextView) headView.findViewById(R.id.tv_title_life);
        upview = (UPMarqueeView) headView.findViewById(R.id.upview);
        //潜在喜爱
        tv_title_like = (TextView) headView.findViewById(R.id.tv_title_like);


        // Created on the main thread, so its messages are handled there even though the timer
        // posts from its own thread.
        myHandler = new MyHandler(this);
        // init runs on every onCreateView, so an earlier timer is cancelled first to keep a single
        // tick source.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        initListener();
        // A slowed horizontal manager with a snap helper makes each tick glide to a store and
        // settle on it; initHotData replaces this manager when index data arrives.
        ScrollSpeedLinearLayoutManger layoutManger = new ScrollSpeedLinearLayoutManger(activity, LinearLayoutManager.HORIZONTAL, false);
        layoutManger.setSpeedSlow();
        recy_hot.setLayoutManager(layoutManger);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recy_hot);
        // First tick after 1 s, then every 3.5 s; the task only posts a message, and nothing is
        // posted while isSlidingAuto is false.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isSlidingAuto) {
                    myHandler.sendEmptyMessage(CHANGE_ITEM);
                }
            }
        }, 1000, 3500);
    }

    /**
     * Tracks hand scrolling of the store strip: a drag pauses the ticks, and when a drag-started
     * scroll comes to rest the first visible position goes to MyHandler so auto-advance resumes
     * from there.
     */
    private void initListener() {
        recy_hot.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only a scroll that began with a drag sends the resume message; coming to
                        // rest after an automatic scroll sends nothing.
                        if (isSlidingByHand) {
                            final Message message = myHandler.obtainMessage();
                            message.arg1 = firstVisibleItemPosition;
                            message.what = CHANGE_ITEM;
                            myHandler.sendMessage(message);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isSlidingByHand = true;
                        isSlidingAuto = false;
                        break;
                    // A fling following a drag keeps ticks paused; settling from a programmatic
                    // scroll leaves them running.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (isSlidingByHand) {
                            isSlidingAuto = false;
                        } else {
                            isSlidingAuto = true;
                        }
                        break;
                }
            }
        });
    }


    /**
     * Locating starts only while no longitude is stored, so after one successful fix later resumes
     * skip it, while after a failure each resume tries again.
     */
    @Override
    public void onResume() {
        if (TextUtils.isEmpty(MyApplication.getInstance().getLocationBean().getLongitude())) {
            /**
             * android 6.0 以上需要动态申请权限
             * */
            if (Build.VERSION.SDK_INT >= 23) {
                Log.e(TAG, "SDK_INT --- " + " 获取位置权限");
                showContacts();
            } else {
                Log.e(TAG, "M --- " + " 开始获取位置");
                startLocation();
            }
        }
        super.onResume();
        StatService.trackCustomKVEvent(MyApplication.getInstance(), "homepage", null);
    }

    /**
     * Posts city, province and page to the index endpoint and, on re "1", replaces all header
     * lists and rebuilds the header; from is "1" only for pull-to-refresh, which also ends the
     * refresh animation.
     */
    private void initData(final int page, final String from) {
        Map<String, Object> map = new HashMap<>();
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        map.put("page", page);

        // Logs each request parameter as key:value.
        Set<String> strings = map.keySet();
        for (String string : strings) {
            LogUtils.e("==首页接口参数===", string + ":" + map.get(string));
        }
        LogUtils.e("==首页传值  切换后的城市=", MyApplication.getInstance().getLocationBean().getCity());
        LogUtils.e("==首页传值  切换后的省份==", MyApplication.getInstance().getLocationBean().getProvice());
        XUtil.Post("https://api.example/Api/Api/index_index", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("======首页INDEX_INDEX = 首页数据==== ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("re");
                    LogUtils.e("xkff", "code1===" + code);
                    // re "1" is success and "-1" an expired session; any other code leaves the
                    // page as it was.
                    if ("1".equals(code)) {
                        Gson gson = new Gson();
                        homeBean = gson.fromJson(result, HomeBean.class);
                        bannerList = homeBean.getInfo().getBanner().getHead();
                        storeList = homeBean.getInfo().getStore();
                        limitList = homeBean.getInfo().getLimit();
                        groupList = homeBean.getInfo().getGroup();
                        // Group and show goods are also published on the application object for
                        // other screens to read.
                        MyApplication.getInstance().groupBeenList = homeBean.getInfo().getGroup();
                        MyApplication.getInstance().showGoodlist = homeBean.getInfo().getShow_goods();

                        hot_goodsList = homeBean.getInfo().getHot_goods();
                        new_goodList = homeBean.getInfo().getNew_goods();
                        show_goodList = homeBean.getInfo().getShow_goods();

                        selerdynamicslist = homeBean.getInfo().getSeller_dynamics();
                        life_pic = homeBean.getInfo().getLife_pic();
                        newcateBeanList = homeBean.getInfo().getNewcate();

                        threepic = homeBean.getInfo().getLife_pic();

                        tv_title_new.setText(homeBean.getInfo().getNew_txt());
                        tv_title_life.setText(homeBean.getInfo().getShow_txt());
                        tv_title_like.setText(homeBean.getInfo().getLike_txt());

                        // The round label is the recent hour followed by a suffix, or 0 when the
                        // server sends none; recent "10" gives 10点场.
                        if (TextUtils.isEmpty(homeBean.getInfo().getRecent())) {
                            tv_startTime.setText("0点场");
                        } else
                            tv_startTime.setText(homeBean.getInfo().getRecent() + "点场");

                        if ("1".equals(homeBean.getInfo().getSystem().getStatus())) {
                            ic_news_dot.setVisibility(View.VISIBLE);
                        } else ic_news_dot.setVisibility(View.GONE);

                        //初始化限时
                        int hour = Integer.parseInt(homeBean.getInfo().getHour());
                        int minute = Integer.parseInt(homeBean.getInfo().getMin());
                        int second = Integer.parseInt(homeBean.getInfo().getSec());

                        // Hour, minute and second arrive as strings and must be decimal integers;
                        // "01", "30" and "05" start the countdown at 1 h 30 min 5 s.
                        timeViewComm.startTime(hour, minute, second);
                        if (from.equals("1")) {
                            mRefreshLayout.finishRefresh();
                            // resetNoMoreData lets load-more fetch again after an earlier like
                            // page reported no more data.
                            mRefreshLayout.resetNoMoreData();
                        }
                        // initView binds every header section first, and the next lines then
                        // replace recy_hot's adapter, so the strip ends up showing
                        // RecyclerViewAdapter over storeList.
                        initView();
                        mAdapter = new RecyclerViewAdapter(activity, storeList);
                        recy_hot.setAdapter(mAdapter);


                    } else if ("-1".equals(code)) {
                        // Expired session: toast, open the login guide and finish the host
                        // activity.
                        ToastUtils.showToast(getContext(), "登录过期，请重新登录");
                        startActivity(new Intent(activity, GuideLoginActivity.class));
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (from.equals("1")) {
                        mRefreshLayout.finishRefresh();
                    }
                    ToastUtils.showToast(getContext(), "数据加载失败");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hides the host's loading dialog once the request ends.
                activity.HideSimpleDialog();
            }
        });


    }

    /**
     * 设置图片
     */
    private void setThreePic() {
        // Loads the three category images and resets their weights to 2:1:1, so the first tab
        // looks selected after each index load, with masks left unchanged; newcateBeanList needs
        // at least three entries.
        Glide.with(activity).load(newcateBeanList.get(0).getPic()).into(iv_img1);
        Glide.with(activity).load(newcateBeanList.get(1).getPic()).into(iv_img2);
        Glide.with(activity).load(newcateBeanList.get(2).getPic()).into(iv_img3);
        //设置原始比例
        LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
        iv_img1.setLayoutParams(layout1);
        LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        iv_img2.setLayoutParams(layout2);
        LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        iv_img3.setLayoutParams(layout3);
        // The images act as category tabs handled in onClick.
        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        iv_img3.setOnClickListener(this);

    }


    /**
     * Foreground drawables exist only from API 23, so on older devices only the weights mark the
     * selected tab.
     */
    private void setMasking(ImageView iv, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            iv.setForeground(getResources().getDrawable(resId));
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_float:
                //回到顶部
                recycler.smoothScrollToPosition(0);
                break;

            case R.id.tv_search:
                //进入搜索关键字页面
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "home_search_clcik", null);
                Intent intent1 = new Intent(activity, SearchActivity.class);
                intent1.putExtra("type", "1");//首页跳转
                startActivity(intent1);
                break;
            // Each image tab widens the chosen image to weight 2 with the clear mask and the
            // others to weight 1 with the dim mask, swaps the default new-goods grid for recy_new2
            // and fetches goods for that category id. Example: in a 400 px row, weights 2:1:1 give
            // 200, 100 and 100 px.
            case R.id.iv_img1:
                //设置原始比例
                LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
                iv_img1.setLayoutParams(layout1);
                setMasking(iv_img1, R.drawable.icon_masking_no);

                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                iv_img2.setLayoutParams(layout2);
                setMasking(iv_img2, R.drawable.icon_masking);
                LinearLayout.LayoutParams layout3 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                iv_img3.setLayoutParams(layout3);
                setMasking(iv_img3, R.drawable.icon_masking);
                // Only the first tab reloads all three images; the other two tabs change layout,
                // masks and goods only.
                Glide.with(activity).load(newcateBeanList.get(0).getPic()).into(iv_img1);
                Glide.with(activity).load(newcateBeanList.get(1).getPic()).into(iv_img2);
                Glide.with(activity).load(newcateBeanList.get(2).getPic()).into(iv_img3);
                recy_new2.setVisibility(View.VISIBLE);
                recy_new.setVisibility(View.GONE);
                reloadNewGoods(newcateBeanList.get(0).getId());
                break;
            case R.id.iv_img2:
                LinearLayout.LayoutParams layout4 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                iv_img1.setLayoutParams(layout4);
                setMasking(iv_img1, R.drawable.icon_masking);
                LinearLayout.LayoutParams layout5 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
                iv_img2.setLayoutParams(layout5);
                setMasking(iv_img2, R.drawable.icon_masking_no);
                LinearLayout.LayoutParams layout6 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                iv_img3.setLayoutParams(layout6);
                setMasking(iv_img3, R.drawable.icon_masking);
                recy_new2.setVisibility(View.VISIBLE);
                recy_new.setVisibility(View.GONE);
                reloadNewGoods(newcateBeanList.get(1).getId());
                break;
            case R.id.iv_img3:
                LinearLayout.LayoutParams layout7 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                iv_img1.setLayoutParams(layout7);
                setMasking(iv_img1, R.drawable.icon_masking);
                LinearLayout.LayoutParams layout8 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                iv_img2.setLayoutParams(layout8);
                setMasking(iv_img2, R.drawable.icon_masking);
                LinearLayout.LayoutParams layout9 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2.0f);
                iv_img3.setLayoutParams(layout9);
                setMasking(iv_img3, R.drawable.icon_masking_no);
                recy_new2.setVisibility(View.VISIBLE);
                recy_new.setVisibility(View.GONE);
                reloadNewGoods(newcateBeanList.get(2).getId());

                break;
            // Each of the four shortcut buttons records a stat event and then opens its own
            // screen.
            case R.id.ll_tong:
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "Home_fun_life", null);
                startActivity(new Intent(activity, SameCityAvitivity.class));
                break;
            case R.id.ll_pin:
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "Home_travel", null);
                startActivity(new Intent(activity, QianBaiHuiActivity.class));
                break;
            case R.id.ll_le:
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "Home_mall", null);
                startActivity(new Intent(activity, BrandShopActivity.class));
                break;
            case R.id.ll_help:
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "Home_group_shop", null);
                startActivity(new Intent(activity, LeTuanActivity.class));
                break;
            // Taps on ll_search open the message screen.
            case R.id.ll_search:
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "home_message_click", null);
                startActivity(new Intent(activity, MyMsgActivity.class));
                break;
            // Both more-links open LookMoreActivity and differ only in attr_type, 2 for the show
            // section and 1 for the new section; both need homeBean loaded for city_id, and only
            // the show link also sends a stat event.
            case R.id.rl_life:
            case R.id.rl_new:
                Intent intent;
                switch (v.getId()) {
                    case R.id.rl_life:
                        ActivityInfoStrings.sendNormalEvent("home_goods_choosen_more", null);
                        StatService.trackCustomKVEvent(MyApplication.getInstance(), "home_goods_choosen_more", null);
                        intent = new Intent(activity, LookMoreActivity.class);
                        intent.putExtra("attr_type", "2");
                        intent.putExtra("city_id", homeBean.getInfo().getCity_id());
                        startActivity(intent);
                        break;
                    case R.id.rl_new:
                        ActivityInfoStrings.sendNormalEvent("home_goods_new_more", null);
                        intent = new Intent(activity, LookMoreActivity.class);
                        intent.putExtra("attr_type", "1");
                        intent.putExtra("city_id", homeBean.getInfo().getCity_id());
                        startActivity(intent);
                        break;
                }


                break;
            case R.id.tv_city:
                //选择城市
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "home_address_click", null);
                Intent intent2 = new Intent(activity, SelectCityActivity.class);
                // The picked city comes back through onActivityResult under SELECTCITY.
                startActivityForResult(intent2, SELECTCITY);

                break;
            // Like the more-links, this and the group link read city_id from homeBean, so they
            // need a completed index load.
            case R.id.tv_limit_more:
                //限时更多
                Intent intent3 = new Intent(activity, WelfareTimeActivity.class);
                intent3.putExtra("city_id", homeBean.getInfo().getCity_id());
                startActivity(intent3);
                break;
            case R.id.tv_group_num:
                //团购更多
                Intent intent4 = new Intent(activity, LimitBuyActivity.class);
                intent4.putExtra("city_id", homeBean.getInfo().getCity_id());
                startActivity(intent4);
                break;
            default:
                break;

        }
    }

    /**
     * Goods for the selected category tab; replaced on each response and wrapped in a new adapter
     * each time.
     */
    private List<ReNewGoodsBean.InfoBean> renewgoodslist = new ArrayList<>();

    /**
     * Fetches goods for one category id with the user token and type_status 0; on re "1" it swaps
     * the list and rebuilds recy_new2, and other codes leave the grid unchanged.
     */
    private void reloadNewGoods(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("new_id", id);
        map.put("type_status", 0);
        XUtil.Post("https://api.example/Api/Api/index_newCate", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("======最新商品筛选INDEX = 首页数据==== ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("re");
                    if ("1".equals(code)) {
                        Gson gson = new Gson();
                        ReNewGoodsBean bean = gson.fromJson(result, ReNewGoodsBean.class);
                        renewgoodslist = bean.getInfo();
                        reloadNewGOodsList();//加载最新商品列表


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    /**
     * 重新读取最新商品
     */
    private void reloadNewGOodsList() {
        // Builds a fresh adapter rather than notifying, since renewgoodslist is a new object; it
        // is kept in reNewAdapter so ColletionGoods can redraw it.
        recy_new2.setAdapter(reNewAdapter = new BaseRVAdapter<ReNewGoodsBean.InfoBean>(activity, renewgoodslist) {
            @Override
            public void onBind(final BaseViewHolder holder, final int position) {
                Glide.with(activity).load(renewgoodslist.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(renewgoodslist.get(position).getGoods_name());
                // Money values here are shown as received, unlike the limit and group sections,
                // which decode theirs with Base64Util.
                holder.getTextView(R.id.tv_le).setText("乐贝" + renewgoodslist.get(position).getMoney_lbei() + " 乐点" + renewgoodslist.get(position).getMoney_ldian());
                // An empty price shows as 0.00.
                if (TextUtils.isEmpty(renewgoodslist.get(position).getPrice())) {
                    holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                } else
                    holder.getTextView(R.id.tv_price).setText("¥ " + renewgoodslist.get(position).getPrice());

                // The heart reflects is_collection, where "1" means collected.
                if (TextUtils.equals(renewgoodslist.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);

                } else {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                }
                holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsDetailsActivity.createIntent(activity, renewgoodslist.get(position).getNewgoods_id(), "", "1", "0"));

                    }
                });
                holder.getImageView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles: type 2 removes and type 1 adds, and the icon only
                        // changes after the server confirms.
                        if (TextUtils.equals(renewgoodslist.get(position).getIs_collection(), "1")) {
                            //取消收藏
                            ColletionGoods(renewgoodslist.get(position).getNewgoods_id(), renewgoodslist.get(position).getStore_id(), position, 2);
                        } else
                            //收藏
                            ColletionGoods(renewgoodslist.get(position).getNewgoods_id(), renewgoodslist.get(position).getStore_id(), position, 1);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_brand_group;
            }
        });
    }

    /**
     * On a picked city both page counters reset and both lists reload; the requests read city and
     * province from the location bean, not from this extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTCITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //获取选中的城市
                tvCity.setText(data.getStringExtra("city"));
                page = 0;
                pagelike = 0;
                initData(page, "0");
                initNewLike(pagelike);
                // Tells other listeners of this action that the home city changed.
                BroadCastReceiverUtil.sendBroadcast(activity, "com.leiapp.constants.update_hometwo");
            }
        }
    }


    /**
     * Builds the outer list's adapter once and afterwards only notifies it, which works because
     * like_goodList is changed in place; headView is added as its header so the header sections
     * scroll with the liked goods.
     */
    private void initLike() {
        if (likeAdapter == null) {
            likeAdapter = new BaseRVAdapter<NewLikeBean.InfoBean.LikeGoodsBean>(activity, like_goodList) {
                @Override
                public void onBind(final BaseViewHolder holder, final int position) {
                    Glide.with(activity).load(like_goodList.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                    holder.getTextView(R.id.tv_title).setText(like_goodList.get(position).getGoods_name());
                    holder.getTextView(R.id.tv_le).setText("乐贝" + like_goodList.get(position).getMoney_lbei() + " 乐点" + like_goodList.get(position).getMoney_ldian());
                    if (TextUtils.isEmpty(like_goodList.get(position).getPrice())) {
                        holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                    } else
                        holder.getTextView(R.id.tv_price).setText("¥ " + like_goodList.get(position).getPrice());

                    if (TextUtils.equals(like_goodList.get(position).getIs_collection(), "1")) {
                        holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);

                    } else {
                        holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                    }
                    holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records which liked item was opened before going to its detail page.
                            ActivityInfoStrings.sendNormalEvent("home_goods_like_click","id",like_goodList.get(position).getLikegoods_id());
                            startActivity(GoodsDetailsActivity.createIntent(activity, like_goodList.get(position).getLikegoods_id(), "", "1", "0"));
                        }
                    });
                    holder.getImageView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggle through ColletionLike_Goods, which redraws likeAdapter on
                            // success.
                            if (TextUtils.equals(like_goodList.get(position).getIs_collection(), "1")) {
                                //取消收藏
                                ColletionLike_Goods(like_goodList.get(position).getLikegoods_id(), like_goodList.get(position).getStore_id(), position, 2);
                            } else
                                //收藏
                                ColletionLike_Goods(like_goodList.get(position).getLikegoods_id(), like_goodList.get(position).getStore_id(), position, 1);
                        }
                    });
                }

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_brand_group;
                }
            };
            likeAdapter.addHeaderView(headView);
            recycler.setAdapter(likeAdapter);
        } else {
            likeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Static with a weak reference so queued timer messages do not keep a destroyed fragment
     * reachable; it moves the store strip on the main thread.
     */
    public static class MyHandler extends Handler {
        WeakReference<HomeFragment1> weakReference;

        public MyHandler(HomeFragment1 homeFragment1) {
            weakReference = new WeakReference<>(homeFragment1);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment1 homeFragment1 = weakReference.get();
            Log.d(TAG, "handleMessage: handler is running");
            // After a hand scroll, resume two items past the first visible store: first visible 4
            // makes cnt 5, and the pre-increment scrolls to 6.
            if (homeFragment1.isSlidingByHand) {
                homeFragment1.cnt = msg.arg1;
                homeFragment1.isSlidingByHand = false;
                homeFragment1.isSlidingAuto = true;
                homeFragment1.cnt += 1;
                homeFragment1.recy_hot.smoothScrollToPosition(++homeFragment1.cnt);
            } else if (((LinearLayoutManager) homeFragment1.recy_hot.getLayoutManager()).findLastCompletelyVisibleItemPosition() == homeFragment1.storeList.size() - 1) {
                homeFragment1.cnt = 0;
                homeFragment1.recy_hot.scrollToPosition(homeFragment1.cnt);
            } else
                homeFragment1.recy_hot.smoothScrollToPosition(++homeFragment1.cnt);
        }
    }


    private void initHotStore() {
    }

    /**
     * Duration in milliseconds for both the show and hide animations of the back-to-top button.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * Cancels any running animation, snaps the view to zero scale and alpha, then grows and fades
     * it in, making it visible as soon as the animation starts.
     */
    private void show(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setScaleY(0f);
        view.setScaleX(0f);
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Shrinks and fades the view out and sets it GONE only if not cancelled; a cancel is followed
     * by an end callback, so without the flag a show() interrupting this would leave the view
     * gone.
     */
    private void hide(final View view) {
        view.animate().cancel();
        view.animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    private boolean mCancelled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visible while running so the fade-out can be seen even if the view was
                        // GONE before.
                        view.setVisibility(View.VISIBLE);
                        mCancelled = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mCancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!mCancelled) view.setVisibility(View.GONE);
                    }
                });

    }


    /**
     * Receives the one-shot fix: on success it converts and stores the position, updates the city
     * label and reloads both lists; on an error code it reloads with the stored location; a null
     * result restarts locating.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    LogUtils.e("定位中--经度", location.getLongitude() + "");
                    LogUtils.e("定位中--纬度", location.getLatitude() + "");

                    double bdLongitudeX = location.getLongitude();
                    double bdLatitudeY = location.getLatitude();
                    // Pi scaled by 3000/180, used only inside the small sine and cosine tweaks
                    // below.
                    double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

                    //高德坐标转换为百度坐标公式
                    double distance_z = Math.sqrt(bdLongitudeX * bdLongitudeX + bdLatitudeY * bdLatitudeY) + 0.00002 * Math.sin(bdLatitudeY * x_pi);
                    double angle_theta = Math.atan2(bdLatitudeY, bdLongitudeX) + 0.000003 * Math.cos(bdLongitudeX * x_pi);

                    //转换后的经度
                    double lng = distance_z * Math.cos(angle_theta) + 0.0065;
                    //转换后的纬度
                    double lat = distance_z * Math.sin(angle_theta) + 0.006;


                    LogUtils.e("转换百度坐标--经度", lng + "");
                    LogUtils.e("转换百度坐标--纬度", lat + "");
                    // Stored as strings on the shared location bean that both requests read; the
                    // non-empty longitude also stops onResume from locating again.
                    MyApplication.getInstance().getLocationBean().setLongitude(lng + "");
                    MyApplication.getInstance().getLocationBean().setLatitude(lat + "");
                    // Province and city come from the fix's reverse-geocoded address, which
                    // getDefaultOption requests.
                    MyApplication.getInstance().getLocationBean().setProvice(location.getProvince() + "");
                    MyApplication.getInstance().getLocationBean().setCity(location.getCity() + "");
                    MyApplication.getInstance().getLocationBean().setDistrict(location.getDistrict() + "");
                    LogUtils.e("==首页定位  后的城市=", MyApplication.getInstance().getLocationBean().getCity());
                    LogUtils.e("==首页定位  后的省份==", MyApplication.getInstance().getLocationBean().getProvice());
                    LogUtils.e("==首页定位  后的完整地址==", location.getAddress() + "==" + location.getProvince() + "==" + location.getCity() + "==" + location.getAddress());
                    String city = MyApplication.getInstance().getLocationBean().getCity();
                    tvCity.setText(city);
                    // Both lists reload with the new city, using the current page counters.
                    initData(page, "0");
                    initNewLike(pagelike);
                    // The client is in one-shot mode, and stopping it here ends this fix.
                    stopLocation();
                } else {
                    // A failed fix still loads both lists, using whatever the location bean
                    // already holds.
                    initData(page, "0");
                    initNewLike(pagelike);
                    stopLocation();
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    LogUtils.e("==HomeFragment1定位失败== + 错误码:" + location.getErrorCode()
                            + "\n错误信息:" + location.getErrorInfo()
                            + "\n错误描述:"
                            + location.getLocationDetail());
                }
            } else
                startLocation();

        }
    };

    /**打开权限**/
    public void showContacts() {
        // Requests coarse and fine location plus phone state if any is missing; locating starts at
        // once in either branch, without waiting for the permission answer.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
            startLocation();
        } else {
            startLocation();
        }
    }

    /**
     * Needs activity, which onCreate sets just before; the listener is registered once for the
     * client's lifetime.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(activity);
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        //设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(true);//设置是否等待wifi刷新
        // setLocationProtocol is static, so the HTTP choice applies to every location client in
        // the process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true);//设置是否使用缓存定位
        return mOption;
    }

    /**开始定位*/
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * Stops and destroys the location client, then cancels the timer; after this locationClient is
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();//停止定位
        destroyLocation();//销毁定位
        stopTimer();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null guard makes a second call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resets the strip position so a rebuilt view starts auto-advance from the first stores.
        cnt = 0;
    }

    /**
     * Posts page, city and province to the like endpoint; on re "1" page 0 clears the list first,
     * a non-empty page is appended and ends refresh and load-more, and an empty page ends
     * load-more with the no-more-data state. initLike then builds or refreshes the outer adapter.
     */
    public void initNewLike(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());

        Set<String> strings = map.keySet();
        for (String string : strings) {
            LogUtils.e("==猜你喜欢新接口参数===", string + ":" + map.get(string));
        }
        XUtil.Post("https://api.example/Api/Api/index_like_goods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e(" ====新的猜你喜欢商品 ==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("re");
                    if (code.equals("1")) {
                        Gson gson = new Gson();
                        NewLikeBean bean = gson.fromJson(result, NewLikeBean.class);
                        //第一页时清空旧数据
                        if (page == 0)
                            like_goodList.clear();
                        if (bean.getInfo().getLike_goods().size() > 0) {
                            like_goodList.addAll(bean.getInfo().getLike_goods());
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadmore();
                        } else {
                            // An empty page shows a no-more-data toast.
                            ToastUtils.showToast(getContext(), "没有更多数据了");
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        initLike();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds each header section from the lists just parsed; initViewdata must run before
     * initUpView because the marquee rows are built from data.
     */
    private void initView() {
        initBanner();
        initHotData();
        initTimeDown();
        initTTTG();
        initNew();
        setThreePic();
        initviewpager();
        initLife();
        initViewdata();
        initUpView();
    }

    /**
     * 门店
     */
    private void initHotData() {
        // Replaces the store strip's layout manager and binds a store adapter; initData replaces
        // this adapter with RecyclerViewAdapter right after initView returns.
        recy_hot.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recy_hot.setAdapter(new BaseRVAdapter<HomeBean.InfoBean.StoreBean>(activity, storeList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                RoundImageView logo = (RoundImageView) holder.getView(R.id.ic_img);
                Glide.with(activity).load(storeList.get(position).getLogo()).into(logo);
                holder.getTextView(R.id.tv_title).setText(storeList.get(position).getName());
                holder.getTextView(R.id.tv_isLive).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_live).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Watching a store's live stream needs a token; without one the user is
                        // sent to the login guide.
                        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                            activity.MyToast("请先登录");
                            startActivity(new Intent(activity, GuideLoginActivity.class));
                        } else {
                            ActivityInfoStrings.sendNormalEvent("home_shop_list_click",null);
                            //直播
                            startActivity(new Intent(activity, VideoPlayerNewActivity.class)
                                    .putExtra("storeid", storeList.get(position).getStore_id()).putExtra("storeName", storeList.get(position).getName()));
                        }
                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_goods_home;
            }
        });
    }

    /**
     * Fills imageUrls from bannerList, or with three fixed images when the list is empty, then
     * starts the banner and wires taps.
     */
    private void initBanner() {
        imageUrls.clear();
        if (bannerList.size() != 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                imageUrls.add(bannerList.get(i).getPic());
            }
        } else {
            imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1510696603868&di=fae6355b4e390d7c3c3e848f7c70d500&imgtype=0&src=http%3A%2F%2Fpic.qiantucdn.com%2F58pic%2F18%2F38%2F74%2F94558PIC9uf_1024.jpg");
            imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1510696603866&di=7e1862eb6aa644cd62fe43ba6d502170&imgtype=0&src=http%3A%2F%2Fpic.qiantucdn.com%2F58pic%2F19%2F35%2F91%2F56W58PICZmX_1024.jpg");
            imageUrls.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1510696603864&di=a0caa5990c569be99a7ae60e9fbb4ea5&imgtype=0&src=http%3A%2F%2Fpic.qiantucdn.com%2F58pic%2F18%2F47%2F33%2F12i58PIC9Rz_1024.jpg");
        }
        banner.setImageLoader(new GlideImageLoader());//设置图片加载器
        //设置图片集合
        banner.setImages(imageUrls);
        //设置指示器的位置
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The fixed images have no bannerList entry, so taps on them are ignored.
                if (position >= bannerList.size()) return;
                Properties properties = new Properties();
                properties.setProperty("type", bannerList.get(position).getUrl_type());
                properties.setProperty("id", bannerList.get(position).getUrl());
                StatService.trackCustomKVEvent(MyApplication.getInstance(), "Home_banner_click", properties);

                // url_type picks the target: "1" a web page, "2" a goods detail chosen by
                // goods_type "0" to "3", "3" a store's video player with url as the store id;
                // other values do nothing.
                if (bannerList.get(position).getUrl_type().equals("1")) {
                    startActivity(WebViewActivity.creatIntent(getActivity(), bannerList.get(position).getUrl(), bannerList.get(position).getTitle()));
                } else if (bannerList.get(position).getUrl_type().equals("2")) {
                    if ("0".equals(bannerList.get(position).getGoods_type())) {
                        startActivity(GoodsDetailsActivity.createIntent(activity, bannerList.get(position).getUrl(), "", "1", "0"));
                    } else if ("1".equals(bannerList.get(position).getGoods_type())) {
                        startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("goodsId", bannerList.get(position).getUrl())
                                .putExtra("actId", "")
                                .putExtra("type_status", "1")
                                .putExtra("type", "1"));
                    } else if ("2".equals(bannerList.get(position).getGoods_type())) {
                        startActivity(new Intent(getActivity(), TripDeailActivity.class).putExtra("goodsId", bannerList.get(position).getUrl()).putExtra("name", bannerList.get(position).getTitle()));

                    } else if ("3".equals(bannerList.get(position).getGoods_type())) {
                        startActivity(LDGoodsDetailsActivity.createIntent(getActivity(), bannerList.get(position).getUrl()
                                , "", "1"));
                    }
                } else if (bannerList.get(position).getUrl_type().equals("3")) {
                    startActivity(new Intent(activity, VideoPlayerNewActivity.class).putExtra("storeid", bannerList.get(position).getUrl()).putExtra("storeName", bannerList.get(position).getTitle()));

                }
            }
        });
    }

    private void initMJSX() {
        limitToplist.clear();
        if (limitList.size() > 0) {
            limitToplist.add(limitList.get(0));
        }
        recy_time_top.setAdapter(new BaseRVAdapter<HomeBean.InfoBean.LimitBean>(activity, limitToplist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(limitToplist.get(position).getGoods_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(limitToplist.get(position).getGoods_name());
                holder.setTextView(R.id.tv_le, "乐贝" + Base64Util.decodedString(limitToplist.get(position).getMoney_lbei()) + " 乐点" + Base64Util.decodedString(limitToplist.get(position).getMoney_ldian()));
                if (TextUtils.isEmpty(limitToplist.get(position).getPrice())) {
                    holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                } else
                    holder.getTextView(R.id.tv_price).setText("¥ " + limitToplist.get(position).getPrice());
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.e("==点击===", "进入限时详情");
                        startActivity(XSQGGoodsDetailActivity.createIntent(activity, limitToplist.get(position).getGoods_id(), limitToplist.get(position).getGroup_id(), "3"));
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_time_top;
            }
        });
    }

    /**
     * Copies all limit items into limitDownlist in place, so the grid adapter holds a list this
     * fragment owns rather than the parsed one.
     */
    private void initTimeDown() {
        limitDownlist.clear();
        for (int i = 0; i < limitList.size(); i++) {
            limitDownlist.add(limitList.get(i));
        }

        recy_time_down.setAdapter(new BaseRVAdapter<HomeBean.InfoBean.LimitBean>(activity, limitDownlist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(limitDownlist.get(position).getGoods_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(limitDownlist.get(position).getGoods_name());
                // Limit-item money fields are decoded with Base64Util before display.
                holder.setTextView(R.id.tv_le, "乐贝" + Base64Util.decodedString(limitDownlist.get(position).getMoney_lbei()) + " 乐点" + Base64Util.decodedString(limitDownlist.get(position).getMoney_ldian()));
                if (TextUtils.isEmpty(limitDownlist.get(position).getPrice())) {
                    holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                } else
                    holder.getTextView(R.id.tv_price).setText("¥ " + limitDownlist.get(position).getPrice());
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.e("==点击===", "进入限时详情");
                        // Every flash-sale item opens its detail page with mode "3".
                        startActivity(XSQGGoodsDetailActivity.createIntent(activity, limitDownlist.get(position).getGoods_id(), limitDownlist.get(position).getGroup_id(), "3"));

                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_time_down;
            }
        });
    }

    /**
     * 超级团购
     */
    private void initTTTG() {
        // Binds group-buy items over groupList; price comes from f_price and an empty rest_person
        // shows as 0人.
        recy_group.setAdapter(new BaseRVAdapter<HomeBean.InfoBean.GroupBean>(activity, groupList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(groupList.get(position).getGoods_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(groupList.get(position).getGoods_name());
                holder.getTextView(R.id.tv_le).setText("乐贝" + Base64Util.decodedString(groupList.get(position).getMoney_lbei()) + " 乐点" + Base64Util.decodedString(groupList.get(position).getMoney_ldian()));
                if (TextUtils.isEmpty(groupList.get(position).getF_price())) {
                    holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                } else
                    holder.getTextView(R.id.tv_price).setText("¥ " + groupList.get(position).getF_price());
                if (TextUtils.isEmpty(groupList.get(position).getRest_person())) {
                    holder.getTextView(R.id.tv_num).setText("0人");
                } else
                    holder.getTextView(R.id.tv_num).setText(groupList.get(position).getRest_person() + "人");
                holder.getView(R.id.ll_itemhome_tuan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening a group-buy item needs a token; without one the user goes to the
                        // login guide.
                        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                            startActivity(new Intent(activity, GuideLoginActivity.class));
                        } else {
                            // Type "0" opens the detail page in mode "0"; any other type uses "1".
                            if (groupList.get(position).getType().equals("0"))
                                startActivity(XSTGGoodsDetailActivity.createIntent(activity, groupList.get(position).getGoods_id(), groupList.get(position).getGroup_id(), "0"));
                            else
                                startActivity(XSTGGoodsDetailActivity.createIntent(activity, groupList.get(position).getGoods_id(), groupList.get(position).getGroup_id(), "1"));
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_group;
            }
        });
    }

    /**
     * Wraps ItemPickerAdapter in InfiniteScrollAdapter so the hot-goods carousel wraps around;
     * off-centre items shrink to 80% and item changes take 150 ms.
     */
    private void initviewpager() {
        item_picker.setOrientation(Orientation.HORIZONTAL);
        item_picker.addOnItemChangedListener(this);
        LogUtils.e("==热门商品==", hot_goodsList.size() + "");
        infiniteAdapter = InfiniteScrollAdapter.wrap(new ItemPickerAdapter(activity, hot_goodsList));
        item_picker.setAdapter(infiniteAdapter);
        item_picker.setItemTransitionTimeMillis(150);
        item_picker.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }

    /**
     * Default new-goods grid, shown until a category tab swaps in recy_new2; its adapter is kept
     * in newAdapter for ColletionNew_Goods.
     */
    private void initNew() {
        recy_new.setAdapter(newAdapter = new BaseRVAdapter<HomeBean.InfoBean.NewGoodsBean>(activity, new_goodList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(new_goodList.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(new_goodList.get(position).getGoods_name());
                holder.getTextView(R.id.tv_le).setText("乐贝" + new_goodList.get(position).getMoney_lbei() + " 乐点" + new_goodList.get(position).getMoney_ldian());
                if (TextUtils.isEmpty(new_goodList.get(position).getPrice())) {
                    holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                } else
                    holder.getTextView(R.id.tv_price).setText("¥ " + new_goodList.get(position).getPrice());

                if (TextUtils.equals(new_goodList.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);

                } else {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                }
                holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityInfoStrings.sendNormalEvent("home_goods_new_click","id",new_goodList.get(position).getNewgoods_id());
                        startActivity(GoodsDetailsActivity.createIntent(activity, new_goodList.get(position).getNewgoods_id(), "", "1", "0"));
                    }
                });
                holder.getImageView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(new_goodList.get(position).getIs_collection(), "1")) {
                            //取消收藏
                            ColletionNew_Goods(new_goodList.get(position).getNewgoods_id(), new_goodList.get(position).getStore_id(), position, 2);
                        } else
                            //收藏
                            ColletionNew_Goods(new_goodList.get(position).getNewgoods_id(), new_goodList.get(position).getStore_id(), position, 1);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_brand_group;
            }
        });
    }

    /**
     * 本地风采
     */
    private void initLife() {
        // Show-goods grid; its adapter is kept in showAdapter for ColletionShow_Goods.
        recy_life.setAdapter(showAdapter = new BaseRVAdapter<HomeBean.InfoBean.ShowGoodsBean>(activity, show_goodList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(show_goodList.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(show_goodList.get(position).getGoods_name());
                holder.getTextView(R.id.tv_le).setText("乐贝" + show_goodList.get(position).getMoney_lbei() + " 乐点" + show_goodList.get(position).getMoney_ldian());
                if (TextUtils.isEmpty(show_goodList.get(position).getPrice())) {
                    holder.getTextView(R.id.tv_price).setText("¥ " + "0.00");
                } else
                    holder.getTextView(R.id.tv_price).setText("¥ " + show_goodList.get(position).getPrice());

                if (TextUtils.equals(show_goodList.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);

                } else {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                }
                holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityInfoStrings.sendNormalEvent("home_goods_choosen_click","id",show_goodList.get(position).getShowgoods_id());
                        startActivity(GoodsDetailsActivity.createIntent(activity, show_goodList.get(position).getShowgoods_id(), "", "1", "0"));
                    }
                });
                holder.getImageView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(show_goodList.get(position).getIs_collection(), "1")) {
                            //取消收藏
                            ColletionShow_Goods(show_goodList.get(position).getShowgoods_id(), show_goodList.get(position).getStore_id(), position, 2);
                        } else
                            //收藏
                            ColletionShow_Goods(show_goodList.get(position).getShowgoods_id(), show_goodList.get(position).getStore_id(), position, 1);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_brand_group;
            }
        });
    }

    //初始化轮播上下的卖家动态的数据
    private void initUpView() {
        views.clear();
        setView();
        upview.setViews(views);
        upview.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                int index = position * 2;
                // The bounds check covers rows built from the fixed texts, where dynamicsShownList
                // is empty.
                if (index < dynamicsShownList.size() && dynamicsShownList.get(index).getShow_type().equals("1")) {
                    //跳转至商品详情
                    StatService.trackCustomKVEvent(MyApplication.getInstance(), "Home_shop_dynamics_click", null);
                    startActivity(GoodsDetailsActivity.createIntent(activity, dynamicsShownList.get(index).getGoods_id(), "", "1", "0"));
                }
            }
        });
    }

    /**
     * Packs texts two per row: five texts give rows (0,1), (2,3) and (4), the last with its second
     * line hidden.
     */
    private void setView() {

        for (int i = 0; i < data.size(); i = i + 2) {
            //一个layout添加两行数据
            final LinearLayout moreView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_view, null);
            final TextView tv1 = (TextView) moreView.findViewById(R.id.tv1);
            final TextView tv2 = (TextView) moreView.findViewById(R.id.tv2);


            // Per-line tap handlers are added only for real seller news; rows of fixed texts get
            // none.
            if (dynamicsShownList.size() > 0) {
                //循环添加点击事件
                final int position = i;
                moreView.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(dynamicsShownList.get(position).getShow_type())) {
                            startActivity(GoodsDetailsActivity.createIntent(activity, dynamicsShownList.get(position).getGoods_id(), "", "1", "0"));
                        }
                    }
                });
                moreView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("1".equals(dynamicsShownList.get(position + 1).getShow_type())) {
                            startActivity(GoodsDetailsActivity.createIntent(activity, dynamicsShownList.get(position + 1).getGoods_id(), "", "1", "0"));
                        }
                    }
                });
            }

            tv1.setText(data.get(i).toString());
            if ((data.size()) > (i + 1)) {
                tv2.setText(data.get(i + 1).toString());
            } else {
                //拿不到数据时 隐藏第二排
                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            }

            views.add(moreView);
        }
    }

    /**
     * Keeps only seller news with show_type "1", adding its goods name to data and the item to
     * dynamicsShownList at the same index; with no news the four fixed texts are used. If news
     * exists but none has show_type "1", both lists stay empty and the marquee gets no rows.
     */
    private void initViewdata() {
        //设置数据
        data = new ArrayList<>();
        dynamicsShownList.clear();
        if (selerdynamicslist.size() == 0 || selerdynamicslist == null) {
            data.add("天下乐APP 时尚视觉");
            data.add("衣食住行 我们承包");
            data.add("乐汇天下 品惠生活");
            data.add("给你全新 消费体验");
        } else {
            for (int i = 0; i < selerdynamicslist.size(); i++) {
                if (selerdynamicslist.get(i).getShow_type().equals("1")) {
                    data.add(selerdynamicslist.get(i).getGoods_name());
                    dynamicsShownList.add(selerdynamicslist.get(i));
                }
            }
        }
        LogUtils.e("卖家动态跑马灯", data.size() + "");
    }

    /**
     * Adds (type 1) or removes (type 2) a category-tab item from the collection; on re "1" it
     * flips is_collection at postion in renewgoodslist and redraws, on "-1" it sends the user to
     * log in, and other codes show the server's info.
     */
    private void ColletionGoods(String goodsId, final String str_id, final int postion, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("storeId", str_id);
        map.put("type", type);
        XUtil.Post("https://api.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);

                    if (jsonObject.optString("re").equals("1")) {
                        ReNewGoodsBean.InfoBean bean = renewgoodslist.get(postion);
                        if (type == 2)
                            bean.setIs_collection("0");
                        else bean.setIs_collection("1");
                        reNewAdapter.notifyDataSetChanged();
                        activity.MyToast(jsonObject.getString("info"));
                    } else if ("-1".equals(jsonObject.optString("re"))) {
                        ToastUtils.showToast(getContext(), "请先登录");
                        startActivity(new Intent(activity, GuideLoginActivity.class));
                    } else {
                        activity.MyToast(jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * After a 1 s delay, raises pagelike and requests that page; initNewLike ends the load-more
     * state when the response arrives.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        ActivityInfoStrings.sendNormalEvent("home_goods_like_more",null);
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                pagelike = pagelike + 1;
                initNewLike(pagelike);
            }
        }, 1000);
    }

    /**
     * After a 1 s delay, resets both page counters and reloads the index with from "1" and the
     * first like page; both responses end the refresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        StatService.trackCustomKVEvent(MyApplication.getInstance(), "home_refresh", null);
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                initData(page, "1");
                pagelike = 0;
                initNewLike(pagelike);
            }
        }, 1000);
    }

    /**
     * Same collect call for a liked item, updating like_goodList and likeAdapter; unlike
     * ColletionGoods it shows nothing for codes other than "1" and "-1".
     */
    private void ColletionLike_Goods(String goodsId, String str_id, final int postion, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("storeId", str_id);
        map.put("type", type);
        XUtil.Post("https://api.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);

                    if (jsonObject.optString("re").equals("1")) {
                        NewLikeBean.InfoBean.LikeGoodsBean bean = like_goodList.get(postion);
                        if (type == 2)
                            bean.setIs_collection("0");
                        else bean.setIs_collection("1");
                        likeAdapter.notifyDataSetChanged();
                        activity.MyToast(jsonObject.getString("info"));
                    } else if ("-1".equals(jsonObject.optString("re"))) {
                        ToastUtils.showToast(getContext(), "请先登录");
                        startActivity(new Intent(activity, GuideLoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same collect call for a show-goods item, updating show_goodList and showAdapter on success.
     */
    private void ColletionShow_Goods(String goodsId, String str_id, final int postion, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("storeId", str_id);
        map.put("type", type);
        XUtil.Post("https://api.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);

                    if (jsonObject.optString("re").equals("1")) {
                        HomeBean.InfoBean.ShowGoodsBean bean = show_goodList.get(postion);
                        if (type == 2)
                            bean.setIs_collection("0");
                        else bean.setIs_collection("1");
                        showAdapter.notifyDataSetChanged();
                        activity.MyToast(jsonObject.getString("info"));
                    } else if ("-1".equals(jsonObject.optString("re"))) {
                        ToastUtils.showToast(getContext(), "请先登录");
                        startActivity(new Intent(activity, GuideLoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same collect call for a default new-goods item, updating new_goodList and newAdapter on
     * success.
     */
    private void ColletionNew_Goods(String goodsId, String str_id, final int postion, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("storeId", str_id);
        map.put("type", type);
        XUtil.Post("https://api.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);
                    if (jsonObject.optString("re").equals("1")) {
                        HomeBean.InfoBean.NewGoodsBean bean = new_goodList.get(postion);
                        if (type == 2)
                            bean.setIs_collection("0");
                        else bean.setIs_collection("1");
                        newAdapter.notifyDataSetChanged();
                        activity.MyToast(jsonObject.getString("info"));
                    } else if ("-1".equals(jsonObject.optString("re"))) {
                        ToastUtils.showToast(getContext(), "请先登录");
                        startActivity(new Intent(activity, GuideLoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public String getPageName() {
        return "page_home";
    }
}
