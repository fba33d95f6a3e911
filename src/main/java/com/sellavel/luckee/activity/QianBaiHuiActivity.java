/*
 * Shows a screen with an image banner and a two-tab product list, all filled from one POST
 * request. onCreate sizes the status-bar spacer, wires the click handlers, and calls loaddata only
 * when the network is available. loaddata sends the token and location; on a "1" result it parses
 * the response into three lists, then builds the banner and the first tab's vertical list. Both
 * tabs share one recycler and one empty layout: onClick swaps the layout manager and adapter
 * between the lvyoulist list and a two-column ttclist grid, and shows the empty layout when the
 * chosen list is null or empty. Tapping any item shows a dialog whose buttons do nothing.
 */
package com.sellavel.luckee.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.TuTeChanBean;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyRecyclerView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds its views in onCreate and handles every click through the single onClick switch below.
 */
public class QianBaiHuiActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.v_statusbar)
    View                        v_statusbar;
    @BindView(R.id.banner)
    Banner                      banner;
    @BindView(R.id.recycler)
    MyRecyclerView              recycler;
    @BindView(R.id.lay_actionbar_left)
    RelativeLayout              lay_actionbar_left;
    @BindView(R.id.rl_item1)
    RelativeLayout              rl_item1;
    @BindView(R.id.tv_text1)
    TextView                    tv_text1;
    @BindView(R.id.line1)
    View                        line1;
    @BindView(R.id.rl_item2)
    RelativeLayout              rl_item2;
    @BindView(R.id.tv_text2)
    TextView                    tv_text2;
    @BindView(R.id.line2)
    View                        line2;
    @BindView(R.id.ll_search)
    LinearLayout                ll_search;
    @BindView(R.id.ll_headtype)
    LinearLayout                ll_headtype;
    @BindView(R.id.empty_layout)
    LinearLayout                emptyLayout;
    /**
     * Holds this activity; loaddata uses it to show the login toast and to finish the screen.
     */
    private BaseActivity        activity;
    private TuTeChanBean        tutechanbean;
    /**
     * Starts empty and non-null, but onSuccess replaces it with the parsed bean's list, which can
     * be null when the field is absent from the JSON.
     */
    private List<TuTeChanBean.InfoBean.BannerBean>  bannerlist = new ArrayList<>();
    /**
     * Backs the first tab; the same null risk applies after parsing, which is why onFinished and
     * onClick check for null as well as size.
     */
    private List<TuTeChanBean.InfoBean.LuyouBean> lvyoulist = new ArrayList<>();
    /**
     * Backs the second tab's grid and is only read when that tab is selected.
     */
    private List<TuTeChanBean.InfoBean.TtcBean> ttclist = new ArrayList<>();
    /**
     * Replaced with a new dialog on every item tap in either tab.
     */
    private SimpleDialog        simpleDialog;
    /**
     * Keeps only the first tab's adapter; the grid adapter built in initRecycler2 is not stored.
     */
    private BaseRVAdapter       adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_bai_hui);
        ButterKnife.bind(this);
        activity = this;
        // On API 19 and above the spacer view takes the height returned by getStatusBarHeight();
        // below that it keeps its layout height.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams ps = v_statusbar.getLayoutParams();
            ps.height = getStatusBarHeight();
            v_statusbar.setLayoutParams(ps);
        }
        // INVISIBLE hides the search entry but keeps its space in the layout; its listener is
        // still registered for the ll_search case in onClick.
        ll_search.setVisibility(View.INVISIBLE);
        ll_search.setOnClickListener(this);
        rl_item1.setOnClickListener(this);
        rl_item2.setOnClickListener(this);
        lay_actionbar_left.setOnClickListener(this);
        // Without a network no request is made, so the lists stay empty and the empty-state logic
        // in onFinished never runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            loaddata();
        }
    }

    private void loaddata() {
        Map<String, String> params = new HashMap<>();
        // A missing or empty token sends the user to the login screen and closes this one before
        // any request is made.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            activity.MyToast("请登录");
            startActivity(new Intent(activity, GuideLoginActivity.class));
            activity.finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        // City and province come from the location bean held by the application object.
        params.put("city", MyApplication.getInstance().getLocationBean().getCity());
        params.put("province", MyApplication.getInstance().getLocationBean().getProvice());

        // Logs each request parameter; the token value is replaced by a mask.
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            // the session token is not written to the log
            LogUtils.e("==千百汇_土特产===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        // The loading dialog shown here is hidden in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/goods_qianBaiHui", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==千百汇_土特产===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Lists are replaced only when "re" equals "1"; otherwise they keep their
                    // previous values. A missing "re" key throws JSONException, which is caught
                    // below.
                    if ("1".equals(object.getString("re"))) {
                        Gson gson = new Gson();
                        // The same response is parsed a second time, now with Gson, into the typed
                        // bean.
                        tutechanbean = gson.fromJson(result, TuTeChanBean.class);
                        bannerlist = tutechanbean.getInfo().getBanner();
                        lvyoulist = tutechanbean.getInfo().getLuyou();
                        ttclist = tutechanbean.getInfo().getTtc();
                        initBanner();
                        initRecycler();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The empty state is chosen from lvyoulist because the first tab is the one shown
                // after loading.
                if (lvyoulist == null || lvyoulist.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /*初始化banner*/
    private void initBanner() {
        // Collects the picture URLs in the server's order; the banner shows them in that order.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < bannerlist.size(); i++) {
            list.add(bannerlist.get(i).getPic());
        }
        banner.setImages(list);
        banner.setImageLoader(new GlideImageLoader());
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /*初始化recycler*/
    private void initRecycler() {
        // First tab: a vertical single-column list using item_trip rows; a new adapter is built
        // each time this runs.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter = new BaseRVAdapter(this, lvyoulist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_trip;
            }

            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                Glide.with(QianBaiHuiActivity.this).load(lvyoulist.get(RealPosition).getLogo_pic()).into(holder.getImageView(R.id.img_logo));
                holder.setTextView(R.id.tv_name, lvyoulist.get(RealPosition).getGoods_name());
                holder.setTextView(R.id.tv_price, lvyoulist.get(RealPosition).getPrice());
                // Builds the sold-count label by wrapping the sellnum value in fixed text.
                holder.setTextView(R.id.tv_seals, "已售出" + lvyoulist.get(RealPosition).getSellnum() + "笔");
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        simpleDialog = new SimpleDialog(QianBaiHuiActivity.this, "功能维护中，请稍后再试", "好的，知道了", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                            }

                            @Override
                            public void onNegBtnClick() {

                            }
                        });
                        simpleDialog.show();
                    }
                });
            }
        });
    }

    /*初始化recycler2*/
    private void initRecycler2() {
        // Second tab: a two-column vertical grid using item_trip_tecan cells over ttclist.
        recycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(this, ttclist) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_trip_tecan;
            }

            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                Glide.with(QianBaiHuiActivity.this).load(ttclist.get(RealPosition).getLogo_pic()).into(holder.getImageView(R.id.img_logo));
                holder.setTextView(R.id.tv_name, ttclist.get(RealPosition).getGoods_name());
                holder.setTextView(R.id.tv_price, ttclist.get(RealPosition).getPrice());
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        simpleDialog = new SimpleDialog(QianBaiHuiActivity.this, "功能维护中，请稍后再试", "好的，知道了", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onPosBtnClick() {
                            }

                            @Override
                            public void onNegBtnClick() {

                            }
                        });
                        simpleDialog.show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both tab cases swap text colours and underlines, then show either the empty layout or a
        // rebuilt list for that tab.
        switch (v.getId()) {
            case R.id.lay_actionbar_left:
                finish();
                break;
            // Selecting the first tab highlights its label and underline, dims the second, and
            // rebuilds the list from lvyoulist when it has items.
            case R.id.rl_item1:
                tv_text1.setTextColor(getResources().getColor(R.color.black));
                tv_text2.setTextColor(getResources().getColor(R.color.text153));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                if (lvyoulist == null || lvyoulist.size() < 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    initRecycler();
                }
                break;
            // Mirror of the first tab: highlights the second tab and rebuilds the recycler as the
            // ttclist grid.
            case R.id.rl_item2:
                tv_text2.setTextColor(getResources().getColor(R.color.black));
                tv_text1.setTextColor(getResources().getColor(R.color.text153));
                line2.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                if (ttclist == null || ttclist.size() < 1) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recycler.setVisibility(View.VISIBLE);
                    initRecycler2();
                }
                break;
            // Opens the search screen with extras that the search activity reads to filter its
            // results.
            case R.id.ll_search:
                Intent intent = new Intent(QianBaiHuiActivity.this, SearchActivity.class);
                intent.putExtra("type", "2");//将要搜索的商家类型
                intent.putExtra("isstorein", "3");//千百汇类型
                intent.putExtra("type_status", 1);//标记从千百汇搜索
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
