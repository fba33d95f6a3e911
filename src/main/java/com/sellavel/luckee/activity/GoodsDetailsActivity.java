/*
 * Shows one product's detail page: it fetches the product from the server, fills the views with
 * it, and sends the user on to buying, cart, sharing, chat or store screens. onCreate binds views,
 * reads the launch extras, wires every clickable view to onClick and then starts loadData. A
 * successful response fills goodsDetailsBeanInfo, and the request's onFinished then calls setData,
 * which ends by calling initWebView and setBanner. Until that happens goodsDetailsBeanInfo is
 * null, so most click branches check it first. The spec chooser returns skuid, store_id and num
 * through onActivityResult, and those values decide what the buy and add-to-cart buttons do.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.sellavel.luckee.LiveStream.VideoPlayerNewActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.adapter.GoodsDetailsAdapter;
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
import com.sellavel.luckee.view.RoundImageView;
import com.youth.banner.Banner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by setData and setBanner.
     */
    private static final String TAG = "GoodsDetailsActivity";

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_label1)
    TextView tv_label1;
    @BindView(R.id.tv_label2)
    TextView tv_label2;
    @BindView(R.id.tv_label3)
    TextView tv_label3;
    @BindView(R.id.ll_label2)
    LinearLayout ll_label2;
    @BindView(R.id.ll_label3)
    LinearLayout ll_label3;
    @BindView(R.id.tv_postfee)
    TextView tv_postfee;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_sku)
    TextView tv_sku;
    @BindView(R.id.detail_origin_price)
    TextView originPrice;

    //选择规格
    @BindView(R.id.ll_shose_sku)
    LinearLayout ll_shose_sku;
    @BindView(R.id.tv_price)
    TextView tv_price;//商品单价
    /**
     * Taken from the detail response and overwritten by the spec chooser's result. It is sent with
     * the favourite request and passed to CartMakeSureActivity.
     */
    private String store_id;
    /**
     * setBanner appends to this list, either with the server's banner pictures or with two fixed
     * pictures, and the Banner view displays it.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    //------------------------------------评论
    @BindView(R.id.tv_allComment)
    TextView tv_allComment;
    @BindView(R.id.ll_have_comment)
    LinearLayout ll_have_comment;
    /**
     * Sent as the "type" parameter of the detail request.
     */
    private String type;
    /**
     * Not sent to the server here; it is only forwarded to NowShopActivity and
     * CartMakeSureActivity.
     */
    private String type_status;

    /**
     * Puts the four values under the same extra keys that parseIntent reads. A null argument is
     * stored as is, and getStringExtra then returns null, which ends up as a null value in the
     * request map.
     */
    public static Intent createIntent(Context context, String goodsId, String actId, String type, String typeStatus) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("actId", actId);
        intent.putExtra("type", type);
        intent.putExtra("type_status", typeStatus);
        return intent;
    }

    /**
     * Must run before loadData, because the detail request reads goodsId, actId and type from
     * these fields.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        actId = intent.getStringExtra("actId");
        type = intent.getStringExtra("type");
        type_status = intent.getStringExtra("type_status");
    }

    // 商品id
    private String goodsId;
    // 活动id
    private String actId;
    // 数据bean
    private GoodsDetailsBean goodsDetailsBean;
    /**
     * Stays null until a response with re equal to "1" is parsed. onFinished calls setData only
     * when it is non-null, and several click branches show a toast instead of acting while it is
     * null.
     */
    private GoodsDetailsBean.InfoBean goodsDetailsBeanInfo;
    // 是否收藏
    private boolean isCllected = false;
    /**
     * Its background is switched between the checked and unchecked drawables to match isCllected,
     * both in setData and after a successful favourite toggle.
     */
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    private String token;
    // 数据
    private Map<String, Object> map = new HashMap<>();

    /**
     * An empty string means no spec has been chosen yet. onActivityResult sets it, and the buy and
     * add-to-cart branches in onClick test it to decide whether a spec must still be picked.
     */
    private String skuid = "";
    /**
     * Quantity sent to the cart and to checkout. It defaults to 1 and is replaced by the spec
     * chooser's "num" extra.
     */
    private int num = 1;
    private String weight;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.rl_item)
    LinearLayout rl_item;
    @BindView(R.id.webView)
    WebView webView;
    // 客服电话
    private String phone = "";
    /**
     * Share link, title and image are copied from the detail response. They stay empty if the
     * response never arrives, but the share branch refuses to run in that case.
     */
    private String shareurl = "";
    private String sharename = "";
    /**
     * Set to the first banner picture. It stays empty when the response has no banner pictures.
     */
    private String shareimgurl = "";
    /**
     * Defaults to "0" and is replaced by the response value. setData compares it with "0" to
     * decide whether the spec row can be tapped.
     */
    private String sku_status = "0";
    private TextView tv_next;
    private TextView tv_noticeContent;
    private TextView tv_tv;
    private PopupWindow pop;
    /**
     * A new dialog is built on every share tap, and this field holds the latest one.
     */
    private ShareDialog shareDialog;
    @BindView(R.id.tv_zengsong)
    TextView tv_zengsong;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Request code for the spec chooser. onActivityResult only handles results carrying this code.
     */
    private static final int CHOSE_SKU = 102;
    private static final int CHOSE_YOUHUIQUAN = 101;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.iv_userImg)
    CircleImageView iv_userImg;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_userComment)
    ExpandTextView tv_userComment;
    @BindView(R.id.img_store)
    RoundImageView img_store;
    @BindView(R.id.tv_storename)
    TextView tv_storename;
    @BindView(R.id.tv_storenum)
    TextView tv_storenum;
    @BindView(R.id.tv_storejuli)
    TextView tv_storejuli;
    @BindView(R.id.tv_follownum)
    TextView tv_follownum;
    @BindView(R.id.tv_des_p)
    TextView tv_des_p;
    @BindView(R.id.tv_pingfen_1)
    TextView tv_pingfen_1;
    @BindView(R.id.tv_service_p)
    TextView tv_service_p;
    @BindView(R.id.tv_pingfen_2)
    TextView tv_pingfen_2;
    @BindView(R.id.tv_wuliu_p)
    TextView tv_wuliu_p;
    @BindView(R.id.tv_pingfen_3)
    TextView tv_pingfen_3;
    @BindView(R.id.ll_tuijian)
    LinearLayout ll_tuijian;
    @BindView(R.id.ll_shopcar)
    LinearLayout ll_shopcar;
    @BindView(R.id.ll_lingquyouhuiquan)
    LinearLayout ll_lingquyouhuiquan;
    @BindView(R.id.ll_canshu)
    LinearLayout ll_canshu;
    @BindView(R.id.tv_addCart)
    TextView tv_addCart;
    @BindView(R.id.tv_nowShop)
    TextView tv_nowShop;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.detail_notice)
    TextView notice;
    @BindView(R.id.detail_notice_label)
    TextView noticeLabel;
    @BindView(R.id.detail_more_info)
    ImageView noticeMore;
    /**
     * Remembers whether the first review's text is expanded. The listener in setData updates it,
     * and setData passes it back to the view, so running setData again keeps the user's choice.
     */
    private boolean isexpand;
    @BindView(R.id.ll_no_comment)
    LinearLayout ll_no_comment;
    @BindView(R.id.ll_pingjia)
    LinearLayout ll_pingjia;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.ll_store)
    LinearLayout ll_store;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 103;
    private String share_content ="";


    /**
     * Views must be bound before the recycler and initView touch them. Listeners are registered
     * before any data exists, so clicks can arrive while goodsDetailsBeanInfo is still null.
     * Without a network connection only a toast is shown: no request is made, and the page keeps
     * its layout defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        parseIntent();
        // The recommendation list scrolls horizontally; setData fills it with an adapter later.
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initView();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadData();
        }
    }

    /**
     * Builds the detail request from the login token, the product and activity ids, the type and
     * the current location held by the application object. With no token it opens the login screen
     * and finishes this activity without sending anything, so onFinished and setData never run.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(GoodsDetailsActivity.this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("goodsId", goodsId);
        map.put("actId", actId);
        map.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
        map.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());
        map.put("type", type);
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());


        // Logs every request parameter but replaces the token's value with asterisks.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtils.e("==商品详情参数===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }

        // Shown before the request is sent and hidden in onFinished, which runs whether the
        // request succeeds or fails.
        showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/Goods_getGoodsDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=-=普通  商品详情=-=", result);
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.getString("re"))) {
                        Gson gson = new Gson();
                        goodsDetailsBean = gson.fromJson(result, GoodsDetailsBean.class);
                        goodsDetailsBeanInfo = goodsDetailsBean.getInfo();
                        phone = goodsDetailsBeanInfo.getKefu_tel();
                        shareurl = goodsDetailsBeanInfo.getShar_url();
                        sharename = goodsDetailsBeanInfo.getShare_title();
                        share_content = goodsDetailsBeanInfo.getShare_content();
                        // The share image is set only when the banner list has at least one entry.
                        if (!goodsDetailsBeanInfo.getBanner().isEmpty()) {
                            shareimgurl = goodsDetailsBeanInfo.getBanner().get(0).getPic();
                        }
                        store_id = goodsDetailsBean.getInfo().getStore_id();
                        sku_status = goodsDetailsBean.getInfo().getSku_status();
                        String oPrice = goodsDetailsBeanInfo.getOprice();
                        String price = goodsDetailsBeanInfo.getPrice();
                        // The original price is made visible only when it is strictly greater than
                        // the current price. For example, oPrice "99" and price "79" shows " 99 ".
                        // Equal prices leave the view as the layout set it. Both strings are
                        // parsed as doubles.
                        if (Double.valueOf(oPrice) > Double.valueOf(price)) {
                            originPrice.setVisibility(View.VISIBLE);
                            originPrice.setText(" " + goodsDetailsBeanInfo.getOprice() + " ");
                        }

                        // For classification "1" the third label and the add-to-cart button are
                        // hidden, and the first two labels get different texts.
                        if ("1".equals(goodsDetailsBeanInfo.getClassification())) {
                            ll_label3.setVisibility(View.INVISIBLE);
                            tv_addCart.setVisibility(View.GONE);
                            tv_label1.setText("随时退");
                            tv_label2.setText("过期退");
                        }

                        // An empty purchase notice hides its whole container. Otherwise the text
                        // is set and its length is checked after layout.
                        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getBuy_notice())) {
                            findViewById(R.id.notice_container).setVisibility(View.GONE);
                        } else {
                            notice.setText(goodsDetailsBeanInfo.getBuy_notice());
                            // getLineCount only has a value after the text has been laid out, so
                            // the check runs in a Runnable posted to the view. For example, a
                            // notice that wraps to 5 lines is cut to 3 and the expand row
                            // ll_notice is shown. A notice of 3 lines or fewer is left alone.
                            notice.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (notice.getLineCount() > 3) {
                                        notice.setMaxLines(3);
                                        ll_notice.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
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
                ToastUtils.showToast(GoodsDetailsActivity.this, ex.getMessage());
            }
        });
    }

    /**
     * Fills every product, review, store and rating view from goodsDetailsBeanInfo, so it needs
     * that field to be non-null. onFinished is its only caller. It ends by setting up the web view
     * and the banner, which read the same data.
     */
    private void setData() {
        tv_title.setText(goodsDetailsBeanInfo.getGoods_name());
        tv_price.setText("¥" + goodsDetailsBeanInfo.getPrice());
        tv_postfee.setText("邮费：" + goodsDetailsBeanInfo.getFreight() + "元");
        tv_sales.setText("月销：" + goodsDetailsBeanInfo.getSales() + "笔");
        tv_zengsong.setText("购买最多可获得  乐贝" + goodsDetailsBeanInfo.getMoney_lbei() + " 乐点" + goodsDetailsBeanInfo.getMoney_ldian());
        // An empty consignment value leaves tv_city with its layout text.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getConsignment()))
            tv_city.setText(goodsDetailsBeanInfo.getConsignment());

        // The recommendation row and its header are shown only when the list is non-null and has
        // at least one item. Otherwise both are removed from the layout.
        if (goodsDetailsBeanInfo.getRecommend() != null && goodsDetailsBeanInfo.getRecommend().size() >= 1) {
            recycler.setVisibility(View.VISIBLE);
            ll_tuijian.setVisibility(View.VISIBLE);
            GoodsDetailsAdapter adapter = new GoodsDetailsAdapter(this, goodsDetailsBeanInfo.getRecommend());
            recycler.setAdapter(adapter);
        } else {
            recycler.setVisibility(View.GONE);
            ll_tuijian.setVisibility(View.GONE);
        }
        // With sku_status "0" the row shows a "no spec" text and stops taking clicks.
        // setClickable(false) overrides the clickable flag that setOnClickListener set in
        // initView, so onClick never sees ll_shose_sku. Any other status clears the text and
        // re-enables the row.
        if (sku_status.equals("0")) {
            tv_sku.setText("暂无规格");
            ll_shose_sku.setClickable(false);
        } else {
            tv_sku.setText("");
            ll_shose_sku.setClickable(true);
        }
        LogUtils.e(TAG, "========= 首页 getCommentCount ======== " + goodsDetailsBeanInfo.getCommentCount());
        // The count is compared as a string. Only exactly "0" shows the empty-review block. Any
        // other value, including an empty one, shows the review block and reads getComment() for
        // the first review's avatar, name and text.
        if ("0".equals(goodsDetailsBeanInfo.getCommentCount())) {
            ll_no_comment.setVisibility(View.VISIBLE);
            ll_pingjia.setVisibility(View.GONE);
        } else {
            ll_no_comment.setVisibility(View.GONE);
            ll_pingjia.setVisibility(View.VISIBLE);
            tv_comment.setText("商品评价(" + goodsDetailsBeanInfo.getCommentCount() + ")");

            Glide.with(GoodsDetailsActivity.this).load(goodsDetailsBeanInfo.getComment().getHeadimg()).into(iv_userImg);
            tv_userName.setText(goodsDetailsBeanInfo.getComment().getNickname());
            if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getComment().getContent())) {

                // The saved expand state is applied before the text is set, so the view lays the
                // new text out in the remembered state.
                tv_userComment.setExpand(isexpand);
                tv_userComment.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        isexpand = isExpand;
                    }
                });
                tv_userComment.setText(goodsDetailsBeanInfo.getComment().getContent());//赋值
            }
        }

        Glide.with(GoodsDetailsActivity.this).load(goodsDetailsBeanInfo.getStore_logo()).into(img_store);
        tv_storename.setText(goodsDetailsBeanInfo.getStore_name());
        tv_storenum.setText("联系电话：" + goodsDetailsBeanInfo.getKefu_tel());
        // The distance text is filled only when the store range's direction field is non-empty.
        // Otherwise tv_storejuli keeps its layout text.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_range().getDirec())) {
            tv_storejuli.setText(goodsDetailsBeanInfo.getStore_range().getDistance());
        }
        // A null follower count, or one that starts with "-", leaves the layout text in place.
        if (goodsDetailsBeanInfo.getFollower_num() != null && !goodsDetailsBeanInfo.getFollower_num().startsWith("-")) {
            tv_follownum.setText(goodsDetailsBeanInfo.getFollower_num());
        }


        // Description score: an empty value shows "0.0" with the low label and low colour.
        // Otherwise the value is parsed and shown through double-to-string, and only values
        // strictly greater than 4 get the high label and high colour. For example, "4.5" shows
        // "4.5" high, and "4" shows "4.0" low.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_describe())) {
            tv_des_p.setText("0.0");
            tv_des_p.setTextColor(Color.parseColor("#6AA81F"));
            tv_pingfen_1.setText("低");
            tv_pingfen_1.setBackgroundColor(Color.parseColor("#6AA81F"));
        } else {
            double describeScore = Double.parseDouble(goodsDetailsBeanInfo.getStore_describe());
            tv_des_p.setText(describeScore + "");
            if (describeScore > 4) {
                tv_pingfen_1.setText("高");
                tv_pingfen_1.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_des_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_1.setText("低");
                tv_pingfen_1.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_des_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }

        // The service score uses the same empty, parse and greater-than-4 rule as the description
        // score.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_serve())) {
            tv_service_p.setText("0.0");
            tv_pingfen_2.setText("低");
            tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double serviceScore = Double.parseDouble(goodsDetailsBeanInfo.getStore_serve());
            tv_service_p.setText(serviceScore + "");
            if (serviceScore > 4) {
                tv_pingfen_2.setText("高");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_service_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_2.setText("低");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }

        // The logistics score follows the same rule as the other two scores.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_logistics())) {
            tv_wuliu_p.setText("0.0");
            tv_pingfen_3.setText("低");
            tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double logisticsScore = Double.parseDouble(goodsDetailsBeanInfo.getStore_logistics());
            tv_wuliu_p.setText(logisticsScore + "");
            if (logisticsScore > 4) {
                tv_pingfen_3.setText("高");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_wuliu_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_3.setText("低");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }

        // Only the exact string "1" counts as already favourited; any other value shows the
        // unchecked icon. The flag set here decides whether the next favourite tap adds or removes
        // the product.
        if (!goodsDetailsBeanInfo.getCollect_status().equals("1")) {
            isCllected = false;
            iv_collect.setBackgroundResource(R.drawable.ic_home_uncheck);
        } else {
            isCllected = true;
            iv_collect.setBackgroundResource(R.drawable.ic_home_checked);
        }
        initWebView();
        setBanner(goodsDetailsBeanInfo.getBanner());
    }

    // 初始化webView
    private void initWebView() {
        // Enables JavaScript and turns off file access for the detail page. Pinch zoom stays
        // available while the zoom buttons are hidden. The wide viewport plus overview mode scale
        // the page to the screen width. No URL is loaded when the detail field is empty.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        // setMixedContentMode only exists from API 21 onward, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getDetail()))
            webView.loadUrl(goodsDetailsBeanInfo.getDetail());

    }

    /**
     * Routes every tappable view to this activity's onClick, where a switch on the view id handles
     * each one. It runs in onCreate, before any data has loaded.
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
        ll_store.setOnClickListener(this);
    }

    /**
     * Copies each server banner picture's URL into imageUrls in order. An empty list is replaced
     * by two fixed pictures, so the banner is never started with no images. The loader, indicator
     * and style are set first, and start() is called last, after the images are set.
     */
    private void setBanner(List<GoodsDetailsBean.InfoBean.BannerBean> banner) {
        LogUtils.e(TAG, "========= 首页 轮播图 ======== " + banner.size());
        if (banner.size() != 0) {
            for (int i = 0; i < banner.size(); i++) {
                imageUrls.add(banner.get(i).getPic());
            }
        } else {
            imageUrls.add("http://www.pumch.cn/UploadFiles/ksyl/2011/12/20111212101135.jpg");
            imageUrls.add("http://pic.qiantucdn.com/58pic/13/64/04/22958PICSZm_1024.jpg!/format/webp");
        }
        //设置图片加载器
        this.banner.setImageLoader(new GlideImageLoader());
        this.banner.setIndicatorGravity(7);
        this.banner.setBannerStyle(2);
        //设置图片集合
        this.banner.setImages(imageUrls);
        //banner设置方法全部调用完毕时最后调用
        this.banner.start();
    }

    /**
     * Dispatches on the tapped view's id. Branches that read product data first check
     * goodsDetailsBeanInfo. ll_shopcar, ll_lingquyouhuiquan, ll_canshu and tv_allComment only need
     * goodsId from the intent, so they work even before loading finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice:
                showNotice();
                break;
            case R.id.ll_store:
                // Opens the store screen with the store id and name from the loaded product.
                if (goodsDetailsBeanInfo == null) { MyToast("商品信息获取失败"); break; }
                startActivity(new Intent(this, VideoPlayerNewActivity.class)
                .putExtra("storeid",goodsDetailsBean.getInfo().getStore_id())
                .putExtra("storeName",goodsDetailsBean.getInfo().getStore_name()));
                break;
            case R.id.iv_share:
                if (goodsDetailsBeanInfo == null) { MyToast("商品信息获取失败"); break; }
                // The share payload uses the title, text, link and image saved in loadData, plus
                // the product id.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = sharename;
                shareInfo.text = share_content;
                shareInfo.targetUrl = shareurl;
                shareInfo.imgUrl = shareimgurl;
                shareInfo.id = goodsDetailsBeanInfo.getGoods_id();
                // No second argument is passed to the dialog. The listener only reports success,
                // failure or cancel with a toast.
                shareDialog = new ShareDialog(this, shareInfo, null, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(GoodsDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(GoodsDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(GoodsDetailsActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
                shareDialog.show();
                //依据url，主标题，副标题，缩略图，显示分享
                break;
            case R.id.iv_back:
                // finish() only schedules the activity's closing, so the context is still usable
                // for the broadcast sent right after it.
                this.finish();
                BroadCastReceiverUtil.sendBroadcast(GoodsDetailsActivity.this, "com.leiapp.constants.update_action_colloction");
                break;
            case R.id.tv_nowShop:
                // With no spec chosen, NowShopActivity opens with mode 1 and the product's current
                // data, or a toast appears if nothing has loaded. Once onActivityResult has set
                // skuid, the tap goes straight to CartMakeSureActivity with the chosen sku,
                // quantity and store. That second path reads goodsDetailsBeanInfo without a null
                // check.
                if (TextUtils.isEmpty(skuid)) {
                    if (goodsDetailsBeanInfo != null)
                        startActivity(NowShopActivity.createIntent(this, goodsId, goodsDetailsBeanInfo.getStore_id(),
                                "",
                                1,
                                "1",
                                "2",
                                type_status,
                                "",
                                "",
                                goodsDetailsBeanInfo.getSku_status(),
                                goodsDetailsBeanInfo.getPrice(),
                                goodsDetailsBeanInfo.getStore(),
                                goodsDetailsBeanInfo.getLogo_pic(),
                                "",goodsDetailsBeanInfo.getClassification()));
                    else MyToast("商品信息获取失败");
                }else {
                    startActivity(CartMakeSureActivity.createIntent(this, num, "", skuid, goodsId, "", store_id, "3",
                            type_status, goodsDetailsBeanInfo.getClassification()));
                }
                break;
            case R.id.ll_shopcar:
                 // Opens the main screen with the CURRENT_INDEX extra set to 2.
                 startActivity(new Intent(this, MainActivity.class).putExtra("CURRENT_INDEX", 2));
                break;
            case R.id.ll_lingquyouhuiquan:
                startActivity(new Intent(this, LingQuYHQActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.ll_canshu:
                //商品参数界面
                startActivity(new Intent(this, GoodsCanShuActivity.class).putExtra("goodsId", goodsId));
                break;
            // Favourite toggle: it needs a login token, otherwise the user is sent to login and
            // this screen finishes. It sends type 2 when the product is already favourited and
            // type 1 when it is not. The local flag and icon change only when the server answers
            // re "1", so a failed or malformed answer leaves them as they were.
            case R.id.ll_collect:
                Map<String, Object> map = new HashMap<>();
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    MyToast("请先登录");
                    startActivity(new Intent(GoodsDetailsActivity.this, GuideLoginActivity.class));
                    finish();
                    break;
                }
                map.put("token", Prefer.getInstance().getToken());
                map.put("goodsId", goodsId);
                map.put("storeId", store_id);
                if (isCllected) {
                    //代表要取消收藏
                    map.put("type", 2);
                } else map.put("type", 1);

                //参数 token(登录者token)
                //goodsId (商品Id)
                //storeId (店铺id)
                //type (1 代表收藏；2 代表取消收藏)
                XUtil.Post("https://api.shop.example/Api/Api/Goods_collectGoods", map, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            LogUtils.e(" ==== 收藏 ==", result);
                            String re = jsonObject.optString("re");
                            if (re.equals("1")) {
                                // Removing a favourite sends two broadcasts, while adding one
                                // sends only the update_hometwo broadcast.
                                if (isCllected) {
                                    isCllected = false;
                                    iv_collect.setBackgroundResource(R.drawable.ic_home_uncheck);
                                    // 通知首页刷新
                                    ToastUtils.showToast(GoodsDetailsActivity.this, "取消收藏成功");
                                    BroadCastReceiverUtil.sendBroadcast(GoodsDetailsActivity.this, "com.leiapp.constants.update_hometwo");
                                    BroadCastReceiverUtil.sendBroadcast(GoodsDetailsActivity.this, "com.leiapp.constants.update_action_colloction");
                                } else {
                                    isCllected = true;
                                    iv_collect.setBackgroundResource(R.drawable.ic_home_checked);
                                    // 通知首页刷新
                                    ToastUtils.showToast(GoodsDetailsActivity.this, "收藏成功");
                                    BroadCastReceiverUtil.sendBroadcast(GoodsDetailsActivity.this, "com.leiapp.constants.update_hometwo");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_kefu:
                // 联系客服（店铺会话）
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    MyToast("网络不可用");
                    break;
                }
                if (goodsDetailsBeanInfo == null) { MyToast("商品信息获取失败"); break; }
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                        "S" + goodsDetailsBeanInfo.getStore_id(), goodsDetailsBeanInfo.getStore_name());
                setUserInfoProvider("S" + goodsDetailsBeanInfo.getStore_id(), goodsDetailsBeanInfo.getStore_name(),
                        goodsDetailsBeanInfo.getStore_logo());
                break;
            // Does nothing at all while the product is unloaded. When the product has specs
            // (sku_status "1") and none is chosen, NowShopActivity opens in mode 2 without waiting
            // for a result. Otherwise addToCar runs at once; for example, with sku_status "0" it
            // posts an empty sku_id and a num of 1.
            case R.id.tv_addCart: {
                if (goodsDetailsBeanInfo == null) return;
                if ((TextUtils.isEmpty(skuid) && "1".equals(goodsDetailsBeanInfo.getSku_status()))) {
                    //规格状态status==1 && 用户还没有选择规格，先选择规格————再加入购物车操作
                    //展示规格，选择规格界面
                 if(goodsDetailsBeanInfo!=null)startActivity(NowShopActivity.createIntent(this,
                            goodsId,
                            goodsDetailsBeanInfo.getStore_id(),
                            "",
                            2,
                            "1",
                            "2",
                            type_status,
                            "",
                            "",
                            goodsDetailsBeanInfo.getSku_status(),
                            goodsDetailsBeanInfo.getPrice(),
                            goodsDetailsBeanInfo.getStore(),
                            goodsDetailsBeanInfo.getLogo_pic(),
                            ""));
                 else MyToast("商品信息获取失败");
                } else {
                    //规格status!=1 || 用户已经选择规格
                    addToCar();

                }
                break;
            }
            // Opens the spec chooser in mode 3 for a result. onActivityResult picks up the chosen
            // sku, store, label and quantity under CHOSE_SKU.
            case R.id.ll_shose_sku: {
                //选择规格
                if (goodsDetailsBeanInfo!=null)
                startActivityForResult(NowShopActivity.createIntent(this,
                            goodsId,
                            goodsDetailsBeanInfo.getStore_id(),
                            "",
                            3,
                            "1",
                            "2",
                            type_status,
                            "",
                            "",
                            goodsDetailsBeanInfo.getSku_status(),
                            goodsDetailsBeanInfo.getPrice(),
                            goodsDetailsBeanInfo.getStore(),
                            goodsDetailsBeanInfo.getLogo_pic(),
                            "",
                            goodsDetailsBeanInfo.getClassification()), CHOSE_SKU);
                else MyToast("商品信息获取失败");
                break;
            }
            case R.id.tv_allComment:
                // Opens the full review list for this product id.
                startActivity(AllCommentActivity.createIntent(this, goodsId));
                break;
        }
    }

    /**
     * A maxLines value above 3 means the notice is expanded, so it collapses to 3 lines. Otherwise
     * it expands to 100 lines. The arrow icon and label are swapped to match. The post in loadData
     * sets the first value to 3, so the first tap expands.
     */
    private void showNotice() {
        if (notice.getMaxLines()>3){
            notice.setMaxLines(3);
            noticeMore.setImageResource(R.mipmap.ic_arrow_down);
            noticeLabel.setText("展开");
        }else {
            notice.setMaxLines(100);
            noticeMore.setImageResource(R.mipmap.ic_arrow_up);
            noticeLabel.setText("收起");
        }
    }

    /**
     * 加入购物车
     */
    private void addToCar() {
        // Needs a login token, or the user is sent to login and this screen finishes. It posts
        // goodsId, sku_id and num, logs them with the token masked, and shows a progress dialog
        // until onFinished.
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            ToastUtils.showToast(this, "请先登录");
            startActivity(new Intent(GoodsDetailsActivity.this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("goodsId", goodsId);
        map.put("sku_id", skuid);
        map.put("num", num);

        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtils.e("==加入购物车参数===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }

        showSimpleDialog(false);
        XUtil.Post("https://api.shop.example/Api/Api/Cart_joinCart", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==加入购物车==", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String re = obj.getString("re");
                    // The server's info text is shown as a toast for any value of re. A body
                    // without re is caught as a JSONException.
                    if ("1".equals(re)) {
                        ToastUtils.showToast(GoodsDetailsActivity.this, obj.optString("info"));
                    } else {
                        ToastUtils.showToast(GoodsDetailsActivity.this, obj.optString("info"));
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
     * Turns on attaching user info to messages and registers a provider, with IMKit caching
     * enabled, that knows exactly one identity. It returns the store's id, name and logo for
     * userId, and null for any other id asked about.
     */
    private void setUserInfoProvider(final String userId, final String title, final String img) {
        /**
         * 设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息。
         *
         * @param userInfoProvider 用户信息提供者。
         * @param isCacheUserInfo  设置是否由 IMKit 来缓存用户信息。<br>
         *                         如果 App 提供的 UserInfoProvider
         *                         每次都需要通过网络请求用户数据，而不是将用户数据缓存到本地内存，会影响用户信息的加载速度；<br>
         *                         此时最好将本参数设置为 true，由 IMKit 建立本地的用户信息缓存，
         *                         减少通过网络加载用户信息的消耗。
         */
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String toUserId) {
                Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + toUserId);
                if (!userId.equals(toUserId)) {
                    return null;
                }
                // The logo string is wrapped as a Uri for the chat avatar.
                UserInfo u = new UserInfo(userId, title, Uri.parse(img));
                return u;
            }
        }, true);
    }



    /**
     * Handles only the spec chooser's successful result. It stores skuid and store_id, and takes
     * num with a default of 1 when the extra is missing. The chosen spec's label is shown in
     * tv_sku. Every other request code or result goes straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOSE_SKU && resultCode == RESULT_OK) {
            skuid = data.getStringExtra("skuid");
            store_id = data.getStringExtra("store_id");
            String skuInfo = data.getStringExtra("skuInfo");
            num = data.getIntExtra("num", 1);

            tv_sku.setText(skuInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
