/*
 * Shows one category's goods in a two-column grid. The goods are fetched page by page and sorted
 * by a code chosen in the header bar. onCreate reads the category id and makes the first request.
 * Pull-to-refresh, load-more and the sort headers all call getData, which replaces or appends
 * items in the shared list and ends the refresh or load state. The fields type and page hold the
 * current sort and page, so refresh and load-more repeat the active sort. Tapping an item opens
 * its detail screen, and tapping its heart calls collect to toggle the favourite flag.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.SearchLdActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LDcateListBean;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐点商城分类
 */
public class LDCateListAvitivity extends BaseActivity implements OnRefreshLoadmoreListener {
    @BindView(R.id.v_statusbar)
    View v_statusbar;
    @BindView(R.id.img_title_search)
    ImageView imgTitleSearch;
    @BindView(R.id.ry_samecity)
    RecyclerView rySamecity;
    @BindView(R.id.tv_paixu_all)
    TextView tvPaixuAll;
    @BindView(R.id.tv_paixu_sale)
    TextView tvPaixuSale;
    @BindView(R.id.tv_paixu_price)
    TextView tvPaixuPrice;
    @BindView(R.id.tv_paixu_distance)
    TextView tvPaixuDistance;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.img_price)
    ImageView img_price;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Null until initList first runs, which is on a successful page-0 reply or on a later page
     * arriving before any adapter exists. Every page-0 success replaces it with a new instance.
     */
    private BaseRVAdapter adapter;
    /**
     * Backing data shared by the adapter and all network callbacks. It is cleared on a page-0
     * success and when a sort header is tapped, and appended to on later pages.
     */
    private List<LDcateListBean.InfoBean> list = new ArrayList<>();
    private ArrayList<Integer> imgList = new ArrayList<>();
    private boolean allflag = true;
    private boolean saleflag = true;
    private boolean priceflag = true;
    private boolean disflag = true;
    /**
     * Sort code sent as "type": 1 overall, 2 sales, 3 and 4 price. It is kept so that refresh and
     * load-more reuse the last chosen sort.
     */
    private int type = 1;
    /**
     * Zero-based page of the latest request. Load-more increments it before fetching, and
     * finishFailedLoad rolls it back when that page fails.
     */
    private int page = 0;
    /**
     * Filled from the "cateId" intent extra in onCreate and sent with every goods request. It is
     * null if the extra is absent.
     */
    private String cateId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_ldcatelist);
        ButterKnife.bind(this);
        // On KITKAT and later the spacer view is resized to the status bar height, so the content
        // starts below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = v_statusbar.getLayoutParams();
            params.height = getStatusBarHeight();
            v_statusbar.setLayoutParams(params);
        }
        //刷新加载监听
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        //设置header
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getBaseContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext()));
        cateId = getIntent().getStringExtra("cateId");
        // Two columns with vertical scrolling; the divider decoration is given the same span count
        // of 2.
        rySamecity.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        rySamecity.addItemDecoration(new MyDividerGridItemDecoration(this, 2));
        StatusTextColorUtils.setStatusTextColor(true, this);
        //初始化数据
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            getData(type, page);
        }

    }

    /**
     * @param type 排序类型 1:综合 2:销量 3、4:价格
     */
    private void getData(int type, final int page) {
        // page is final because the callbacks below use it to decide between replacing and
        // appending. The type parameter shadows the field and is sent exactly as passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("cateId", cateId);
        map.put("type", type);
        map.put("page", page);
        for (String key : map.keySet()) {
            LogUtils.e("==乐点商城分类参数===", key + ":" + map.get(key));
        }
        // A reply whose "re" is not "1", a JSON error and a transport error all end in
        // finishFailedLoad(page).
        XUtil.Post("https://api.example/Api/Api/goods_getIntegralGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===乐点商城分类onSuccess===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "re" is missing, which leads to the
                    // catch block and its parse-failure toast.
                    if ("1".equals(jsonObject.getString("re"))) {
                        // The list is cleared only after a good page-0 reply, so a failed refresh
                        // keeps the old items on screen.
                        if (page == 0) {
                            list.clear();
                        }
                        LDcateListBean vipShopBean = new Gson().fromJson(result, LDcateListBean.class);
                        // An empty page marks the footer as having no more data. For example, page
                        // 3 returning [] stops further load-more until a page-0 success calls
                        // resetNoMoreData.
                        if (vipShopBean.getInfo().size() > 0) {
                            list.addAll(vipShopBean.getInfo());
                        } else {
                            //上拉加载没有更多数据之后修改脚布局
                            ToastUtils.showToast(getBaseContext(), "没有更多数据了");
                            mRefreshLayout.finishLoadmore();//结束加载
                            mRefreshLayout.finishLoadmoreWithNoMoreData();//转为全部加载结束
                        }
                        // Page 0 always builds a fresh adapter. Later pages only notify, unless no
                        // adapter exists yet because no page-0 request has succeeded.
                        if (page == 0) {
                            initList();
                            mRefreshLayout.finishRefresh();//结束刷新
                            mRefreshLayout.resetNoMoreData();//解除没有更多数据状态
                        } else {
                            if (adapter == null) {
                                initList();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            mRefreshLayout.finishLoadmore();//结束加载
                        }

                    } else {
                        finishFailedLoad(page);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getBaseContext(), "数据解析失败");
                    finishFailedLoad(page);
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                Log.e("===乐点商城分类onFinished===", "onFinished");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("===乐点商城分类onError===", String.valueOf(ex.getMessage()));
                finishFailedLoad(page);
            }
        });
    }

    /**
     * Stops both spinners, then undoes the increment made by onLoadmore. If page 3 fails while
     * page is still 3, page becomes 2 and the next load-more asks for 3 again. The page ==
     * failedPage check leaves page alone if a refresh or sort reset it meanwhile, and page 0 is
     * never rolled back.
     */
    private void finishFailedLoad(int failedPage) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        if (failedPage > 0 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    private void initList() {
        // The anonymous adapter reads the shared list directly, so list changes appear after
        // notifyDataSetChanged without a rebuild.
        adapter = new BaseRVAdapter(this, list) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(LDCateListAvitivity.this)
                        .load(list.get(position).getLogo_pic())
                        .into(holder.getImageView(R.id.ic_img));
                holder.setTextView(R.id.tv_title, list.get(position).getGoods_name());
                holder.setTextView(R.id.tv_price, "乐点" + list.get(position).getPrice());
                // Is_collection "0" shows the hollow heart; any other value shows the red one.
                if ("0".equals(list.get(position).getIs_collection())) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                } else {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);
                }
                // The listener is set again on every bind and captures this position. A flag of
                // "1" sends request type 2 (remove) and anything else sends type 1 (add). storeId
                // is always "0" from here.
                holder.getImageView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(position).getIs_collection().equals("1")) {//已收藏,取消收藏
                            collect(list.get(position).getGoods_id(), "0", "2", position);
                        } else {//未收藏,点击收藏
                            collect(list.get(position).getGoods_id(), "0", "1", position);
                        }
                    }
                });

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_ldshop;
            }
        };
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                // Opens the detail screen for the tapped goods id, passing the empty string and
                // "1" through as given.
                startActivity(LDGoodsDetailsActivity.createIntent(LDCateListAvitivity.this, list.get(position).getGoods_id(), "", "1"));
            }
        });
        rySamecity.setAdapter(adapter);

    }

    //收藏
    private void collect(String goodsID, String storeId, final String isCllected, final int position) {
        // Sends the add or remove request. On a reply with re "1" it flips the item's flag and
        // redraws the list. Any other reply or a parse error leaves the item unchanged and shows
        // no message.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsID);
        map.put("storeId", storeId);
        map.put("type", isCllected);//1收藏  2取消收藏
        // The item object is taken before the request, so the reply updates that object even if
        // the list is cleared or reordered while waiting.
        final LDcateListBean.InfoBean bean = list.get(position);
        XUtil.Post("https://api.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jsonObject1;
                try {
                    jsonObject1 = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);
                    if (jsonObject1.optString("re").equals("1")) {
                        if (isCllected.equals("2")) {
                            bean.setIs_collection("0");
                            ToastUtils.showToast(LDCateListAvitivity.this, "取消收藏成功");
                        } else {
                            bean.setIs_collection("1");
                            ToastUtils.showToast(LDCateListAvitivity.this, "收藏成功");
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @OnClick({R.id.rl_title_back, R.id.tv_paixu_all, R.id.tv_paixu_sale,
            R.id.ll_price, R.id.tv_paixu_distance, R.id.rl_search})
    void Click(View view) {
        // Each sort header recolours the bar and resets to page 0. It then empties the list at
        // once so old results vanish, stores type and fetches.
        switch (view.getId()) {
            case R.id.rl_title_back:
                finish();
                break;
            case R.id.rl_search:
                Intent intent = new Intent(this, SearchLdActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_paixu_all:
                Log.e("点击综合排序2", "11111");
                tvPaixuAll.setTextColor(getResources().getColor(R.color.black));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                allflag = true;
                page = 0;
                list.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                type = 1;
                getData(1, page);
                break;
            case R.id.tv_paixu_sale:
                Log.e("点击销量排行1", "11111");
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.black));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                saleflag = false;
                page = 0;
                list.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                type = 2;
                getData(2, page);
                break;
            case R.id.ll_price:
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.black));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.gray153));
                page = 0;
                list.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Price alternates on each tap: the first tap sends 3 with one icon, the next
                // sends 4 with the other, then it returns to 3.
                if (priceflag) {
                    type = 3;
                    getData(3, page);
                    priceflag = false;
                    img_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_chose_status));
                } else {
                    type = 4;
                    getData(4, page);
                    priceflag = true;
                    img_price.setImageDrawable(getResources().getDrawable(R.drawable.ic_chose_status2));
                }
                break;
            case R.id.tv_paixu_distance:
                Log.e("点击距离排行1", "11111");
                tvPaixuAll.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuSale.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuPrice.setTextColor(getResources().getColor(R.color.gray153));
                tvPaixuDistance.setTextColor(getResources().getColor(R.color.black));
                disflag = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Waits 2000 ms before incrementing page and fetching with the current sort.
        // finishLoadmore is called later from getData's callbacks.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = page + 1;
                getData(type, page);
            }
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets to page 0 so the success path clears the list and rebuilds the adapter, keeping
        // the current sort.
        page = 0;
        getData(type, page);
    }
}
