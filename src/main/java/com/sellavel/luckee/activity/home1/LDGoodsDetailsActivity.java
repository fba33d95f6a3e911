/*
 * Shows one points-priced product. The goods, activity and type ids arrive through the intent
 * built by createIntent. onCreate binds views and click listeners, then loadData posts those ids
 * with the saved token and the app's stored location to the goods-detail endpoint. A reply whose
 * re is "1" is parsed into goodsDetailsBeanInfo, along with share, phone, store and SKU-status
 * fields, and onFinished then calls setData to fill the text, ratings, collect icon, web detail
 * page and banner. Click handling reads that shared state: with no chosen skuid, buy and
 * add-to-cart open NowShopActivity, and once a spec comes back through onActivityResult they go
 * straight to order confirmation or the add-to-cart request.
 */
package com.sellavel.luckee.activity.home1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.AllCommentActivity;
import com.sellavel.luckee.activity.GoodsCanShuActivity;
import com.sellavel.luckee.activity.LingQuYHQActivity;
import com.sellavel.luckee.activity.NowShopActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.GoodsDetailsBean;
import com.sellavel.luckee.bean.ShareInfo;
import com.sellavel.luckee.comment.ExpandTextView;
import com.sellavel.luckee.dialog.ShareDialog;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.youth.banner.Banner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

