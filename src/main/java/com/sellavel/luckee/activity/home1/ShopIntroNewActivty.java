/*
 * Shows a store's profile screen for the store id passed in the launching intent, with two tabs
 * that switch between an introduction panel and a paged list of customer reviews. onCreate binds
 * the views and sets up the refresh layout. Only when the network is available does it request the
 * profile, build the tabs, request review page 0 and attach the review adapter. The profile
 * response fills newPlayerBean, which the header, the introduction image list and the click
 * handlers all read, so clicks are ignored until it is set. Review pages build up in commentList,
 * and the page field tracks the last page asked for by load-more.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.FootBillActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.NewPlayerBean;
import com.sellavel.luckee.bean.StoreCommentBean;
import com.sellavel.luckee.comment.NineGridNewAdapter;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.OpenAPP;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MapChoseDialog;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家简介
 */
public class ShopIntroNewActivty extends BaseActivity implements ActionBarClickListener, View.OnClickListener,
        OnRefreshLoadmoreListener {

    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.ic_shoplogo)
    ImageView ic_shoplogo;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.recyclerTop)
    MyRecyclerView recyclerTop;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.ll_des)
    LinearLayout ll_des;
    @BindView(R.id.ll_pingjia)
    LinearLayout ll_pingjia;
    @BindView(R.id.recycler_pingjia)
    MyRecyclerView recycler_pingjia;
    /**
     * Created only in the network-available branch of onCreate, and the tab listener and review
     * callbacks that use it rely on that branch having run.
     */
    private NineGridNewAdapter mAdapter;
    private String store_id = "";
    /**
     * Holds every review loaded so far; a page 0 response replaces its contents and later pages
     * append to it.
     */
    private List<StoreCommentBean.InfoBean> commentList = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Last review page requested; onLoadmore raises it by one and a failed later page rolls it
     * back by one.
     */
    private int page = 0;
    private boolean canRefresh = false;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopintro_new);
        // Binding has to come before any of the view fields below is used, because each of them is
        // null until then.
        ButterKnife.bind(this);
        actionbar.setData("店铺简介", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        StatusTextColorUtils.setStatusTextColor(true, this);
        store_id = getIntent().getStringExtra("store_id");
        initview();
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Pull-to-refresh is switched off entirely, and load-more stays off until the review tab
        // is selected, so the footer only works while reviews are shown.
        mRefreshLayout.setRefreshHeader(null);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext()));
        recycler_pingjia.setLayoutManager(new LinearLayoutManager(this));
        recycler_pingjia.addItemDecoration(new HorizDecoration(10));
        recyclerTop.setLayoutManager(new LinearLayoutManager(this));
        recyclerTop.addItemDecoration(new HorizDecoration(10));
        // With no network the toast is the only result: no request is sent, no tabs are added and
        // mAdapter stays null.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("当前网络不可用");
        } else {
            loadData();
            initTab();
            // Page 0 is requested right away so reviews can already be loaded before the user
            // opens the second tab.
            getPingJiaData(0);
            mAdapter = new NineGridNewAdapter(this);
            recycler_pingjia.setAdapter(mAdapter);
        }
    }

    /**
     * 初始化tablayout
     */
    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText("简介"));
        tabLayout.addTab(tabLayout.newTab().setText("评价"));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Deferred with post so the margins are applied after the newly added tabs are attached
        // and laid out, not during this setup call.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 60, 60);
            }
        });
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the introduction panel and 1 the reviews. Only the reviews panel
                // enables load-more, and selecting it hands commentList to the adapter again so
                // pages that arrived while it was hidden are shown.
                if (tab.getPosition() == 0) {
                    ll_des.setVisibility(View.VISIBLE);
                    ll_pingjia.setVisibility(View.GONE);
                    mRefreshLayout.setEnableLoadmore(false);
                } else {
                    ll_des.setVisibility(View.GONE);
                    ll_pingjia.setVisibility(View.VISIBLE);
                    mAdapter.setList(commentList);
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.setEnableLoadmore(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 通过反射设置每个tab的左右边距
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the private slidingTabIndicator field, whose LinearLayout holds the tab views as
        // children. This depends on the runtime class of tabs declaring a field with exactly that
        // name.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display density, e.g. 60 dip at density 2.0 gives
        // 120 px; the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets width 0 and weight 1, so all tabs share the strip width equally once
            // the left and right margins are taken out; their own padding is cleared first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private NewPlayerBean newPlayerBean;

    /**
     * Requests the store profile. On a "1" result it parses the whole response into newPlayerBean
     * and then fills the header and the introduction images, in that order.
     */
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        // Without a saved token the login screen is opened, but the request below still goes out,
        // only without a token entry.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("store_id", store_id);
        // The progress dialog shown here is hidden in onFinished and also in onError.
        showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/store_storeLive", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.e("==新店铺简介===", s);
                try {
                    JSONObject js = new JSONObject(s);
                    // Any other value of re leaves newPlayerBean null, so the address and buy
                    // clicks keep doing nothing.
                    if ("1".equals(js.getString("re"))) {
                        Gson gson = new Gson();
                        newPlayerBean = gson.fromJson(s, NewPlayerBean.class);
                        setdata();
                        //初始化简介
                        setIntroShop();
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
                LogUtils.e("==新店铺简介==错误信息=", ex.getMessage());
            }
        });
    }

    /**
     * Shows the first picture of getBj_pic as the store logo and getYuhuo as the address text; the
     * two click listeners are set again here, as in initview.
     */
    private void setdata() {
        tv_buy.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        Glide.with(this).load(newPlayerBean.getInfo().getBj_pic().get(0)).into(ic_shoplogo);
        tv_address.setText(newPlayerBean.getInfo().getYuhuo());
    }

    /**
     * 设置简介
     */
    private void setIntroShop() {
        // The adapter is given getJianjie_pic as its list, and each row loads the picture at its
        // own position into img_top.
        recyclerTop.setAdapter(new BaseRVAdapter(this, newPlayerBean.getJianjie_pic()) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(ShopIntroNewActivty.this).load(newPlayerBean.getJianjie_pic().get(position)).into(holder
                        .getImageView(R.id.img_top));
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_video_top;
            }
        });

    }

    private void initview() {

        ll_address.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Blocks every click until the profile request has succeeded, since both branches read
        // store data from newPlayerBean.
        if (newPlayerBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_address:
                new MapChoseDialog(this) {
                    @Override
                    public void badiu() {
                        // Uses the user's location from MyApplication as the start and the store's
                        // coordinates as the destination, latitude before longitude in each pair.
                        OpenAPP.goToBaiduMap(ShopIntroNewActivty.this, MyApplication.getInstance().getLocationBean()
                                .getLatitude(), MyApplication.getInstance().getLocationBean().getLongitude(),
                                newPlayerBean.getInfo().getLatitude(), newPlayerBean.getInfo().getLongitude());
                    }

                    @Override
                    public void gaode() {
                        // This route takes only the store's coordinates, passing longitude first
                        // and latitude second.
                        OpenAPP.goTominimap(ShopIntroNewActivty.this, newPlayerBean.getInfo().getLongitude(),
                                newPlayerBean.getInfo().getLatitude());
                    }
                }.show();
                break;
            // Opens the payment screen with the store name and id as the extras "storename" and
            // "storeid".
            case R.id.tv_buy:
                //买单
                startActivity(new Intent(this, FootBillActivity.class).putExtra("storename", newPlayerBean.getInfo()
                        .getShop_name()).putExtra("storeid", newPlayerBean.getInfo().getStore_id()));
                break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Waits 2000 ms before advancing page and requesting it, so the load-more footer stays
        // visible for at least that long.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page += 1;
                getPingJiaData(page);
            }
        }, 2000);
    }

    /**
     * 得到全部评论数据
     */
    private void getPingJiaData(final int page) {
        // The token is sent as whatever getToken returns, even when empty, whereas loadData leaves
        // the key out in that case.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("store_id", store_id);
        map.put("page", page);
        XUtil.Post("https://api.shop.example/Api/Api/store_storeEvaluate", map, new MyCallBack<String>() {

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=====店铺全部评论=======", result);
                try {
                    JSONObject js = new JSONObject(result);
                    // optString gives an empty string when re is missing, so such a response
                    // matches neither branch below; only unparseable text reaches the catch.
                    String s = js.optString("re");
                    if (s.equals("1")) {
                        Gson gson = new Gson();
                        StoreCommentBean bean = gson.fromJson(result, StoreCommentBean.class);
                        // For page 0 this append is cleared again just below, so page 0 replaces
                        // the list and any later page is appended once.
                        commentList.addAll(bean.getInfo());
                        // Page 0 also resets the no-more-data state so load-more can run again;
                        // later pages only end the footer's loading state.
                        if (page == 0) {
                            commentList.clear();
                            commentList.addAll(bean.getInfo());
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                        mAdapter.setList(commentList);
                        mAdapter.notifyDataSetChanged();
                    } else if (s.equals("0")) {
                        // A "0" on page 0 means the store has no reviews and swaps the list for
                        // the empty layout. On a later page it marks the end, so the footer stops
                        // offering load-more.
                        if (page == 0) {
                            empty_layout.setVisibility(View.VISIBLE);
                            recycler_pingjia.setVisibility(View.GONE);
                        } else {
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                            ToastUtils.showToast(ShopIntroNewActivty.this, "没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed later page restores the field to the previous page, e.g. a failed page
                // 3 sets page back to 2 so the next load-more asks for 3 again; a failed page 0
                // changes nothing.
                if (page > 0) {
                    ShopIntroNewActivty.this.page = page - 1;
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }
}
