/*
 * Shows a two-column grid of one store's goods and reloads it from a POST request whenever the
 * user picks a sort order. The store id comes from the launching Intent. LoadData sends it with
 * the saved login token and a sort code. On a successful reply it replaces the list field, updates
 * the cart badge and calls initList, which builds a fresh adapter over that list. Click handles
 * the sort tabs, where pricestatus alternates the price tab between codes 4 and 5, plus back,
 * search and cart navigation.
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
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ShopCateAllGoodsBean;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  店铺更多商品列表页面
 */

public class ShopAllGoodsListActivity extends BaseActivity{

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.v_statusbar)
    View vStatusbar;
    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;
    @BindView(R.id.title_search)
    ImageView title_search;
    @BindView(R.id.tv_allpaixu)
    TextView tvAllpaixu;
    @BindView(R.id.tv_salepaixu)
    TextView tvSalepaixu;
    @BindView(R.id.tv_pricepaixu)
    TextView tvPricepaixu;
    @BindView(R.id.img_pricestatus)
    ImageView imgPricestatus;
    @BindView(R.id.rl_pricechose)
    RelativeLayout rlPricechose;
    @BindView(R.id.ry_shopgoodslist)
    RecyclerView ryShopgoodslist;
    /**
     * Cart badge: fr_title_car is hidden when the reply's cart count is "0". Otherwise it is shown
     * and tv_carnum displays the count.
     */
    @BindView(R.id.tv_carnum)
    TextView tv_carnum;
    @BindView(R.id.fr_title_car)
    FrameLayout fr_title_car;


    //适配器
    private BaseRVAdapter adapter;
    //默认价格顺序
    private boolean pricestatus = true;
    //数据集
    private List<ShopCateAllGoodsBean.InfoBean> list = new ArrayList<>();

    /**
     * Store whose goods are listed. It is read from the "store_id" extra in onCreate, so it
     * becomes null if the extra is absent. It is sent with every request and passed to the search
     * screen.
     */
    private String store_id = "";

    //排序方式，默认1全部
    private int type = 1;

    /**
     * ButterKnife.bind must follow setContentView so the bound ids exist. The first load uses
     * type, which is 1. With no network, only a toast is shown and nothing is requested, so the
     * grid stays empty until a sort tab is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgoodslist);
        ButterKnife.bind(this);

        tvTitle.setText("全部商品");
        store_id = getIntent().getStringExtra("store_id");
        // Vertical grid of two columns. The divider decoration is given the same column count, 2.
        ryShopgoodslist.setLayoutManager(new GridLayoutManager(this,2, GridLayoutManager.VERTICAL,false));
        //设置分割线
        ryShopgoodslist.addItemDecoration(new MyDividerGridItemDecoration(this, 2));

        if (!NetworkUtils.isNetworkAvailable(ShopAllGoodsListActivity.this)){
            MyToast("网络不可用");
        }else{
            LoadData(type);
        }
    }


    /**
     * @desc 获取数据
     */
    private void LoadData(int sort) {
        // sort is sent as the "sort" parameter: 1 from onCreate and the all tab, 2 from the sales
        // tab, and 4 or 5 from the price tab. The token check comes first. Without a saved token
        // the method toasts, opens the login screen, finishes this activity and sends nothing.
        Map map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())){
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }else{
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("store_id",store_id);
        map.put("sort",sort);
        // Every call sends an empty page value, and each successful reply replaces the whole list.
        map.put("page","");
        Set<String> keySet = map.keySet();
        for (String key : keySet){
            LogUtils.e("==参数===",key+":"+map.get(key));
        }
        // Empties the list and notifies any existing adapter before the request goes out, so old
        // goods are not shown while the new order loads.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The dialog shown here is hidden in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://shop-api.example/Api/Api/Store_getStoreGoods", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("店铺的所有商品",result);
                try {
                    // Only a reply whose re field is "1" is used. Any other value leaves the list
                    // empty with no message. A body that is not JSON, or that lacks re, throws
                    // JSONException, which shows the parse-failure toast.
                    if ("1".equals(new JSONObject(result).getString("re"))) {
                        ShopCateAllGoodsBean shopCateAllGoodsBean = new Gson().fromJson(result,ShopCateAllGoodsBean.class);
                        // list is replaced with the parsed info object rather than filled. onBind
                        // and the item click both read the field, and initList builds a new
                        // adapter over the new object.
                        list = shopCateAllGoodsBean.getInfo();
                        if(shopCateAllGoodsBean.getCart_num().equals("0")){
                            fr_title_car.setVisibility(View.GONE);
                        }else{
                            fr_title_car.setVisibility(View.VISIBLE);
                            tv_carnum.setText(shopCateAllGoodsBean.getCart_num());
                        }
                        initList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("数据解析失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
            }
        });
    }

    /**
     * Builds a new adapter on every successful load and sets it on the grid. onBind looks up each
     * row by position in the list field.
     */
    private void initList() {
        adapter = new BaseRVAdapter(ShopAllGoodsListActivity.this,list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_shopgoodslist;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                Glide.with(ShopAllGoodsListActivity.this).load(list.get(position).getLogo_pic()).into(holder.getImageView(R.id.img_shopgoodslit));
                holder.setTextView(R.id.tv_goodslist_name,list.get(position).getGoods_name());
                // The lebei and ledian amounts each show "0" when the value is empty or exactly
                // "0". Any other value goes through Base64Util.decodedString before display. For
                // example, an empty money_lbei gives 乐贝0.
                if (TextUtils.isEmpty(list.get(position).getMoney_lbei())){
                    holder.setTextView(R.id.tv_goodslist_lb,"乐贝"+"0");
                }else{
                    if (list.get(position).getMoney_lbei().equals("0")){
                        holder.setTextView(R.id.tv_goodslist_lb,"乐贝"+"0");
                    }else{
                        holder.setTextView(R.id.tv_goodslist_lb,"乐贝"+Base64Util.decodedString(list.get(position).getMoney_lbei()));
                    }
                }
                if (TextUtils.isEmpty(list.get(position).getMoney_ldian())){
                    holder.setTextView(R.id.tv_goodslist_ld,"乐点"+"0");
                }else{
                    if (list.get(position).getMoney_ldian().equals("0")){
                        holder.setTextView(R.id.tv_goodslist_ld,"乐点"+"0");
                    }else{
                        holder.setTextView(R.id.tv_goodslist_ld,"乐点"+Base64Util.decodedString(list.get(position).getMoney_ldian()));
                    }
                }
                holder.setTextView(R.id.tv_goodslist_price,list.get(position).getPrice());
            }
        };
        //条目点击事件
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                // Opens the detail screen for the tapped item's goods_id, with the fixed extra
                // arguments "", "1" and "0".
                startActivity(GoodsDetailsActivity.createIntent(ShopAllGoodsListActivity.this, list.get(position).getGoods_id(),"","1","0"));
            }
        });
        ryShopgoodslist.setAdapter(adapter);
    }

    /**
     * One handler for the six ids listed in the annotation, bound by ButterKnife in onCreate.
     */
    @OnClick({R.id.rl_allpaixu,R.id.rl_salepaixu,R.id.rl_pricechose,R.id.lay_left,R.id.title_search,R.id.fr_title_car})
    void Click(View v){
        switch (v.getId()){
            // Opens MainActivity with CURRENT_INDEX set to 2.
            case R.id.fr_title_car:
                Intent intent = new Intent(ShopAllGoodsListActivity.this, MainActivity.class);
                intent.putExtra("CURRENT_INDEX",2);
                startActivity(intent);
                break;

            // The all and sales tabs turn their own label black and the others gray, reset the
            // price arrow and pricestatus to true, then reload with sort 1 or 2. Because of this
            // reset, the next price tap always sends 4.
            case R.id.rl_allpaixu:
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
                // When pricestatus is true, the tap shows ic_chose_status, sends 4 and flips it to
                // false. When it is false, the tap shows ic_chose_status2, sends 5 and flips it
                // back. Starting fresh, three price taps send 4, 5, 4.
                if (pricestatus){
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status));
                    pricestatus = false;
                    LoadData(4);
                }else{
                    imgPricestatus.setBackground(getResources().getDrawable(R.drawable.ic_chose_status2));
                    pricestatus = true;
                    LoadData(5);
                }
                break;

            case R.id.lay_left:
                finish();
                break;

            // Opens search with type "2", isstorein "1" and this activity's store_id as extras.
            case R.id.title_search:
                Intent intent1 = new Intent(this, SearchActivity.class);
                intent1.putExtra("type","2");
                intent1.putExtra("isstorein","1");
                intent1.putExtra("store_id",store_id);
                startActivity(intent1);
                break;
        }
    }
}
