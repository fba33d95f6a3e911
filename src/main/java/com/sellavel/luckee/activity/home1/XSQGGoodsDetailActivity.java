/*
 * Shows the detail page of a flash-sale item. createIntent stores the goods id, activity id and
 * type as extras, and parseIntent reads them back in onCreate. onCreate binds the views and wires
 * the clickable ones to the single onClick switch. If the network is up, loadData then posts the
 * login token, the ids and the cached location to the goods-detail endpoint. A good reply is
 * parsed with Gson into goodsDetailsBean and goodsDetailsBeanInfo, which the share, contact, buy,
 * notice and store actions read later, and onFinished draws the page through setData, initWebView
 * and setBanner. A spec returned through onActivityResult sets skuid, store_id and num, and skuid
 * decides which screen the buy button opens.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * 限时抢购商品详情
 */
public class XSQGGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GoodsDetailsActivity";
    /**
     * Request-code constant kept next to CHOSE_YOUHUIQUAN and CHOSE_SKU; its value 103 does not
     * collide with their 101 and 102.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 103;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.lay)
    LinearLayout lay;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_postfee)
    TextView tv_postfee;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_sku)
    TextView tv_sku;
    @BindView(R.id.ll_shose_sku)
    LinearLayout ll_shose_sku;
    @BindView(R.id.ll_canshu)
    LinearLayout ll_canshu;
    @BindView(R.id.ll_pingjia_img)
    LinearLayout ll_pingjia_img;
    @BindView(R.id.iv_userImg)
    CircleImageView iv_userImg;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_userComment)
    ExpandTextView tv_userComment;
    @BindView(R.id.tv_allComment)
    TextView tv_allComment;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.img_store)
    RoundImageView img_store;
    @BindView(R.id.tv_storename)
    TextView tv_storename;
    @BindView(R.id.tv_storenum)
    TextView tv_storenum;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.tv_storejuli)
    TextView tv_storejuli;
    @BindView(R.id.tv_follownum)
    TextView tv_follownum;

    /**
     * Tapping the store row opens the store's video screen, but only once the details have loaded
     * and a login token exists.
     */
    @BindView(R.id.ll_store)
    LinearLayout ll_store;//店铺
    @BindView(R.id.ll_label2)
    LinearLayout ll_label2;
    @BindView(R.id.tv_label2)
    TextView tv_label2;
    @BindView(R.id.ll_label3)
    LinearLayout ll_label3;
    @BindView(R.id.tv_label3)
    TextView tv_label3;
    @BindView(R.id.tv_label1)
    TextView tv_label1;

    @BindView(R.id.ll_no_comment)
    LinearLayout ll_no_comment;

    @BindView(R.id.ll_have_comment)
    LinearLayout ll_have_comment;
    @BindView(R.id.tv_des_p)
    TextView tv_des_p;//描述评分
    @BindView(R.id.tv_service_p)
    TextView tv_service_p;//服务评分
    @BindView(R.id.tv_wuliu_p)
    TextView tv_wuliu_p;//物流评分
    @BindView(R.id.tv_pingfen_1)
    TextView tv_pingfen_1;
    @BindView(R.id.tv_pingfen_2)
    TextView tv_pingfen_2;
    @BindView(R.id.tv_pingfen_3)
    TextView tv_pingfen_3;

    @BindView(R.id.ll_lingquyouhuiquan)
    LinearLayout ll_lingquyouhuiquan;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_shopcar)
    LinearLayout ll_shopcar;
    @BindView(R.id.tv_addCart)
    TextView tv_addCart;
    @BindView(R.id.tv_nowShop)
    TextView tv_nowShop;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.rl_item)
    LinearLayout rl_item;
    /**
     * Countdown view started in loadData from the hour, minute and second strings in the reply.
     */
    @BindView(R.id.timeViewComm)
    TimeViewComm timeViewComm;
    @BindView(R.id.tv_xstgdetail_price)
    TextView tv_xstgdetail_price;
    @BindView(R.id.tv_lonlyprice)
    TextView tv_lonlyprice;
    @BindView(R.id.tv_ptnums)
    TextView tv_ptnums;
    @BindView(R.id.tv_zengsong)
    TextView tv_zengsong;

    /**
     * Created anew on each showNotice call; the dismiss listeners on its two buttons reach it
     * through this field.
     */
    private PopupWindow pop;
    private TextView tv_noticeContent, tv_tv, tv_next;
    /**
     * Filled only by setBanner and never cleared, so the banner shows whatever has been appended
     * so far.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Mirrors collect_status after setData ("1" is true), although tapping ll_collect only shows a
     * toast here.
     */
    private boolean isCllected = false;
    private GoodsDetailsBean goodsDetailsBean;
    /**
     * Stays null until a reply with re == "1" has been parsed; the click handlers test it to tell
     * whether details are present.
     */
    private GoodsDetailsBean.InfoBean goodsDetailsBeanInfo;

    private SimpleDialog simpleDialog;

    /**
     * goodsId, actId and type come from the launching Intent; goodsId and actId go into the detail
     * request, while type is only passed on to NowShopActivity.
     */
    private String goodsId;
    private String actId,type;
    /**
     * Empty until onActivityResult receives a spec; the buy button treats an empty value as "no
     * spec chosen".
     */
    private String skuid = "";
    /**
     * Set from the detail reply and overwritten by onActivityResult; it becomes the chat target
     * "S" + store_id and a purchase argument.
     */
    private String store_id;
    private String token;
    /**
     * Start as empty strings, so a share opened before the reply arrives carries empty title, link
     * and image.
     */
    private String phone = "", shareurl = "", sharename = "", shareimgurl = "";
    /**
     * The default "0" makes setData show "no spec" if the reply never sets it; a null from the
     * reply would make the equals call in setData throw.
     */
    private String sku_status = "0";
    private ShareDialog shareDialog;
    private String share_content = "";

    /**
     * Builds the only launch Intent this screen reads; the three extra keys must match the ones
     * parseIntent uses.
     */
    public static Intent createIntent(Context context, String goodsId, String actId, String type) {
        Intent intent = new Intent(context, XSQGGoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("actId", actId);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Any extra the caller left out comes back as null; for goodsId and actId that null is then
     * sent in the detail request.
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
        setContentView(R.layout.activity_goods_xsqgdetails);
        ButterKnife.bind(this);
        parseIntent();
        // From KitKat on, the status bar is made translucent so the layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // initView runs before any data exists, so clicks can arrive while goodsDetailsBeanInfo is
        // still null; the handlers check for that.
        initView();
        // Without a network the page only shows a toast and never loads; nothing retries later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadData();
        }
    }

    /**
     * Requires a login token. Without one it shows a toast, opens the login guide, finishes this
     * screen and returns before any request is made.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            params.put("token", Prefer.getInstance().getToken());
        } else {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }
        params.put("goodsId", goodsId);
        params.put("actId", actId);
        params.put("starJ", MyApplication.getInstance().getLocationBean().getLongitude());
        params.put("starW", MyApplication.getInstance().getLocationBean().getLatitude());
        // The type sent to the server is always 3; the type extra from the Intent is not used
        // here.
        params.put("type", 3);
        params.put("province", MyApplication.getInstance().getLocationBean().getProvice());
        // Logs every parameter but replaces the token value with asterisks.
        for (String key : params.keySet()) {
            LogUtils.e("==商品详情参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        // The loading dialog opened here is closed in onFinished, which runs after both success
        // and error.
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Goods_getGoodsDetail", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==限时抢购  商品详情===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply is judged only by its "re" field; "1" means success, and any other
                    // value is treated as the item having been taken down.
                    String response_code = jsonObject.getString("re");
                    if ("1".equals(response_code)) {
                        Gson gson = new Gson();
                        goodsDetailsBean = gson.fromJson(result, GoodsDetailsBean.class);
                        goodsDetailsBeanInfo = goodsDetailsBean.getInfo();
                        phone = goodsDetailsBeanInfo.getKefu_tel();
                        store_id = goodsDetailsBeanInfo.getStore_id();
                        shareurl = goodsDetailsBeanInfo.getShar_url();
                        sharename = goodsDetailsBeanInfo.getShare_title();
                        share_content = goodsDetailsBeanInfo.getShare_content();
                        // The share image is the first banner picture, so the reply is expected to
                        // carry at least one banner entry.
                        shareimgurl = goodsDetailsBeanInfo.getBanner().get(0).getPic();

                        //时间赋值显示
                        int hour = Integer.parseInt(goodsDetailsBean.getInfo().getH());
                        int min = Integer.parseInt(goodsDetailsBean.getInfo().getM());
                        int sec = Integer.parseInt(goodsDetailsBean.getInfo().getS());
                        // The server sends the remaining time as hour, minute and second strings,
                        // for example "1", "20", "5", which start the countdown at 1:20:05.
                        timeViewComm.startTime(hour, min, sec);

                        sku_status = goodsDetailsBeanInfo.getSku_status();
                    } else {
                        // The dialog ends the screen from either button, so a user cannot stay on
                        // a listing the server rejected.
                        simpleDialog = new SimpleDialog(XSQGGoodsDetailActivity.this, "该商品已下架", "我知道了", new SimpleDialog.OnButtonClick() {
                            @Override
                            public void onNegBtnClick() {
                                finish();
                            }

                            @Override
                            public void onPosBtnClick() {
                                finish();
                            }
                        });
                        simpleDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToast("商品信息获取失败");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The page is drawn only when parsing succeeded; after a network error or an
                // unsuccessful reply the bound views keep their layout defaults.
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
     * Remembers whether the user expanded the review text, so a later setData call keeps the same
     * expanded or collapsed state.
     */
    private boolean isexpand;

    /**
     * Copies goodsDetailsBeanInfo into the bound views. It expects non-null comment, store_range
     * and collect_status values whenever their branches are reached, and it ends by loading the
     * web detail and the banner.
     */
    private void setData() {
        tv_title.setText(goodsDetailsBeanInfo.getGoods_name());//商品名称
        tv_price.setText("¥" + goodsDetailsBeanInfo.getPrice());//商品价格
        tv_postfee.setText("邮费：" + goodsDetailsBeanInfo.getFreight() + "元");//邮费
        tv_sales.setText("月销：" + goodsDetailsBeanInfo.getSales() + "笔");//商品月销量
        tv_xstgdetail_price.setText(goodsDetailsBeanInfo.getPrice());
        tv_lonlyprice.setText("专柜价:¥ " + goodsDetailsBeanInfo.getOprice());
        tv_ptnums.setText("已抢: " + goodsDetailsBeanInfo.getPerson_num() + "件");
    // Shows how many reward points of each kind a purchase can earn, using money_lbei and
    // money_ldian.
    tv_zengsong.setText("购买最多可获得  乐贝"+goodsDetailsBeanInfo.getMoney_lbei()+" 乐点"+goodsDetailsBeanInfo.getMoney_ldian());
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getConsignment())) {
            tv_city.setText(goodsDetailsBeanInfo.getConsignment());//邮寄的城市
        }

        // This runs after initView set a click listener, which made the row clickable, so
        // setClickable(false) here is not undone. The onClick case for the row only shows a toast
        // either way.
        if (sku_status.equals("0")) {
            tv_sku.setText("暂无规格");
            ll_shose_sku.setClickable(false);
        } else {
            tv_sku.setText("");
            ll_shose_sku.setClickable(true);
        }

        LogUtils.e(TAG, "========= 首页 getCommentCount ======== " + goodsDetailsBeanInfo.getCommentCount());
        // The count is compared as the string "0"; any other text, including an empty one, takes
        // the branch that reads the first review.
        if ("0".equals(goodsDetailsBeanInfo.getCommentCount())) {
            ll_no_comment.setVisibility(View.VISIBLE);
            ll_pingjia_img.setVisibility(View.GONE);
        } else {
            ll_no_comment.setVisibility(View.GONE);
            ll_pingjia_img.setVisibility(View.VISIBLE);
            tv_comment.setText("商品评价" + "(" + goodsDetailsBeanInfo.getCommentCount() + ")");
            Glide.with(this).load(goodsDetailsBeanInfo.getComment().getHeadimg()).into(iv_userImg);//用户头像
            tv_userName.setText(goodsDetailsBeanInfo.getComment().getNickname());//用户名
            if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getComment().getContent())) {
                // The expand state must be set before the text so the view lays the text out in
                // the saved state.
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
        // The distance is shown only when the direction text is non-empty; otherwise tv_storejuli
        // keeps its layout text.
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_range().getDirec())) {
            tv_storejuli.setText(goodsDetailsBeanInfo.getStore_range().getDistance());
        }

        if (goodsDetailsBeanInfo.getFollower_num() != null) {
            // A count starting with "-" (a negative number) is not shown, and the view keeps its
            // layout text.
            if (!goodsDetailsBeanInfo.getFollower_num().startsWith("-")) {
                tv_follownum.setText(goodsDetailsBeanInfo.getFollower_num());
            }
        }

        //店铺评分
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_describe())) {
            // A missing description score is shown as "0.0" and rated low in green, the same as
            // any score of 4 or below.
            tv_des_p.setText("0.0");
            tv_des_p.setTextColor(Color.parseColor("#6AA81F"));
            tv_pingfen_1.setText("低");
            tv_pingfen_1.setBackgroundColor(Color.parseColor("#6AA81F"));
        } else {
            // The score is rated high only when above 4. For "4.5", 4.5 > 4 gives "高" in orange;
            // for "4", the view shows "4.0" (double to string) and the "低" label in green.
            // Non-numeric text would throw here.
            double des = Double.parseDouble(goodsDetailsBeanInfo.getStore_describe());
            tv_des_p.setText(des + "");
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

        // The service score follows the same rule: empty means "0.0" and low, above 4 means high
        // in orange, anything else is low in green.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_serve())) {
            tv_service_p.setText("0.0");
            tv_pingfen_2.setText("低");
            tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double des = Double.parseDouble(goodsDetailsBeanInfo.getStore_serve());
            tv_service_p.setText(des + "");
            if (des > 4) {
                tv_pingfen_2.setText("高");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_service_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_2.setText("低");
                tv_pingfen_2.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_service_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }

        // The logistics score follows the same rule as the two scores above.
        if (TextUtils.isEmpty(goodsDetailsBeanInfo.getStore_logistics())) {
            tv_wuliu_p.setText("0.0");
            tv_pingfen_3.setText("低");
            tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
            tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
        } else {
            double des = Double.parseDouble(goodsDetailsBeanInfo.getStore_logistics());
            tv_wuliu_p.setText(des + "");
            if (des > 4) {
                tv_pingfen_3.setText("高");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#FF4C00"));
                tv_wuliu_p.setTextColor(Color.parseColor("#FF4C00"));
            } else {
                tv_pingfen_3.setText("低");
                tv_pingfen_3.setBackgroundColor(Color.parseColor("#6AA81F"));
                tv_wuliu_p.setTextColor(Color.parseColor("#6AA81F"));
            }
        }


        // Only "1" counts as collected; any other value shows the unchecked icon.
        if (!(goodsDetailsBeanInfo.getCollect_status().equals("1"))) {
            isCllected = false;
            iv_collect.setBackgroundResource(R.drawable.ic_home_uncheck);
        } else {
            isCllected = true;
            iv_collect.setBackgroundResource(R.drawable.ic_home_checked);
        }
        initWebView();
        setBanner(goodsDetailsBeanInfo.getBanner());
    }

    /**
     * JavaScript is on and file access is off; the page is loaded only when the reply has a
     * non-empty detail URL.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        //混合内容使用兼容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed content runs in compatibility mode, so an https page can
            // still pull some http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        if (!TextUtils.isEmpty(goodsDetailsBeanInfo.getDetail())) {
            webView.loadUrl(goodsDetailsBeanInfo.getDetail());
        }
    }

    /**
     * Every view registered here is handled by a case in onClick; a view added here without a case
     * does nothing on tap.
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
     * Fills imageUrls from the banner list, or with two fixed placeholder images when the list is
     * empty, then starts the banner with the Glide loader.
     */
    private void setBanner(List<GoodsDetailsBean.InfoBean.BannerBean> banners) {
        LogUtils.e(TAG, "========= 首页 轮播图 ======== " + banners.size());
        if (banners.size() == 0) {
            imageUrls.add("http://www.pumch.cn/UploadFiles/ksyl/2011/12/20111212101135.jpg");
            imageUrls.add("http://pic.qiantucdn.com/58pic/13/64/04/22958PICSZm_1024.jpg!/format/webp");
        } else {
            for (int i = 0; i < banners.size(); i++) {
                imageUrls.add(banners.get(i).getPic());
            }
        }
        banner.setImageLoader(new GlideImageLoader());
        //设置指示器的位置（小点点，左中右）
        banner.setIndicatorGravity(7);
        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片集合
        banner.setImages(imageUrls);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void onClick(View v) {
        // Most actions need a login token. Those that read goodsDetailsBeanInfo also check it for
        // null and show a toast when it is missing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_kefu:
                // Three checks run in order before a chat opens: network, then login token, then
                // loaded details.
                if (!NetworkUtils.isNetworkAvailable(XSQGGoodsDetailActivity.this)) {
                    MyToast("网络不可用");
                } else {
                    if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                        startActivity(new Intent(this, GuideLoginActivity.class));
                    } else if (goodsDetailsBeanInfo == null) {
                        MyToast("商品信息获取失败");
                    } else {
                        // The chat partner id is "S" plus the store id; the same id is registered
                        // with the user-info provider so the store's name and logo can be shown
                        // for that id.
                        setUserInfoProvider("S" + store_id, goodsDetailsBeanInfo.getStore_name(), goodsDetailsBeanInfo.getStore_logo());
                        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "S" + goodsDetailsBeanInfo.getStore_id(), goodsDetailsBeanInfo.getStore_name());
                    }
                }
                break;
            case R.id.ll_collect:
                MyToast("抢购商品不支持收藏");
                break;
            case R.id.ll_shopcar:
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    startActivity(new Intent(this, GuideLoginActivity.class));
                } else {
                    // Opens the main screen with CURRENT_INDEX 2, and MainActivity reads this
                    // extra to pick its tab.
                    startActivity(new Intent(this, MainActivity.class).putExtra("CURRENT_INDEX", 2));
                }
                break;
            case R.id.iv_share:
                // Built from the fields filled in loadData; the goods id is included with the
                // text, link and image.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = sharename;
                shareInfo.text = share_content;
                shareInfo.targetUrl = shareurl;
                shareInfo.imgUrl = shareimgurl;
                shareInfo.id = goodsId;
                // Each tap creates a new dialog and replaces the last one in shareDialog. The
                // listener only shows toasts for success, error and cancel.
                shareDialog = new ShareDialog(this, shareInfo, null, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(XSQGGoodsDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(XSQGGoodsDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(XSQGGoodsDetailActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                });
                shareDialog.show();
                break;
            case R.id.tv_allComment:
                startActivity(AllCommentActivity.createIntent(this, goodsId));
                break;
            case R.id.ll_canshu:
                startActivity(new Intent(this, GoodsCanShuActivity.class).putExtra("goodsId", goodsId));
                break;
            case R.id.tv_addCart:
                MyToast("限时抢购商品不能加入购物车");
                break;
            // Buy-now flow: no token sends the user to login, an ended sale (is_endgroup "1")
            // shows a toast, and otherwise skuid chooses the next screen.
            case R.id.tv_nowShop:
                //立即抢购
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    // If the details never loaded, the ended-sale check is skipped and the null
                    // check inside each branch below shows the failure toast instead.
                    startActivity(new Intent(this, GuideLoginActivity.class));
                } else if (goodsDetailsBeanInfo != null && "1".equals(goodsDetailsBeanInfo.getIs_endgroup())) {
                    MyToast("限时抢购已结束");
                } else {
                    // With no spec chosen, the purchase screen gets the group id (passed twice),
                    // quantity 1, the Intent type and the item's price, stock and logo. With a
                    // spec, the order-confirmation screen is opened directly using skuid and num.
                    if (TextUtils.isEmpty(skuid)) {
                        //去别的界面 抢购（没选购后）
                        if(goodsDetailsBeanInfo!=null) {
                            // The fixed values "4", "0" and "3" are passed to
                            // NowShopActivity.createIntent as given; their meaning lies with that
                            // screen.
                            startActivity(NowShopActivity.createIntent(XSQGGoodsDetailActivity.this, goodsId, store_id, goodsDetailsBeanInfo.getGroup_id(), 1, type, "4", "0", goodsDetailsBeanInfo.getGroup_id(), "3", goodsDetailsBeanInfo.getSku_status(), goodsDetailsBeanInfo.getPrice(), goodsDetailsBeanInfo.getStore(), goodsDetailsBeanInfo.getLogo_pic(), ""));
                        }else {
                            MyToast("商品信息获取失败");
                        }
                    } else {
                        // The order is confirmed with the quantity and store id from
                        // onActivityResult and the fixed values "3" and "0".
                        if(goodsDetailsBeanInfo!=null) {
                            //确认订单
                            startActivity(CartMakeSureActivity.createIntent(this, num, "", skuid, goodsId, "", store_id, "3", "0"));
                        }else {
                            MyToast("商品信息获取失败");
                        }
                    }
                }
                break;
            case R.id.ll_notice:
                // showNotice checks for loaded details itself, so this case needs no guard.
                showNotice();
                break;
            case R.id.ll_lingquyouhuiquan:
                startActivity(new Intent(this, LingQuYHQActivity.class).putExtra("goodsId", goodsId));
                break;

            case R.id.ll_shose_sku:
                MyToast("限时抢购商品不支持优先选择商品规格");
                break;
            case R.id.ll_store:
                //进店
                if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
                    startActivity(new Intent(XSQGGoodsDetailActivity.this, GuideLoginActivity.class));
                } else if (goodsDetailsBeanInfo == null) {
                    MyToast("商品信息获取失败");
                } else {
                    // The store id and name are read through goodsDetailsBean.getInfo(), which
                    // returns the same object as goodsDetailsBeanInfo checked just above.
                    startActivity(new Intent(this, VideoPlayerNewActivity.class).putExtra("storeid", goodsDetailsBean.getInfo().getStore_id()).putExtra("storeName", goodsDetailsBean.getInfo().getStore_name()));
                }
                break;
        }
    }

    /**
     * Inflates a full-screen popup showing the item's buy_notice text, anchored under rl_item.
     * Both of its buttons just dismiss it.
     */
    private void showNotice() {
        if (goodsDetailsBeanInfo == null) {
            MyToast("商品信息获取失败");
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_notice_pop, null);
        pop = new PopupWindow(contentView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With outside touch enabled, a touch outside the popup's content can also dismiss it, not
        // only the two buttons.
        pop.setOutsideTouchable(true);
        tv_noticeContent = contentView.findViewById(R.id.tv_noticeContent);
        tv_tv = contentView.findViewById(R.id.tv_out);
        tv_next = contentView.findViewById(R.id.tv_next);
        tv_noticeContent.setText(goodsDetailsBean.getInfo().getBuy_notice());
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
     * 设置自己的用户信息，同时传进去id和头像和名字
     * 来给对方展示，然后让其他人获得到
     */
    private void setUserInfoProvider(final String userId, final String title, final String img) {
        // Turns on attaching the user's own info to outgoing messages, so the other side of the
        // chat can see the name and picture.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // The provider is set globally on RongIM, so each call replaces the one registered by the
        // previous chat; the true flag asks RongIM to cache the returned info.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + s);
                //这里的s就是别人拿到自己的id，然后发给别人的，就需要看setMessageAttachedUserInfo参数
                //的Boolean值，如果为true，就会把自己的信息同时发给别人，别人就可以通过这个拿到
                //自己的信息
                if (!userId.equals(s)) {
                    // Only the id registered for this store is answered; for any other id the
                    // provider returns null.
                    return null;
                }
                // The image string is parsed into a Uri with no check, so an empty logo gives an
                // empty Uri.
                return new UserInfo(userId, title, Uri.parse(img));
            }
        }, true);
    }


    /**
     * Posts the chosen sku and quantity to the add-to-cart endpoint. On re == "1" it sends the
     * cart broadcast, shows the server's info text and finishes; otherwise it only shows that
     * text.
     */
    private void addToCar() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            params.put("token", Prefer.getInstance().getToken());
        } else {
            ToastUtils.showToast(this, "请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        }
        params.put("goodsId", goodsId);
        params.put("sku_id", skuid);
        // num is 0 until onActivityResult sets it from the returned extra.
        params.put("num", num);
        for (String key : params.keySet()) {
            // Same logging as loadData, with the token value masked.
            LogUtils.e("==加入购物车参数===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        showSimpleDialog(true);
        XUtil.Post("https://shop-api.example/Api/Api/Cart_joinCart", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==加入购物车==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String error = jsonObject.getString("re");
                    if ("1".equals(error)) {
                        //添加成功发送广播
                        BroadCastReceiverUtil.sendBroadcast(XSQGGoodsDetailActivity.this, "com.leiapp.constants.action.CART");
                        ToastUtils.showToast(XSQGGoodsDetailActivity.this, jsonObject.optString("info"));
                        finish();
                    } else {
                        ToastUtils.showToast(XSQGGoodsDetailActivity.this, jsonObject.optString("info"));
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
     * Request codes checked in onActivityResult; only CHOSE_SKU is acted on there.
     */
    private static final int CHOSE_YOUHUIQUAN = 101;
    private static final int CHOSE_SKU = 102;

    /**
     * Quantity chosen on the spec screen; the extra defaults to 1 when that screen leaves it out.
     */
    private int num;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for the spec request updates the state; any other result is
        // passed on to the superclass untouched.
        if (requestCode == CHOSE_SKU && resultCode == RESULT_OK) {
            skuid = data.getStringExtra("skuid");
            store_id = data.getStringExtra("store_id");
            String skuInfo = data.getStringExtra("skuInfo");
            num = data.getIntExtra("num", 1);
            // Shows the chosen spec with its quantity. For example, skuInfo "红色" and num 2 display
            // as "红色 x2".
            tv_sku.setText(skuInfo + " x" + num);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
