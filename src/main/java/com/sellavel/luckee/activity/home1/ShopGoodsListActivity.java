/*
 * Shows a store's goods in a two-column grid and re-sorts it on demand. onCreate reads the
 * category and store ids from the starting Intent and sets up the grid. When the network is up, it
 * calls LoadData with the default sort. LoadData clears the shared list and posts the category,
 * sort type and page to the server. On a "re" of "1" it replaces the list with the parsed info and
 * calls initList, which builds a new adapter over that list. Click maps the header taps to sort
 * types 1 to 4, opens search or the main screen, or closes this screen.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.SameAllGoodsList;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商结-全部商品
 */

public class ShopGoodsListActivity extends BaseActivity {


    @BindView(R.id.v_statusbar)
    View vStatusbar;
    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_carnum)
    TextView tv_carnum;//购物数量
    @BindView(R.id.ry_shopgoodslist)
    RecyclerView ryShopgoodslist;
    @BindView(R.id.img_pricestatus)
    ImageView imgPricestatus;
    @BindView(R.id.rl_pricechose)
    RelativeLayout rlPricechose;

    @BindView(R.id.tv_allpaixu)
    TextView tvAllpaixu;
    @BindView(R.id.tv_pricepaixu)
    TextView tvPricepaixu;
    @BindView(R.id.tv_salepaixu)
    TextView tvSalepaixu;
    @BindView(R.id.fr_title_car)
    FrameLayout fr_title_car;
    @BindView(R.id.title_search)
    ImageView title_search;

    private BaseRVAdapter adapter;

    /**
     * Price sort toggle: true means the next price tap requests sort type 3, false means type 4.
     * Tapping the all or sales header resets it to true, so a price tap after them starts again
     * with type 3.
     */
    private boolean pricestatus = true;
    /**
     * Rows shown in the grid. LoadData clears this list before each request, and a successful
     * response replaces the reference, so initList builds a fresh adapter over the new list each
     * time.
     */
    private List<SameAllGoodsList.InfoBean> list = new ArrayList<>();

    /**
     * Both start empty, but onCreate overwrites them from Intent extras, so they become null when
     * an extra is missing.
     */
    private String cateId = "";
    private String store_id = "";
    /**
     * Sort type for the first load only; later loads pass their sort type directly and never
     * change this field.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgoodslist);
        ButterKnife.bind(this);

        tvTitle.setText("全部商品");
        cateId = getIntent().getStringExtra("cateId");
        store_id = getIntent().getStringExtra("store_id");

        // Two vertical columns; the divider decoration is given the same column count of 2.
        ryShopgoodslist.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        ryShopgoodslist.addItemDecoration(new MyDividerGridItemDecoration(this, 2));

        // Without a network only a toast is shown and no request is made, so the grid stays empty
        // until a sort header is tapped.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            LoadData(type);
        }
    }

    /**
     * sortType is 1 for the all header and 2 for the sales header. It is 3 or 4 for the price
     * header, alternating on each tap, as chosen in Click.
     */
    private void LoadData(int sortType) {

        Map<String, Object> params = new HashMap<>();
        // Without a stored token the login screen is started, but the request below still goes
        // out, just without a token field.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }

        params.put("cateId", cateId);
        params.put("type", sortType);
        // Page is always "0", so only the first page is ever requested.
        params.put("page", "0");


        // The token value is logged as "***"; every other parameter logs its real value.
        for (String key : params.keySet()) {
            LogUtils.e("==参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }

        // Clearing the list the current adapter holds and notifying it empties the grid while the
        // request is pending. Without this, rows from the previous sort would stay visible.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The dialog is hidden in onFinished, which runs after both success and error.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Goods_getCateGoods", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("全部商品", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "re" of "1" counts as success. Any other value leaves the cleared
                    // list in place, so the grid stays empty. A JSONException, for example from a
                    // response that is not JSON or lacks "re", is only printed.
                    if ("1".equals(jsonObject.getString("re"))) {
                        Gson gson = new Gson();
                        SameAllGoodsList data = gson.fromJson(result, SameAllGoodsList.class);
                        list = data.getInfo();

                        initList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
            }
        });
    }


    /**
     * Runs after every successful load. onBind and the item click read the activity's list field
     * by position, so they always use the latest list.
     */
    private void initList() {
        adapter = new BaseRVAdapter(this, list) {
            @Override
            public void onBind(BaseViewHolder holder, final int RecyclerViewPosition) {
                Glide.with(ShopGoodsListActivity.this).load(list.get(RecyclerViewPosition).getLogo_pic())
                        .into(holder.getImageView(R.id.img_shopgoodslit));
                holder.setTextView(R.id.tv_goodslist_name, list.get(RecyclerViewPosition).getGoods_name());

                // Lebei and ledian amounts show their label followed by 0 when the value is empty
                // or "0". Any other value is passed through Base64Util.decodedString before
                // display.
                if (TextUtils.isEmpty(list.get(RecyclerViewPosition).getMoney_lbei())) {
                    holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                } else {
                    if (list.get(RecyclerViewPosition).getMoney_lbei().equals("0")) {
                        holder.setTextView(R.id.tv_goodslist_lb, "乐贝0");
                    } else {
                        holder.setTextView(R.id.tv_goodslist_lb, "乐贝" + Base64Util.decodedString(list.get(RecyclerViewPosition).getMoney_lbei()));
                    }
                }
                if (TextUtils.isEmpty(list.get(RecyclerViewPosition).getMoney_ldian())) {
                    holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                } else {
                    if (list.get(RecyclerViewPosition).getMoney_ldian().equals("0")) {
                        holder.setTextView(R.id.tv_goodslist_ld, "乐点0");
                    } else {
                        holder.setTextView(R.id.tv_goodslist_ld, "乐点" + Base64Util.decodedString(list.get(RecyclerViewPosition).getMoney_ldian()));
                    }
                }
                holder.setTextView(R.id.tv_goodslist_price, list.get(RecyclerViewPosition).getPrice());

            }

            @Override
            public int getLayoutId(int RecyclerViewPosition) {
                return R.layout.item_shopgoodslist;
            }
        };
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int RecyclerViewPosition) {
                // Opens the detail screen for the tapped item's goods id; the other three
                // arguments are fixed values passed to GoodsDetailsActivity.createIntent.
                startActivity(GoodsDetailsActivity.createIntent(ShopGoodsListActivity.this, list.get(RecyclerViewPosition).getGoods_id(), "", "1", "0"));
            }
        });
        ryShopgoodslist.setAdapter(adapter);
    }


    /**
     * One handler for all six bound clicks, dispatched by view id.
     */
    @OnClick({R.id.lay_left, R.id.rl_allpaixu, R.id.rl_salepaixu, R.id.rl_pricechose, R.id.title_search, R.id.fr_title_car})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.lay_left:
                finish();
                break;
            case R.id.fr_title_car:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("CURRENT_INDEX", 2);
                startActivity(intent);
                break;
            case R.id.rl_allpaixu:
                // Each sort header turns its own label black and greys the other two. The all and
                // sales headers also reset the price icon and pricestatus.
                tvAllpaixu.setTextColor(getResources().getColor(R.color.black));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.gray128));
                imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                pricestatus = true;
                LoadData(1);
                break;
            case R.id.rl_salepaixu:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.black));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.gray128));
                imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                pricestatus = true;
                LoadData(2);
                break;
            case R.id.rl_pricechose:
                tvAllpaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvSalepaixu.setTextColor(getResources().getColor(R.color.gray128));
                tvPricepaixu.setTextColor(getResources().getColor(R.color.black));

                // Price taps alternate. The first tap, with pricestatus true, loads type 3 with
                // ic_chose_status, the next loads type 4 with ic_chose_status2, and the third
                // returns to type 3.
                if (pricestatus == true) {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                    pricestatus = false;
                    LoadData(3);
                } else {
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status2));
                    pricestatus = true;
                    LoadData(4);
                }
                break;
            case R.id.title_search://搜索
                // Search opens limited to this store: type "2", isstorein "1" and the store_id
                // taken from the starting Intent.
                Intent intent1 = new Intent(this, SearchActivity.class);
                intent1.putExtra("type", "2");
                intent1.putExtra("isstorein", "1");
                intent1.putExtra("store_id", store_id);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

}
