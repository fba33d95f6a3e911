/*
 * Shows a product's sku picker. On creation it reads the goods and store ids from the launching
 * intent and posts them, with the saved login token, to fetch the sku data. The reply fills a
 * picture pager and a list of attribute groups. Picking one option per group builds a dash-joined
 * key, which is matched against the fetched combinations to set the chosen sku's id, price and
 * stock; swiping the pager does the same by page position. The plus and minus buttons keep a
 * quantity between 1 and that stock, and confirm starts MakeSureLYOrder with the selection.
 */
package com.sellavel.luckee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.home1.MakeSureLYOrder;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.BathChooseBean;
import com.sellavel.luckee.bean.SkuBeans;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.TimeUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as its own page-change and click listener, so swipes land in onPageSelected and taps
 * on confirm, minus, plus and the bound view land in onClick.
 */
public class TravelShopActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_queren)
    TextView tv_queren;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_rest)
    TextView tv_rest;
    @BindView(R.id.tv_kucun)
    TextView tv_kucun;
    @BindView(R.id.tv_jian)
    TextView tv_jian;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.ll_sku)
    LinearLayout ll_sku;
    @BindView(R.id.tv_sku_chose)
    TextView tv_sku_chose;
    private String store_id;
    private String goodsId;
    private int choseType;
    /**
     * skuId, skuInfo and store describe the currently chosen combination. An option click or a
     * page swipe writes them, and the confirm button reads them, refusing to continue while skuId
     * is empty or store is 0.
     */
    private String skuId;
    private int store;
    private String skuInfo;
    private BathChooseBean skuBean;
    private List<String> skuList = new ArrayList<>();
    private String price="";
    private String ticktname="";
    private String type_status="";
    private String youxiaotime="";
    /**
     * Raw total stock string from the sku reply; it stays null if no reply sets it, which
     * onFinished turns into a stock of 0.
     */
    private String value;
    private String numall="";
    /**
     * Upper bound for the quantity: the plus button only increments num while num is below it.
     */
    private int kuncun=0;
    /**
     * Packs the launch arguments under the same keys parseIntent reads, so a key renamed in one
     * place must be renamed in the other; choseType must be 1 for confirm to move on.
     */
    public static Intent createIntent(Context context, String goodsId, String store_id, int choseType, String price ,String type_status,String ticktname,String youxiaotime) {
        Intent intent = new Intent(context, TravelShopActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("store_id", store_id);
        intent.putExtra("choseType", choseType);
        intent.putExtra("price", price);
        intent.putExtra("type_status", type_status);
        intent.putExtra("ticktname", ticktname);
        intent.putExtra("youxiaotime", youxiaotime);
        return intent;
    }

    /**
     * Key built from the checked options: each sku_id gets a leading dash and a closing dash is
     * added, e.g. "-3-7-". It is compared with the keys of skuattrList.
     */
    private String skuids = "";
    /**
     * One entry per purchasable combination, each carrying the sku_attr field name it was parsed
     * from as its key.
     */
    private List<BathChooseBean> skuattrList = new ArrayList<>();
    /**
     * Attribute groups with their options, shown as the outer list; each option's check flag holds
     * the selection state.
     */
    private List<SkuBeans.InfoBean.SkuBean> skuType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_shop);
        ButterKnife.bind(this);
        parseIntent();
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Without a network no click listeners are attached and nothing is loaded, leaving the
        // screen inert; the page listener below is still added.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();

        } else {
            initView();
            loadData();
        }
        viewpager.addOnPageChangeListener(this);
    }

    private void parseIntent() {
        store_id = getIntent().getStringExtra("store_id");
        goodsId = getIntent().getStringExtra("goodsId");
        choseType = getIntent().getIntExtra("choseType", 0);
        price = getIntent().getStringExtra("price");
        type_status = getIntent().getStringExtra("type_status");
        ticktname = getIntent().getStringExtra("ticktname");
        youxiaotime = getIntent().getStringExtra("youxiaotime");
    }

    /**
     * Quantity to order, starting at 1 and never taken below 1 by the minus button.
     */
    private int num =1;

    private void loadData() {
        Map<String, String> map = new HashMap<String, String>();
        // Without a stored token the user is sent to login, and this screen closes before any
        // request is made.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            ToastUtils.showToast(this, "请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("goodsId", goodsId);
        map.put("store_id", store_id);
        map.put("date", TimeUtils.getNowTimes());
        // Logs each request parameter with the token masked.
        for (String key : map.keySet()) {
            LogUtils.e("==获取sku参数===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        XUtil.Post("https://shop.example/Api/Api/Goods_getGoodSku", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==获取sku==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.getString("re");
                    // store is read before re is checked, so a reply lacking it throws and lands
                    // in the catch with the error toast.
                    value = object.getString("store");
                    if ("1".equals(re)) {
                        ll_sku.setVisibility(View.VISIBLE);
                        JSONObject info = object.optJSONObject("info");
                        JSONObject sku_attr = info.optJSONObject("sku_attr");
                        if (!TextUtils.isEmpty(value)) {
                            tv_kucun.setText("库存" + value + "件");
                        } else {
                            tv_kucun.setText("库存0件");
                        }
                        // Each field of sku_attr is one combination: its name is the dash-joined
                        // key, and its value is parsed into a BathChooseBean that keeps that key.
                        Iterator<String> iter = sku_attr.keys();
                        skuattrList.clear();
                        Gson gson = new Gson();
                        while (iter.hasNext()) {
                            String key = iter.next() + "";
                            String value = sku_attr.optString(key);
                            skuBean = gson.fromJson(value, BathChooseBean.class);
                            skuBean.setKey(key);
                            //将对应的key保存进bean中
                            skuattrList.add(skuBean);
                        }
                        // The same reply is parsed again as a whole to get the attribute groups
                        // for the option list.
                        SkuBeans skuBeans = gson.fromJson(result, SkuBeans.class);
                        skuType = skuBeans.getInfo().getSku();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(TravelShopActivity.this, "数据异常");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stock and the pager are set up here rather than in onSuccess, using whatever
                // value and skuattrList hold at this point; an empty or null value gives a cap of
                // 0.
                kuncun = TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
                if (skuattrList != null) {
                    initRecycler();
                    // Builds one picture page per combination in skuattrList order, which is what
                    // lets onPageSelected use the page position as a list index.
                    List<LinearLayout> pageViews = new ArrayList<LinearLayout>();
                    for (int i = 0; i < skuattrList.size(); i++) {
                        LinearLayout inflate = (LinearLayout) LayoutInflater.from(TravelShopActivity.this).inflate(R.layout.item_skupic, null);
                        ImageView imageView = (ImageView) inflate.findViewById(R.id.tv_pic);
                        Glide.with(TravelShopActivity.this).load(skuattrList.get(i).getPic()).into(imageView);
                        pageViews.add(inflate);
                    }
                    skuattrList.size();
                    viewpager.setAdapter(new PageAdaper(pageViews));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }


    /**
     * Wires the four tappable views to onClick; it is only called when the network is available.
     */
    private void initView() {
        tv_queren.setOnClickListener(this);
        tv_jian.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * 点击选择规格的方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The bound view just closes the screen. Minus stops at 1 and plus stops at the stock cap:
        // with kuncun 3 the count goes 1, 2, 3, and the next tap only shows a toast.
        switch (view.getId()) {
            case R.id.tv_queren:
                // Checks run in order: no combinations at all, nothing chosen yet, chosen
                // combination has stock 0; only after all three pass is the order screen started.
                if (skuattrList.size() <= 0) {
                    ToastUtils.showToast(this, "该商品无商品属性");
                } else if (TextUtils.isEmpty(skuId) || skuattrList.size() <= 0) {
                    ToastUtils.showToast(this, "请选择商品属性");
                } else if(store==0){
                    ToastUtils.showToast(this, "该规格的商品已经售完了哦");
                }else {
                    // Only choseType 1 leads anywhere; any other value leaves the tap with no
                    // effect.
                    if (choseType == 1) {
                        startActivity(new Intent(this, MakeSureLYOrder.class)
                                .putExtra("skuId", skuId)
                                .putExtra("skuinfo", skuInfo)
                                .putExtra("price", price)
                                .putExtra("ticktname", ticktname)
                                .putExtra("store", store)
                                .putExtra("num", num)
                                .putExtra("youxiaotime", youxiaotime)
                                .putExtra("goodsId", goodsId)
                                .putExtra("store_id", store_id)
                                .putExtra("type_status", type_status));
                        // Closes the picker so it is removed from the back stack once the order
                        // screen starts.
                        finish();
                    }
                }
                break;
            case R.id.view:
                finish();
                break;
            case R.id.tv_jian:
                if (num>1){
                    num--;
                    tv_num.setText(num+"");
                }else{
                    ToastUtils.showToast(this,"不能再减了");
                }

                break;
            case R.id.tv_add:
                if (num < kuncun) {
                    num++;
                    tv_num.setText(num+"");
                } else {
                    ToastUtils.showToast(this, "门票不足");
                }
                break;

        }
    }

    /**
     * The outer vertical list has one row per attribute group, and each row holds a two-column
     * grid of that group's options.
     */
    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new BaseRVAdapter(this, skuType) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_sku;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {

                holder.setTextView(R.id.tv_sku, skuType.get(position).getSkuName());
                MyRecyclerView twoRecycler = (MyRecyclerView) holder.getView(R.id.rl_two_type);
                twoRecycler.setLayoutManager(new GridLayoutManager(TravelShopActivity.this, 2, LinearLayoutManager.VERTICAL, false));
                final List<SkuBeans.InfoBean.SkuBean.DataBean> twoData = skuType.get(position).getData();
                twoRecycler.setAdapter(new BaseRVAdapter(TravelShopActivity.this, twoData) {
                    @Override
                    public int getLayoutId(int position) {
                        return R.layout.item_item_sku;
                    }

                    @Override
                    public void onBind(final BaseViewHolder holders, final int position) {
                        // Checked options are drawn highlighted and others in the plain colors;
                        // the flag lives in the data, so it survives rebinding.
                        if (twoData.get(position).ischeck()) {
                            holders.getTextView(R.id.tv_type_name).setBackgroundColor(getResources().getColor(R.color.yellow212));
                            holders.getTextView(R.id.tv_type_name).setTextColor(getResources().getColor(R.color.white));
                        } else {
                            holders.getTextView(R.id.tv_type_name).setBackgroundColor(getResources().getColor(R.color.gray242));
                            holders.getTextView(R.id.tv_type_name).setTextColor(getResources().getColor(R.color.text102));
                        }
                        holders.setTextView(R.id.tv_type_name, twoData.get(position).getName());
                        holders.getTextView(R.id.tv_type_name).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clearing every option in this group before checking the tapped
                                // one keeps at most one choice per group; notifyDataSetChanged
                                // redraws this group's grid.
                                for (int i = 0; i < twoData.size(); i++) {
                                    twoData.get(i).setIscheck(false);
                                }
                                twoData.get(position).setIscheck(true);
                                notifyDataSetChanged();//刷新数据



                                Log.e("skuid",twoData.get(position).getSku_id());


                                /**
                                 * 取被选中布局的值，并拼接上"-"
                                 */
                                skuids = "";
                                // Walks every group in order and appends each checked sku_id with
                                // a leading dash. With options 3 and 7 checked this gives "-3-7",
                                // and after the closing dash "-3-7-".
                                for (int i = 0; i < skuType.size(); i++) {
                                    List<SkuBeans.InfoBean.SkuBean.DataBean> data = skuType.get(i).getData();
                                    for (int j = 0; j < data.size(); j++) {
                                        if (data.get(j).ischeck()) {
                                            skuids += "-" + data.get(j).getSku_id();
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(skuids)) {
                                    //以"-"开头，"-"结尾
                                    skuids = skuids + "-";
                                    // The selection is cleared before the search, so a combination
                                    // with no matching key leaves skuId null and the confirm
                                    // button asks for a choice.
                                    skuId = null;
                                    skuInfo = null;
                                    store = 0;
                                    for (int i = 0; i < skuattrList.size(); i++) {
                                        if (skuids.equals(skuattrList.get(i).getKey())) {//用完整的sku和数据库里的sku属性比对，成功说明找到了要跳转的尺码
                                            // On a match the pager is replaced by a single page
                                            // with that combination's picture, and its price,
                                            // remaining count and stock are shown.
                                            List<LinearLayout> pageViews = new ArrayList<LinearLayout>();
                                            LinearLayout inflate = (LinearLayout) LayoutInflater.from(TravelShopActivity.this).inflate(R.layout.item_skupic, null);
                                            ImageView imageView = (ImageView) inflate.findViewById(R.id.tv_pic);
                                            Glide.with(TravelShopActivity.this).load(skuattrList.get(i).getPic()).into(imageView);
                                            pageViews.add(inflate);
                                            tv_price.setText("¥" + skuattrList.get(i).getPrice());
                                            if (tv_rest.getVisibility()==View.GONE){
                                                tv_rest.setVisibility(View.VISIBLE);
                                            }
                                            tv_rest.setText("剩余数量： " + skuattrList.get(i).getStore());
                                            if (!TextUtils.isEmpty(skuattrList.get(i).getStore())){
                                                tv_kucun.setText("库存"+skuattrList.get(i).getStore()+"件");
                                                // The matched stock becomes the new quantity cap; an
                                                // empty stock string sets the cap to 0.
                                                kuncun=Integer.parseInt(skuattrList.get(i).getStore());
                                                numall=skuattrList.get(i).getStore();
                                            }else{
                                                tv_kucun.setText("库存 0 件");
                                                kuncun=0;
                                            }
                                            // These fields are what the confirm button hands on.
                                            skuId = skuattrList.get(i).getSkuId();
                                            price = skuattrList.get(i).getPrice();
                                            store = kuncun;
                                            skuInfo = skuattrList.get(i).getSkuInfo();
                                            viewpager.setAdapter(new PageAdaper(pageViews));
                                        }
                                    }

                                }
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * Position is used directly as an index into skuattrList, matching the
     * one-page-per-combination pager built in onFinished. The page's price, stock cap and sku
     * become the current selection.
     */
    @Override
    public void onPageSelected(int position) {
        tv_price.setText("¥" + skuattrList.get(position).getPrice());
        if (!TextUtils.isEmpty(skuattrList.get(position).getStore())){
            kuncun=Integer.parseInt(skuattrList.get(position).getStore());
        }else{
            kuncun= 0;
        }
        skuId = skuattrList.get(position).getSkuId();
        store = kuncun;
        skuInfo = skuattrList.get(position).getSkuInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages are pre-inflated views. instantiateItem adds a view and returns it as its own key,
     * isViewFromObject compares by identity, and destroyItem removes it, so the same views are
     * reattached when paged back.
     */
    class PageAdaper extends PagerAdapter {
        List<LinearLayout> images = new ArrayList<LinearLayout>();

        public PageAdaper(List<LinearLayout> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));

            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

}
