/*
 * Shows the detail page of a group-buy product. On create it reads the goods id, activity id and
 * group type from the launching intent and checks the network and the stored login token. It then
 * posts two independent requests: one for the product details and one for a share QR image URL.
 * The detail response is parsed with Gson into bean fields, which setData copies into the
 * ButterKnife-bound views, the countdown, the web view and the banner. Click handlers read those
 * same fields to open comments, parameters, coupons, the store, a RongIM chat with the store, or
 * the buy flows. A SKU picked through onActivityResult switches the buy buttons to the screens
 * that take a sku id.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.sellavel.luckee.activity.AllCommentActivity;
import com.sellavel.luckee.activity.CartMakeSureActivity;
import com.sellavel.luckee.activity.GoodsCanShuActivity;
import com.sellavel.luckee.activity.LingQuYHQActivity;
import com.sellavel.luckee.activity.NowShopActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.GoodsDetailsBean;
import com.sellavel.luckee.bean.ShareInfo;
import com.sellavel.luckee.comment.ExpandTextView;
import com.sellavel.luckee.dialog.ShareDialog;
import com.sellavel.luckee.dialog.SimpleDialog;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.RoundImageView;
import com.sellavel.luckee.view.timedown.TimeViewComm;
import com.youth.banner.Banner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so initView registers every clickable view with this and
 * onClick dispatches on the view id.
 */
