/*
 * Shows the user's favourited goods in a two-column grid that is paged from the server: pull-down
 * refresh restarts at page 0 and pull-up loads the next page. loadData posts the token and page,
 * parses the reply into CollectBean, and either replaces or appends to datalist, which the adapter
 * built in setdatas reads by position. The page field is shared by the refresh and load-more
 * callbacks and by loadData's error path, which steps it back after a failed load. Tapping an item
 * opens a detail screen chosen by its type code, and the heart icon calls ColletionGoods, which
 * drops the row once the server accepts.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.sellavel.luckee.activity.home1.LDGoodsDetailsActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.CollectBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */

public class MyCollectActivity extends BaseActivity implements ActionBarClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler_datas)
    RecyclerView recyclerDatas;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Built by setdatas for page 0. Later pages only notify it, and build it only if none exists
     * yet.
     */
    private BaseRVAdapter baseRVAdapter;
    /**
     * Zero-based page index sent to the server. onRefresh resets it to 0, onLoadmore increments
     * it, and a failed load of a later page rolls it back.
     */
    private int page = 0;
    /**
     * Rows shown in the grid; onBind reads them by position, so the list must be changed before
     * the adapter is notified.
     */
    private List<CollectBean.InfoBean> datalist = new ArrayList<>();
    private CollectBean collectBean;

    /**
     * Builds the plain Intent used to open this list; no extras are needed because the list is
     * loaded for the stored token.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        actionbar.setData("我的收藏", R.drawable.ic_left_back, "返回", 0, null, this);
        // Padding the action bar by the status-bar height is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));//设置刷新的头
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));//设置加载的尾
        // Two columns; the divider decoration is given the same span count of 2 so its separators
        // match the grid.
        recyclerDatas.setLayoutManager( new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerDatas.addItemDecoration(new MyDividerGridItemDecoration(this, 2));//自定义的分割线

        // The first load asks for page 0, so the reply takes the replace branch in onSuccess.
        loadData(page);
    }

    /**
     * The parameter shadows the page field: the parameter is the page this request asked for,
     * while the field is the page currently wanted, and onError compares the two.
     */
    private void loadData(final int page) {

        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("page", page);
        // Logs each parameter with the token masked as ***, so the page value can be checked
        // without writing the token to the log.
        for (String key : params.keySet()) {
            LogUtils.e("===我的收藏==", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Ucenter_myCollection", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("======我的收藏==== ", "======我的收藏=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // re is the server's status code: 1 carries rows, -1 means the login expired,
                    // and any other value means there are no rows.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        collectBean = gson.fromJson(result, CollectBean.class);
                        // Appends the received rows. For page 0 this append is undone just below
                        // by the clear and re-add, which leaves only the first page.
                        if (collectBean.getInfo().size() > 0) {
                            datalist.addAll(collectBean.getInfo());
                        }
                        // Page 0 replaces the list and builds a fresh adapter. resetNoMoreData
                        // re-enables pull-up after an earlier page ended with no more data; for
                        // example, after page 2 returned nothing, a pull-down loads page 0 and
                        // load-more works again.
                        if (page == 0) {
                            datalist.clear();
                            datalist.addAll(collectBean.getInfo());
                            setdatas();
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                        } else {
                            // Rows for later pages were already appended above, so an existing
                            // adapter only needs a notify.
                            mRefreshLayout.finishLoadmore();
                            if (baseRVAdapter == null) {
                                setdatas();
                            } else {
                                baseRVAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if ("-1".equals(re)) {
                        // An expired login sends the user to the login guide and closes this
                        // screen.
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(MyCollectActivity.this,GuideLoginActivity.class));
                        finish();
                    } else {
                        // If the first page has nothing, the list is swapped for the empty-state
                        // message. On a later page the footer is marked as having no more data, so
                        // pull-up stops requesting.
                        if (page == 0) {
                            mRefreshLayout.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                            tv_msg.setText("去收藏一件商品试试");
                        } else {
                            Toast.makeText(getBaseContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply still stops both spinners, since the request may have come
                    // from either gesture.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after success or error, so the dialog shown before the post is
                // hidden here.
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Rolls back only if this request was for a later page and the field still holds
                // that page. Example: load-more moves page to 3 and page 3 fails, so page returns
                // to 2 and the next pull-up asks for 3 again. Page 0 is never decremented.
                if (page > 0 && MyCollectActivity.this.page == page) {
                    MyCollectActivity.this.page = page - 1;
                }
                // Both spinners are stopped because the caller could be either refresh or
                // load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
            }


        });
    }

    /**
     * Creates a new adapter over datalist and attaches it, replacing any previous adapter.
     */
    private void setdatas() {
        baseRVAdapter = new BaseRVAdapter(this, datalist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(MyCollectActivity.this).load(datalist.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));

                // Both amounts arrive Base64-encoded and are shown decoded. If either decodes to
                // empty text, both are shown as 0.
                if(!TextUtils.isEmpty(Base64Util.decodedString(datalist.get(position).getMoney_ldian()))
                        && !TextUtils.isEmpty(Base64Util.decodedString(datalist.get(position).getMoney_lbei()))) {
                    holder.setTextView(R.id.tv_le, "乐贝" + Base64Util.decodedString(datalist.get(position).getMoney_lbei()) + " 乐点" + Base64Util.decodedString(datalist.get(position).getMoney_ldian()));
                }else{
                    holder.setTextView(R.id.tv_le, "乐贝0 乐点0 ");
                }
                holder.setTextView(R.id.tv_title, datalist.get(position).getGoods_name());
                // type_status 0 shows a currency price and the gift row; any other value shows the
                // price in points with the alternate title line. Each branch sets both
                // visibilities because rows are recycled.
                if ("0".equals(datalist.get(position).getType_status())) {
                    holder.setTextView(R.id.tv_price, "¥ " + datalist.get(position).getPrice());
                    holder.getView(R.id.ll_zensong).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_title1).setVisibility(View.GONE);
                } else {
                    holder.setTextView(R.id.tv_price, "乐点 " + datalist.get(position).getPrice());
                    holder.getView(R.id.tv_title1).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_zensong).setVisibility(View.GONE);
                }
                //商品详情
                holder.getView(R.id.ll_good).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is logged first. Only types 0 and 3 open a detail screen; for
                        // other types the tap only logs.
                        ActivityInfoStrings.sendNormalEvent("goods_collect_item","id", datalist.get(position).getGoods_id());
                        if ("0".equals(datalist.get(position).getType_status())) {
                            startActivity(GoodsDetailsActivity.createIntent(
                                    MyCollectActivity.this,
                                    datalist.get(position).getGoods_id(),
                                    "","1","0"
                            ));
                        } else if("3".equals(datalist.get(position).getType_status())){
                            startActivity(LDGoodsDetailsActivity.createIntent(
                                    MyCollectActivity.this,
                                    datalist.get(position).getGoods_id(),
                                    "","1"
                            ));
                        }
                    }
                });

                //取消收藏
                holder.getImageView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes type 2 with the row's goods and store ids and the position
                        // captured at bind time; ColletionGoods removes that position on success.
                        ColletionGoods(datalist.get(position).getGoods_id(), datalist.get(position).getStore_id(), 2, position);
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_my_collect;
            }
        };
        // Setting the adapter is what makes the newly built rows appear.
        recyclerDatas.setAdapter(baseRVAdapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Posts the change for one goods item. On re 1 it shows the server's info text and removes the
     * row at position, so position must still index the same row when the reply arrives.
     */
    private void ColletionGoods(String goodsId, String storeId, int type, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("goodsId", goodsId);
        params.put("storeId", storeId);
        params.put("type", type);
        XUtil.Post("https://api.example/Api/Api/Goods_collectGoods", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==",result);
                    if (jsonObject.optString("re").equals("1")) {
                        MyToast(jsonObject.getString("info"));
                        // The removal comes before the notify so the grid redraws without the row.
                        datalist.remove(position);
                        baseRVAdapter.notifyDataSetChanged();
                    } else if ("-1".equals(jsonObject.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期， 请重新登录");
                        startActivity(new Intent(MyCollectActivity.this,GuideLoginActivity.class));
                        finish();
                    } else {
                        MyToast(jsonObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    //上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // After a 2000 ms delay the page is incremented and loaded. The increment runs inside the
        // delayed task, so page changes only when the request is actually made.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                loadData(page);
            }
        }, 2000);

    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After the same 2000 ms delay the page returns to 0, which makes loadData replace the
        // list rather than append to it.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                loadData(page);
            }
        }, 2000);
    }

    @Override
    public String getPageName() {
        return "page_goods_collect";
    }
}
