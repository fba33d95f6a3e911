/*
 * Shows one store's page. On creation it reads the store id from the launching intent, then loads
 * the store's info with a token-authenticated POST. The parsed ShopBean fills a banner, the store
 * header, a featured activity card and a two-column grid of goods. Fields such as infoBean,
 * dongtaiBean, list, chat_id and rtmppullurl are written by the load callback and read later by
 * the click handlers, so those handlers see their initial values until a load succeeds. Following
 * the store or collecting a goods item posts a request and updates the button or list in place; a
 * successful follow and the update-shop broadcast both trigger a full reload. Each of the three
 * requests treats a "re" of "-1" as an expired login and sends the user to the login screen.
 */
package com.sellavel.luckee.activity.home1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.sellavel.luckee.LiveStream.VideoPlayerActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.FootBillActivity;
import com.sellavel.luckee.activity.GoodsDetailsActivity;
import com.sellavel.luckee.activity.SearchActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.ShopBean;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyDividerGridItemDecoration;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.OpenAPP;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.MapChoseDialog;
import com.sellavel.luckee.view.MyRecyclerView;
import com.youth.banner.Banner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺
 */
public class ShopActivity extends BaseActivity implements BroadCastReceiverUtil.OnReceiveBroadcast {
    @BindView(R.id.view_dongtai)
    View view_dongtai;//商品状态栏
    @BindView(R.id.v_statusbar)
    View v_statusbar;//状态栏
    @BindView(R.id.rl_title_back)
    RelativeLayout rlTitleBack;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.img_selleractivity)
    ImageView imgSelleractivity;
    @BindView(R.id.tv_selleractivity_goodname)
    TextView tvSelleractivityGoodname;
    @BindView(R.id.tv_seller_lb)
    TextView tvSellerLb;
    @BindView(R.id.tv_seller_ld)
    TextView tvSellerLd;
    @BindView(R.id.tv_seller_monery)
    TextView tvSellerMonery;
    @BindView(R.id.tv_seller_rmbfh)
    TextView tvSellerRmbfh;
    @BindView(R.id.tv_seller_by)
    TextView tvSellerBy;
    @BindView(R.id.rl_selleractivity)
    RelativeLayout rl_selleractivity;
    //在售商品
    @BindView(R.id.ry_shop)
    MyRecyclerView ryShop;
    //店铺profile
    @BindView(R.id.tv_shopintro)
    TextView tv_shopintro;
    @BindView(R.id.tv_shopactivity_name)
    TextView tvShopactivityName;//商品名称
    @BindView(R.id.tv_shopactivity_detail)
    TextView tvShopactivityDetail;//商品价格
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_intro)
    TextView tvShopIntro;
    @BindView(R.id.tv_shop_fansnum)
    TextView tvShopFansnum;
    @BindView(R.id.tv_fansnum)//粉丝总数
    TextView tvFansnum;
    @BindView(R.id.btn_shop_attention)
    Button btnShopAttention;
    //增值活动
    @BindView(R.id.tv_seller_zs)
    TextView tvSellerZs;
    @BindView(R.id.tv_seller_sells)
    TextView tvSellerSells;
    //空布局
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.ll_shop_cate)
    LinearLayout llShopCate;
    @BindView(R.id.tv_shopindex_address)
    TextView tv_shopindex_address;
    @BindView(R.id.tv_shop_renjunnum)
    TextView tv_shop_renjunnum;//人均消费
    @BindView(R.id.tv_islive)
    TextView tv_islive;
    @BindView(R.id.ll_goods)
    LinearLayout ll_goods;
    @BindView(R.id.rl_location)
    RelativeLayout rl_location;
    @BindView(R.id.rl_shopintro)
    RelativeLayout rl_shopintro;
    @BindView(R.id.ll_shopimg_bg)
    LinearLayout ll_shopimg_bg;
    /**
     * Comes from the "storeId" intent extra; it is sent as store_id in the load and follow
     * requests and handed to the screens opened from here.
     */
    private String storeId;//店铺id
    /**
     * Goods id of the featured activity, set in setDatas and opened when rl_selleractivity is
     * clicked.
     */
    private String shopidd = "";
    private String isFocuson = "";//是否关注
    private String storename = "";//店铺名称
    private String islive = "";//是否直播
    private BroadcastReceiver broadcastReceiver;
    /**
     * Replaced by the goods array on each successful load; the adapter's onBind and the click
     * handlers read this field directly, so positions always index the latest list.
     */
    private List<ShopBean.InfoBean.GoodsListBean> list = new ArrayList<>();
    /**
     * Starts as an empty bean and is replaced by the response's info object, which the header, map
     * dialog, chat and intro clicks read.
     */
    private ShopBean.InfoBean infoBean = new ShopBean.InfoBean();
    private BaseRVAdapter adapter;
    /**
     * Replaced by the response's dongtai object; setDatas builds the featured activity card from
     * it.
     */
    private ShopBean.InfoBean.DongtaiBean dongtaiBean = new ShopBean.InfoBean.DongtaiBean();
    private List<String> bannerlist = new ArrayList<>();

    /**
     * Store chat id from the response, only logged before a chat is opened.
     */
    private String chat_id = "";//店铺chatid
    /**
     * Stream address passed as videoPath when the live entry is clicked.
     */
    private String rtmppullurl = "";
    private String shop_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view is touched, and paseIntent must run
        // before loadShopData reads storeId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        paseIntent();
        // On API 19 and up, the v_statusbar spacer is sized to the status bar height so that
        // content sits below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams lp = v_statusbar.getLayoutParams();
            lp.height = getStatusBarHeight();
            v_statusbar.setLayoutParams(lp);
        }
        // Listens only for the update-shop action; onReceive reloads the page, and onDestroy
        // unregisters this same receiver.
        broadcastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[]{"com.leiapp.constants.update_shop"}, this);
        // Goods are laid out in a vertical grid of two columns.
        ryShop.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        ryShop.addItemDecoration(new MyDividerGridItemDecoration(this, GridLayoutManager.VERTICAL));
        // With no network no request is sent, so onFinished never runs and the empty layout is not
        // shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadShopData();
        }
    }

    private void paseIntent() {
        // Reads the key that createIntent writes; it is null if the activity was started without
        // it.
        storeId = getIntent().getStringExtra("storeId");//店铺id
        LogUtils.e("===店铺Id==", storeId);
    }

    /**
     * 获取店铺信息
     */
    private void loadShopData() {
        // Both the load and the follow request carry the saved login token plus the store id.
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", Prefer.getInstance().getToken());
        maps.put("store_id", storeId);
        // Logs each parameter, masking the token value.
        for (String key : maps.keySet()) {
            LogUtils.e("==参数===", key + ":" + ("token".equals(key) ? "***" : maps.get(key)));
        }
        // Clears the list before the request, so a failed load leaves it empty and onFinished
        // shows the empty layout.
        list.clear();
        // The loading dialog opened here is closed in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Store_index", maps, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==店铺信息===", result);
                bannerlist.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when "re" is missing, which lands in the
                    // catch below and shows the load-failed toast.
                    String re = object.getString("re");
                    if ("1".equals(re)) {
                        // The same response is parsed again with Gson into the full bean.
                        ShopBean bean = new Gson().fromJson(result, ShopBean.class);
                        tv_shopintro.setText(bean.getInfo().getProfile());//店铺简介
                        bannerlist = bean.getInfo().getBj_pic();//背景图片
                        tv_shop_renjunnum.setText(bean.getInfo().getLink());//人均
                        chat_id = bean.getInfo().getChat_id();
                        // Swaps in the new goods list; setDatas then calls initList, which builds
                        // a fresh adapter over it.
                        list = bean.getInfo().getGoods_list();//商品数组
                        infoBean = bean.getInfo();
                        dongtaiBean = bean.getInfo().getDongtai();
                        // Only an is_live of "1" shows the live label; any other value shows the
                        // not-live text.
                        if ("1".equals(bean.getInfo().getIs_live())) {//目前直播
                            tv_islive.setText("直播中");
                        } else {
                            tv_islive.setText("暂未直播");
                        }
                        rtmppullurl = bean.getInfo().getRtmpPullUrl();//rtmp播放地址
                        shop_name = bean.getInfo().getShop_name();//店铺名字
                        // Banner first, then the header, card and grid; both read the fields
                        // assigned just above.
                        setBanner();
                        setDatas();
                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ShopActivity.this, GuideLoginActivity.class));
                        finish();
                    } else {
                        MyToast("当前店铺暂无信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("店铺信息加载失败");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                HideSimpleDialog();
                // Runs after success or failure. If no goods were loaded, for example a store with
                // an empty goods list or a failed parse, the empty layout is given a fixed height
                // of 400 px, shown with its message, and the grid is hidden.
                if (list.size() == 0) {
                    ViewGroup.LayoutParams lp = emptyLayout.getLayoutParams();
                    lp.height = 400;
                    emptyLayout.setLayoutParams(lp);
                    emptyLayout.setVisibility(View.VISIBLE);
                    tv_msg.setText("该店铺很懒，没留下任何东西");
                    ryShop.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    ryShop.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate.
        BroadCastReceiverUtil.unRegisterBroadcastReceiver(getBaseContext(), broadcastReceiver);
    }

    //设置数据
    private void setDatas() {
        initList();
        if (!TextUtils.isEmpty(infoBean.getName())) {
            tvShopName.setText(infoBean.getName());//店铺名字
            storename = infoBean.getName().toString();//店铺名称
        }
        if (!TextUtils.isEmpty(infoBean.getIndustry())) {
            tvShopIntro.setText(infoBean.getIndustry());//店铺类别
        }
        if (!TextUtils.isEmpty(infoBean.getNum())) {
            tvShopFansnum.setText(infoBean.getNum());//店铺粉丝数
        }
        //是否关注
        if (infoBean.getIs_guanzhu().equals("0")) {
            btnShopAttention.setText("关注");
        } else {
            btnShopAttention.setText("已关注");
        }
        //增值活动
        Glide.with(this).load(dongtaiBean.getLogo_pic()).into(imgSelleractivity);//增值活动图片
        tvSelleractivityGoodname.setText(dongtaiBean.getGoods_name());//增值活动名字
        /**乐贝*/
        if (TextUtils.isEmpty(dongtaiBean.getMoney_lbei())) {
            tvSellerLb.setText("乐贝0");
        } else {
            if (dongtaiBean.getMoney_lbei().equals("0")) {
                tvSellerLb.setText("乐贝0");
            } else {
                tvSellerLb.setText("乐贝" + dongtaiBean.getMoney_lbei());//增值活动乐贝
            }
        }
        /**乐点*/
        if (TextUtils.isEmpty(dongtaiBean.getMoney_ldian())) {
            tvSellerLd.setText("乐点0");
        } else {
            if (dongtaiBean.getMoney_ldian().equals("0")) {
                tvSellerLd.setText("乐点0");
            } else {
                tvSellerLd.setText("乐点" + dongtaiBean.getMoney_ldian());//增值活动乐点
            }
        }
        tvSellerMonery.setText(dongtaiBean.getPrice());//增值活动金额
        // Shows the sell count followed by the payer-count text.
        tvSellerSells.setText(dongtaiBean.getSell_num() + "人付款");//增值活动人数
        // Saved so the featured card click can open this goods item's details.
        shopidd = dongtaiBean.getGoods_id().toString();//商品id
        //如果商品id为零，隐藏
        if ("0".equals(dongtaiBean.getGoods_id())) {
            rl_selleractivity.setVisibility(View.GONE);
            view_dongtai.setVisibility(View.GONE);
        } else {
            rl_selleractivity.setVisibility(View.VISIBLE);
            view_dongtai.setVisibility(View.VISIBLE);
        }
        //地址
        if (!TextUtils.isEmpty(infoBean.getYuhuo()) && !TextUtils.isEmpty(infoBean.getProvince()) && !TextUtils.isEmpty(infoBean.getCity())) {
            tv_shopindex_address.setText(infoBean.getYuhuo() + "(" + infoBean.getProvince() + infoBean.getCity() + ")");
        }
    }

    private void setBanner() {  //设置图片加载器
        // Images load through Glide from the URLs in bannerlist; start() must follow setImages so
        // the new images are shown.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerlist);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    /**
     * 关注店铺
     */
    private void guanZhu(final int type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("token", Prefer.getInstance().getToken());
        maps.put("store_id", storeId);
        maps.put("type", type);
        for (String key : maps.keySet()) {
            LogUtils.e("==关注店铺===", key + ":" + ("token".equals(key) ? "***" : maps.get(key)));
        }
        XUtil.Post("https://shop.example/Api/Api/Store_followStore", maps, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==关注店铺==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.getString("re");
                    if ("1".equals(re)) {
                        // The label is updated at once, then loadShopData refreshes the header, so
                        // values such as the fan count come from the server.
                        if (type == 1) {
                            btnShopAttention.setText("已关注");
                            isFocuson = "1";
                        } else {
                            btnShopAttention.setText("关注");
                            isFocuson = "2";
                        }
                        loadShopData();
                    } else if ("-1".equals(re)) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ShopActivity.this, GuideLoginActivity.class));
                        finish();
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
     * Each call creates a new adapter. onBind indexes the list field by position rather than a
     * captured copy.
     */
    private void initList() {
        adapter = new BaseRVAdapter(this, list) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                Glide.with(ShopActivity.this).load(list.get(position).getLogo_pic()).into(holder.getImageView(R.id.img_shopgoods));
                holder.setTextView(R.id.tv_shopgoods_name, list.get(position).getGoods_name());
                //乐贝
                if (TextUtils.isEmpty(list.get(position).getMoney_lbei())) {
                    holder.setTextView(R.id.tv_shopgoods_lb, "乐贝0");
                } else {
                    if (list.get(position).getMoney_lbei().equals("0")) {
                        holder.setTextView(R.id.tv_shopgoods_lb, "乐贝0");
                    } else {
                        // Grid amounts are passed through Base64Util.decodedString before display,
                        // while the featured card shows its amounts as received.
                        holder.setTextView(R.id.tv_shopgoods_lb, "乐贝" + Base64Util.decodedString(list.get(position).getMoney_lbei()));
                    }
                }
                //乐点
                if (TextUtils.isEmpty(list.get(position).getMoney_ldian())) {
                    holder.setTextView(R.id.tv_shopgoods_ld, "乐点0");
                } else {
                    if (list.get(position).getMoney_ldian().equals("0")) {
                        holder.setTextView(R.id.tv_shopgoods_ld, "乐点0");
                    } else {
                        holder.setTextView(R.id.tv_shopgoods_ld, "乐点" + Base64Util.decodedString(list.get(position).getMoney_ldian()));
                    }
                }
                holder.setTextView(R.id.tv_seller_monery, list.get(position).getPrice());
                //是否收藏
                if (TextUtils.equals(list.get(position).getIs_collection(), "1")) {
                    holder.getImageView(R.id.img_shopgoods_heart).setBackgroundResource(R.drawable.ic_heart_red);
                } else {
                    holder.getImageView(R.id.img_shopgoods_heart).setBackgroundResource(R.drawable.ic_hear_hole);
                }
                //收藏或取消
                holder.getImageView(R.id.img_shopgoods_heart).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(list.get(position).getIs_collection(), "1")) {
                            ColletionNew_Goods(list.get(position).getId(), list.get(position).getStore_id(), position, 2);
                        } else {
                            ColletionNew_Goods(list.get(position).getId(), list.get(position).getStore_id(), position, 1);
                        }
                    }
                });

            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.item_shopgoods;
            }
        };
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                // Tapping a grid item opens its goods details by the item's id.
                startActivity(GoodsDetailsActivity.createIntent(ShopActivity.this, list.get(position).getId(), "", "1", "0"));
            }
        });
        ryShop.setAdapter(adapter);
    }

    /**
     * 收藏
     */
    private void ColletionNew_Goods(String goodsId, String storeId, final int posid, final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());// 客户端标识
        map.put("goodsId", goodsId);// 商品id
        map.put("storeId", storeId);// 个人动态发表才传或者商品所属店铺id
        map.put("type", type);// 1收藏2取消收藏
        XUtil.Post("https://shop.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    LogUtils.e(" ==== 收藏 ==", result);
                    // optString returns an empty string when "re" is missing, so that case falls
                    // through to the final else branch.
                    String re = jObject.optString("re");
                    if (re.equals("1")) {
                        ShopBean.InfoBean.GoodsListBean list_bean = list.get(posid);
                        if (type == 2) {
                            list_bean.setIs_collection("0");//取消收藏
                        } else {
                            list_bean.setIs_collection("1");//1收藏
                        }
                        // Redraws every row so the changed heart icon appears.
                        adapter.notifyDataSetChanged();
                        // Shows the server's info message on success and on failure.
                        MyToast(jObject.getString("info"));
                    } else if ("-1".equals(jObject.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(ShopActivity.this, GuideLoginActivity.class));
                        finish();
                    } else {
                        MyToast(jObject.getString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.ll_shop_cate, R.id.rl_shopintro, R.id.btn_shop_attention, R.id.rl_kefu, R.id.btn_shopactivity_buy, R.id.rl_location,
            R.id.rl_title_back, R.id.rl_selleractivity, R.id.rl_shop_goodscate, R.id.rl_search, R.id.tv_shopseller})
    void Click(View view) {
        switch (view.getId()) {
            // Both this entry and rl_shop_goodscate open ShopGoodsCateActivity with the same
            // storeId.
            case R.id.ll_shop_cate://店铺商品所有店铺
                Intent shopCateIntent = new Intent(ShopActivity.this, ShopGoodsCateActivity.class);
                shopCateIntent.putExtra("storeId", storeId);
                startActivity(shopCateIntent);
                break;
            case R.id.tv_shopseller://观看直播
                // Passes the stream address, store id and shop name captured during the last load.
                startActivity(new Intent(ShopActivity.this,
                        VideoPlayerActivity.class).putExtra("videoPath", rtmppullurl).putExtra("storeid", storeId).putExtra("videoname", shop_name));
                break;
            case R.id.rl_shop_goodscate://商品分类
                Intent goodsCateIntent = new Intent(ShopActivity.this, ShopGoodsCateActivity.class);
                goodsCateIntent.putExtra("storeId", storeId);
                startActivity(goodsCateIntent);
                break;
            case R.id.btn_shopactivity_buy://购买服务
                startActivity(new Intent(ShopActivity.this, FootBillActivity.class).putExtra("storename", storename).putExtra("storeid", storeId));
                break;
            case R.id.rl_title_back://返回
                finish();
                break;
            case R.id.rl_search://搜索((进入搜索页面，默认搜索商品))
                Intent i = new Intent(this, SearchActivity.class);
                // A type of "2" is passed to SearchActivity with the intent.
                i.putExtra("type", "2");
                startActivity(i);
                break;
            case R.id.rl_location:
                // The dialog offers two map apps; both read coordinates from infoBean, but
                // goToBaiduMap takes latitude then longitude while goTominimap takes longitude
                // then latitude.
                new MapChoseDialog(ShopActivity.this) {
                    @Override
                    public void badiu() {
                        OpenAPP.goToBaiduMap(ShopActivity.this, "", "",
                                infoBean.getLatitude(),
                                infoBean.getLongitude());
                    }

                    @Override
                    public void gaode() {
                        OpenAPP.goTominimap(ShopActivity.this,
                                infoBean.getLongitude(),
                                infoBean.getLatitude());
                    }

                }.show();
                break;
            case R.id.rl_selleractivity://增值活动//查看商品详情
                startActivity(GoodsDetailsActivity.createIntent(ShopActivity.this, shopidd, "", "1", "0"));
                break;
            case R.id.rl_kefu://店铺客服
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    MyToast("网络不可用");
                } else {
                    Log.e("店铺chat_id", chat_id);
                    // Opens a private chat whose target id is "S" plus the store id (e.g. "S25"
                    // for store 25), titled with the store name.
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "S" + storeId, infoBean.getName());
                }
                break;
            case R.id.btn_shop_attention://关注店铺
                // The follow label sends 1 (follow); the followed label sends 2 (unfollow).
                if ("关注".equals(btnShopAttention.getText())) {
                    guanZhu(1);
                } else {
                    guanZhu(2);
                }
                break;
            case R.id.rl_shopintro:
                // The intro page receives the store id from the loaded info under both extras.
                Intent intent = new Intent(ShopActivity.this, ShopIntroActivty.class);
                intent.putExtra("store_id", infoBean.getStore_id());
                intent.putExtra("isFocuson", infoBean.getStore_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the launch intent with the storeId extra that paseIntent reads.
     */
    public static Intent createIntent(Context context, String storeId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("storeId", storeId);
        return intent;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the update-shop action reloads the page; the receiver was registered for that
        // action alone.
        switch (intent.getAction()) {
            case "com.leiapp.constants.update_shop":
                loadShopData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard whenever the page comes to the front, using the title bar's
        // window token.
        imm.hideSoftInputFromWindow(rlTitleBack.getWindowToken(), 0);
    }
}
