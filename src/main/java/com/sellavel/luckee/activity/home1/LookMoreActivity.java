/*
 * Shows a paged two-column grid of goods that the server returns for the intent's attr_type ("1"
 * reads the goods_new list, "2" the goods_show list), and lets the user re-sort it. The sort tabs
 * set type to 1–4, reset page to 0 and call LoadData. Pull-to-refresh and load-more also call
 * LoadData, after a 2-second delay, with the stored type. LoadData posts the request and merges
 * the parsed rows into the matching list. On page 0 it rebuilds the adapter, and on later pages it
 * notifies the adapter or builds one. The fields type, page and adapter, and the two goods lists,
 * are shared by all of these paths.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LookMoreBean;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//更多商品或者人气精选
public class LookMoreActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.v_statusbar)
    View vStatusbar;
    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;
    @BindView(R.id.fr_title_car)
    FrameLayout fr_title_car;
    @BindView(R.id.title_search)
    ImageView title_search;

    @BindView(R.id.tv_allpaixu)
    TextView tvAllpaixu;
    @BindView(R.id.tv_salepaixu)
    TextView tvSalepaixu;
    @BindView(R.id.tv_pricepaixu)
    TextView tvPricepaixu;
    @BindView(R.id.rl_pricechose)
    RelativeLayout rlPricechose;

    /**
     * Chooses the next price order: when true, the next tap on the price tab requests type 3 and
     * flips this to false; the tap after that requests type 4 and flips it back. The other two
     * sort tabs set it back to true.
     */
    private boolean pricestatus = true;
    @BindView(R.id.img_pricestatus)
    ImageView imgPricestatus;
    @BindView(R.id.ry_shopgoodslist)
    RecyclerView ryShopgoodslist;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_carnum)
    TextView tv_carnum;

    //用来保存列表信息
    private List<LookMoreBean.InfoBean.GoodsNewBean> goodsnewlist = new ArrayList<>();
    /**
     * onBind and the click handlers read rows straight from these lists by position, so the rows
     * must be changed in place on them.
     */
    private List<LookMoreBean.InfoBean.GoodsShowBean> goodsshowlist = new ArrayList<>();
    private List<LookMoreBean.InfoBean.GoodsLikeBean> likelist = new ArrayList<>();

    /**
     * One adapter field serves whichever list attr_type selects. It stays null until the first
     * non-empty page arrives, and initList1/initList2 replace it on every first-page result.
     */
    private BaseRVAdapter adapter;

    private String attr_type = "";//传进来的数据，用以判断传入是哪个列表
    private String city_id = "";

    /**
     * Sort code sent as "type". It is stored so that refresh and load-more ask for the same order
     * the user last picked.
     */
    private int type = 1;
    /**
     * Zero-based page index. Load-more increments it before the request is sent, and onError moves
     * it back when that request fails.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgoodslist);
        // Must come after setContentView, because binding looks the @BindView ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        tvTitle.setText("全部商品");

        // Both extras are sent with every request. attr_type also picks which server list is
        // displayed.
        attr_type = getIntent().getStringExtra("attr_type");
        city_id = getIntent().getStringExtra("city_id");

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getBaseContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext()));

        ryShopgoodslist.setLayoutManager(new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false));
        //设置网格分隔线
        ryShopgoodslist.addItemDecoration(new MyDividerGridItemDecoration(this, 2));

        // Without a network no request is made at all. The grid stays empty until the user pulls
        // to refresh.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            LoadData(type, page);
        }
    }

    /**
     * page is final so the error callback can compare the page it asked for with the field's
     * current value.
     */
    private void LoadData(int type, final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("attr_type", attr_type);
        params.put("city_id", city_id);
        params.put("type", type);
        params.put("page", page);
        params.put("type_status", 0);

        // Every parameter except the token is logged, which keeps the token out of the log output.
        for (String s : params.keySet()) {
            if ("token".equals(s)) {
                continue;
            }
            LogUtils.e("==参数===", s + ":" + params.get(s));
        }

        // The dialog opened here is closed in onFinished rather than in onSuccess or onError.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/index_findMore", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("查看更多商品", result);

                //re:1：成功  -1：登录过期

                try {
                    // Only the "re" code is read at first. Gson parses the full body into
                    // LookMoreBean only when re is "1", and only "1" and "-1" are acted on.
                    JSONObject j = new JSONObject(result);
                    String re = j.getString("re");
                    if ("1".equals(re)) {
                        LookMoreBean bean = new Gson().fromJson(result, LookMoreBean.class);
                        //合并集合
                        goodsnewlist.addAll(bean.getInfo().getGoods_new());
                        goodsshowlist.addAll(bean.getInfo().getGoods_show());

                        if (attr_type.equals("1")) {//最新上架的
                            if (bean.getInfo().getGoods_new().size() > 0) {
                                // First page: replace the list's contents and end the refresh
                                // animation. resetNoMoreData lets the footer load more again after
                                // an earlier empty page had marked the end. A fresh adapter is
                                // built on the refilled list.
                                if (page == 0) {
                                    goodsnewlist.clear();
                                    goodsnewlist.addAll(bean.getInfo().getGoods_new());
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.resetNoMoreData();
                                    initList1();
                                } else {
                                    // No adapter yet when the first page brought nothing or never loaded.
                                    if (adapter == null) {
                                        initList1();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    mRefreshLayout.finishLoadmore();//加载完成
                                }
                            } else {
                                // An empty first page still clears the list, so rows from a
                                // previous sort do not stay on screen. Example: sort 1 shows 20
                                // rows, and sort 3 returns none, so the grid becomes empty.
                                if (page == 0) {
                                    goodsnewlist.clear();
                                    mRefreshLayout.finishRefresh();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // After the end is marked, the footer offers no more loads until a
                                // non-empty page 0 resets it. Example: pages 0 and 1 bring 10 rows
                                // each, page 2 brings 0, so the list holds 20 rows and loading
                                // stops.
                                ToastUtils.showToast(getBaseContext(), "没有更多数据了");
                                mRefreshLayout.finishLoadmore();//加载完成
                                mRefreshLayout.finishLoadmoreWithNoMoreData();//完成加载并标记没有更多数据
                            }
                        } else if (attr_type.equals("2")) {//人气精选
                            if (bean.getInfo().getGoods_show().size() > 0) {
                                if (page == 0) {
                                    goodsshowlist.clear();
                                    goodsshowlist.addAll(bean.getInfo().getGoods_show());
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.resetNoMoreData();
                                    initList2();
                                } else {
                                    // No adapter yet when the first page brought nothing or never loaded.
                                    if (adapter == null) {
                                        initList2();
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    mRefreshLayout.finishLoadmore();//加载完成
                                }
                            } else {
                                if (page == 0) {
                                    goodsshowlist.clear();
                                    mRefreshLayout.finishRefresh();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                ToastUtils.showToast(getBaseContext(), "没有更多数据了");
                                mRefreshLayout.finishLoadmore();//加载完成
                                mRefreshLayout.finishLoadmoreWithNoMoreData();//完成加载并标记没有更多数据
                            }
                        }

                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(LookMoreActivity.this, GuideLoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadmore();
                    ToastUtils.showToast(getBaseContext(), "数据解析失败");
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
                // Undoes the increment from onLoadmore, but only if no newer request has changed
                // page since. Example: page goes to 3, the request fails, and page returns to 2,
                // so the next load-more asks for 3 again. If a sort tab reset page to 0 in the
                // meantime, it is left at 0.
                if (page > 0 && LookMoreActivity.this.page == page) {
                    LookMoreActivity.this.page = page - 1;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                ToastUtils.showToast(getBaseContext(), "网络请求失败");
            }
        });
    }

    /**
     * Builds a new adapter over goodsnewlist and attaches it to the grid, replacing any earlier
     * one. Each row shows an image, a name, two labelled amounts and a price. A tap opens the
     * goods detail for that row's newgoods_id.
     */
    private void initList1() {
        adapter = new BaseRVAdapter<LookMoreBean.InfoBean.GoodsNewBean>(this, goodsnewlist) {
            @Override
            public int getLayoutId(int layoutType) {
                return R.layout.item_shopgoodslist;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(LookMoreActivity.this).load(goodsnewlist.get(position).getLogo_pic()).into(holder.getImageView(R.id.img_shopgoodslit));
                holder.setTextView(R.id.tv_goodslist_name, goodsnewlist.get(position).getGoods_name());

                // An empty amount and the string "0" both show the label followed by 0. Any other
                // value is appended to the label unchanged.
                if (TextUtils.isEmpty(goodsnewlist.get(position).getMoney_lbei())) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else if (goodsnewlist.get(position).getMoney_lbei().equals("0")) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝" + goodsnewlist.get(position).getMoney_lbei());
                }

                if (TextUtils.isEmpty(goodsnewlist.get(position).getMoney_ldian())) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else if (goodsnewlist.get(position).getMoney_ldian().equals("0")) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点" + goodsnewlist.get(position).getMoney_ldian());
                }

                // The price string is shown exactly as the server sent it, with no formatting.
                holder.setTextView(R.id.tv_goodslist_price, goodsnewlist.get(position).getPrice());

            }
        };
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener<LookMoreBean.InfoBean.GoodsNewBean>() {
            @Override
            public void itemSelect(int position) {
                // The row's id is passed together with the fixed arguments "", "1" and "0".
                startActivity(GoodsDetailsActivity.createIntent(LookMoreActivity.this,
                        goodsnewlist.get(position).getNewgoods_id(), "", "1", "0"));
            }
        });
        ryShopgoodslist.setAdapter(adapter);
    }

    /**
     * Same as initList1, but it reads goodsshowlist and opens the detail with showgoods_id.
     */
    private void initList2() {
        adapter = new BaseRVAdapter<LookMoreBean.InfoBean.GoodsShowBean>(this, goodsshowlist) {
            @Override
            public int getLayoutId(int layoutType) {
                return R.layout.item_shopgoodslist;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(LookMoreActivity.this).load(goodsshowlist.get(position).getLogo_pic()).into(holder.getImageView(R.id.img_shopgoodslit));
                holder.setTextView(R.id.tv_goodslist_name, goodsshowlist.get(position).getGoods_name());

                if (TextUtils.isEmpty(goodsshowlist.get(position).getMoney_lbei())) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else if (goodsshowlist.get(position).getMoney_lbei().equals("0")) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝" + goodsshowlist.get(position).getMoney_lbei());
                }

                if (TextUtils.isEmpty(goodsshowlist.get(position).getMoney_ldian())) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else if (goodsshowlist.get(position).getMoney_ldian().equals("0")) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点" + goodsshowlist.get(position).getMoney_ldian());
                }

                holder.setTextView(R.id.tv_goodslist_price, goodsshowlist.get(position).getPrice());

            }
        };
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener<LookMoreBean.InfoBean.GoodsShowBean>() {
            @Override
            public void itemSelect(int position) {
                startActivity(GoodsDetailsActivity.createIntent(LookMoreActivity.this,
                        goodsshowlist.get(position).getShowgoods_id(), "", "1", "0"));
            }
        });
        ryShopgoodslist.setAdapter(adapter);
    }

    @OnClick({R.id.lay_left, R.id.title_search, R.id.rl_allpaixu, R.id.rl_pricechose, R.id.rl_salepaixu,
            R.id.fr_title_car})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.lay_left:
                finish();
                break;
            case R.id.title_search:
                // Opens search with the extra type set to "2".
                Intent intent1 = new Intent(LookMoreActivity.this, SearchActivity.class);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            // Each sort tab recolours the three tab labels to mark the chosen one and sets page to
            // 0. That makes LoadData take its first-page path and replace the list instead of
            // appending to it.
            case R.id.rl_allpaixu:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.black));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.gray128));
                imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                pricestatus = true;
                page = 0;
                type = 1;
                LoadData(1, page);
                break;
            case R.id.rl_salepaixu:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.black));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.gray128));
                imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                pricestatus = true;
                page = 0;
                type = 2;
                LoadData(2, page);
                break;
            // Taps on this tab alternate between type 3 and type 4, each with its own icon.
            // Example: the first tap sends 3, the second sends 4, and the third sends 3 again. A
            // tap on the all or sales tab in between makes the next one send 3.
            case R.id.rl_pricechose:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.black));
                page = 0;
                if (pricestatus) {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                    pricestatus = false;
                    type = 3;
                    LoadData(3, page);
                } else {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status2));
                    pricestatus = true;
                    type = 4;
                    LoadData(4, page);
                }
                break;
            case R.id.fr_title_car:
                // Opens the main screen with CURRENT_INDEX set to 2.
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("CURRENT_INDEX", 2);
                startActivity(i);
                break;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The request runs 2000 ms after the gesture, and page is incremented inside the delayed
        // task. So the field changes only when the request is actually sent.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = page + 1;
                LoadData(type, page);
            }
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh keeps the current sort type and only sets page back to 0, so the response
        // replaces the list and re-enables load-more.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                LoadData(type, page);
            }
        }, 2000);
    }
}
