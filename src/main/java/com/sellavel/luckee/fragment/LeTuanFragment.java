/*
 * Shows a two-tab list of group-buy goods and reloads it from the server on tab switches,
 * pull-down refresh and a local broadcast. Each load clears the shared dianList field, shows a
 * blocking dialog and posts the selected tab position and an is_start flag; when the request
 * finishes, the list either shows the empty layout or gets a freshly built adapter. The selected
 * position is kept both in selectTabPosition and in MyApplication's community value, and the
 * broadcast handler reads the latter. The receiver is registered in onCreateView and released in
 * onDestroy.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LimitBuyBean2;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own action bar click handler, broadcast callback and SmartRefreshLayout listener, so
 * those callbacks all run against this fragment's fields.
 */
public class LeTuanFragment extends BaseFragment implements ActionBarClickListener, BroadCastReceiverUtil.OnReceiveBroadcast, OnRefreshLoadmoreListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.recy_shejiao)
    RecyclerView recy_shejiao;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private View view;
    private BaseActivity activity;

    /**
     * Rows of the current tab; replaced on a successful response and read by the adapter's onBind
     * through this field, so it must be assigned before initRecycler builds the adapter.
     */
    private List<LimitBuyBean2.InfoBean.GroupBean> dianList=new ArrayList<>();
    /**
     * Index of the selected tab (0 or 1), sent as the request's "type"; pull-down refresh reuses
     * it.
     */
    private int selectTabPosition=0;
    private BroadcastReceiver broadcastReceiver;
    /**
     * "0" while the first tab is selected and "1" for the other; set together with
     * selectTabPosition in onTabSelected.
     */
    private String is_start="0";
    private SimpleDialog simpleDialog;

    public static LeTuanFragment newInstance() {
        return new LeTuanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.letuan_fragment, container, false);
        ButterKnife.bind(this, view);
        activity=(BaseActivity) getActivity();
        actionbar.setData("乐团",R.drawable.ic_left_back,"返回",0,null,this);
        // The action string must match the case in onReceive. Any earlier receiver is unregistered
        // first, and this receiver is unregistered in onDestroy.
        if (broadcastReceiver != null) {
            BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
        }
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity, new String[]{"com.leiapp.constants.update_homefour"}, this);

        // On API 19 and later the status bar height is passed to the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 透明状态栏
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        // Only the refresh header is used; load-more is switched off, so onLoadmore is never
        // needed.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        mRefreshLayout.setEnableLoadmore(false);
        initTab();//tablayout
        // The first load is made here because the tab listener is added after the tabs, so
        // selecting the first tab fires no load. Until a tab is clicked, the is_start field keeps
        // its initial "0", matching this first load.
        loadData(0,"0");//加载乐团拼团数据  开团数据
        return view;
    }

    /**
     * 自封装数网络访问
     */
    private void loadData(int community_id,String is_start){
        // The dialog stays up until onFinished hides it, which the callback reaches after success
        // or error alike.
        activity.showSimpleDialog(false);
        Map<String,Object> map=new HashMap<>();
        // The token is sent only when one is stored; goods_id and cate_id are always sent empty.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            map.put("token",Prefer.getInstance().getToken());
        }
        map.put("goods_id","");
        map.put("cate_id","");
        // The key is "type" but the value is the tab position, e.g. 1 for the second tab.
        map.put("type",community_id);
        map.put("is_start",is_start);
        // Logs every parameter but masks the token value as "***".
        for (String s : map.keySet()) {
            LogUtils.e("==拼团  开团===",s+":"+("token".equals(s) ? "***" : map.get(s)));
        }
        // The old rows are cleared and the existing adapter notified before the request, so stale
        // goods vanish at once and a failed request leaves the list empty.
        dianList.clear();
        if (recy_shejiao.getAdapter() != null) {
            recy_shejiao.getAdapter().notifyDataSetChanged();
        }
        XUtil.Post("https://shop.example/Api/Api/goods_normalgroup", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===拼团  开团====",result);
                try {
                    JSONObject object=new JSONObject(result);
                    String re=object.getString("re");
                    // Only a response whose "re" is "1" is parsed; any other value leaves dianList
                    // as the cleared list.
                    if("1".equals(re)){
                        Gson gson=new Gson();
                        LimitBuyBean2 bean =  gson.fromJson(result, LimitBuyBean2.class);
                        // The whole list object is replaced by the parsed group list, which may be
                        // null.
                        dianList = bean.getInfo().getGroup();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Ends the pull-down animation whichever way the request went.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.resetNoMoreData();
                // A null or empty list shows the empty layout and hides the refresh layout;
                // otherwise the reverse, e.g. a failed request with the list cleared in loadData
                // lands here.
                if (dianList == null || dianList.size() == 0) {
                    empty_layout.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    empty_layout.setVisibility(View.GONE);
                    // The adapter is rebuilt on every non-empty load rather than updated.
                    initRecycler();
                }
                activity.HideSimpleDialog();
            }
        });
    }

    /**
     * 商品列表RecyclerView
     */
    private void initRecycler() {
        // A new vertical layout manager and adapter are created on each call, both reading from
        // the current dianList.
        recy_shejiao.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false));
        BaseRVAdapter baseRVAdapter=new BaseRVAdapter(activity,dianList) {

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                //图片
                Glide.with(activity).load(dianList.get(position).getGoods_pic()).into(holder.getImageView(R.id.item_welfare_img));
                //商品名称
                holder.setTextView(R.id.item_welfare_name,dianList.get(position).getGoods_name());
                //进度条
                SaleProgressView2 view = (SaleProgressView2) holder.getView(R.id.spv);
                // All three person counts are parsed for every row, so f_person, s_person and
                // t_person must each be integer strings even when the branch below does not use
                // them.
                int nowNum = Integer.valueOf(dianList.get(position).getNow_number());
                //销售总数量
                int totalNum1 = Integer.valueOf(dianList.get(position).getF_person());
                //销售总数量
                int totalNum2 = Integer.valueOf(dianList.get(position).getS_person());
                //销售总数量
                int totalNum3 = Integer.valueOf(dianList.get(position).getT_person());
                //乐基金
                holder.setTextView(R.id.tv_le, "乐点"+Base64Util.decodedString(dianList.get(position).getMoney_ldian())+" 乐贝"+Base64Util.decodedString(dianList.get(position).getMoney_lbei()));
                //售价
                if (dianList.get(position).getType().equals("0")) {
                    // A row of type "0" always uses the first price and person count, whatever its
                    // group_type.
                    holder.setTextView(R.id.item_welfareh_price,"¥ "+dianList.get(position).getF_price());
                    holder.setTextView(R.id.item_peo,dianList.get(position).getF_person()+"人团");
                    //赋值进度条  销售总数   当前销售数量
                    view.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getF_person()), Integer.valueOf(dianList.get(position).getNow_number()));
                    // Button text follows the sold count against the group size: 0 opens a group,
                    // between 0 and the size joins one, equal to the size is sold out.
                    if(nowNum==0){
                        holder.setTextView(R.id.ll_Panicbuying,"去开团");
                    }else if(nowNum>0 && nowNum<totalNum1){
                        holder.setTextView(R.id.ll_Panicbuying,"立刻拼");
                    }else if(nowNum==totalNum1){
                        holder.setTextView(R.id.ll_Panicbuying,"已售罄");
                    }
                } else {
                    // For other types, group_type "1", "2" or "3" picks the first, second or third
                    // price and group size.
                    if (dianList.get(position).getGroup_type().equals("1")) {
                        holder.setTextView(R.id.item_welfareh_price,"¥ "+dianList.get(position).getF_price());
                        holder.setTextView(R.id.item_peo,dianList.get(position).getF_person()+"人团");//销售总数
                        view.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getF_person()), Integer.valueOf(dianList.get(position).getNow_number()));
                        if(nowNum==0){
                            holder.setTextView(R.id.ll_Panicbuying,"去开团");
                        }else if(nowNum>0 && nowNum<totalNum1){
                            holder.setTextView(R.id.ll_Panicbuying,"立刻拼");
                        }else if(nowNum==totalNum1){
                            holder.setTextView(R.id.ll_Panicbuying,"已售罄");
                        }
                    } else if (dianList.get(position).getGroup_type().equals("2")) {
                        // Example: group_type "2", s_person "5", now_number "3" shows s_price and
                        // "5人团", sets the progress to total 5 and current 3, and the button to
                        // "立刻拼" since 0 < 3 < 5.
                        holder.setTextView(R.id.item_welfareh_price,"¥ "+dianList.get(position).getS_price());
                        holder.setTextView(R.id.item_peo,dianList.get(position).getS_person()+"人团");
                        view.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getS_person()), Integer.valueOf(dianList.get(position).getNow_number()));
                        if(nowNum==0){
                            holder.setTextView(R.id.ll_Panicbuying,"去开团");
                        }else if(nowNum>0 && nowNum<totalNum2){
                            holder.setTextView(R.id.ll_Panicbuying,"立刻拼");
                        }else if(nowNum==totalNum2){
                            holder.setTextView(R.id.ll_Panicbuying,"已售罄");
                        }
                    } else if (dianList.get(position).getGroup_type().equals("3")) {
                        holder.setTextView(R.id.item_welfareh_price,"¥ "+dianList.get(position).getT_price());
                        holder.setTextView(R.id.item_peo, dianList.get(position).getT_person()+"人团");
                        view.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getT_person()), Integer.valueOf(dianList.get(position).getNow_number()));
                        if(nowNum==0){
                            holder.setTextView(R.id.ll_Panicbuying,"去开团");
                        }else if(nowNum>0 && nowNum<totalNum3){
                            holder.setTextView(R.id.ll_Panicbuying,"立刻拼");
                        }else if(nowNum==totalNum3){
                            holder.setTextView(R.id.ll_Panicbuying,"已售罄");
                        }
                    } else {
                        // Any other group_type falls back to the first price and size.
                        holder.setTextView(R.id.item_welfareh_price,"¥ "+dianList.get(position).getF_price());
                        holder.setTextView(R.id.item_peo,dianList.get(position).getF_person()+"人团");
                        view.setTotalAndCurrentCount(Integer.valueOf(dianList.get(position).getF_person()), Integer.valueOf(dianList.get(position).getNow_number()));
                        if(nowNum == 0){
                            holder.setTextView(R.id.ll_Panicbuying,"去开团");
                        }else if(nowNum>0 && nowNum<totalNum1){
                            holder.setTextView(R.id.ll_Panicbuying,"立刻拼");
                        }else if(nowNum==totalNum1){
                            holder.setTextView(R.id.ll_Panicbuying,"已售罄");
                        }
                    }
                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_limitbuy_time;
            }
        };
        // The click listener is added after the adapter is attached; every row opens the same
        // notice dialog.
        recy_shejiao.setAdapter(baseRVAdapter);
        baseRVAdapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                // Both dialog buttons run no extra code.
                simpleDialog = new SimpleDialog(activity,"功能维护中，请稍后再试","好的，知道了",new SimpleDialog.OnButtonClick() {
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

    /**
     * 初始化拼团/开团标签
     */
    private void initTab() {
        String[] mTitles={"拼团","开团"};
        // Tabs are added before the selection listener is attached, so the first tab's automatic
        // selection triggers no load.
        for (int i = 0; i < mTitles.length; i++) {//设置tablayout的标题
                tabLayout.addTab(tabLayout.newTab().setText(mTitles[i]));
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置模式:automatic：自动 fixed：固定
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);//标签填满宽度
        // The margin change waits until after layout via post.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 60, 60);//设置tabLayout文字距离左右的边距
                // 设置下划线宽度的时候，必须放在post里，不然宽度不会改变
            }
        });
        // Child 0 of the TabLayout is the strip holding the tab views; it gets a divider between
        // tabs with 8dp of padding at each end.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(activity, R.drawable.layout_divider_vertical));
        //设置分隔线到两端之间的间距
        linearLayout.setDividerPadding(SizeUtils.dip2px(activity, 8.0F));
        //设置选中监听
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The position is also stored app-wide, where onReceive reads it back.
                selectTabPosition = tab.getPosition();
                MyApplication.getInstance().setCommunity(selectTabPosition);
                LogUtils.e("==TabLayout===点击==",selectTabPosition+"");
                // is_start is chosen by tab title: the first title gives "0", any other gives "1",
                // so tab 0 pairs with "0" and tab 1 with "1".
                if(tab.getText().equals("拼团")){
                    is_start="0";
                    loadData(selectTabPosition,is_start);
                }else {
                    is_start="1";
                    loadData(selectTabPosition,is_start);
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
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        // The back button closes the whole host activity.
        activity.finish();
    }

    /**
     * 当布局被销毁添加这个方法-生命周期
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreateView so broadcasts stop calling loadData
        // after the fragment is gone.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity, broadcastReceiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the one action registered in onCreateView is handled; any other action falls
        // through.
        switch (intent.getAction()) {
            case "com.leiapp.constants.update_homefour":
                LogUtils.e(" === 刷新 乐团  ====","我来了");
                Log.e("选中位置",MyApplication.getInstance().getCommunity()+"");
                // The type comes from the app-wide community value while is_start comes from this
                // fragment, so both must have been set by the same tab selection to match.
                loadData(MyApplication.getInstance().getCommunity(),is_start);
                break;
        }
    }

    /**
     * 代表：文字距离左右的距离
     * dp
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads the field "slidingTabIndicator" by reflection from the runtime class of the given
        // TabLayout, then makes it accessible to get the strip of tab views.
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

        // Converts dp to pixels with the system display metrics and truncates, e.g. 60dp at
        // density 2.0 gives 120px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets zero width and weight 1, so the tabs split the width equally, minus
            // the left and right margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 刷新操作
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down refresh reloads the tab held in selectTabPosition with its matching is_start.
        loadData(selectTabPosition,is_start);
    }

    /**
     * Load-more is disabled in onCreateView, so this stays empty.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }
}
