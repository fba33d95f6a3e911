/*
 * Shows a tour product's detail screen and lets the user open its booking notes and buy it.
 * onCreate reads the goods id and title from the intent, then loadData posts them with the saved
 * token. A successful reply fills tourismBean, which drives the banner, opening hours, address and
 * the detail WebView. Tapping the booking button or a list row's call view runs loadtypedata,
 * whose reply fills rulebean and opens a full-screen popup whose buttons come back through
 * onClick. With no token, either request sends the user to the login screen and finishes this
 * activity, and the popup reads its price from tourismBean, so the detail load must have succeeded
 * first.
 */
package com.sellavel.luckee.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.RuleBean;
import com.sellavel.luckee.bean.TourismBean;
import com.sellavel.luckee.bean.TourismSKUBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.MyUtils;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.WrapContentLinearLayoutManager;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//旅游详情
public class TripDeailActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_opentime)
    TextView tv_opentime;
    @BindView(R.id.wb_des)
    WebView wb_des;
    @BindView(R.id.tv_ly_booking)
    TextView tv_ly_booking;
    /**
     * Set to this in onCreate; the inner callbacks use it for toasts, intents and finish.
     */
    private BaseActivity activity;
    /**
     * The popup most recently built by seepop; each booking-notes reply replaces it, and onClick
     * dismisses this one.
     */
    private PopupWindow popup;
    /**
     * Goods id from the intent; both requests send it through Integer.valueOf, so it must hold a
     * decimal number.
     */
    private String goodsId = "";
    private String name = "";
    /**
     * Built on the first call to call() and reused afterward, so its dial action keeps the number
     * passed in that first time.
     */
    private Dialog call_up_dialog;
    /**
     * Views inside the popup, looked up again each time seepop inflates a new popup layout.
     */
    private TextView tv_pop_name;
    private TextView tv_pop_nowbuy;
    private ImageView iv_pop_close;
    private ImageView iv_pop_kefu;
    private TextView tv_pop_addbuycar;
    private TextView tv_pop_money;
    private TextView tv_pop_inaddress;
    private TextView tv_pop_buyaddress;
    private TextView tv_pop_clude;
    private TextView tv_pop_tekettime;
    private TextView tv_pop_mode;
    private TextView tv_pop_shop;
    private TextView tv_pop_xianzhi;
    private TextView tv_pop_ruler;
    private TextView tv_pop_youxiao;private TextView tv_pop_ytime;
    /**
     * Banner image URLs; setBanner appends to this list and never clears it.
     */
    private List<String> imgurls = new ArrayList<>();
    private List<TourismBean.InfoBean.BannerBean> bannerlist = new ArrayList<>();
    private List<TourismSKUBean> skulist = new ArrayList<>();
    /**
     * Parsed detail reply; null until loadData succeeds, and read by setData, initWebView, seepop
     * and onClick.
     */
    private TourismBean tourismBean;
    private WebView webView;
    /**
     * Goods name from the detail reply, passed on to the purchase screen in onClick.
     */
    private String ticktname = "";
    private String youxiao = "";
    /**
     * Parsed booking-notes reply, set just before seepop runs and read only there.
     */
    private RuleBean rulebean;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_deail);
        ButterKnife.bind(this);
        activity = this;
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        name = intent.getStringExtra("name");
        // With no network only a toast is shown and nothing loads, but the action bar, list and
        // booking button below are still set up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            loadData();
        }
        position = getIntent().getIntExtra("id", 0);
        actionbar.setData(name, R.drawable.ic_left_back, "返回", 0, null, this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // The list rows and the booking button both lead to the booking-notes popup.
        initRecycler();
        tv_ly_booking.setOnClickListener(this);
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // With no saved token, the user is sent to the login screen and this activity is finished.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            activity.MyToast("请先登录");
            startActivity(new Intent(activity, GuideLoginActivity.class));
            activity.finish();
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        // Integer.valueOf throws NumberFormatException when goodsId is null or not a decimal
        // number, e.g. "12a".
        params.put("goodsId", Integer.valueOf(goodsId));
        //打印参数（token 不打印明文）
        for (String key : params.keySet()) {
            LogUtils.e("==旅游详情===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        // The progress dialog shown here is hidden in onFinished.
        showSimpleDialog(false);
        XUtil.Post("https://app.example/Api/Api/goods_tourism", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==旅游详情===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // Only re equal to "1" counts as success; any other value leaves the screen
                    // unfilled, and a reply without a re key throws JSONException, caught below.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        tourismBean = gson.fromJson(result, TourismBean.class);
                        // The order matters: setBanner reads bannerlist, while setData and
                        // initWebView read the tourismBean set just above.
                        bannerlist = tourismBean.getInfo().getBanner();
                        setBanner();
                        setData();
                        initWebView();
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

    private void setData() {
        // Builds e.g. "营业时间：早 09:00 - 晚 18:00" from the start and end values exactly as the reply
        // gives them.
        tv_opentime.setText("营业时间：早 " + tourismBean.getInfo().getBusiness_start() + " - 晚 " + tourismBean.getInfo()
                .getBusiness_end());
        // Joins province, city, district and street with single spaces.
        tv_address.setText(tourismBean.getInfo().getProvince() + " " + tourismBean.getInfo().getCity() + " " + tourismBean.getInfo().getDistrict() + " " + tourismBean.getInfo().getJiedao());
        ticktname = tourismBean.getInfo().getGoods_name();
    }

    private void setBanner() {
        // Appends each banner picture URL, so a second successful load would add its URLs after
        // the ones already there.
        for (int i = 0; i < bannerlist.size(); i++) {
            imgurls.add(bannerlist.get(i).getPic());
        }
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgurls);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }

    private void initWebView() {
        WebSettings settings = wb_des.getSettings();
        settings.setJavaScriptEnabled(true);        //设置支持Java script
        settings.setAllowFileAccess(false);         //不允许访问本地文件
        settings.setDisplayZoomControls(false);     //设置是否显示放大缩小的按钮
        settings.setBuiltInZoomControls(true);      //设置是否支持手势进行放大缩小
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //缩放至屏幕的大小
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        // The detail field is loaded as a URL; an empty value leaves the WebView blank.
        if (!TextUtils.isEmpty(tourismBean.getInfo().getDetail()))
            wb_des.loadUrl(tourismBean.getInfo().getDetail());
    }
    private void initWebViews(){
    }

    private void initRecycler() {
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // Rows come from MyApplication's shared test list; every row's tv_call view opens the
        // booking notes, whatever its position.
        recycler.setAdapter(new BaseRVAdapter(this, MyApplication.getInstance().test) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getView(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadtypedata();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_trip_coup;
            }
        });
    }

    /**
     * Same token check, parameters and dialog handling as loadData, but the goods_instructions
     * reply is parsed into rulebean and shown in the popup.
     */
    private void loadtypedata() {
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            activity.MyToast("请先登录");
            startActivity(new Intent(activity, GuideLoginActivity.class));
            activity.finish();
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("goodsId", Integer.valueOf(goodsId));
        //打印参数（token 不打印明文）
        for (String key : params.keySet()) {
            LogUtils.e("==预定详情===", key + ":" + ("token".equals(key) ? "***" : params.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post("https://app.example/Api/Api/goods_instructions", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==预定详情===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.getString("re");
                    // On re "1" the popup is built; any other value does nothing beyond hiding the
                    // dialog.
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        rulebean = gson.fromJson(result, RuleBean.class);
                        seepop();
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

    private void seepop() {
        // A fresh layout and PopupWindow are made on every call, so the tv_pop_ fields always
        // point at the newest popup.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_item_note, null);
        popup = new PopupWindow(view);
        popup.setOutsideTouchable(true);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        tv_pop_name = (TextView) view.findViewById(R.id.tv_pop_name);
        tv_pop_nowbuy = (TextView) view.findViewById(R.id.tv_pop_nowbuy);
        tv_pop_addbuycar = (TextView) view.findViewById(R.id.tv_pop_addbuycar);
        tv_pop_money = (TextView) view.findViewById(R.id.tv_pop_money);
        iv_pop_close = (ImageView) view.findViewById(R.id.iv_pop_close);
        iv_pop_kefu = (ImageView) view.findViewById(R.id.iv_pop_kefu);
        tv_pop_shop = (TextView) view.findViewById(R.id.tv_pop_shop);
        webView = (WebView) view.findViewById(R.id.webView);
        iv_pop_kefu = (ImageView) view.findViewById(R.id.iv_pop_kefu);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);        //设置支持Java script
        settings.setAllowFileAccess(false);         //不允许访问本地文件
        settings.setDisplayZoomControls(true);     //设置是否显示放大缩小的按钮
        //允许加载混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //缩放至屏幕的大小
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        // The instructions field is a URL; an empty one leaves the popup's WebView blank.
        if(!TextUtils.isEmpty(rulebean.getInstructions()))
        webView.loadUrl(rulebean.getInstructions());
        popup.getAnimationStyle();
        // Anchored to the action bar's window and placed at the bottom, filling the screen.
        popup.showAtLocation(actionbar, Gravity.BOTTOM, 0, 0);
        // All popup buttons route to this activity's onClick.
        iv_pop_close.setOnClickListener(this);
        iv_pop_kefu.setOnClickListener(this);
        tv_pop_nowbuy.setOnClickListener(this);
        tv_pop_addbuycar.setOnClickListener(this);
        tv_pop_name.setText(rulebean.getInfo().getGoods_name());
        tv_pop_shop.setText(rulebean.getInfo().getStore_name());
        // The price comes from tourismBean, which must already be loaded; e.g. sales 99 shows "¥
        // 99".
        tv_pop_money.setText("¥ " + tourismBean.getInfo().getSales());
    }

    private void call(final String phone) {
        // A null or empty phone only shows a toast.
        if (!TextUtils.isEmpty(phone)) {
            if (call_up_dialog == null) {
                call_up_dialog = MyUtils.callUpdialDialog(activity, phone, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the dialer needs no phone permission.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });
                call_up_dialog.show();
            } else {
                call_up_dialog.show();
            }
        } else {
            Toast.makeText(activity, "该商户没有联系方法", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pop_close:
                popup.dismiss();
                break;
            case R.id.iv_pop_kefu:
                // Opens a private chat whose target id is the store id prefixed with "S", e.g.
                // store 12 gives "S12".
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "S" + tourismBean.getInfo().getStore_id(), "");
                break;
            case R.id.tv_ly_booking:
                // Booking needs the trip's details (its price and store), so it waits for them.
                if (tourismBean != null) {
                    loadtypedata();
                }
                break;
            case R.id.tv_pop_nowbuy:
                // Passes goods id, store id, price, goods name and youxiao to the purchase screen,
                // then closes the popup.
                startActivity(TravelShopActivity.createIntent(this, goodsId, tourismBean.getInfo().getStore_id(), 1, tourismBean.getInfo().getSales(), "2",ticktname,youxiao));
                popup.dismiss();
                break;
        }
    }
}
