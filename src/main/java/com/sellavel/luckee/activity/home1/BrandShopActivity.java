/*
 * Shows a paged two-column grid of goods under a header that holds a banner and a horizontal
 * category strip, all fed by one POST endpoint. onCreate binds the views, inflates the header and
 * asks for page 0 when the network is available. The page-0 response fills the banner, the
 * categories and the goods list. Later pages come through load-more, which bumps the shared page
 * counter and appends to listData. Banner, category and goods taps open other screens, and the
 * heart icon posts a favorite toggle whose success flips that item's is_sc flag in place. A "-1"
 * result from either request sends the user to the login guide and closes this screen.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.SearchLdActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.activity.WebViewActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LDShopBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.RoundImageView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own action bar listener (back and search buttons) and its own refresh
 * listener; onCreate passes this to both.
 */
public class BrandShopActivity extends BaseActivity implements ActionBarClickListener,OnRefreshLoadmoreListener{
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.ry_brand_goods)
    RecyclerView ryBrandGoods;
    /**
     * Not bound by ButterKnife: both views live in the header layout and are assigned in onCreate
     * from the inflated header view.
     */
    RecyclerView ryBrandType;
    Banner bannerBrand;
    private LDShopBean ldShopBean;
    /**
     * Zero-based index of the last requested page. onLoadmore increments it, and onError rolls it
     * back when a later page fails.
     */
    private int page=0;
    private BaseRVAdapter goodsadapter;
    private BaseRVAdapter typeadapter;
    private List<String> imageUrls=new ArrayList<>();
    /**
     * Replaced by the response's own list on page 0; OnBannerClick indexes it by the same position
     * as imageUrls.
     */
    private List<LDShopBean.InfoBean.BannerBean> bannerlist=new ArrayList<>();
    /**
     * Category entries for the horizontal strip, replaced by the page-0 response list rather than
     * copied into.
     */
    private List<LDShopBean.InfoBean.GoodsCateBean> gooodsData=new ArrayList<>();
    /**
     * Backing list of the goods adapter, which reads it by position. It is extended in place on
     * later pages and cleared and refilled on page 0.
     */
    private List<LDShopBean.InfoBean.GoodsListBean> listData=new ArrayList<>();
    /**
     * Header inflated once in onCreate that holds the banner and category list; initList attaches
     * it to the goods adapter.
     */
    View view;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandshop);
        ButterKnife.bind(this);
        actionbar.setData("乐商城", R.drawable.ic_left_back, "返回", R.drawable.ic_home_search, null, this);
        StatusTextColorUtils.setStatusTextColor(true, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Pull-to-refresh stays off and only the load-more footer is used, which is why onRefresh
        // has no body.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext()));

        ryBrandGoods.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        ryBrandGoods.addItemDecoration(new MyDividerGridItemDecoration(this, 2));

        // Inflated with no parent because it is handed to the goods adapter as a header rather
        // than added to a layout here.
        view= LayoutInflater.from(this).inflate(R.layout.brandshop_head_layout,null);
        ryBrandType = (RecyclerView)view.findViewById(R.id.ry_brand_type);
        bannerBrand = (Banner)view.findViewById(R.id.banner_brand);
        bannerBrand.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // url_type picks the destination: "1" opens url in a web view with the title, "2"
                // treats url as a goods id and picks the screen by goods_type, and "3" treats url
                // as a store id for the video player. Any other value does nothing.
                switch (bannerlist.get(position).getUrl_type()) {
                    case "1":
                        startActivity(WebViewActivity.creatIntent(BrandShopActivity.this, bannerlist.get(position).getUrl(), bannerlist.get(position).getTitle()));
                        break;
                    case "2":
                        // goods_type "0" and "1" both open GoodsDetailsActivity, "0" through its
                        // factory with a final "0" argument and "1" through explicit extras with
                        // type "1". "2" opens trip details and "3" the LD goods detail screen.
                        if ("0".equals(bannerlist.get(position).getGoods_type())) {
                            startActivity(GoodsDetailsActivity.createIntent(BrandShopActivity.this, bannerlist.get(position).getUrl(), "", "1", "0"));
                        } else if ("1".equals(bannerlist.get(position).getGoods_type())){
                            startActivity(new Intent(BrandShopActivity.this, GoodsDetailsActivity.class)
                                    .putExtra("goodsId", bannerlist.get(position).getUrl())
                                    .putExtra("actId", "")
                                    .putExtra("type_status", "1")
                                    .putExtra("type", "1"));
                        } else if ("2".equals(bannerlist.get(position).getGoods_type())) {
                            startActivity(new Intent(BrandShopActivity.this, TripDeailActivity.class)
                                    .putExtra("goodsId", bannerlist.get(position).getUrl())
                                    .putExtra("name", bannerlist.get(position).getTitle())
                            );
                        } else if ("3".equals(bannerlist.get(position).getGoods_type())) {
                            startActivity(LDGoodsDetailsActivity.createIntent(BrandShopActivity.this, bannerlist.get(position).getUrl(), "", "1"));
                        }
                        break;
                    case "3":
                        startActivity(new Intent(BrandShopActivity.this, VideoPlayerNewActivity.class)
                                .putExtra("storeid", bannerlist.get(position).getUrl())
                                .putExtra("storeName", bannerlist.get(position).getTitle()));
                }
            }
        });
        ryBrandType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Without a network only a toast is shown and no page-0 request is made, so the header and
        // categories stay empty.
        if(!NetworkUtils.isNetworkAvailable(this)){
            MyToast("网络不可用");
        }else{
            LoadData(page);
        }
        // Builds the goods adapter over the still-empty listData so the grid and header exist
        // before the asynchronous reply; a page-0 success builds it again.
        initList();
    }

    /**
     * Posts token, page p, city and province, and handles the reply by its "re" code. p is
     * captured by the callbacks, so each reply and error refers to the page it asked for, not the
     * current counter.
     */
    protected void LoadData(int p) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("page", p);
        map.put("city", MyApplication.getInstance().getLocationBean().getCity());
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        for (String key : map.keySet()) {
            // the token is masked so it does not end up in the log
            LogUtils.e("==乐商城接口参数===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }

        XUtil.Post("https://api.shop.example/Api/Api/Goods_goodsLdshop", map, new MyCallBack<String>() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("===乐点商城onSuccess===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.getString("re");
                    // "1" is a normal page, "-1" an expired login, and any other code stops
                    // further loading.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        ldShopBean = gson.fromJson(result, LDShopBean.class);

                        // An empty goods_list shows a no-more-data toast and switches the footer
                        // to its no-more-data state, which stops later load-more calls.
                        if (ldShopBean.getInfo().getGoods_list().size() > 0) {
                            // Items are appended before the page check. On page 0 they are cleared
                            // and added again below, so page 0 ends with exactly one copy.
                            listData.addAll(ldShopBean.getInfo().getGoods_list());
                        } else {
                            ToastUtils.showToast(getBaseContext(), "没有更多数据了");
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        // Page 0 takes the category and banner lists from the response and
                        // rebuilds the banner, the category adapter and the goods adapter. Later
                        // pages only notify the existing goods adapter, because listData was
                        // already extended in place above.
                        if (p == 0) {
                            listData.clear();
                            listData.addAll(ldShopBean.getInfo().getGoods_list());
                            gooodsData = ldShopBean.getInfo().getGoods_cate();
                            bannerlist = ldShopBean.getInfo().getBanner();
                            initBanner();
                            initTypeList();
                            initList();
                        } else {
                            goodsadapter.notifyDataSetChanged();
                            mRefreshLayout.finishLoadmore();
                        }
                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(BrandShopActivity.this, GuideLoginActivity.class));
                        finish();
                    } else {
                        // Turns off both refresh and load-more, so no further pages can be
                        // requested from this screen.
                        mRefreshLayout.setEnableRefresh(false);
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


                @Override
            public void onFinished() {
                super.onFinished();
                Log.e("===乐点商城onFinished===","onFinished");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Log.e("===乐点商城onError===",String.valueOf(ex.getMessage()));
                // Rolls the counter back so the next load-more retries the same page. For example,
                // a failure on page 3 sets page to 2, and the next onLoadmore increments it back
                // to 3. A page-0 failure changes nothing.
                if (p > 0) {
                    page = p - 1;
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Each call makes a new adapter over the current gooodsData; tapping a category opens
     * LDCateListAvitivity with that category's id.
     */
    private void initTypeList() {
        typeadapter=new BaseRVAdapter(this,gooodsData) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_brandtype_name,gooodsData.get(position).getClassname());
                RoundImageView img_icon = (RoundImageView) holder.getView(R.id.ic_img);
                Glide.with(BrandShopActivity.this).load(gooodsData.get(position).getLogo_pic()).into(img_icon);

            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_brandtype;
            }
        };
        typeadapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                Intent i=new Intent(BrandShopActivity.this,LDCateListAvitivity.class);
                i.putExtra("cateId",gooodsData.get(position).getCate_id());
                startActivity(i);
            }
        });
        ryBrandType.setAdapter(typeadapter);
    }

    private void initBanner() {
        // Cleared and refilled in bannerlist order so that banner index i shows bannerlist entry
        // i, which OnBannerClick relies on.
        imageUrls.clear();
        for(int i=0;i<bannerlist.size();i++)
        {
            imageUrls.add(bannerlist.get(i).getPic());
        }
        bannerBrand.setImageLoader(new GlideImageLoader());
        bannerBrand.setImages(imageUrls);
        bannerBrand.setIndicatorGravity(6);
        bannerBrand.start();
    }

    /**
     * Each call creates a fresh goods adapter over listData, sets it on the grid, attaches the
     * header view and adds the item-click listener that opens LD goods details by goods id.
     */
    private void initList(){
        goodsadapter=new BaseRVAdapter(this,listData) {
            @Override
            public int getItemViewType(int position) {
                return super.getItemViewType(position);
            }
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(BrandShopActivity.this).load(listData.get(position).getLogo_pic()).into(holder.getImageView(R.id.ic_img));
                holder.setTextView(R.id.tv_title,listData.get(position).getGoods_name());
                // An empty price and "0" both show the prefix followed by 0; otherwise the price
                // string is appended to the prefix.
                if (TextUtils.isEmpty(listData.get(position).getPrice())) {
                    holder.setTextView(R.id.tv_price, "乐点0");
                }else if (listData.get(position).getPrice().equals("0")) {
                    holder.setTextView(R.id.tv_price, "乐点0");
                }else {
                    holder.setTextView(R.id.tv_price, "乐点" + listData.get(position).getPrice());
                }
                // Only is_sc "1" shows the red heart; "0" and any other value show the hollow one.
                if (listData.get(position).getIs_sc().equals("0")) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                } else if (listData.get(position).getIs_sc().equals("1")) {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_heart_red);
                }else {
                    holder.getImageView(R.id.img_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                }
                // position is fixed at bind time, but is_sc is read at click time. A favorited
                // item ("1") therefore sends a cancel, and anything else sends a favorite.
                holder.getView(R.id.img_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listData.get(position).getIs_sc().equals("1")) {
                            collect(listData.get(position).getGoodsid(), listData.get(position).getStore_id(), true, position);
                        } else {
                            collect(listData.get(position).getGoodsid(), listData.get(position).getStore_id(), false, position);
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_ldshop;
            }
        };
        ryBrandGoods.setAdapter(goodsadapter);
        goodsadapter.addHeaderView(view);
        goodsadapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                startActivity(LDGoodsDetailsActivity.createIntent(BrandShopActivity.this,listData.get(position).getGoodsid(),"","1"));
            }
        });
    }
    /**
     * 收藏商品
     */
    private void collect(String goodsId, String storeId, final boolean isCllected, final int position) {
        // isCllected true means the item is currently favorited, so the request keeps type 2. For
        // false, type is overwritten with 1, so a tap on a hollow heart sends 1.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());//token
        map.put("goodsId", goodsId);
        map.put("storeId", storeId);
        map.put("type", 2);//1：收藏2：取消收藏
        if (!isCllected) {
            map.put("type", 1);
        }
        XUtil.Post("https://api.shop.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);
                    // On success only the local is_sc at position is flipped ("0" after a cancel,
                    // "1" after a favorite) and the whole grid is redrawn; nothing is reloaded
                    // from the server.
                    if (object.optString("re").equals("1")) {
                        if (isCllected) {
                            ToastUtils.showToast(BrandShopActivity.this,"取消收藏成功");
                            listData.get(position).setIs_sc("0");
                            goodsadapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(BrandShopActivity.this,"收藏成功");
                            listData.get(position).setIs_sc("1");
                            goodsadapter.notifyDataSetChanged();
                        }
                    } else if ("-1".equals(object.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(),"登录过期，请重新登录");
                        startActivity(new Intent(BrandShopActivity.this,GuideLoginActivity.class));
                        finish();
                    } else {
                        // Any other code shows the server's info text as the message.
                        ToastUtils.showToast(BrandShopActivity.this,object.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        Intent i=new Intent(BrandShopActivity.this, SearchLdActivity.class);
        i.putExtra("type","2");
        startActivity(i);
    }


    /**
     * Left empty because onCreate disables pull-to-refresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Waits 2000 ms and then increments page and loads it, so after page 0 the first load-more
        // requests page 1.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                LoadData(page);

            }
        }, 2000);
    }

}