//乐点 商品详情
public class LDGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the spec picker opened from ll_shose_sku. onActivityResult matches on it to
     * take the returned skuid, store id, quantity and spec text.
     */
    private static final int CHOSE_SKU = 0x66;
    private static final int CHOSE_YOUHUIQUAN = 0x65;
    private static final String TAG = "GoodsDetailsActivity";
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0x67;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.tv_userComment)
    ExpandTextView tv_userComment;
    @BindView(R.id.tv_label2)
    TextView tv_label2;
    /**
     * Quantity returned by the spec picker. It stays 0 until a result arrives and is passed to
     * order confirmation and to the add-to-cart request.
     */
    private int num;
    private String goodsId;
    private String actId;
    private String type;
    /**
     * Banner image URLs; setBanner appends either the reply's pictures or two fallback URLs.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Collect state mirrored by the iv_collect icon. setData sets it from collect_status, and the
     * collect click flips it only after the server answers re "1".
     */
    private boolean isCllected = false;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Chosen SKU id. While empty, buy and add-to-cart open the spec picker instead of acting
     * directly.
     */
    private String skuid = "";
    private String phone = "";
    private String shareurl = "";
    private String sharename = "";
    private String shareimgurl = "";
    /**
     * Defaults to "0", which setData treats as having no specs; a successful detail reply
     * overwrites it.
     */
    private String sku_status = "0";
    private String share_content = "";
    private ShareDialog shareDialog;
    private String token;
    private PopupWindow pop;
    private TextView tv_next;
    private TextView tv_noticeContent;
    private TextView tv_tv;
    /**
     * Store id, first taken from the detail reply, then replaced by the one returned from the spec
     * picker. It is sent with collect requests and order confirmation.
     */
    private String store_id;

    /**
     * Builds the launch intent. parseIntent reads the same three extra keys, so the key strings in
     * both methods must match.
     */
    public static Intent createIntent(Context context, String goodsId, String actId, String type) {
        Intent intent = new Intent(context, LDGoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("actId", actId);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * An extra that was not supplied leaves its field null.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        actId = intent.getStringExtra("actId");
        type = intent.getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_lddetails);
        ButterKnife.bind(this);
        // Must run before loadData, because the request sends goodsId, actId and type. initView
        // runs first so buttons are wired even if the load fails.
        parseIntent();
        initView();
        // Offline start only shows a toast and makes no retry. goodsDetailsBeanInfo stays null, so
        // guarded clicks report that the goods info failed to load.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadData();
        }
    }


    /**
     * Local map that shadows the field of the same name; each call builds a fresh parameter set.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("actId", actId);
        // Longitude goes under starJ and latitude under starW, both read from the application's
        // location bean.
        map.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
        map.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());
        map.put("type", type);
        map.put("province",MyApplication.getInstance().getLocationBean().getProvice());
        // Logs every request parameter but masks the token value as "***".
        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            LogUtils.e("==商品详情参数===", next + ":" + ("token".equals(next) ? "***" : map.get(next)));
        }
        // Loading dialog; onFinished hides it.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Goods_getGoodsDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("===乐点 === 商品详情===", result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // getString throws JSONException when "re" is missing. The catch below
                    // swallows it, so the info stays null and setData is skipped.
                    String re = jsonObject.getString("re");
                    if ("1".equals(re)) {
                        // The same reply text is parsed a second time by Gson into the typed bean.
                        GoodsDetailsBean goodsDetailsBean = new Gson().fromJson(result, GoodsDetailsBean.class);
                        goodsDetailsBeanInfo = goodsDetailsBean.getInfo();
                        phone = goodsDetailsBeanInfo.getKefu_tel();
                        store_id = goodsDetailsBean.getInfo().getStore_id();
                        shareurl = goodsDetailsBeanInfo.getShar_url();
                        sharename = goodsDetailsBeanInfo.getShare_title();

                        // Uses the first banner picture as the share image, so this path expects
                        // the banner list to hold at least one entry.
                        shareimgurl = goodsDetailsBeanInfo.getBanner().get(0).getPic();
                        share_content = goodsDetailsBeanInfo.getShare_content();
                        sku_status = goodsDetailsBeanInfo.getSku_status();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (goodsDetailsBeanInfo != null) {
                    setData();
                }
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Parsed detail info. It is null until a successful reply, and each click case that reads it
     * checks for null first.
     */
    private GoodsDetailsBean.InfoBean goodsDetailsBeanInfo;

    /**
     * Copies the loaded info into the bound views. It then calls initWebView and setBanner last,
     * since both also read goodsDetailsBeanInfo.
     */
    private void setData() {
        tv_title.setText(goodsDetailsBeanInfo.getGoods_name());
        tv_price.setText("乐点" + goodsDetailsBeanInfo.getPrice());
        tv_sales.setText("月销：" + goodsDetailsBeanInfo.getSales() + "笔");
        tv_postfee.setText("邮费：" + goodsDetailsBeanInfo.getFreight() + "元");
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getConsignment())) {
            tv_city.setText(goodsDetailsBeanInfo.getConsignment());
        }
        LogUtils.e(TAG, "========= 首页 getCommentCount ======== " + goodsDetailsBeanInfo.getCommentCount());
        // The count is compared as the string "0". Any other value, including an empty one, shows
        // the comment block filled from the first comment.
        if ("0".equals(goodsDetailsBeanInfo.getCommentCount())) {
            ll_no_comment.setVisibility(View.VISIBLE);
            ll_pingjia_img.setVisibility(View.GONE);
        } else {
            ll_no_comment.setVisibility(View.GONE);
            ll_pingjia_img.setVisibility(View.VISIBLE);
            tv_comment.setText("商品评价(" + goodsDetailsBeanInfo.getCommentCount() + ")");
            Glide.with(this).load(goodsDetailsBeanInfo.getComment().getHeadimg()).into(iv_userImg);
            tv_userName.setText(goodsDetailsBeanInfo.getComment().getNickname());
//            设置评论
            if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getComment().getContent())) {
                // Reapplies the last known expand state. The listener records each user toggle in
                // isexpand, so a later setData keeps the same state.
                tv_userComment.setExpand(isexpand);
                tv_userComment.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean expanded) {
                        isexpand = expanded;
                    }
                });
                tv_userComment.setText(goodsDetailsBeanInfo.getComment().getContent());
            }
        }

        //是否有规格
        if (sku_status.equals("0")) {
            tv_sku.setText("暂无规格");
            ll_shose_sku.setClickable(false);
        } else {
            tv_sku.setText("");
            ll_shose_sku.setClickable(true);
        }
        //店铺信息
        Glide.with(this).load(goodsDetailsBeanInfo.getStore_logo()).into(img_store);

        tv_storename.setText(goodsDetailsBeanInfo.getStore_name());
        tv_storenum.setText("联系电话：" + goodsDetailsBeanInfo.getKefu_tel());
        // Direction and distance texts are joined directly, with no separator. The row is skipped
        // when the direction is empty.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_range().getDirec())) {
            tv_storejuli.setText(goodsDetailsBeanInfo.getStore_range().getDirec() + goodsDetailsBeanInfo.getStore_range().getDistance());
        }
        // The follower count is shown only when it is non-null and not negative (a leading "-");
        // otherwise the layout's default text stays.
        if (goodsDetailsBeanInfo.getFollower_num() != null && !goodsDetailsBeanInfo.getFollower_num().startsWith("-")) {
            tv_follownum.setText(goodsDetailsBeanInfo.getFollower_num());
        }
        // Rating rule shared by all three scores: empty text shows "0.0" with the low label.
        // Otherwise the value is parsed and marked high only when strictly above 4. For example,
        // "4.5" shows 4.5 as high, while "4" shows 4.0 as low.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_describe())) {
            tv_des_p.setText("0.0");
            tv_des_p.setTextColor(Color.parseColor("#6AA81F"));
            tv_pingfen_1.setText("低");
            tv_pingfen_1.setBackgroundColor(Color.parseColor("#6AA81F"));
        } else {
            double des = Double.parseDouble(goodsDetailsBeanInfo.getStore_describe());
            tv_des_p.setText("" + des);
            if (des > 4) {
                tv_pingfen_1.setText("高");
                tv_pingfen_1.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_des_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_1.setText("低");
                tv_pingfen_1.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_des_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }

        // Service score, using the same empty/parse/above-4 rule as the description score.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_serve())) {
            tv_service_p.setText("0.0");
            tv_pingfen_2.setText("低");
            tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double ser = Double.parseDouble(goodsDetailsBeanInfo.getStore_serve());
            tv_service_p.setText("" + ser);
            if (ser > 4) {
                tv_pingfen_2.setText("高");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_service_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_2.setText("低");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }
        // Logistics score, using the same rule again.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_logistics())) {
            tv_wuliu_p.setText("0.0");
            tv_pingfen_3.setText("低");
            tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double wuliu = Double.parseDouble(goodsDetailsBeanInfo.getStore_logistics());
            tv_wuliu_p.setText("" + wuliu);
            if (wuliu > 4) {
                tv_pingfen_3.setText("高");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_wuliu_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_3.setText("低");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }

        // Only the exact string "1" counts as collected; any other value shows the unchecked icon.
        if (goodsDetailsBeanInfo.getCollect_status().equals("1")) {
            isCllected = true;
            iv_collect.setBackgroundResource(R.drawable.ic_home_checked);
        } else {
            isCllected = false;
            iv_collect.setBackgroundResource(R.drawable.ic_home_uncheck);
        }

        initWebView();
        setBanner(goodsDetailsBeanInfo.getBanner());
    }


    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_postfee)
    TextView tv_postfee;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.ll_no_comment)
    LinearLayout ll_no_comment;
    @BindView(R.id.ll_have_comment)
    LinearLayout ll_have_comment;
    @BindView(R.id.ll_pingjia_img)
    LinearLayout ll_pingjia_img;
    @BindView(R.id.tv_allComment)
    TextView tv_allComment;
    @BindView(R.id.ll_shose_sku)
    LinearLayout ll_shose_sku;
    @BindView(R.id.img_store)
    ImageView img_store;
    @BindView(R.id.tv_storename)
    TextView tv_storename;
    @BindView(R.id.tv_storejuli)
    TextView tv_storejuli;
    @BindView(R.id.tv_storenum)
    TextView tv_storenum;
    @BindView(R.id.tv_follownum)
    TextView tv_follownum;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.tv_sku)
    TextView tv_sku;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_userImg)
    CircleImageView iv_userImg;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_des_p)
    TextView tv_des_p;
    @BindView(R.id.tv_service_p)
    TextView tv_service_p;
    @BindView(R.id.tv_wuliu_p)
    TextView tv_wuliu_p;
    @BindView(R.id.tv_pingfen_1)
    TextView tv_pingfen_1;
    @BindView(R.id.tv_pingfen_2)
    TextView tv_pingfen_2;
    @BindView(R.id.tv_pingfen_3)
    TextView tv_pingfen_3;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_shopcar)
    LinearLayout ll_shopcar;
    @BindView(R.id.tv_addCart)
    TextView tv_addCart;
    @BindView(R.id.tv_nowShop)
    TextView tv_nowShop;

    @BindView(R.id.tv_label1) TextView tv_label1;
    @BindView(R.id.ll_label3) LinearLayout ll_label3;
    @BindView(R.id.tv_label3) TextView tv_label3;

    private boolean isexpand;

    /**
     * Configures the detail WebView and loads the detail URL from the reply, only when that URL is
     * non-empty. JavaScript is enabled and file access disabled.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);

        // Together with setBuiltInZoomControls(true), this gives pinch zoom without the on-screen
        // zoom buttons.
        settings.setDisplayZoomControls(false);
        // 支持缩放
        settings.setBuiltInZoomControls(true);

        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets an HTTPS page load some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A wide viewport combined with overview mode scales the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 页面自适应手机屏幕

        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getDetail())) {
            webView.loadUrl(goodsDetailsBeanInfo.getDetail());
        }
    }


    @BindView(R.id.ll_label2)
    LinearLayout ll_label2;

    @BindView(R.id.ll_lingquyouhuiquan)
    LinearLayout ll_lingquyouhuiquan;
    @BindView(R.id.ll_canshu)
    LinearLayout ll_canshu;

    @BindView(R.id.rl_item)
    LinearLayout rl_item;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;


    /**
     * Registers this activity as the click listener for each action view. onClick switches on the
     * view id, so every view wired here needs a matching case there.
     */
    private void initView() {
        tv_allComment.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        tv_addCart.setOnClickListener(this);
        tv_nowShop.setOnClickListener(this);
        ll_shose_sku.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_shopcar.setOnClickListener(this);
        ll_lingquyouhuiquan.setOnClickListener(this);

        ll_canshu.setOnClickListener(this);

        ll_notice.setOnClickListener(this);


    }

    /**
     * Fills the banner. An empty list gets two fixed fallback images; otherwise each picture is
     * added in reply order. The loader, indicator and style are set before setImages and start.
     */
    private void setBanner(final List<GoodsDetailsBean.InfoBean.BannerBean> data) {
        LogUtils.e(TAG, "========= 首页 轮播图 ======== " + data.size());
        if (data.size() == 0) {
            imageUrls.add("http://www.pumch.cn/UploadFiles/ksyl/2011/12/20111212101135.jpg");
            imageUrls.add("http://pic.qiantucdn.com/58pic/13/64/04/22958PICSZm_1024.jpg!/format/webp");
        } else {
            for (int i = 0; i < data.size(); i++) {
                imageUrls.add(data.get(i).getPic());
            }
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setIndicatorGravity(7);
        banner.setBannerStyle(2);
        banner.setImages(imageUrls);
        banner.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_canshu:
                startActivity(new Intent(this, GoodsCanShuActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.ll_lingquyouhuiquan:
                startActivity(new Intent(this, LingQuYHQActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.ll_shopcar:
                // Opens the main screen with CURRENT_INDEX 2.
                startActivity(new Intent(this, MainActivity.class).putExtra("CURRENT_INDEX", 2));
                break;
            case R.id.iv_back:
                // Finishes this page and sends the update broadcast, the same one the hardware
                // back key sends in onKeyDown.
                finish();
                BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.update_action_happystore");
                break;
            case R.id.iv_share:
                // Share fields come from the detail reply and stay empty strings if it never
                // loaded.
                ShareInfo info = new ShareInfo();
                info.title = sharename;
                info.text = share_content;
                info.targetUrl = shareurl;
                info.imgUrl = shareimgurl;
                info.id = goodsId;
                // A new dialog is built for each tap. The listener only toasts the success,
                // failure or cancel result.
                shareDialog = new ShareDialog(this, info, null, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(LDGoodsDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(LDGoodsDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(LDGoodsDetailsActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
                shareDialog.show();

                break;
            case R.id.tv_allComment:
                startActivity(AllCommentActivity.createIntent(this, goodsId));
                break;
            case R.id.tv_nowShop:

                // With no spec chosen, opens NowShopActivity with mode 1 (buy now). With a spec
                // chosen, it goes straight to LDOrderConfirmActivity using num, skuid and the
                // store_id from the picker.
                if (TextUtils.isEmpty(skuid)) {
                    if (goodsDetailsBeanInfo != null) {
                        startActivity(NowShopActivity.createIntent(this, goodsId, goodsDetailsBeanInfo.getStore_id(), "", 1, "1", "1", "3","","",goodsDetailsBeanInfo.getSku_status(),goodsDetailsBeanInfo.getPrice(),goodsDetailsBeanInfo.getStore(),goodsDetailsBeanInfo.getLogo_pic(),""));// 类型(1-立即购买，2-加入购物车，3-选择规格),
                    } else {
                        MyToast("商品信息获取失败");
                    }
                } else {
                    startActivity(LDOrderConfirmActivity.createIntent(this, num, "", skuid, goodsId, "", store_id, "3"));
                }
                break;
            case R.id.tv_addCart:
                // The same split as buy: mode 2 opens the picker when there is no spec, and
                // addToCar posts directly once a spec is chosen.
                if (TextUtils.isEmpty(skuid)) {
                    if (goodsDetailsBeanInfo != null) {
                        startActivity(NowShopActivity.createIntent(this, goodsId, goodsDetailsBeanInfo.getStore_id(), "", 2, "1", "1", "3", "", "", goodsDetailsBeanInfo.getSku_status(), goodsDetailsBeanInfo.getPrice(), goodsDetailsBeanInfo.getStore(), goodsDetailsBeanInfo.getLogo_pic(), ""));// 类型(1-立即购买，2-加入购物车，3-选择规格),
                    } else {
                        MyToast("商品信息获取失败");
                    }
                } else {
                    addToCar();
                }
                break;
            case R.id.ll_shose_sku:
                if (goodsDetailsBeanInfo != null) {
                    // Mode 3 is opened for a result under CHOSE_SKU, so the choice returns through
                    // onActivityResult.
                    startActivityForResult(NowShopActivity.createIntent(this, goodsId, goodsDetailsBeanInfo.getStore_id(), "", 3, "1", "1", "3", "", "", goodsDetailsBeanInfo.getSku_status(), goodsDetailsBeanInfo.getPrice(), goodsDetailsBeanInfo.getStore(), goodsDetailsBeanInfo.getLogo_pic(), ""), CHOSE_SKU);// 类型(1-立即购买，2-加入购物车，3-选择规格),
                } else {
                    MyToast("商品信息获取失败");
                }
                break;
            case R.id.ll_collect:
                Map<String, Object> map = new HashMap<>();
                // Without a token: shows a toast, opens the login guide and finishes this page,
                // breaking out before any request is sent.
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    MyToast("请先登录");
                    startActivity(new Intent(this, GuideLoginActivity.class));
                    finish();
                    break;
                }
                map.put("token", Prefer.getInstance().getToken());
                map.put("goodsId", goodsId);
                map.put("storeId", store_id);
                // The request type follows the current state: 2 cancels an existing collect and 1
                // adds one.
                if (isCllected) {
                    map.put("type", 2);// 1为收藏，2为取消
                } else {
                    map.put("type", 1);// 1为收藏，2为取消
                }
                XUtil.Post("https://shop.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            LogUtils.e(" ==== 收藏 ==", result);
                            String re = jsonObject.optString("re");
                            // The state and icon flip only when re is "1". Any other reply, or a
                            // parse failure, leaves them as they were.
                            if (re.equals("1")) {
                                if (isCllected) {
                                    isCllected = false;
                                    iv_collect.setBackgroundResource(R.drawable.ic_home_uncheck);
                                    ToastUtils.showToast(LDGoodsDetailsActivity.this, "取消收藏成功");
                                } else {
                                    isCllected = true;
                                    iv_collect.setBackgroundResource(R.drawable.ic_home_checked);
                                    ToastUtils.showToast(LDGoodsDetailsActivity.this, "收藏成功");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_kefu:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    MyToast("网络不可用");
                } else if (goodsDetailsBeanInfo == null) {
                    MyToast("商品信息获取失败");
                } else {
                    // Chat target id is "S" followed by the store id, so store 12 becomes "S12".
                    // The same id is registered in setUserInfoProvider so the chat can show the
                    // store's name and logo.
                    String id = "S" + goodsDetailsBeanInfo.getStore_id();
                    String title = goodsDetailsBeanInfo.getStore_name();
                    String img = goodsDetailsBeanInfo.getStore_logo();
                    setUserInfoProvider(id, title, img);
                    RongIM.getInstance().startConversation(LDGoodsDetailsActivity.this, Conversation.ConversationType.PRIVATE, "S" + goodsDetailsBeanInfo.getStore_id(), goodsDetailsBeanInfo.getStore_name());
                }
                break;
            case R.id.ll_notice:
                if (goodsDetailsBeanInfo != null) {
                    showNotice();
                } else {
                    MyToast("商品信息获取失败");
                }
                break;
        }
    }

    private void showNotice() {
        // Builds a new full-screen popup each call and replaces pop. It shows the buy notice, and
        // both buttons dismiss it.
        View root = LayoutInflater.from(this).inflate(R.layout.layout_notice_pop, null);
        pop = new PopupWindow(root);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_noticeContent = (TextView) root.findViewById(R.id.tv_noticeContent);
        tv_tv = (TextView) root.findViewById(R.id.tv_out);
        tv_next = (TextView) root.findViewById(R.id.tv_next);

        tv_noticeContent.setText(goodsDetailsBeanInfo.getBuy_notice());
        tv_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.showAsDropDown(rl_item, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置用户信息
     */
    private void setUserInfoProvider(final String id, final String title, final String img) {
        // Registers a provider through the static RongIM method, so each call replaces the
        // previous one app-wide and only the most recently opened store is resolved.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String toUserId) {
                Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + toUserId);

                // Answers only for the store id captured at registration; every other user id gets
                // null.
                if (!id.equals(toUserId)) {
                    return null;
                }
                return new UserInfo(id, title, Uri.parse(img));
            }
        }, true);
    }


    /**
     * 加入购物车
     */
    private void addToCar() {
        // Adds the chosen SKU to the cart. Without a token it shows a toast, opens the login guide
        // and finishes this page without posting. Otherwise it sends goodsId, sku_id and num.
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            ToastUtils.showToast(this, "请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("goodsId", goodsId);
        map.put("sku_id", skuid);
        map.put("num", num);

        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // The token is masked in the parameter log, as in loadData.
            LogUtils.e("==加入购物车参数===", next + ":" + ("token".equals(next) ? "***" : map.get(next)));
        }

        showSimpleDialog(false);

        XUtil.Post("https://shop.example/Api/Api/Cart_joinCart", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==加入购物车==", result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // Both branches toast the server's info text, so the user sees the server's
                    // message whether or not the add succeeded.
                    if ("1".equals(re)) {
                        ToastUtils.showToast(LDGoodsDetailsActivity.this, jsonObject.optString("info"));
                    } else {
                        ToastUtils.showToast(LDGoodsDetailsActivity.this, jsonObject.optString("info"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Hides the loading dialog opened above, whatever the outcome.
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed spec pick is applied; a cancelled picker keeps the earlier skuid. num
        // falls back to 1 if the picker sent none, and tv_sku shows the returned spec text.
        if (requestCode == CHOSE_SKU && resultCode == RESULT_OK) {
            skuid = data.getStringExtra("skuid");
            store_id = data.getStringExtra("store_id");
            String skuInfo = data.getStringExtra("skuInfo");
            num = data.getIntExtra("num", 1);
            tv_sku.setText(skuInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the same update broadcast as the back icon, then lets the default
        // handling close the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.update_action_happystore");
        }
        return super.onKeyDown(keyCode, event);
    }

}
