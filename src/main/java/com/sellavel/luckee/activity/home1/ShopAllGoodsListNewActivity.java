/*
 * Shows one store's goods in a two-column grid with sort controls, plus a second grid of the
 * store's virtual goods that appears only when the store has some. Both lists come from POST
 * requests keyed by the store_id read from the launching Intent. Each load replaces the backing
 * list and then rebuilds the adapter in the request's onFinished callback. Tapping a sort control
 * changes the shared type and page fields and reloads. Tapping a heart sends a collect or
 * uncollect request and flips that item's flag locally.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.FootBillActivity;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.TripDeailActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.StoreVirtualGoodBean;
import com.sellavel.luckee.bean.ShopCateAllGoodsBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActionBarClickListener so the TranslucentActionBar can report back-arrow taps to
 * onLeftClick.
 */
public class ShopAllGoodsListNewActivity extends BaseActivity implements ActionBarClickListener {

    @BindView(R.id.tv_allpaixu)
    TextView tvAllpaixu;
    @BindView(R.id.tv_salepaixu)
    TextView tvSalepaixu;
    @BindView(R.id.tv_pricepaixu)
    TextView tvPricepaixu;
    @BindView(R.id.img_pricestatus)
    ImageView imgPricestatus;
    @BindView(R.id.ry_shopgoodslist)
    RecyclerView ryShopgoodslist;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionBar;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.recy_life)
    RecyclerView recy_life;
    @BindView(R.id.ll_tuijian)
    LinearLayout ll_tuijian;
    @BindView(R.id.rl_new)
    RelativeLayout rl_new;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.rl_pricechose)
    RelativeLayout rlPricechose;

    /**
     * Rebuilt by every initList call; ColletionGoods calls notifyDataSetChanged on whichever
     * instance is current.
     */
    private BaseRVAdapter adapter;
    private BaseRVAdapter VirtaulAdapter;

    /**
     * Selects the next price sort. While true, the next price tap sends sort 5; while false, it
     * sends sort 4. Tapping the all or sales sort sets it back to true.
     */
    private boolean pricestatus = true;
    /**
     * Replaced as a whole by each successful goods response, not appended to. The adapter's
     * onBind, the item click handler and ColletionGoods all read this field at call time.
     */
    private List<ShopCateAllGoodsBean.InfoBean> list = new ArrayList<>();
    private String store_id = "";
    private String store_name = "";
    private int type = 1;//1默认 2销量 4、5价格
    /**
     * Sent as the "page" parameter. Every sort change in Click resets it to 0, and the shown code
     * never sets it to any other value.
     */
    private int page = 0;

    /**
     * Starts empty, so if the virtual-goods request fails, onFinished still sees an empty list and
     * hides the section.
     */
    private List<StoreVirtualGoodBean.InfoBean> allGoodsBeanInfolist = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgoodslist_new);
        ButterKnife.bind(this);

        // Both extras may be null if the caller omits them. store_id then goes into every request
        // as a null parameter.
        store_id = getIntent().getStringExtra("store_id");
        store_name = getIntent().getStringExtra("store_name");

        actionBar.setData("商品分类", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status-bar height is only applied from API 19, the level where translucent status
        // bars exist, so the bar can be padded below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            actionBar.setStatusBarHeight(getStatusBarHeight());
        }

        // Both grids use two columns, with a matching two-column divider decoration.
        ryShopgoodslist.setLayoutManager(new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false));
        ryShopgoodslist.addItemDecoration(new MyDividerGridItemDecoration(this, 2));

        recy_life.setLayoutManager(new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false));
        recy_life.addItemDecoration(new MyDividerGridItemDecoration(this, 2));


        // Without a network connection, neither list is requested and the screen stays empty until
        // the user taps a sort control.
        if (NetworkUtils.isNetworkAvailable(this)) {
            LoadData(type, page);
            LoadVirtualData();
        } else {
            MyToast("网络不可用");
        }
    }

    /**
     * Fetches the store's virtual goods and shows or hides the ll_tuijian section based on the
     * result. No login check is done here, unlike LoadData.
     */
    private void LoadVirtualData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("store_id", store_id);
        for (String key : params.keySet()) {
            // The token value is masked as "***" in the log, and other parameters are logged as
            // they are.
            LogUtils.e("==虚拟商品参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        XUtil.Post("https://api.shop.example/Api/Api/Store_getStoreVirtualGoods", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("====虚拟商品=====", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only re "1" replaces the list. Any other code leaves the previous contents,
                    // which are empty on first load.
                    if ("1".equals(object.getString("re"))) {
                        StoreVirtualGoodBean storeVirtualGoodBean = new Gson().fromJson(result, StoreVirtualGoodBean.class);
                        allGoodsBeanInfolist = storeVirtualGoodBean.getInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The list is built and shown only when it is non-null and non-empty. For example,
                // a response with two items builds the grid and makes ll_tuijian visible, while
                // zero items hide it.
                if (allGoodsBeanInfolist != null && allGoodsBeanInfolist.size() != 0) {
                    initVirtaulList();
                    ll_tuijian.setVisibility(View.VISIBLE);
                } else {
                    ll_tuijian.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Loads one page of the store's goods sorted by the given type code. It needs a stored token:
     * with an empty token it sends the user to GuideLoginActivity and finishes before any request
     * is made.
     */
    private void LoadData(int type, int page) {
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            // The return keeps an activity that is already finishing from also starting a request.
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }


        params.put("store_id", store_id);
        // The sort code comes straight from the type field: 1, 2, 4 or 5, as set in Click.
        params.put("sort", type);
        params.put("page", page);

        for (String key : params.keySet()) {
            LogUtils.e("==参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        // Shows a progress dialog, which HideSimpleDialog dismisses in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/Store_getStoreGoods", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("====店铺的所有商品分类===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.getString("re"))) {
                        ShopCateAllGoodsBean shopCateAllGoodsBean = new Gson().fromJson(result, ShopCateAllGoodsBean.class);
                        list = shopCateAllGoodsBean.getInfo();
                        String pages = shopCateAllGoodsBean.getPages();

                        // pages is a string from the JSON response and is parsed here. More than
                        // one page makes the bottom bar visible, but onFinished sets that
                        // visibility again afterwards.
                        if (Integer.valueOf(pages) > 1) {
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();

                // This check decides the final ll_bottom state. A non-empty list shows it whatever
                // the page count, and an empty list hides it. For example, pages "1" with three
                // items first hides the bar in onSuccess, then shows it here.
                if (list != null && list.size() != 0) {
                    initList();
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Builds a new adapter over the current list and attaches it to the main grid. It is called
     * after every load, so earlier adapters are dropped.
     */
    private void initList() {
        adapter = new BaseRVAdapter(this, list) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                //乐点商品隐藏 ll，价格以乐点显示
                LinearLayout ll = (LinearLayout) holder.getView(R.id.ll);
                // Type status "3" marks point-priced goods. For these, the ll block is made
                // INVISIBLE rather than GONE, so it still takes its space, and the price gets the
                // 乐点 prefix instead of the separate currency label.
                if ("3".equals(list.get(position).getType_status())) {

                    ll.setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.tv_rmb).setVisibility(View.GONE);
                    holder.setTextView(R.id.tv_goodslist_price, "乐点" + list.get(position).getPrice());
                } else {
                    ll.setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_rmb).setVisibility(View.VISIBLE);
                    holder.setTextView(R.id.tv_goodslist_price, list.get(position).getPrice());
                }
                Glide.with(ShopAllGoodsListNewActivity.this).
                        load(list.get(position).getLogo_pic())
                        .into(holder.getImageView(R.id.img_shopgoodslit));
                holder.setTextView(R.id.tv_goodslist_name, list.get(position).getGoods_name());

                // An empty value and the literal "0" both show 0. Any other value is passed
                // through Base64Util.decodedString before display.
                if (TextUtils.isEmpty(list.get(position).getMoney_lbei())) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else {
                    if (list.get(position).getMoney_lbei().equals("0")) {
                        holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                    } else {
                        holder.setTextView(R.id.tv_goodslist_lb, "乐贝" + Base64Util.decodedString(list.get(position).getMoney_lbei()));
                    }
                }


                // Same rule as the field above: an empty value or "0" shows 0, and anything else
                // is decoded with Base64Util first.
                if (TextUtils.isEmpty(list.get(position).getMoney_ldian())) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else {
                    if (list.get(position).getMoney_ldian().equals("0")) {
                        holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                    } else {
                        holder.setTextView(R.id.tv_goodslist_ld, "乐点" + Base64Util.decodedString(list.get(position).getMoney_ldian()));
                    }
                }

                // Only the exact string "1" counts as collected. null or any other value shows the
                // hollow heart.
                if (TextUtils.equals(list.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_goodslist_car).setBackgroundResource(R.drawable.ic_heart_red);
                } else {
                    holder.getImageView(R.id.img_goodslist_car).setBackgroundResource(R.drawable.ic_hear_hole);
                }
                // The listener captures the bound position and rereads is_collection when tapped.
                // A collected item therefore sends request type 2 (cancel), and an uncollected one
                // sends type 1 (collect).
                holder.getImageView(R.id.img_goodslist_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.equals(list.get(position).getIs_collection(), "1")) {
                            ColletionGoods(list.get(position).getGoods_id(), list.get(position).getStore_id(), position, 2);
                        } else {
                            ColletionGoods(list.get(position).getGoods_id(), list.get(position).getStore_id(), position, 1);
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_shopgoodslist_new;
            }
        };
        // Item taps route by type_status: "0" and "1" open GoodsDetailsActivity with different
        // extras, "2" opens TripDeailActivity, and "3" opens LDGoodsDetailsActivity. Any other
        // value does nothing.
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                if ("0".equals(list.get(position).getType_status())) {
                    startActivity(GoodsDetailsActivity.createIntent(ShopAllGoodsListNewActivity.this, list.get(position).getGoods_id(), "", "1", "0"));
                } else if ("1".equals(list.get(position).getType_status())) {
                    // For type "1", the Intent extras are filled in directly rather than through
                    // createIntent, and type_status and type are both set to "1".
                    startActivity(new Intent(ShopAllGoodsListNewActivity.this, GoodsDetailsActivity.class)
                            .putExtra("goodsId", list.get(position).getGoods_id())
                            .putExtra("actId", "")
                            .putExtra("type_status", "1").
                                    putExtra("type", "1"));
                } else if ("2".equals(list.get(position).getType_status())) {
                    startActivity(new Intent(ShopAllGoodsListNewActivity.this, TripDeailActivity.class)
                            .putExtra("goodsId", list.get(position).getGoods_id())
                            .putExtra("name", list.get(position).getGoods_name())
                            .putExtra("price", list.get(position).getPrice())
                            .putExtra("stroid", list.get(position).getStore_id())
                    );
                } else if ("3".equals(list.get(position).getType_status())) {
                    //乐点商品
                    startActivity(LDGoodsDetailsActivity.createIntent(ShopAllGoodsListNewActivity.this, list.get(position).getGoods_id(), "", "1"));
                }
            }
        });
        ryShopgoodslist.setAdapter(adapter);
    }

    /**
     * Builds the virtual-goods grid, showing only image, name and a plain price. Tapping an item
     * only shows a toast and does not navigate.
     */
    private void initVirtaulList() {
        VirtaulAdapter = new BaseRVAdapter(this, allGoodsBeanInfolist) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(ShopAllGoodsListNewActivity.this).
                        load(allGoodsBeanInfolist.get(position).getLogo_pic())
                        .into(holder.getImageView(R.id.img_shopgoodslit));
                holder.setTextView(R.id.tv_goodslist_name, allGoodsBeanInfolist.get(position).getGoods_name());
                holder.setTextView(R.id.tv_goodslist_price, allGoodsBeanInfolist.get(position).getPrice());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_shopgoodslist_new2;
            }
        };
        VirtaulAdapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                MyToast("请使用优惠买单");
            }
        });
        recy_life.setAdapter(VirtaulAdapter);
    }

    /**
     * 收藏商品接口(取消收藏)
     * <p/>
     * Params :
     * token	用户认证令牌
     * goodsId	商品id
     * storeId	店铺id
     * type	1收藏2取消收藏
     */
    private void ColletionGoods(String good_id, String store_id, final int pos, final int type) {
        // The type parameter follows the doc above: 1 collects and 2 cancels, matching the value
        // chosen in the heart click handler.
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("goodsId", good_id);
        params.put("storeId", store_id);
        params.put("type", type);
        XUtil.Post("https://api.shop.example/Api/Api/Goods_collectGoods", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);
                    // On success, the item at pos is updated in place instead of being reloaded.
                    // Type 2 sets is_collection to "0", and anything else sets it to "1". The
                    // whole adapter is then redrawn, so the heart icon changes.
                    if (jsonObject.optString("re").equals("1")) {
                        ShopCateAllGoodsBean.InfoBean b = list.get(pos);
                        if (type == 2) {
                            b.setIs_collection("0");
                        } else {
                            b.setIs_collection("1");
                        }
                        adapter.notifyDataSetChanged();
                        MyToast(jsonObject.getString("info"));

                    } else if ("-1".equals(jsonObject.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ShopAllGoodsListNewActivity.this, GuideLoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One handler serves all five controls. The three sort controls recolour their labels, reset
     * page to 0 and reload. rl_new and tv_go only open other screens.
     */
    @OnClick({R.id.rl_allpaixu, R.id.rl_salepaixu, R.id.rl_pricechose, R.id.rl_new, R.id.tv_go})
    void Click(View v) {
        switch (v.getId()) {
            // The default sort also resets the price arrow and pricestatus, so the next price tap
            // starts again at sort 5.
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
            // Sales sort uses code 2 and resets the price arrow the same way as the default sort.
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
                //价格是升序 降序
                tvAllpaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.black));
                page = 0;
                // Alternates between the two price sorts. Starting from pricestatus true, the taps
                // send 5, then 4, then 5 again. The arrow drawable changes to match each state.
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
            case R.id.rl_new:
                // Only store_id is passed on. store_name is not sent to the second list screen.
                Intent intent = new Intent(ShopAllGoodsListNewActivity.this, ShopAllGoodsListNew2Activity.class);
                intent.putExtra("store_id", store_id);

                startActivity(intent);
                break;
            case R.id.tv_go:
                // The extra keys here are "storename" and "storeid", without the underscores used
                // by this activity's own extras.
                startActivity(new Intent(ShopAllGoodsListNewActivity.this, FootBillActivity.class)
                        .putExtra("storename", store_name)
                        .putExtra("storeid", store_id)
                );
                break;
            default:
                break;
        }
    }

    /**
     * Called for the back arrow set in onCreate and closes the screen.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Left empty because onCreate gives the action bar no right-side icon or text.
     */
    @Override
    public void onRightClick() {

    }
}
