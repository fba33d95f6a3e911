/*
 * Shows one store's goods in a two-column grid, loaded page by page from a store-goods endpoint
 * with a sort code, and lets the user add or remove a favourite on each item. onCreate reads
 * store_id from the intent, sets up the grid and the refresh layout, and asks for the first page
 * through LoadData. The sort tabs in Click, pull-to-refresh and load-more all call LoadData and
 * share the fields type and page. A page 0 response replaces list and builds a new adapter in
 * initList, while later pages append to list and notify the existing adapter. Heart taps go to
 * ColletionGoods, which flips the item's is_collection flag in place and redraws.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ShopCateAllGoodsBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAllGoodsListNew2Activity extends BaseActivity implements OnRefreshLoadmoreListener, ActionBarClickListener {
    @BindView(R.id.ry_shopgoodslist)
    RecyclerView ryShopgoodslist;
    @BindView(R.id.img_pricestatus)
    ImageView imgPricestatus;
    @BindView(R.id.rl_pricechose)
    RelativeLayout rlPricechose;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionBar;

    @BindView(R.id.tv_allpaixu)
    TextView tvAllpaixu;
    @BindView(R.id.tv_salepaixu)
    TextView tvSalepaixu;
    @BindView(R.id.tv_pricepaixu)
    TextView tvPricepaixu;

    /**
     * Controls the price tab: true means the next tap asks for sort 5 and sets it false, false
     * means the next tap asks for sort 4 and sets it true. The All and Sales tabs set it back to
     * true.
     */
    private boolean pricestatus = true;
    private BaseRVAdapter adapter;
    /**
     * Holds the rows shown in the grid. The adapter's onBind, the item-click handler and both
     * network callbacks read this field directly, so any change to it needs a notify on the
     * adapter before the grid shows it.
     */
    private List<ShopCateAllGoodsBean.InfoBean> list = new ArrayList<>();
    private String store_id = "";
    /**
     * Sort code sent as "sort": 1 from the All tab, 2 from the Sales tab, and 5 or 4 in turn from
     * the price tab.
     */
    private int type = 1;
    /**
     * Zero-based page index. 0 means the response replaces the list, and a higher value means it
     * is appended.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgoodslist_new2);
        ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and that null is then put into the
        // request map as store_id.
        store_id = getIntent().getStringExtra("store_id");
        actionBar.setData("商品分类", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionBar.setStatusBarHeight(getStatusBarHeight());
        }
        // Two columns, vertical scroll. The divider decoration is given the same span count of 2.
        ryShopgoodslist.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        ryShopgoodslist.addItemDecoration(new MyDividerGridItemDecoration(this, 2));
        // With no network the first page is not requested, but pull-to-refresh is still wired
        // below and can request it later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            LoadData(type, page);
        }
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    /**
     * Builds the request from token, store_id, sort and page, then posts it. The page parameter
     * shadows the field, so the callback uses the page this request was made for even if the field
     * changes before the response arrives.
     */
    private void LoadData(final int sort, final int page) {
        Map<String, Object> map = new HashMap<>();
        // After opening the login screen and finishing, the code below still runs, so the request
        // goes out with no token entry.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("store_id", store_id);
        map.put("sort", sort);
        map.put("page", page);
        // Logs every parameter except the token.
        for (String s : map.keySet()) {
            // keep the login token out of the log
            if ("token".equals(s)) {
                continue;
            }
            com.sellavel.luckee.uitls.LogUtils.e("==参数===", s + ":" + map.get(s));
        }
        XUtil.Post("https://shop.example/Api/Api/Store_getStoreGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                com.sellavel.luckee.uitls.LogUtils.e("====店铺的所有商品====", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when "re" is missing, so re is never null in
                    // the branches below.
                    String re = object.getString("re");
                    if ("1".equals(re)) {
                        ShopCateAllGoodsBean sub = new Gson().fromJson(result, ShopCateAllGoodsBean.class);
                        // This append is what adds a later page's items. For page 0 it is undone
                        // by the clear below. For example, a page 2 response with 10 items grows
                        // the list by 10 and then only notifies.
                        list.addAll(sub.getInfo());
                        // An empty info array under re "1" changes nothing on screen.
                        if (sub.getInfo().size() > 0) {
                            // Page 0 comes from the first load, a refresh or a sort-tab change,
                            // and in each case the adapter is rebuilt.
                            if (page == 0) {
                                list.clear();
                                list.addAll(sub.getInfo());
                                initList();
                                mRefreshLayout.finishLoadmore();
                                mRefreshLayout.finishRefresh();
                            } else {
                                adapter.notifyDataSetChanged();
                                mRefreshLayout.finishLoadmore();
                            }
                        }
                    } else if (re.equals("0")) {
                        if (page != 0) {
                            Toast.makeText(getBaseContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                            mRefreshLayout.finishLoadmore();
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
     * Creates a new adapter over list on every call and installs it, so anything held by the
     * previous adapter is dropped.
     */
    private void initList() {

        adapter = new BaseRVAdapter(this, list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_shopgoodslist_new;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(ShopAllGoodsListNew2Activity.this).load(list.get(position).getLogo_pic()).into(holder.getImageView(R.id.img_shopgoodslit));
                holder.setTextView(R.id.tv_goodslist_name, list.get(position).getGoods_name());
                LinearLayout view = (LinearLayout) holder.getView(R.id.ll);
                // type_status "3" hides the ll row and the rmb label and prefixes the price. The
                // plain setTextView on tv_goodslist_price further down runs afterwards and
                // replaces this prefixed text with the bare price.
                if ("3".equals(list.get(position).getType_status())) {
                    view.setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.tv_rmb).setVisibility(View.GONE);
                    holder.setTextView(R.id.tv_goodslist_price, "乐点" + list.get(position).getPrice());
                } else {
                    view.setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_rmb).setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_goodslist_price, list.get(position).getPrice());
                }
                // Empty or "0" values show a zero label. Any other value is passed through
                // Base64Util.decodedString before it is shown. The ldian field below follows the
                // same rule.
                if (TextUtils.isEmpty(list.get(position).getMoney_lbei())) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else if (list.get(position).getMoney_lbei().equals("0")) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝" + Base64Util.decodedString(list.get(position).getMoney_lbei()));
                }
                if (TextUtils.isEmpty(list.get(position).getMoney_ldian())) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else if (list.get(position).getMoney_ldian().equals("0")) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点" + Base64Util.decodedString(list.get(position).getMoney_ldian()));
                }
                holder.setTextView(R.id.tv_goodslist_price, list.get(position).getPrice());

                // is_collection "1" shows the red heart. Any other value, including null
                // (TextUtils.equals accepts null), shows the hollow one.
                if (TextUtils.equals(list.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_goodslist_car).setBackgroundResource(R.drawable.ic_heart_red);
                } else {
                    holder.getImageView(R.id.img_goodslist_car).setBackgroundResource(R.drawable.ic_hear_hole);
                }
                // The listener captures the bound position. It sends type 2 to remove a favourite
                // when the item is already one, and type 1 to add it otherwise.
                holder.getImageView(R.id.img_goodslist_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是  收藏  还是取消
                        if (TextUtils.equals(list.get(position).getIs_collection(), "1")) {
                            //取消收藏
                            ColletionGoods(list.get(position).getGoods_id(), list.get(position).getStore_id(), position, 2);
                        } else {
                            //添加收藏
                            ColletionGoods(list.get(position).getGoods_id(), list.get(position).getStore_id(), position, 1);
                        }
                    }
                });
            }
        };
        // Routes on type_status. "0" and "1" both open GoodsDetailsActivity, through createIntent
        // or through explicit extras. "2" opens the trip detail screen with name, price and store.
        // "3" opens the LD goods detail screen. Any other value does nothing.
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                if ("0".equals(list.get(position).getType_status())) {
                    startActivity(GoodsDetailsActivity.createIntent(ShopAllGoodsListNew2Activity.this, list.get(position).getGoods_id(), "", "1", "0"));
                } else if ("1".equals(list.get(position).getType_status())) {
                    startActivity(new Intent(ShopAllGoodsListNew2Activity.this, GoodsDetailsActivity.class)
                            .putExtra("goodsId", list.get(position).getGoods_id()).putExtra("actId", "").putExtra("type_status", "1").putExtra("type", "1"));

                } else if ("2".equals(list.get(position).getType_status())) {
                    startActivity(new Intent(ShopAllGoodsListNew2Activity.this, TripDeailActivity.class)
                            .putExtra("goodsId", list.get(position).getGoods_id())
                            .putExtra("name", list.get(position).getGoods_name())
                            .putExtra("price", list.get(position).getPrice())
                            .putExtra("stroid", list.get(position).getStore_id()));
                } else if ("3".equals(list.get(position).getType_status())) {
                    startActivity(LDGoodsDetailsActivity.createIntent(ShopAllGoodsListNew2Activity.this,
                            list.get(position).getGoods_id(), "", "1"));
                }
            }
        });
        ryShopgoodslist.setAdapter(adapter);
    }

    /**
     * Posts token, goodsId, storeId and type, where 1 adds and 2 removes. On success it only
     * updates the local flag of the item at position and redraws, without reloading the page.
     */
    private void ColletionGoods(String goodsId, final String storeId, final int position, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("storeId", storeId);
        map.put("type", type);//收藏 1  取消收藏2
        XUtil.Post("https://shop.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    com.sellavel.luckee.uitls.LogUtils.e(" ==== 收藏 ==", result);
                    if (object.optString("re").equals("1")) {
                        ShopCateAllGoodsBean.InfoBean infoBean = list.get(position);
                        // A type 2 success sets the flag to "0" and a type 1 success sets it to
                        // "1", so the next bind shows the matching heart and the next tap sends
                        // the opposite type.
                        if (type == 2) {
                            infoBean.setIs_collection("0");
                        } else {
                            infoBean.setIs_collection("1");
                        }
                        adapter.notifyDataSetChanged();
                        MyToast(object.getString("info"));
                    } else if ("-1".equals(object.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ShopAllGoodsListNew2Activity.this, GuideLoginActivity.class));
                        finish();
                    } else {
                        // Any other "re" value disables both pull-to-refresh and load-more on the
                        // layout for the rest of this screen's life.
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadmore(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each tab turns its own label black and the other two gray128, then reloads from page 0 with
     * its sort code. For example, tapping the price tab twice requests sort 5 and then sort 4, and
     * tapping All in between resets the flag so the next price tap is sort 5 again.
     */
    @OnClick({R.id.rl_allpaixu, R.id.rl_salepaixu, R.id.rl_pricechose})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.rl_allpaixu:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.black));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.gray128));
                imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                pricestatus = true;
                page = 0;
                type = 1;
                LoadData(type, page);
                break;
            case R.id.rl_salepaixu:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.black));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.gray128));
                imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                pricestatus = true;
                page = 0;
                type = 2;
                LoadData(type, page);
                break;
            case R.id.rl_pricechose:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.black));
                page = 0;
                if (pricestatus) {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                    pricestatus = false;
                    type = 5;
                    LoadData(type, page);
                } else {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status2));
                    pricestatus = true;
                    type = 4;
                    LoadData(type, page);
                }
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Waits 2000 ms, then moves to the next page and requests it with the current sort. For
        // example, page 1 becomes 2.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                LoadData(type, page);
            }
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Waits 2000 ms, then resets to page 0 so the response rebuilds the list from scratch.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                LoadData(type, page);
            }
        }, 2000);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
