/*
 * Lets the user pick a product's spec combination and quantity, then start an order, add to the
 * cart or hand the choice back to the caller. The launching screen passes goods and mode data as
 * extras built by createIntent, and onCreate reads them back. With sku_status "0" the passed
 * price, stock and picture are shown directly; with "1" the spec data is fetched and shown as
 * groups of options. Tapping an option joins the ids of all checked options into a dash-separated
 * key and matches it against the fetched combinations, which sets price, stock, skuId and the
 * picture pager. The confirm button then checks num against that stock and acts according to
 * choseType and shoptype.
 */
package com.sellavel.luckee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.home1.LDOrderConfirmActivity;
import com.sellavel.luckee.activity.home1.MakeSureLYOrder;
import com.sellavel.luckee.activity.home1.TGMakeOrderActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.BathChooseBean;
import com.sellavel.luckee.bean.SkuBeans;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择商品规格与数量
 */
public class NowShopActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Views are bound by ButterKnife.bind in onCreate and stay null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_kucun)
    TextView tv_kucun;
    @BindView(R.id.tv_sku_chose)
    TextView tv_sku_chose;
    /**
     * Tapping this view closes the screen without a result (see the R.id.view case in onClick).
     */
    @BindView(R.id.view)
    View view;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_queren)
    TextView tv_queren;
    @BindView(R.id.tv_jian)
    TextView tv_jian;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.ll_sku)
    LinearLayout ll_sku;
    private String store_id;
    /**
     * Pages for the picture pager. onCreate clears the list, then either adds one page for no-spec
     * goods or leaves it for loadData's onFinished to fill.
     */
    List<LinearLayout> images = new ArrayList<>();
    private List<String> skuList = new ArrayList<>();
    /**
     * Names of the chosen options, each prefixed with "、". The label drops the first character, so
     * "、Red、XL" is shown as "Red、XL".
     */
    private String hasChosedSkuInfo = "";
    /**
     * One entry per key of info.sku_attr, each tagged with its key. A tap matches skuids against
     * these keys, and onPageSelected reads the entry at the pager position.
     */
    private List<BathChooseBean> skuattrList = new ArrayList<>();
    /**
     * Spec groups from info.sku. Each group's data list holds the options together with their
     * checked flag.
     */
    private List<SkuBeans.InfoBean.SkuBean> skubeanss = new ArrayList<>();
    private String goodsId;
    /**
     * Quantity shown in tv_num. The minus button keeps it at 1 or more, and the plus button only
     * raises it while it is below kuncun.
     */
    private int num = 1;
    private String type = "";
    private String shoptype = "";
    private String classification = "";
    private String actid = "";
    private String type_status = "";
    private String Grounp_id = "";
    private String tgtype = "";//拼团类型
    /**
     * Stock text of the last matched combination. It is set only by a match whose stock is
     * non-empty, and the confirm check for spec goods treats an empty value as out of stock.
     */
    private String numall = "";//sku库存
    /**
     * Key built from the checked option ids, for example "-12-34-", compared against skuattrList
     * keys.
     */
    private String skuids = "";
    /**
     * Decides what confirm does: 1 opens an order screen, 2 adds to the cart, 3 returns the choice
     * as the activity result, and any other value opens MakeSureLYOrder.
     */
    private int choseType;
    private String skuInfo;
    private String skuId = "";
    private String sku_status = "";
    private String price;
    private String storeNum;
    /**
     * Numeric stock used by the plus button and by the confirm check for no-spec goods. It stays 0
     * until a stock value is known, so plus refuses to raise num.
     */
    private int kuncun = 0;
    private String pic = "";
    private String islone;

    /**
     * Puts every argument under the extra name that parseIntent reads back. This overload also
     * carries classification, which is forwarded to CartMakeSureActivity and returned with
     * choseType 3.
     */
    public static Intent createIntent(Context context, String goodsId, String store_id, String Grounp_id,
                                      int choseType, String type, String shoptype, String type_status,
                                      String actid, String tgtype, String sku_status, String price, String storeNum,
                                      String pic, String islone, String classification) {
        Intent intent = new Intent(context, NowShopActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("store_id", store_id);
        intent.putExtra("Grounp_id", Grounp_id);
        intent.putExtra("choseType", choseType);
        intent.putExtra("type", type);
        intent.putExtra("shoptype", shoptype);
        intent.putExtra("type_status", type_status);
        intent.putExtra("actid", actid);
        intent.putExtra("tgtype", tgtype);
        intent.putExtra("sku_status", sku_status);
        intent.putExtra("price", price);
        intent.putExtra("storeNum", storeNum);
        intent.putExtra("pic", pic);
        intent.putExtra("islone", islone);
        intent.putExtra("classification", classification);
        return intent;
    }

    /**
     * Same extras as the other overload except classification, so parseIntent gets null for that
     * field.
     */
    public static Intent createIntent(Context context, String goodsId, String store_id, String Grounp_id,
                                      int choseType, String type, String shoptype, String type_status,
                                      String actid, String tgtype, String sku_status, String price, String storeNum,
                                      String pic, String islone) {
        Intent intent = new Intent(context, NowShopActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("store_id", store_id);
        intent.putExtra("Grounp_id", Grounp_id);
        intent.putExtra("choseType", choseType);
        intent.putExtra("type", type);
        intent.putExtra("shoptype", shoptype);
        intent.putExtra("type_status", type_status);
        intent.putExtra("actid", actid);
        intent.putExtra("tgtype", tgtype);
        intent.putExtra("sku_status", sku_status);
        intent.putExtra("price", price);
        intent.putExtra("storeNum", storeNum);
        intent.putExtra("pic", pic);
        intent.putExtra("islone", islone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_shop);
        ButterKnife.bind(this);
        // Binding must come first because initView and the sku_status branch both use bound views.
        // parseIntent must run before the branch because it supplies sku_status, price and
        // storeNum.
        parseIntent();
        initView();

        // When offline only a toast appears: no price, stock or pages are set, but the pager
        // listener is still attached below.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            images.clear();
            // "0" shows the passed price, stock and one picture and hides the spec label. "1"
            // shows the label and loads spec data. Any other value shows neither.
            if (sku_status.equals("0")) {
                tv_price.setText("¥" + price);
                tv_kucun.setText("库存" + storeNum + "件");
                // storeNum becomes the numeric limit, so "5" lets num go up to 5.
                kuncun = Integer.valueOf(storeNum);
                LinearLayout weixinLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_skupic, null);
                ImageView ivw = (ImageView) weixinLayout.findViewById(R.id.tv_pic);
                Glide.with(this).load(pic).into(ivw);
                images.add(weixinLayout);
                viewpager.setAdapter(new PageAdaper(images));
                tv_sku_chose.setVisibility(View.GONE);
            } else if (sku_status.equals("1")) {
                tv_sku_chose.setVisibility(View.VISIBLE);
                // Starts the chosen-options text empty before any option is bound or tapped.
                hasChosedSkuInfo = "";
                loadData();
            }
        }
        viewpager.addOnPageChangeListener(this);
    }

    private void parseIntent() {
        store_id = getIntent().getStringExtra("store_id");
        goodsId = getIntent().getStringExtra("goodsId");
        choseType = getIntent().getIntExtra("choseType", 0);
        type = getIntent().getStringExtra("type");
        shoptype = getIntent().getStringExtra("shoptype");
        type_status = getIntent().getStringExtra("type_status");
        actid = getIntent().getStringExtra("actid");
        tgtype = getIntent().getStringExtra("tgtype");
        Grounp_id = getIntent().getStringExtra("Grounp_id");
        sku_status = getIntent().getStringExtra("sku_status");
        price = getIntent().getStringExtra("price");
        storeNum = getIntent().getStringExtra("storeNum");
        pic = getIntent().getStringExtra("pic");
        islone = getIntent().getStringExtra("islone");
        classification = getIntent().getStringExtra("classification");
    }

    /**
     * Posts the goods id with store, group and group-type parameters to fetch spec data. onSuccess
     * fills skuattrList and skubeanss, and onFinished builds the option list and pager pages from
     * them.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        // shoptype "1" sends store_id 0 instead of the passed store id.
        if (shoptype.equals("1")) {
            map.put("store_id", 0);
        } else {
            map.put("store_id", store_id);
        }
        // group_id is sent only when a group id was passed in.
        if (!Grounp_id.equals("")) {
            map.put("group_id", Grounp_id);
        }
        // Any non-empty tgtype sends the fixed group_type "2", plus islone as status when that is
        // non-empty.
        if (!tgtype.equals("")) {
            map.put("group_type", "2");
            if (!islone.equals("")) {
                map.put("status", islone);
            }
        }
        // Logs every request parameter except the token.
        for (String key : map.keySet()) {
            if ("token".equals(key)) {
                continue;
            }
            LogUtils.e("==获取sku参数===", key + ":" + map.get(key));
        }
        XUtil.Post("https://shop-api.example/Api/Api/Goods_getGoodSku", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==获取sku==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // Only a "re" of "1" is parsed. Any other value leaves both lists as they were
                    // before the request.
                    if ("1".equals(re)) {
                        ll_sku.setVisibility(View.VISIBLE);
                        JSONObject jsonObject2 = jsonObject.optJSONObject("info").optJSONObject("sku_attr");
                        // Each key of sku_attr names one spec combination. The key is stored on
                        // its bean so that a tap can compare it with the joined option ids.
                        Iterator it = jsonObject2.keys();
                        skuattrList.clear();
                        Gson gson = new Gson();
                        while (it.hasNext()) {
                            String key = "" + it.next();
                            String skuItem = jsonObject2.optString(key);
                            BathChooseBean bathChooseBean = gson.fromJson(skuItem, BathChooseBean.class);
                            bathChooseBean.setKey(key);
                            skuattrList.add(bathChooseBean);
                        }
                        // The whole response is parsed again, into SkuBeans, to get the grouped
                        // option lists shown in the recycler.
                        SkuBeans skuBeans = gson.fromJson(result, SkuBeans.class);
                        skubeanss = skuBeans.getInfo().getSku();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (skuattrList != null) {
                    initRecycler();
                    for (int i = 0; i < skuattrList.size(); i++) {
                        LinearLayout weixinLayout = (LinearLayout)
                                LayoutInflater.from(NowShopActivity.this).inflate(R.layout.item_skupic, null);
                        ImageView ivw = (ImageView) weixinLayout.findViewById(R.id.tv_pic);
                        Glide.with(NowShopActivity.this).
                                load(skuattrList.get(i).getPic()).into(ivw);
                        images.add(weixinLayout);
                    }
                    // With no entries the pager gets an adapter with zero pages.
                    viewpager.setAdapter(new PageAdaper(images));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Sends clicks on confirm, minus, plus and the closing view to onClick.
     */
    private void initView() {
        tv_queren.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No-spec goods only compare num with kuncun. Spec goods need loaded attributes, a
            // matched skuId and a numall of at least num. Both paths then dispatch by choseType in
            // the same way.
            case R.id.tv_queren:
                if (sku_status.equals("0")) {
                    if (num <= kuncun) {
                        // The order screen depends on shoptype: "1" and "2" pass type "3", "3"
                        // passes actid and tgtype, and "4" passes Grounp_id with type "1". Any
                        // other shoptype opens nothing, but the screen still finishes.
                        if (choseType == 1) {
                            Log.e("确认订单类型", shoptype);

                            if (shoptype.equals("1")) {
                                // skuId keeps its initial empty value here unless a page change
                                // has set it.
                                startActivity(LDOrderConfirmActivity.createIntent(NowShopActivity.this, num, "", skuId, goodsId, "", store_id, "3"));
                            } else if (shoptype.equals("2")) {
                                startActivity(
                                        CartMakeSureActivity.createIntent(
                                                NowShopActivity.this, num, "", skuId, goodsId, "", store_id, "3", type_status, classification));
                            } else if (shoptype.equals("3")) {
                                startActivity(
                                        TGMakeOrderActivity.createIntent(
                                                NowShopActivity.this, num, "", skuId, goodsId, actid, store_id, tgtype, type_status));
                            } else if (shoptype.equals("4")) {
                                startActivity(
                                        CartMakeSureActivity.createIntent(
                                                NowShopActivity.this, num, "", skuId, goodsId, Grounp_id, store_id, "1", type_status, classification));
                            }
                            finish();
                        } else if (choseType == 2) {
                            // addToCart closes the screen only after the server reports success.
                            addToCart();
                        } else if (choseType == 3) {
                            // Returns the choice to the caller. The classification extra is
                            // written under "classifiCation", so the caller must read it with that
                            // spelling.
                            Intent intent = new Intent();
                            intent.putExtra("skuid", skuId);
                            intent.putExtra("skuInfo", skuInfo);
                            intent.putExtra("num", num);
                            intent.putExtra("store_id", store_id);
                            intent.putExtra("classifiCation", classification);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Unlike the other branches, this one leaves the screen open after
                            // starting MakeSureLYOrder.
                            startActivity(new Intent(NowShopActivity.this, MakeSureLYOrder.class).
                                    putExtra("skuId", skuId));
                        }
                    } else {
                        ToastUtils.showToast(this, "库存不足");
                    }
                } else {
                    // Spec goods whose attributes never loaded, or came back empty, cannot be
                    // confirmed.
                    if (skuattrList.size() <= 0) {
                        ToastUtils.showToast(this, "该商品无商品属性");
                    } else {
                        if (TextUtils.isEmpty(skuId) || skuattrList.size() <= 0) {
                            ToastUtils.showToast(this, "请选择商品属性");
                        } else {
                            // numall is empty until a tap matches a combination with non-empty
                            // stock, so confirming before that counts as out of stock.
                            if (TextUtils.isEmpty(numall)) {
                                ToastUtils.showToast(this, "库存不足");
                            } else {
                                // For example, numall "3" with num 4 is refused, while num 3
                                // passes.
                                if (num > Integer.valueOf(numall)) {
                                    ToastUtils.showToast(this, "库存不足");
                                } else {
                                    if (choseType == 1) {
                                        Log.e("确认订单类型", shoptype);
                                        if (shoptype.equals("1")) {
                                            startActivity(LDOrderConfirmActivity.createIntent(NowShopActivity.this, num, "", skuId, goodsId, "", store_id, "3"));
                                        } else if (shoptype.equals("2")) {
                                            startActivity(
                                                    CartMakeSureActivity.createIntent(
                                                            NowShopActivity.this, num, "", skuId, goodsId, "", store_id, "3", type_status, classification));
                                        } else if (shoptype.equals("3")) {
                                            startActivity(
                                                    TGMakeOrderActivity.createIntent(
                                                            NowShopActivity.this, num, "", skuId, goodsId, actid, store_id, tgtype, type_status));
                                        } else if (shoptype.equals("4")) {
                                            startActivity(
                                                    CartMakeSureActivity.createIntent(
                                                            NowShopActivity.this, num, "", skuId, goodsId, Grounp_id, store_id, "1", type_status, classification));
                                        }
                                        finish();
                                    } else if (choseType == 2) {
                                        addToCart();
                                    } else if (choseType == 3) {

                                        Intent intent = new Intent();
                                        intent.putExtra("skuid", skuId);
                                        intent.putExtra("skuInfo", skuInfo);
                                        intent.putExtra("num", num);
                                        intent.putExtra("store_id", store_id);
                                        intent.putExtra("classifiCation", classification);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        startActivity(new Intent(NowShopActivity.this, MakeSureLYOrder.class).putExtra("skuId", skuId));
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.tv_jian:
                // The quantity never drops below 1.
                if (num > 1) {
                    num--;
                    tv_num.setText(num + "");
                } else {
                    ToastUtils.showToast(this, "不能再减了");
                }
                break;
            case R.id.tv_add:
                // num can reach kuncun but not exceed it. With kuncun 0 every press is refused.
                if (num < kuncun) {
                    num++;
                    tv_num.setText(num + "");
                } else {
                    ToastUtils.showToast(this, "库存不足");
                }
                break;
            // Closes the screen without setting a result.
            case R.id.view:
                finish();
                break;
        }
    }


    //加入购物车
    private void addToCart() {
        // Sends goodsId, skuId and num to the cart endpoint. When "re" is "1" it broadcasts a cart
        // action, shows success and finishes; otherwise it shows a failure toast and stays open.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("sku_id", skuId);
        map.put("num", num);
        for (String key : map.keySet()) {
            if ("token".equals(key)) {
                continue;
            }
            LogUtils.e("==加入购物车参数===", key + ":" + map.get(key));
        }
        XUtil.Post("https://shop-api.example/Api/Api/Cart_joinCart", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==加入购物车==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    if ("1".equals(re)) {
                        // Receivers listening for this action string are told that the cart
                        // changed.
                        BroadCastReceiverUtil.sendBroadcast(NowShopActivity.this, "com.leiapp.constants.action.CART");
                        ToastUtils.showToast(NowShopActivity.this, "加入购物车成功");
                        NowShopActivity.this.finish();
                    } else {
                        ToastUtils.showToast(NowShopActivity.this, "加入购物车失败");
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
     * Builds a vertical list with one row per spec group, each holding a two-column grid of that
     * group's options. Taps in any grid update the selection state shared across all groups.
     */
    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BaseRVAdapter baseRVAdapter = new BaseRVAdapter(NowShopActivity.this, skubeanss) {

            @Override
            public void onBind(BaseViewHolder baseViewHolder, int i) {
                // The row title is the group's name, and the grid below it holds that group's data
                // list.
                baseViewHolder.setTextView(R.id.tv_sku, skubeanss.get(i).getSkuName());
                MyRecyclerView rl_two_type = (MyRecyclerView) baseViewHolder.getView(R.id.rl_two_type);
                rl_two_type.setLayoutManager(new GridLayoutManager(NowShopActivity.this, 2, LinearLayoutManager.VERTICAL, false));
                List<SkuBeans.InfoBean.SkuBean.DataBean> twodatas = skubeanss.get(i).getData();
                rl_two_type.setAdapter(new BaseRVAdapter(NowShopActivity.this, twodatas) {
                    @Override
                    public int getLayoutId(int i) {
                        return R.layout.item_item_sku;
                    }

                    @Override
                    public void onBind(BaseViewHolder baseViewHolder, int positions) {
                        baseViewHolder.setTextView(R.id.tv_type_name, twodatas.get(positions).getName());
                        // A checked option is highlighted, and its name is added to the label text
                        // unless already present, so repeated rebinds do not repeat it.
                        if (twodatas.get(positions).ischeck()) {
                            baseViewHolder.getTextView(R.id.tv_type_name).setBackgroundColor(getResources().getColor(R.color.yellow212));
                            baseViewHolder.getTextView(R.id.tv_type_name).setTextColor(getResources().getColor(R.color.white));
                            LogUtils.e("======选择的SKU信息=======", twodatas.get(positions).getName() + "");
                            if (!hasChosedSkuInfo.contains(twodatas.get(positions).getName())) {
                                hasChosedSkuInfo = hasChosedSkuInfo + "、" + twodatas.get(positions).getName();
                            }
                            // substring(1) drops the leading "、" separator before showing the
                            // label.
                            tv_sku_chose.setText("已选择： " + hasChosedSkuInfo.substring(1, hasChosedSkuInfo.length()));

                        } else {
                            // Unchecked options get the gray background and normal text color.
                            baseViewHolder.getTextView(R.id.tv_type_name).setBackgroundColor(getResources().getColor(R.color.gray242));
                            baseViewHolder.getTextView(R.id.tv_type_name).setTextColor(getResources().getColor(R.color.text102));
                        }
                        baseViewHolder.getTextView(R.id.tv_type_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only one option per group can be checked: all are cleared, then
                                // the tapped one is set.
                                for (int i = 0; i < twodatas.size(); i++) {
                                    twodatas.get(i).setIscheck(false);
                                }
                                twodatas.get(positions).setIscheck(true);
                                // Rebinds this group's grid so the highlight moves to the tapped
                                // option.
                                notifyDataSetChanged();
                                LogUtils.e("skuid", twodatas.get(positions).getSku_id());

                                // 按选中的规格拼出 "-id-id-" 形式的键，去匹配 sku_attr
                                skuids = "";
                                hasChosedSkuInfo = "";
                                boolean isSuccess = true;
                                for (int i = 0; i < skubeanss.size(); i++) {
                                    List<SkuBeans.InfoBean.SkuBean.DataBean> skuBeen = skubeanss.get(i).getData();
                                    for (int j = 0; j < skuBeen.size(); j++) {
                                        if (skuBeen.get(j).ischeck()) {
                                            skuids = skuids + "-" + skuBeen.get(j).getSku_id();
                                            hasChosedSkuInfo = hasChosedSkuInfo + "、" + skuBeen.get(j).getName();
                                        }
                                    }
                                }
                                // Nothing checked means there is no key to match, so price, stock
                                // and skuId keep their previous values.
                                if (TextUtils.isEmpty(skuids)) {
                                    isSuccess = false;
                                }
                                if (isSuccess) {
                                    skuids = skuids + "-";
                                    // If no key matches, for example while some group is still
                                    // unchosen, the previous price, stock, skuId and pager stay
                                    // unchanged.
                                    for (int j = 0; j < skuattrList.size(); j++) {
                                        if (skuids.equals(skuattrList.get(j).getKey())) {
                                            List<LinearLayout> skulist = new ArrayList<LinearLayout>();
                                            LinearLayout weixinLayout =
                                                    (LinearLayout) LayoutInflater.from(NowShopActivity.this).inflate(R.layout.item_skupic, null);
                                            ImageView ivw = (ImageView) weixinLayout.findViewById(R.id.tv_pic);
                                            Glide.with(NowShopActivity.this).load(skuattrList.get(j).getPic()).into(ivw);
                                            skulist.add(weixinLayout);

                                            // type_status "3" labels the price with 乐点 instead of
                                            // the ¥ sign.
                                            if ("3".equals(type_status)) {
                                                tv_price.setText("乐点" + skuattrList.get(j).getPrice());
                                            } else {
                                                tv_price.setText("¥" + skuattrList.get(j).getPrice());
                                            }
                                            // An empty stock sets kuncun to 0 but leaves numall at
                                            // its last value.
                                            if (!TextUtils.isEmpty(skuattrList.get(j).getStore())) {
                                                tv_kucun.setText("库存" + skuattrList.get(j).getStore() + "件");
                                                // parseInt takes the combination's stock text, so
                                                // "8" allows a quantity up to 8.
                                                kuncun = Integer.parseInt(skuattrList.get(j).getStore());
                                                numall = skuattrList.get(j).getStore();
                                            } else {
                                                tv_kucun.setText("库存 0 件");
                                                kuncun = 0;
                                            }
                                            skuId = skuattrList.get(j).getSkuId();
                                            skuInfo = skuattrList.get(j).getSkuInfo();
                                            // The pager is replaced by a single page showing the
                                            // matched combination's picture.
                                            viewpager.setAdapter(new PageAdaper(skulist));
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.item_sku;
            }
        };
        recycler.setAdapter(baseRVAdapter);
    }

    //页面被选中
    @Override
    public void onPageSelected(int position) {
        // Selecting page position loads price, stock, skuId and skuInfo from skuattrList entry
        // position, because loadData built page i from entry i. numall is not updated here.
        if ("3".equals(type_status)) {
            //乐点
            tv_price.setText("乐点" + skuattrList.get(position).getPrice());
        } else {
            tv_price.setText("¥" + skuattrList.get(position).getPrice());
        }
        tv_kucun.setText("库存" + skuattrList.get(position).getStore() + "件");
        // The stock text becomes the numeric limit used by the plus button.
        kuncun = Integer.parseInt(skuattrList.get(position).getStore());
        skuId = skuattrList.get(position).getSkuId();
        skuInfo = skuattrList.get(position).getSkuInfo();
    }

    // 当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 当当前页面被滑动时调用
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Pages the given prebuilt layouts, keeping a reference to the passed list itself. Each page's
     * view is also its key object, so isViewFromObject only compares identity.
     */
    class PageAdaper extends PagerAdapter {
        List<LinearLayout> images = new ArrayList<>();

        public PageAdaper(List<LinearLayout> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view must be removed on destroy so that instantiateItem can add the same view
            // again later.
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt layout for this position and returns it as the page key.
            container.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
