/*
 * Shows a paged, sortable two-dimensional grid of goods from a server endpoint, with
 * pull-to-refresh, load-more, a favourite toggle and a search entry. Every reload goes through
 * getData, which posts the saved token, the sort code in types, the page number and the location
 * held by MyApplication, then writes the JSON reply into the shared f1QuGoodsListBeanInfo list. A
 * page-0 success rebuilds the adapter through initList; later pages only notify the existing
 * adapter. The fields page and types hold the paging and sort state shared by the refresh
 * callbacks, the sort buttons, the broadcast receiver and onResume. A broadcast with the
 * update_hometwo action, or a successful favourite change, reloads page 0 with the current sort.
 */
package com.sellavel.luckee.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.F1QuGoodsListBean;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.WrapContentGridLayoutManager;
import com.sellavel.luckee.uitls.XUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment2 extends BaseFragment implements OnRefreshListener, OnRefreshLoadmoreListener, BroadCastReceiverUtil.OnReceiveBroadcast {


    /**
     * Log tag for this fragment.
     */
    static final String TAG = "HomeFragment2";
    @BindView(R.id.ry_samecity)
    RecyclerView rySamecity;
    @BindView(R.id.v_statusbar)
    View vStatusbar;
    @BindView(R.id.img_pricestatus)
    ImageView imgPricestatus;
    @BindView(R.id.tv_home2_disctr)
    TextView tvHome2Disctr;
    @BindView(R.id.ll_home2_chosedisc)
    LinearLayout llHome2Chosedisc;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_paixu_all)
    TextView tvPaixuAll;
    @BindView(R.id.tv_paixu_sale)
    TextView tvPaixuSale;
    @BindView(R.id.tv_paixu_price)
    TextView tvPaixuPrice;
    @BindView(R.id.tv_paixu_distance)
    TextView tvPaixuDistance;
    @BindView(R.id.img_pricestatus1)
    ImageView imgPricestatus1;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Handler created in onCreateView on the main thread.
     */
    public Handler mHandler;

    private View view;
    /**
     * Direction flag for the price sort button: true means the next tap sends sort 3, false means
     * it sends sort 6.
     */
    private boolean pricestatus = true;
    /**
     * Same toggle for the sales sort button: true means the next tap sends sort 2, false means it
     * sends sort 5.
     */
    private boolean pricestatus1 = true;
    /**
     * Host activity, cast in onCreateView; the dialogs, toasts and receiver registration in this
     * class go through it.
     */
    private BaseActivity activity;
    /**
     * Built again by initList on each successful page-0 load.
     */
    private BaseRVAdapter adapter;
    /**
     * Kept so the registration can be undone in onDestroy and before a fresh registration in
     * onCreateView.
     */
    private BroadcastReceiver broadcastReceiver;
    // 全部列表集合
    private List<F1QuGoodsListBean.InfoBean> f1QuGoodsListBeanInfo = new ArrayList<>();
    /**
     * Zero-based page index for the next request; onLoadmore advances it and an error on a later
     * page steps it back.
     */
    private int page = 0;
    /**
     * Sort code sent as "sort": 1 for all, 2 or 5 for sales, 3 or 6 for price, 4 for distance, as
     * set in Click.
     */
    private int types = 1;
    /**
     * Set to true after a successful favourite request.
     */
    private boolean isCollect = false;

    /**
     * Builds the fragment with no arguments; all state comes from preferences and the
     * application's location bean.
     */
    public static HomeFragment2 newInstance() {
        HomeFragment2 fragment = new HomeFragment2();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home_fragment2, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run more than once for the same fragment instance, so any receiver from
        // an earlier view is removed first to avoid two registrations delivering the same reload
        // broadcast.
        if (broadcastReceiver != null) {
            BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity,
                    broadcastReceiver);
        }
        // The host must be a BaseActivity or this cast throws ClassCastException.
        activity = (BaseActivity) getActivity();
        mHandler = new Handler();
        // 注册接收广播消息
        String broadString[] = new String[]{"com.leiapp.constants.update_hometwo"};
        // This fragment is the OnReceiveBroadcast callback, so matching broadcasts arrive in
        // onReceive below.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(activity,
                broadString, this);

        //******************************状态栏高度设置**********************************
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Sizes the placeholder view to the status bar height so the header sits below the
            // system bar on KitKat and later.
            ViewGroup.LayoutParams layoutParams = vStatusbar.getLayoutParams();
            layoutParams.height = getStatusBarHeight();//获取状态栏高度
            vStatusbar.setLayoutParams(layoutParams);
        }

        rySamecity.setLayoutManager(new WrapContentGridLayoutManager(activity, 2, 1, false));
        rySamecity.addItemDecoration(new MyDividerGridItemDecoration(activity, 1));
        // The fragment itself handles both pull-to-refresh and load-more.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        return view;
    }


    @Override
    public void onResume() {
        // Fetches only when a token is saved, restarting from page 0 with the current sort on
        // every resume.
        if (!Prefer.getInstance().getToken().equals("")) {
            page = 0;
            getData(types, page, "");
        }


        super.onResume();

    }


    /**
     * Posts one page request and applies the reply to the list and refresh layout; the page
     * parameter shadows the field, so the callbacks below see the page this request was made for,
     * not later changes.
     */
    private void getData(int sort, int page, String from) {

        Map<String, Object> map = new HashMap<>();

        // The token is added only when non-empty, so a logged-out request carries no token key.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            Prefer.getInstance().getToken();
            map.put("token", Prefer.getInstance().getToken());
        }

        map.put("sort", sort);
        map.put("page", page);
        map.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
        map.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());

        // Logs every parameter but masks the token value.
        for (String key : map.keySet()) {
            LogUtils.e("==趣生活所有商品参数===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }

        // Reloads triggered after a favourite change pass "收藏" and run without the blocking
        // dialog; onFinished checks the same condition so show and hide stay paired.
        if (!from.equals("收藏")) {
            activity.showSimpleDialog(false);
        }

        // MyCallBack routes the reply to onSuccess, onError and onFinished below.
        XUtil.Post("https://api.example/Api/Api/Index_getQuGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==趣生活所有商品==", result);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    // The "re" field selects the branch: "1" means data, "0" means no data; any
                    // other value changes nothing.
                    String code = object.getString("re");
                    Log.e("xkff", "code2===" + code);
                    if ("1".equals(code)) {
                        F1QuGoodsListBean bean = new Gson().fromJson(result, F1QuGoodsListBean.class);
                        // 将数据存入全部集合
                        f1QuGoodsListBeanInfo.addAll(bean.getInfo());
                        // For page 0 the list is cleared and refilled, so only the fresh page
                        // remains: with 20 old items and 10 new, the list goes from 30 back to 10.
                        if (page == 0) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            // initList runs before the refill and creates a new adapter, so each
                            // page-0 success installs a new adapter.
                            initList();
                            f1QuGoodsListBeanInfo.clear();
                            f1QuGoodsListBeanInfo.addAll(bean.getInfo());
                            mRefreshLayout.finishRefresh();
                            // Clears any earlier no-more-data state so load-more works again after
                            // a refresh or sort change.
                            mRefreshLayout.resetNoMoreData();
                        } else {
                            adapter.notifyDataSetChanged();
                            // Ends the load-more animation after a 100 ms delay.
                            mRefreshLayout.finishLoadmore(100);
                        }
                        empty_layout.setVisibility(View.GONE);
                    } else if ("0".equals(code)) {
                        // On page 0 an empty reply clears the list and swaps the grid for the
                        // empty layout; on a later page it only marks the end of the data.
                        if (page == 0) {
                            // The list field is initialised at declaration, and the adapter is
                            // null until the first page-0 success, hence the checks.
                            if (f1QuGoodsListBeanInfo != null) {
                                f1QuGoodsListBeanInfo.clear();
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // 让列表显示空图
                            mRefreshLayout.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            // Stops further load-more calls until resetNoMoreData runs on the next
                            // page-0 success.
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                            mRefreshLayout.finishLoadmore(100);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (!from.equals("收藏")) {
                    activity.HideSimpleDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed first page only ends the refresh; a failed later page also moves the
                // field back one, so the next load-more asks for the same page again, e.g. page 3
                // fails and the field returns to 2.
                if (page == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    HomeFragment2.this.page = page - 1;
                    mRefreshLayout.finishLoadmore();
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the receiver does not outlive the
        // fragment.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(activity,
                broadcastReceiver);
    }

    /**
     * Creates the grid adapter and attaches it to the RecyclerView; onBind reads items from
     * f1QuGoodsListBeanInfo by position.
     */
    private void initList() {

        adapter = new BaseRVAdapter<F1QuGoodsListBean.InfoBean>(activity, f1QuGoodsListBeanInfo) {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_brand_group;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Each item shows its logo, name, price and favourite state.
                Glide.with(activity).load(f1QuGoodsListBeanInfo.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                holder.getTextView(R.id.tv_title).setText(f1QuGoodsListBeanInfo.get(position).getGoods_name());

                // The 乐贝 and 乐点 line is set only when both encoded values are present; both are
                // decoded through Base64Util before display.
                if (!TextUtils.isEmpty(f1QuGoodsListBeanInfo.get(position).getMoney_lbei()) &&
                        !TextUtils.isEmpty(f1QuGoodsListBeanInfo.get(position).getMoney_ldian())){
                    holder.getTextView(R.id.tv_le)
                            .setText("乐贝" + Base64Util.decodedString(f1QuGoodsListBeanInfo.get(position).getMoney_lbei())
                                    + " 乐点" + Base64Util.decodedString(f1QuGoodsListBeanInfo.get(position).getMoney_ldian()));
                }

                // A missing price is shown as "¥ 0.00" instead of a bare currency sign.
                if (TextUtils.isEmpty(f1QuGoodsListBeanInfo.get(position).getPrice())){
                    holder.getTextView(R.id.tv_price).setText("¥ 0.00");
                }else {
                    holder.getTextView(R.id.tv_price).setText("¥ " + f1QuGoodsListBeanInfo.get(position).getPrice());
                }

                // Favourite state is the string "1"; any other value, including null, shows the
                // empty heart.
                if (TextUtils.equals(f1QuGoodsListBeanInfo.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);
                } else {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                }

                // Tapping the item opens the goods details screen for that goods id.
                holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(GoodsDetailsActivity.createIntent(activity,f1QuGoodsListBeanInfo.get(position).getGoods_id(),"","1","0"));
                    }
                });

                // The heart icon flips at once, before the server replies; a successful reply
                // reloads page 0, which redraws the icon from the server's is_collection value.
                holder.getImageView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Already a favourite sends type 2; otherwise type 1 is sent.
                        if (TextUtils.equals(f1QuGoodsListBeanInfo.get(position).getIs_collection(), "1")) {
                            ColletionGoods(f1QuGoodsListBeanInfo.get(position).getGoods_id(), f1QuGoodsListBeanInfo.get(position).getStore_id(), 2, "收藏");
                            holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                        } else {
                            ColletionGoods(f1QuGoodsListBeanInfo.get(position).getGoods_id(), f1QuGoodsListBeanInfo.get(position).getStore_id(), 1, "收藏");
                            holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);
                        }
                    }
                });
            }
        };
        rySamecity.setAdapter(adapter);
    }

    // 收藏或取消收藏
    private void ColletionGoods(String id, String storeId, int type, String from) {
        Map<String,Object> map=new HashMap<>();
        map.put("token",Prefer.getInstance().getToken());
        map.put("goodsId",id);
        map.put("storeId",storeId);
        map.put("type",type);

        XUtil.Post("https://api.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object=new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==",result);
                    // On "1" the server message is toasted and page 0 is reloaded with the same
                    // sort, without the loading dialog because from is "收藏".
                    if (object.optString("re").equals("1")){
                        isCollect = true;
                        activity.MyToast(object.getString("info"));
                        page = 0;
                        getData(types,page,from);
                    }else if ("-1".equals(object.optString("re"))){
                        ToastUtils.showToast(getContext(),"登录过期，请重新登录");
                        startActivity(new Intent(activity, GuideLoginActivity.class));
                        activity.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the header views: search opens SearchActivity and each sort button recolours the
     * sort labels, sets types and reloads page 0.
     */
    @OnClick({R.id.tv_search, R.id.tv_paixu_all, R.id.tv_paixu_sale, R.id.tv_paixu_price, R.id.tv_paixu_distance, R.id.rl_title_back})
    void Click(View view) {
        switch (view.getId()) {
            // The back view is bound but does nothing here.
            case R.id.rl_title_back:
                break;
            case R.id.tv_search://跳转搜索页
                Intent intent = new Intent(activity, SearchActivity.class);
                // These extras tell SearchActivity how to open from this screen.
                intent.putExtra("type", "2");
                intent.putExtra("isstorein", "2");
                intent.putExtra("type_status",0);
                startActivity(intent);
                break;
            case R.id.tv_paixu_all:
                // The list is emptied before the reload; the page-0 success handler replaces it in
                // any case.
                f1QuGoodsListBeanInfo.clear();
                tvPaixuAll.setTextColor(getResources().getColor(R.color.black));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                types = 1;
                page = 0;
                getData(types, page, "");
                break;
            case R.id.tv_paixu_sale:
                f1QuGoodsListBeanInfo.clear();
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.black));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                page = 0;
                // Each tap flips the sales direction: first tap sends sort 2 and sets the flag to
                // false, next tap sends sort 5 and sets it back to true, with the arrow icon
                // switched to match.
                if (pricestatus1) {
                    imgPricestatus1.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                    pricestatus1 = false;
                    types = 2;
                    getData(types, page, "");
                } else {
                    imgPricestatus1.setBackground(getResources().getDrawable(R.drawable.ic_chose_status2));
                    pricestatus1 = true;
                    types = 5;
                }
                getData(types, page, "");
                break;
            case R.id.tv_paixu_price:
                f1QuGoodsListBeanInfo.clear();
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.black));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                page = 0;
                // Price sort toggles the same way: first tap sends 3, next tap sends 6, and the
                // arrow icon follows.
                if (pricestatus) {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                    pricestatus = false;
                    types = 3;
                    getData(types, page, "");
                } else {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status2));
                    pricestatus = true;
                    types = 6;
                }
                getData(types, page, "");
                break;
            // Distance sort is not toggled: it always sends sort 4 and leaves the list to the
            // page-0 reply to replace.
            case R.id.tv_paixu_distance:
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.black));
                types = 4;
                page = 0;
                getData(types, page, "");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadmore(final RefreshLayout layout) {
        // Advances to the next page before the request; onError moves it back if the request
        // fails.
        page = page + 1;
        getData(types,page,"");
        layout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }

    @Override
    public void onRefresh(final RefreshLayout layout) {
        // Pull-to-refresh always reloads from page 0 with the current sort.
        if (page != 0){
            page = 0;
        }
        getData(types, page, "");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the update_hometwo action triggers a reload, which restarts at page 0 with the
        // current sort.
        if (intent.getAction().equals("com.leiapp.constants.update_hometwo")) {
            LogUtils.e("==刷新==界面==", "进来了");
            if (page != 0){
                page = 0;
            }
            getData(types,page,"");
        }
    }
}