public class XSTGGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "XSTGGoodsDetailActivity";

    /**
     * The three ids below come from intent extras in parseIntent and stay fixed for the life of
     * the page.
     */
    private String goodsId;
    /**
     * Only created when the detail request answers with a re value other than "1"; both of its
     * buttons finish the page.
     */
    private SimpleDialog simpleDialog;
    private String actId;
    /**
     * Group type from the "type" extra; sent as group_type in the detail request and forwarded
     * unchanged to the group-buy order screens.
     */
    private String tgtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_xstgdetails);
        // Binding must come before any bound view is touched, since ll_xstgbot and every view in
        // initView are null until this runs.
        ButterKnife.bind(this);
        parseIntent();

        // On KitKat and newer the status bar is made translucent, so the layout draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Returning true consumes any touch on the bottom bar that none of its children take, so
        // it does not fall through to the scrolling content beneath the bar.
        ll_xstgbot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Listeners are attached before any data arrives, so clicks can happen while
        // goodsDetailsBeanInfo is still null; that is why several handlers check it.
        initView();
        // Without network only a toast is shown and no request is sent, so the page stays empty.
        // With an empty token the user is sent to login and this page finishes, so no request goes
        // out without a token.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            // The detail and share-code requests run independently, so imgurl may be filled before
            // or after the details are shown.
            loadData();
            getShareImg(goodsId, actId);
        }
    }


    /**
     * Any missing extra leaves its field null; the keys must match those written by createIntent.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        actId = intent.getStringExtra("actId");
        tgtype = intent.getStringExtra("type");
    }

    /**
     * Builds the launch intent with the same three extra keys that parseIntent reads. For example,
     * createIntent(ctx, "15", "7", "2") opens the page with goodsId "15", actId "7" and tgtype
     * "2".
     */
    public static Intent createIntent(Context context, String goodsId, String actId, String type) {
        Intent intent = new Intent(context, XSTGGoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("actId", actId);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Posts the detail request with the token, the goods and activity ids, the group type, a fixed
     * type of 2, and the current location: starJ carries the longitude, starW the latitude, and
     * province the province.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
        map.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());
        map.put("type", 2);
        map.put("group_type", tgtype);
        map.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        map.put("actId", actId);
        // Logs each parameter but replaces the token value with "***", so the token never reaches
        // the log.
        for (String key : map.keySet()) {
            LogUtils.e("==团购商品详情参数===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        // The loading dialog shown here is hidden in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://shop.example/Api/Api/Goods_getGoodsDetail", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==团购  商品详情==", result);
                try {
                    // Only a re value of "1" is treated as success; any other value shows the
                    // dialog that closes the page.
                    if ("1".equals(new JSONObject(result).getString("re"))) {
                        Gson gson = new Gson();
                        goodsDetailsBean = gson.fromJson(result, GoodsDetailsBean.class);
                        goodsDetailsBeanInfo = goodsDetailsBean.getInfo();
                        store_id = goodsDetailsBean.getInfo().getStore_id();
                        type_status = goodsDetailsBean.getInfo().getType_status();
                        // The countdown is started from the hour, minute and second strings in the
                        // response. For example, "02", "05" and "30" start it at 2:05:30.
                        int h = Integer.parseInt(goodsDetailsBean.getInfo().getH());
                        int m = Integer.parseInt(goodsDetailsBean.getInfo().getM());
                        int s = Integer.parseInt(goodsDetailsBean.getInfo().getS());
                        timeViewComm.startTime(h, m, s);
                        shareurl = goodsDetailsBeanInfo.getShar_url();
                        sharename = goodsDetailsBeanInfo.getShare_title();
                        share_content = goodsDetailsBeanInfo.getShare_content();
                        // The share image is the first banner picture of the product.
                        shareimgurl = goodsDetailsBeanInfo.getBanner().get(0).getPic();
                        sku_status = goodsDetailsBean.getInfo().getSku_status();
                    } else {
                        simpleDialog = new SimpleDialog(XSTGGoodsDetailActivity.this, "该商品已下架", "我知道了", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                XSTGGoodsDetailActivity.this.finish();
                            }

                            @Override
                            public void onPosBtnClick() {
                                XSTGGoodsDetailActivity.this.finish();
                            }
                        });
                        simpleDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // setData runs only if onSuccess parsed a bean, so a rejected or failed request
                // leaves the views as laid out. The loading dialog is hidden whenever this
                // callback runs.
                if (goodsDetailsBeanInfo != null)
                    setData();
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // Shows the throwable's message as a toast; the page is not closed.
                ToastUtils.showToast(XSTGGoodsDetailActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * Holds the share QR image URL; it stays empty until the share request succeeds, and the
     * welfare tip click checks it before opening the popup.
     */
    private String imgurl = "";

    /**
     * Called with actId as groupId, so the activity id is sent as group_id. The type of 2 matches
     * the detail request.
     */
    private void getShareImg(String goodsId, String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goods_id", goodsId);
        map.put("group_id", groupId);
        map.put("type", 2);
        for (String key : map.keySet()) {
            LogUtils.e("==获取分享的二维码===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        XUtil.Post("https://shop.example/Api/Api/Goods_share", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==获取分享的二维码===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The URL is taken from "info" only when re is "1"; otherwise imgurl keeps its
                    // empty value.
                    if ("1".equals(jsonObject.getString("re"))) {
                        imgurl = jsonObject.getString("info");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed share request changes nothing, so imgurl stays empty and the welfare tip
            // shows its no-share-code toast.
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        });
    }

    @BindView(R.id.rl_rl)
    RelativeLayout rl_rl;
    @BindView(R.id.rl_item)
    LinearLayout rl_item;
    @BindView(R.id.item_welfare_tip)
    TextView item_welfare_tip;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.iv_userImg)
    CircleImageView iv_userImg;
    @BindView(R.id.ll_have_comment)
    LinearLayout ll_have_comment;
    @BindView(R.id.ll_no_comment)
    LinearLayout ll_no_comment;
    /**
     * Set in seepop from the share popup layout; tapping it closes that popup.
     */
    private RelativeLayout ll_head;
    @BindView(R.id.ll_pingjia_img)
    LinearLayout ll_pingjia_img;
    @BindView(R.id.tv_label1)
    TextView tv_label1;
    @BindView(R.id.tv_label2)
    TextView tv_label2;
    @BindView(R.id.ll_label2)
    LinearLayout ll_label2;
    @BindView(R.id.ll_label3)
    LinearLayout ll_label3;
    private ImageView im_h5;
    /**
     * The purchase-notice popup; it is replaced by a new instance each time showNotice runs.
     */
    private PopupWindow pop;
    private PopupWindow pop_h5;
    /**
     * Remembers whether the comment text is expanded; it is updated by the ExpandTextView listener
     * and passed back to the view before its text is set.
     */
    private boolean isexpand;
    private GoodsDetailsBean goodsDetailsBean;
    /**
     * Null until a successful detail response is parsed; click handlers treat null as incomplete
     * product info.
     */
    private GoodsDetailsBean.InfoBean goodsDetailsBeanInfo;

    /**
     * Requires goodsDetailsBeanInfo to be non-null, which onFinished ensures. It copies every
     * displayed value from the bean and finishes by loading the web view and the banner.
     */
    private void setData() {
        tv_title.setText(goodsDetailsBeanInfo.getGoods_name());
        tv_price.setText("¥" + goodsDetailsBeanInfo.getPrice());
        tv_postfee.setText("邮费：" + goodsDetailsBeanInfo.getFreight() + "元");
        tv_sales.setText("月销：" + goodsDetailsBeanInfo.getSales() + "笔");
        tv_xstgdetail_price.setText(goodsDetailsBeanInfo.getPrice());
        // tv_lonlyprice and tv_addCart show oprice, the single-buy price, while tv_price,
        // tv_xstgdetail_price and tv_nowShop show price, the group price.
        tv_lonlyprice.setText("单买价:¥ " + goodsDetailsBeanInfo.getOprice());
        // An empty or null person count is shown as 0 people.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getPerson_num())) {
            tv_ptnums.setText("已拼: " + goodsDetailsBeanInfo.getPerson_num() + "人");
        } else {
            tv_ptnums.setText("已拼: 0人");
        }
        tv_addCart.setText("¥" + goodsDetailsBeanInfo.getOprice());
        tv_nowShop.setText("¥" + goodsDetailsBeanInfo.getPrice());

        tv_zengsong.setText("购买最多可获得  乐贝" + goodsDetailsBeanInfo.getMoney_lbei() + " 乐点" + goodsDetailsBeanInfo.getMoney_ldian());
        // tv_city keeps its layout text when the consignment place is empty.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getConsignment()))
            tv_city.setText(goodsDetailsBeanInfo.getConsignment());
        Glide.with(this).load(goodsDetailsBeanInfo.getComment().getHeadimg()).into(iv_userImg);
        tv_userName.setText(goodsDetailsBeanInfo.getComment().getNickname());
        // The comment count is compared as a string. "0" shows the no-comment block; any other
        // value such as "3" shows the comment block titled 商品评价(3).
        if ("0".equals(goodsDetailsBeanInfo.getCommentCount())) {
            ll_no_comment.setVisibility(View.VISIBLE);
            ll_pingjia_img.setVisibility(View.GONE);
        } else {
            ll_no_comment.setVisibility(View.GONE);
            ll_pingjia_img.setVisibility(View.VISIBLE);
            tv_comment.setText("商品评价(" + goodsDetailsBeanInfo.getCommentCount() + ")");
            Glide.with(this).load(goodsDetailsBeanInfo.getComment().getHeadimg()).into(iv_userImg);
            tv_userName.setText(goodsDetailsBeanInfo.getComment().getNickname());
            if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getComment().getContent())) {
                // The stored expand state is applied before the text is set, and the listener
                // records later toggles, so the comment keeps its expanded or collapsed state.
                tv_userComment.setExpand(isexpand);
                tv_userComment.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        isexpand = isExpand;
                    }
                });
                tv_userComment.setText(goodsDetailsBeanInfo.getComment().getContent());
            }
        }
        Glide.with(this).load(goodsDetailsBeanInfo.getStore_logo()).into(img_store);
        tv_storename.setText(goodsDetailsBeanInfo.getStore_name());
        tv_storenum.setText("联系电话：" + goodsDetailsBeanInfo.getKefu_tel());
        // The distance text is set only when the direction field is non-empty; otherwise
        // tv_storejuli keeps its layout text.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_range().getDirec())) {
            tv_storejuli.setText(goodsDetailsBeanInfo.getStore_range().getDistance());
        }
        // A follower count starting with "-", such as "-3", is not shown and the view keeps its
        // layout text.
        if (goodsDetailsBeanInfo.getFollower_num() != null && !goodsDetailsBeanInfo.getFollower_num().startsWith("-"))
            tv_follownum.setText(goodsDetailsBeanInfo.getFollower_num());
        // Store score rule, repeated for service and logistics below: an empty value shows 0.0 and
        // a green "低" label. Otherwise the parsed value is shown, with orange "高" only when it is
        // above 4. For example, 4.5 is high, while 4.0 is low.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_describe())) {
            tv_des_p.setText("0.0");
            tv_des_p.setTextColor(Color.parseColor("#6AA81F"));
            tv_pingfen_1.setText("低");
            tv_pingfen_1.setBackgroundColor(Color.parseColor("#6AA81F"));
        } else {
            double v = Double.parseDouble(goodsDetailsBeanInfo.getStore_describe());
            tv_des_p.setText(v + "");
            if (v > 4) {
                tv_pingfen_1.setText("高");
                tv_pingfen_1.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_des_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_1.setText("低");
                tv_pingfen_1.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_des_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }
        // A sku_status of "0" means no specification: the row reads 暂无规格 and is made unclickable.
        // Any other value clears the text and makes the row clickable.
        if (sku_status.equals("0")) {
            tv_sku.setText("暂无规格");
            ll_shose_sku.setClickable(false);
        } else {
            tv_sku.setText("");
            ll_shose_sku.setClickable(true);
        }
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_serve())) {
            tv_service_p.setText("0.0");
            tv_pingfen_2.setText("低");
            tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double v = Double.parseDouble(goodsDetailsBeanInfo.getStore_serve());
            tv_service_p.setText(v + "");
            if (v > 4) {
                tv_pingfen_2.setText("高");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_service_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_2.setText("低");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_logistics())) {
            tv_wuliu_p.setText("0.0");
            tv_pingfen_3.setText("低");
            tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double v = Double.parseDouble(goodsDetailsBeanInfo.getStore_logistics());
            tv_wuliu_p.setText(v + "");
            if (v > 4) {
                tv_pingfen_3.setText("高");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_wuliu_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_3.setText("低");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }
        // Only a collect_status of "1" counts as collected; it sets isCllected and picks the
        // checked icon.
        if (!goodsDetailsBeanInfo.getCollect_status().equals("1")) {
            isCllected = false;
            iv_collect.setBackgroundResource(R.drawable.ic_home_uncheck);
        } else {
            isCllected = true;
            iv_collect.setBackgroundResource(R.drawable.ic_home_checked);
        }

        // The web view and the banner are filled last, after all text fields.
        initWebView();
        setBanner(goodsDetailsBeanInfo.getBanner());
    }

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Enables JavaScript for the detail page and turns off file access. A wide viewport with
     * overview mode fits the page to the screen width.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);//支持手势缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上开启混合模式加载
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setUseWideViewPort(true);//使用宽视口
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕大小
        // Loads the detail URL only when the response gives one; otherwise the web view stays
        // blank.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getDetail()))
            webView.loadUrl(goodsDetailsBeanInfo.getDetail());
    }

    @BindView(R.id.tv_allComment)
    TextView tv_allComment;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.tv_addCart)
    TextView tv_addCart;
    @BindView(R.id.tv_nowShop)
    TextView tv_nowShop;
    @BindView(R.id.img_store)
    RoundImageView img_store;
    @BindView(R.id.ll_shose_sku)
    LinearLayout ll_shose_sku;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_shopcar)
    LinearLayout ll_shopcar;
    @BindView(R.id.ll_lingquyouhuiquan)
    LinearLayout ll_lingquyouhuiquan;
    @BindView(R.id.ll_canshu)
    LinearLayout ll_canshu;
    @BindView(R.id.ll_lonely_buy)
    LinearLayout ll_lonely_buy;
    @BindView(R.id.ll_tuan_buy)
    LinearLayout ll_tuan_buy;
    @BindView(R.id.ll_store)
    LinearLayout ll_store;

    /**
     * Every clickable view routes to onClick through this activity; a view id that onClick does
     * not list would do nothing.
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
        ll_lonely_buy.setOnClickListener(this);
        ll_tuan_buy.setOnClickListener(this);
        item_welfare_tip.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_store.setOnClickListener(this);
    }

    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_follownum)
    TextView tv_follownum;
    @BindView(R.id.tv_pingfen_1)
    TextView tv_pingfen_1;
    @BindView(R.id.tv_pingfen_2)
    TextView tv_pingfen_2;
    @BindView(R.id.tv_pingfen_3)
    TextView tv_pingfen_3;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_storename)
    TextView tv_storename;
    @BindView(R.id.tv_storenum)
    TextView tv_storenum;
    @BindView(R.id.tv_storejuli)
    TextView tv_storejuli;
    @BindView(R.id.tv_des_p)
    TextView tv_des_p;
    @BindView(R.id.tv_service_p)
    TextView tv_service_p;
    @BindView(R.id.tv_wuliu_p)
    TextView tv_wuliu_p;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_postfee)
    TextView tv_postfee;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_xstgdetail_price)
    TextView tv_xstgdetail_price;
    @BindView(R.id.tv_lonlyprice)
    TextView tv_lonlyprice;
    @BindView(R.id.tv_ptnums)
    TextView tv_ptnums;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_sku)
    TextView tv_sku;
    @BindView(R.id.tv_zengsong)
    TextView tv_zengsong;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_userComment)
    ExpandTextView tv_userComment;
    @BindView(R.id.ll_xstgbot)
    LinearLayout ll_xstgbot;
    @BindView(R.id.timeViewComm)
    TimeViewComm timeViewComm;
    private String token;

    /**
     * Passes the banner list straight to initFresco, which builds the URL list and starts the
     * banner.
     */
    private void setBanner(List<GoodsDetailsBean.InfoBean.BannerBean> banacollectlist) {

        initFresco(banacollectlist);
    }

    /**
     * Image URLs fed to the banner; initFresco appends to it.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * Uses each banner entry's pic URL in order. When the list is empty, two fixed URLs are added
     * so the banner still has images.
     */
    private void initFresco(List<GoodsDetailsBean.InfoBean.BannerBean> picturenums) {
        LogUtils.e(TAG, "========= 首页 轮播图 ======== " + picturenums.size());
        if (picturenums.size() != 0) {
            for (int i = 0; i < picturenums.size(); i++) {
                imageUrls.add(picturenums.get(i).getPic());
            }
        } else {
            imageUrls.add("http://www.pumch.cn/UploadFiles/ksyl/2011/12/20111212101135.jpg");
            imageUrls.add("http://pic.qiantucdn.com/58pic/13/64/04/22958PICSZm_1024.jpg!/format/webp");
        }

        // The Glide loader must be set before start, because the banner uses it to load each URL
        // in imageUrls.
        banner.setImageLoader(new GlideImageLoader());
        /**
         * 设置指示器位置（当banner模式中有指示器时）
         */
        banner.setIndicatorGravity(7);
        //设置指示器样式
        banner.setBannerStyle(2);
        banner.setImages(imageUrls);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Quantity chosen on the SKU screen; it stays 0 until onActivityResult sets it, and it is
     * passed to the order screens with skuid.
     */
    private int num;
    /**
     * Request codes for results; onActivityResult acts only on CHOSE_SKU.
     */
    private static final int CHOSE_YOUHUIQUAN = 101;
    private static final int CHOSE_SKU = 102;

    /**
     * Dispatches on the clicked view id. The store, chat, notice and group-buy cases stop with an
     * incomplete-info toast while the details are not loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice:
                showNotice();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The share fields are filled by loadData; before a successful response they are
                // empty strings, so only goodsId is set.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = sharename;
                shareInfo.text = share_content;
                shareInfo.targetUrl = shareurl;
                shareInfo.imgUrl = shareimgurl;
                shareInfo.id = goodsId;
                // The listener only reports the outcome as success, failure or cancel toasts;
                // nothing is changed on the page.
                shareDialog = new ShareDialog(this, shareInfo, null, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                        Toast.makeText(XSTGGoodsDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        Toast.makeText(XSTGGoodsDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                        Toast.makeText(XSTGGoodsDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();

                    }
                });
                shareDialog.show();
                break;
            case R.id.ll_canshu:
                startActivity(new Intent(this, GoodsCanShuActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.ll_shopcar:
                startActivity(new Intent(this, MainActivity.class).putExtra("CURRENT_INDEX", 2));
                break;
            case R.id.tv_allComment:
                startActivity(AllCommentActivity.createIntent(this, goodsId));
                break;
            case R.id.ll_store:
                // Opens the store screen with the store id and name from the loaded bean.
                if (goodsDetailsBeanInfo == null) {
                    MyToast("商品信息不完整");
                    return;
                }
                Intent couponsIntent = new Intent(this, VideoPlayerNewActivity.class);
                couponsIntent.putExtra("storeid", goodsDetailsBean.getInfo().getStore_id());
                couponsIntent.putExtra("storeName", goodsDetailsBean.getInfo().getStore_name());
                startActivity(couponsIntent);
                break;
            case R.id.ll_collect:
                // Collecting is refused for group-buy goods, although the icon still reflects
                // collect_status set by setData.
                MyToast("团购商品不支持收藏");
                break;
            case R.id.ll_kefu:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    MyToast("网络不可用");
                    return;
                }
                if (goodsDetailsBeanInfo == null) {
                    MyToast("商品信息不完整");
                    return;
                }
                // The chat target id is "S" plus the store id; for example, store "12" becomes
                // "S12". The user-info provider is registered first, so the library can show the
                // store's name and logo for that id.
                String storename = goodsDetailsBeanInfo.getStore_name();
                String storelogo = goodsDetailsBeanInfo.getStore_logo();
                setUserInfoProvider("S" + store_id, storename, storelogo);
                RongIM.getInstance().startConversation(XSTGGoodsDetailActivity.this, Conversation.ConversationType.PRIVATE,
                        "S" + goodsDetailsBeanInfo.getStore_id(), goodsDetailsBeanInfo.getStore_name());
                break;
            case R.id.ll_tuan_buy:
                if (goodsDetailsBeanInfo == null) {
                    MyToast("商品信息不完整");
                    return;
                }
                // Checks run in order: group ended, already in the group, then whether a SKU was
                // chosen. The first match toasts and returns.
                if (goodsDetailsBeanInfo.getIs_endgroup().equals("1")) {
                    MyToast("该团已结束");
                    return;
                }
                if (goodsDetailsBeanInfo.getIs_ingroup().equals("1")) {
                    MyToast("已参加该团");
                    return;
                }
                if (TextUtils.isEmpty(skuid)) {
                    if (goodsDetailsBeanInfo != null) {
                        LogUtils.e("=============", tgtype);
                        // With no SKU chosen, the group purchase goes through NowShopActivity.
                        // Compared with the single-buy call it passes "3" instead of "2",
                        // type_status instead of "0", and a last argument of "0" instead of "1".
                        startActivity(NowShopActivity.createIntent(this, goodsId, goodsDetailsBeanInfo.getStore_id(), actId, 1, "1", "3", type_status, actId, tgtype, goodsDetailsBeanInfo.getSku_status(), goodsDetailsBeanInfo.getPrice(), goodsDetailsBeanInfo.getStore(), goodsDetailsBeanInfo.getLogo_pic(), "0"));
                    } else {
                        MyToast("商品信息不完整");
                    }
                } else {
                    if (goodsDetailsBeanInfo != null) {
                        // With a SKU chosen, TGMakeOrderActivity receives the quantity, sku id and
                        // store id that onActivityResult stored.
                        startActivity(TGMakeOrderActivity.createIntent(this, num, "", skuid, goodsId, actId, store_id, tgtype, type_status));
                    } else {
                        MyToast("商品信息不完整");
                    }
                }
                break;
            case R.id.ll_lonely_buy:
                // Single purchase: NowShopActivity without a SKU, or CartMakeSureActivity with the
                // chosen sku id, quantity and store id.
                if (TextUtils.isEmpty(skuid)) {
                    if (goodsDetailsBeanInfo != null) {
                        startActivity(NowShopActivity.createIntent(this, goodsId, goodsDetailsBeanInfo.getStore_id(), actId, 1, "1", "2", "0", actId, tgtype, goodsDetailsBeanInfo.getSku_status(), goodsDetailsBeanInfo.getPrice(), goodsDetailsBeanInfo.getStore(), goodsDetailsBeanInfo.getLogo_pic(), "1"));
                    } else {
                        MyToast("商品信息不完整");
                    }
                } else {
                    startActivity(CartMakeSureActivity.createIntent(this, num, "", skuid, goodsId, "", store_id, "3", "0"));
                }

                break;
            case R.id.ll_shose_sku:
                // Picking a specification first is refused for group-buy goods; the SKU row only
                // toasts.
                MyToast("团购商品不支持优先选择商品规格");
                break;
            case R.id.ll_lingquyouhuiquan:
                startActivity(new Intent(this, LingQuYHQActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.item_welfare_tip:
                // The share-code popup opens only after getShareImg has stored a URL.
                if (!TextUtils.isEmpty(imgurl)) {
                    seepop();

                } else {
                    MyToast("暂无分享码");
                }

                break;
        }
    }

    private TextView tv_noticeContent;
    private TextView tv_tv;
    private TextView tv_next;

    /**
     * Builds a full-screen popup with the purchase notice text; both of its buttons only dismiss
     * it.
     */
    private void showNotice() {
        if (goodsDetailsBeanInfo == null) {
            MyToast("商品信息不完整");
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_notice_pop, null);
        pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        tv_noticeContent = view.findViewById(R.id.tv_noticeContent);
        tv_tv = view.findViewById(R.id.tv_out);
        tv_next = view.findViewById(R.id.tv_next);
        tv_noticeContent.setText(goodsDetailsBean.getInfo().getBuy_notice());
        tv_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // Anchored under rl_item with an x offset of 80 and no y offset.
        pop.showAsDropDown(rl_item, 80, 0, 0);
    }

    @BindView(R.id.tv_label3)
    TextView tv_label3;


    private ShareDialog shareDialog;
    private boolean isCllected = false;
    private String store_id;
    private String type_status;
    /**
     * An empty skuid means no SKU has been chosen; the buy buttons branch on it.
     */
    private String skuid = "";

    /**
     * For a CHOSE_SKU result it stores the sku id, replaces store_id, and shows the SKU text with
     * the quantity. The quantity defaults to 1 when the extra is absent; for example, skuInfo
     * "Red" with num 2 shows "Red x2".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOSE_SKU && resultCode == RESULT_OK) {
            skuid = data.getStringExtra("skuid");
            store_id = data.getStringExtra("store_id");
            String skuInfo = data.getStringExtra("skuInfo");
            num = data.getIntExtra("num", 1);
            tv_sku.setText(skuInfo + " x" + num);
        }
        // The superclass is called for every result, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String phone = "";
    private String shareurl = "";
    private String sharename = "";
    private String shareimgurl = "";
    /**
     * Starts as "0", the no-specification value, until the detail response replaces it.
     */
    private String sku_status = "0";
    private String share_content = "";

    /**
     * Registers a RongIM provider that answers only for the given id, returning the title and the
     * parsed image URI; any other id gets null. The true argument asks the library to cache the
     * returned info.
     */
    private void setUserInfoProvider(String Id, String title, String img) {
        // Asks RongIM to attach the sender's user info to outgoing messages.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + s);
                if (!Id.equals(s)) {
                    return null;
                }
                return new UserInfo(Id, title, Uri.parse(img));
            }
        }, true);
    }

    /**
     * Builds a full-screen popup showing the share QR image; tapping ll_head closes it.
     */
    private void seepop() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_item_share, null);
        pop_h5 = new PopupWindow(view);
        pop_h5.setOutsideTouchable(true);
        pop_h5.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop_h5.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ll_head = view.findViewById(R.id.ll_head);
        im_h5 = view.findViewById(R.id.im_h5);
        // Glide loads the share-code URL stored by getShareImg into the popup image.
        Glide.with(this).load(imgurl).into(im_h5);
        ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_h5.dismiss();
            }
        });
        // Anchored under rl_rl with no offset.
        pop_h5.showAsDropDown(rl_rl);
    }


}
