/*
 * Shows a two-tab list of group-buy goods and opens a goods detail screen when a row is tapped.
 * Selecting a tab, creating the view, or receiving the refresh broadcast calls loadData, which
 * posts the token, tab index and is_start flag to the goods endpoint. A successful reply with re
 * "1" replaces dianList, and the finish callback then builds a fresh adapter that reads rows from
 * that list by position. The selected tab index is kept in MyApplication and the is_start flag in
 * a field, so a later broadcast reloads the same tab. The activity field must be set before
 * initTab and loadData run, because both use it.
 */
package com.sellavel.luckee.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.home1.XSTGGoodsDetailActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LimitBuyBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.SizeUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.SaleProgressView2;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment4 extends BaseFragment implements ActionBarClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {
    @BindView(R.id.recy_shejiao)
    RecyclerView recy_shejiao;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    private View view;
    private BaseActivity activity;
    /**
     * Updated on each tab selection; after that the same index is stored in MyApplication, and
     * that stored value is what the broadcast refresh reads.
     */
    private int selectTabPosition = 1;
    private BroadcastReceiver broadcastReceiver;
    /**
     * "2" while the 拼团 tab is selected and "1" for 开团; kept so the broadcast refresh repeats the
     * current tab's query.
     */
    private String is_start = "2";

    public static HomeFragment4 newInstance() {
        HomeFragment4 homeFragment4 = new HomeFragment4();
        return homeFragment4;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must supply the recycler, tab layout and action bar ids bound by the
        // @BindView fields, or ButterKnife fails at bind.
        view = inflater.inflate(R.layout.fragment_home_fragment4, container, false);
        ButterKnife.bind(this, view);
        // Runs before the activity field is reassigned, so a receiver from an earlier view is
        // removed through the activity it was registered with.
        if (broadcastReceiver != null) {
            BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
        }
        activity = (BaseActivity) getActivity();
        // Sets only the title; the zero and null arguments leave both side buttons empty, matching
        // the no-op click handlers below.
        actionbar.setData("乐团", 0, null, 0, null, this);
        // Registered on every view creation, replacing any earlier receiver, and unregistered in onDestroy.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.update_homefour"}, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        initTab();
        // Without a token nothing loads at start; the values 0 and "2" match the first tab, 拼团.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            loadData(0, "2");
        }
        return view;
    }

    /**
     * Replaced by the parsed list on success and cleared at the start of every load; every bind
     * and click callback reads this field by position, so it must stay in step with the adapter.
     */
    private List<LimitBuyBean.InfoBean.GroupBean> dianList = new ArrayList<>();

    /**
     * type is the tab index (0 or 1) and is_start is "2" or "1". Without a token it shows a login
     * toast but still sends the request, just without the token parameter.
     */
    private void loadData(int type, String is_start) {
        activity.showSimpleDialog(false);
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            activity.MyToast("请登录");
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("goods_id", "");
        map.put("cate_id", "");
        map.put("type", type);
        map.put("is_start", is_start);
        Set<String> set = map.keySet();
        for (String s : set) {
            // Logs every request parameter but masks the token value.
            LogUtils.e("==社交 商家排行===", s + ":" + ("token".equals(s) ? "***" : map.get(s)));
        }
        // Emptying the list and notifying first keeps rows from the previous tab off screen while
        // the request is running.
        dianList.clear();
        if (recy_shejiao.getAdapter() != null) {
            recy_shejiao.getAdapter().notifyDataSetChanged();
        }
        XUtil.Post("https://api.example/Api/Api/goods_normalgroup", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("社交 商家排行", result);

                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.getString("re");
                    // Only re "1" replaces the list; any other code leaves the list that was
                    // cleared above, so the rebuilt recycler shows no rows.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        LimitBuyBean f4StorePaiXingBean = gson.fromJson(result, LimitBuyBean.class);
                        dianList = f4StorePaiXingBean.getInfo().getGroup();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // dianList is null only when the parsed response had no group list; the recycler
                // then keeps its old adapter. The dialog shown at the start of loadData is hidden
                // either way.
                if (dianList != null) {
                    initRecycler();
                }
                activity.HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Called after every load, so each load creates a new layout manager and a new adapter rather
     * than updating the old ones.
     */
    private void initRecycler() {
        recy_shejiao.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        final BaseRVAdapter adapter = new BaseRVAdapter(activity,dianList) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_limitbuy_time;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(activity).load(dianList.get(position).getGoods_pic()).into(holder.getImageView(R.id.item_welfare_img));
                holder.setTextView(R.id.item_welfare_name, dianList.get(position).getGoods_name());//商品名称

                //价格 进度条
                SaleProgressView2 spv = (SaleProgressView2) holder.getView(R.id.spv);

                // The counts arrive as strings; Integer.valueOf throws NumberFormatException on a
                // value that is empty or not a number.
                int nownum = Integer.valueOf(dianList.get(position).getNow_number());//已开团数量
                int f_person = Integer.valueOf(dianList.get(position).getF_person());//一级团人数
                int s_person = Integer.valueOf(dianList.get(position).getS_person());//二级团人数
                int t_person = Integer.valueOf(dianList.get(position).getT_person());//三级团人数

                // Type "0" always uses the first-tier price and size. Otherwise group_type "1",
                // "2" or "3" picks the first, second or third tier, and any other value falls back
                // to the first. The button reads 去开团 at zero, 立刻拼 while below the tier size and
                // 已售罄 at exactly the size. For example, group_type "2" with s_person 5 and
                // now_number 3 shows the s price, "5人团" and 立刻拼. A count above the size matches no
                // branch, so the label keeps whatever text the view already had.
                if (dianList.get(position).getType().equals("0")) {
                    //0拼团 1开团
                    //如果是拼团
                    holder.setTextView(R.id.item_welfareh_price, "¥ " + dianList.get(position).getF_price());
                    holder.setTextView(R.id.item_peo, dianList.get(position).getF_person() + "人团");
                    // The progress bar takes the tier size as its total and now_number as its
                    // current count, so 3 of 5 fills three fifths.
                    spv.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getF_person()), Integer.valueOf(dianList.get(position).getNow_number()));

                    if (nownum == 0) {
                        holder.setTextView(R.id.ll_Panicbuying, "去开团");
                    } else if (nownum > 0 && nownum < f_person) {
                        holder.setTextView(R.id.ll_Panicbuying, "立刻拼");
                    } else if (nownum == f_person) {
                        holder.setTextView(R.id.ll_Panicbuying, "已售罄");
                    }
                } else {
                    //如果是开团

                    if (dianList.get(position).getGroup_type().equals("1")) {
                        //一级开团
                        holder.setTextView(R.id.item_welfareh_price, "¥ " + dianList.get(position).getF_price());
                        holder.setTextView(R.id.item_peo, dianList.get(position).getF_person() + "人团");
                        spv.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getF_person()), Integer.valueOf(dianList.get(position).getNow_number()));

                        if (nownum == 0) {
                            holder.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nownum > 0 && nownum < f_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nownum == f_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    } else if (dianList.get(position).getGroup_type().equals("2")) {
                        //二级开团
                        holder.setTextView(R.id.item_welfareh_price, "¥ " + dianList.get(position).getS_price());
                        holder.setTextView(R.id.item_peo, dianList.get(position).getS_person() + "人团");
                        spv.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getS_person()), Integer.valueOf(dianList.get(position).getNow_number()));

                        if (nownum == 0) {
                            holder.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nownum > 0 && nownum < s_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nownum == s_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    } else if (dianList.get(position).getGroup_type().equals("3")) {
                        //三级开团
                        holder.setTextView(R.id.item_welfareh_price, "¥ " + dianList.get(position).getT_price());
                        holder.setTextView(R.id.item_peo, dianList.get(position).getT_person() + "人团");
                        spv.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getT_person()), Integer.valueOf(dianList.get(position).getNow_number()));

                        if (nownum == 0) {
                            holder.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nownum > 0 && nownum < t_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nownum == t_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    } else {
                        //一级开团
                        holder.setTextView(R.id.item_welfareh_price, "¥ " + dianList.get(position).getF_price());
                        holder.setTextView(R.id.item_peo, dianList.get(position).getF_person() + "人团");
                        spv.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getF_person()), Integer.valueOf(dianList.get(position).getNow_number()));

                        if (nownum == 0) {
                            holder.setTextView(R.id.ll_Panicbuying, "去开团");
                        } else if (nownum > 0 && nownum < f_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "立刻拼");
                        } else if (nownum == f_person) {
                            holder.setTextView(R.id.ll_Panicbuying, "已售罄");
                        }
                    }
                }

                    //item 点击事件
                    holder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // This listener on the row's R.id.ll view asks for a login and passes
                            // detail mode "0" for type 0 and "1" for other types. Unlike
                            // itemSelect below, it does not check whether the group is sold out.
                            if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                                if (dianList.get(position).getType().equals("0")) {
                                    startActivity(XSTGGoodsDetailActivity.createIntent(activity,dianList.get(position).getGoods_id(),dianList.get(position).getGroup_id(),"0"));
                                } else {
                                    startActivity(XSTGGoodsDetailActivity.createIntent(activity,dianList.get(position).getGoods_id(),dianList.get(position).getGroup_id(),"1"));
                                }
                            } else {
                                activity.MyToast("请登录");
                            }

                        }
                    });


            }

        };
        // The adapter receives the current dianList reference; a later load that replaces the
        // field is followed by a new adapter from onFinished.
        recy_shejiao.setAdapter(adapter);

        // Uses the same tier choice as onBind. When now_number equals that tier's size it shows
        // 已售罄 instead of opening the detail screen. For example, group_type "3" with t_person 10
        // and now_number 10 shows the toast. No token check is made here.
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {

                int nownum = Integer.valueOf(dianList.get(position).getNow_number());//已开团数量
                int f_person = Integer.valueOf(dianList.get(position).getF_person());//一级团人数
                int s_person = Integer.valueOf(dianList.get(position).getS_person());//二级团人数
                int t_person = Integer.valueOf(dianList.get(position).getT_person());//三级团人数

                if (dianList.get(position).getType().equals("0")) {
                    //如果是拼团 0拼团
                    if (nownum != f_person) {
                        startActivity(XSTGGoodsDetailActivity.createIntent(activity,dianList.get(position).getGoods_id(),dianList.get(position).getGroup_id(),"0"));
                    } else {
                        activity.MyToast("已售罄");
                    }

                } else {
                    //开团
                    if (dianList.get(position).getGroup_type().equals("1")) {
                        //一级开团
                        if (nownum != f_person) {
                            startActivity(XSTGGoodsDetailActivity.createIntent(activity,dianList.get(position).getGoods_id(),dianList.get(position).getGroup_id(),"1"));
                        } else {
                            activity.MyToast("已售罄");
                        }
                    } else if (dianList.get(position).getGroup_type().equals("2")) {
                        //二级开团
                        if (nownum != s_person) {
                            startActivity(XSTGGoodsDetailActivity.createIntent(activity,dianList.get(position).getGoods_id(),dianList.get(position).getGroup_id(),"1"));
                        } else {
                            activity.MyToast("已售罄");
                        }
                    } else if (dianList.get(position).getGroup_type().equals("3")) {
                        //三级开团
                        if (nownum != t_person) {
                            startActivity(XSTGGoodsDetailActivity.createIntent(activity,dianList.get(position).getGoods_id(),dianList.get(position).getGroup_id(),"1"));
                        } else {
                            activity.MyToast("已售罄");
                        }

                    } else {
                        if (nownum != f_person) {
                            startActivity(XSTGGoodsDetailActivity.createIntent(activity,dianList.get(position).getGoods_id(),dianList.get(position).getGroup_id(),"1"));
                        } else {
                            activity.MyToast("已售罄");
                        }
                    }

                }

            }
        });

    }


    /**
     * Tab index 0 is 拼团 and index 1 is 开团; the index is sent as the type parameter in loadData.
     */
    private void initTab() {
        tabLayout.addTab(tabLayout.newTab().setText("拼团"));
        tabLayout.addTab(tabLayout.newTab().setText("开团"));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Posted so it runs after layout, once TabLayout has created its internal strip and the
        // tab views that setIndicator resizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 60, 60);
            }
        });

        // TabLayout's first child is the strip holding the tab views; dividers set on it appear
        // between the tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(SizeUtils.dip2px(activity, 8));
        // Attached after the tabs are added, so the automatic selection of the first tab does not
        // trigger a load; onCreateView makes that first load itself.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabPosition = tab.getPosition();
                // Stored in the application object so onReceive can reload the tab that is on
                // screen.
                MyApplication.getInstance().setCommunity(selectTabPosition);
                LogUtils.e("==TabLayout===点击==", selectTabPosition + "");

                // The tab text, not its position, decides is_start; the position is still sent as
                // the type.
                if (tab.getText().equals("拼团")) {
                    if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                        is_start = "2";
                        loadData(selectTabPosition, is_start);
                    } else {
                        activity.MyToast("请登录");
                    }

                } else {
                    if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                        is_start = "1";
                        loadData(selectTabPosition, is_start);
                    } else {
                        activity.MyToast("请登录");
                    }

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

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView, using the same activity.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    /**
     * Only the update_homefour action registered in onCreateView is handled. It reloads with the
     * stored tab index and the last is_start value.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "com.leiapp.constants.update_homefour":
                LogUtils.e(" === 刷新 乐团  ====", "我来了");
                Log.e("选中位置", MyApplication.getInstance().getCommunity() + "");
                loadData(MyApplication.getInstance().getCommunity(), is_start);
                break;
        }
    }

    /**
     * Uses reflection to read TabLayout's private slidingTabIndicator field, which is the strip
     * holding the tab views. It then gives each tab equal width with side margins, which narrows
     * each tab and so the indicator drawn under it.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display density; 60 dip at density 2.0 gives 120
        // px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 shares the strip equally among the tabs, and the margins
            // then inset each tab on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
