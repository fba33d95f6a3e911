/*
 * Shows the signed-in user's referral page. On create it checks the network and the token, then
 * posts the token with the city and province from MyApplication's location bean. A reply whose re
 * field is "1" is parsed with Gson into myInvitaBean; showView then fills the RecyclerView with
 * the invitee list, and setdata fills the counters, the images and the UMWeb share card. The four
 * share icons feed that UMWeb into one reused ShareAction, each with a different SHARE_MEDIA
 * target. Until setdata has run, umWeb is null and every share tap only shows a not-loaded toast.
 */
package com.sellavel.luckee.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.MyInvitaBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.FastUtils;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function:我的推广
 */

public class F5MyInviteActivity extends BaseActivity implements View.OnClickListener , ActionBarClickListener {

    /**
     * Builds the explicit Intent that opens this screen; it carries no extras because everything
     * shown is fetched in initData.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, F5MyInviteActivity.class);
    }

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and must not be touched
     * before that call.
     */
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_shouyi)
    TextView tv_shouyi;
    @BindView(R.id.tv_url)
    TextView tv_url;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_qq)
    ImageView iv_qq;
    @BindView(R.id.iv_wxcicle)
    ImageView iv_wxcicle;
    @BindView(R.id.iv_qone)
    ImageView iv_qone;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.img_invite)
    ImageView img_invite;
    @BindView(R.id.iv_img_top)
    ImageView iv_img_top;

    /**
     * Created once in initView and reused for every share; each tap sets its media, platform and
     * callback again before calling share.
     */
    private ShareAction shareAction;
    private MyInvitaBean.InfoBean.BannerBean bannerlist;
    /**
     * Starts empty and is replaced by the list from the reply; the adapter in showView reads this
     * field by position, so it must be assigned before showView runs.
     */
    private List<MyInvitaBean.InfoBean.XiajiBean> xiajiBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f5_my_invite);
        // Binding must follow setContentView directly, since the action bar setup and initView
        // below dereference the bound fields.
        ButterKnife.bind(this);

        actionbar.setData("我的推广", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is passed to the action bar only from KITKAT (API 19) up; on older
        // versions this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取状态栏高度
            int statusBarHeight = getStatusBarHeight();
            actionbar.setStatusBarHeight(statusBarHeight);
        }

        initView();

        // Without a network the request is never sent, so umWeb stays null and the share icons
        // only report that nothing is loaded; initData runs only from onCreate, so nothing retries
        // later.
        if(!NetworkUtils.isNetworkAvailable(this)){
            MyToast("网络不可用");
        }else{
            initData();
        }

        //获取剪贴板管理器
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private void initView() {
        shareAction = new ShareAction(this);

        iv_wx.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_wxcicle.setOnClickListener(this);
        iv_qone.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    private void initData() {
        Map<String,Object> map = new HashMap<>();
        // A missing token opens the login screen and returns before any request; this activity is
        // not finished, and it does not reload when the user comes back, since initData is called
        // only from onCreate.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请重新登录");
            startActivity(new Intent(this,UserLoginActivity.class));
            return;
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        // City and province come from the application-wide location bean, which is dereferenced
        // directly and so must be non-null before this screen opens.
        map.put("city",MyApplication.getInstance().getLocationBean().getCity());
        map.put("province",MyApplication.getInstance().getLocationBean().getProvice());
        Set<String> set = map.keySet();
        Iterator<String> it = set.iterator();
        // Logs each request parameter, replacing the token's value with "***" so only its key
        // appears.
        while (it.hasNext()){
            String s = it.next();
            LogUtils.e("==我的推广===",s+":"+("token".equals(s) ? "***" : map.get(s)));
        }
        // The loading dialog opened here is closed in onFinished rather than in onSuccess or
        // onError.
        showSimpleDialog(true);
        XUtil.Post("https://api.example/Api/Api/Ucenter_extension", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e(" == 我的推广 =  ", result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    String re = jObject.optString("re");
                    // Only re equal to "1" counts as success; any other or missing re leaves the
                    // screen unchanged with no message.
                    if("1".equals(re)){
                        Gson gson = new Gson();
                        myInvitaBean = gson.fromJson(result, MyInvitaBean.class);
                        bannerlist = myInvitaBean.getInfo().getBanner();
                        xiajiBeen = myInvitaBean.getInfo().getXiaji();
                        // showView runs before setdata so the list is in place first; setdata then
                        // builds umWeb, which is what lets onClick go on to share.
                        showView();
                        setdata();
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
     * Copies the share link, title, description and thumbnail URL from the bean into fields, wraps
     * them in a UMWeb card, then fills the count, income and invite texts and loads two images
     * with Glide; getInfo() and getBanner() must be non-null.
     */
    private void setdata() {
        shareurl = myInvitaBean.getShar_url();
        sharename = myInvitaBean.getGoods_title();
        shareContent = myInvitaBean.getContent();
        shareimgurl = myInvitaBean.getImg_url();

        // Assigning umWeb here is what the check in onClick looks for; from then on all four share
        // targets reuse this same card.
        umWeb = new UMWeb(shareurl);
        umWeb.setTitle(sharename);//标题
        umWeb.setDescription(shareContent);//描述
        umWeb.setThumb(new UMImage(this, shareimgurl));//缩略图

        tv_num.setText(myInvitaBean.getInfo().getCount());
        tv_shouyi.setText(myInvitaBean.getInfo().getMoney());
        tv_url.setText(myInvitaBean.getInfo().getInvite());
        Glide.with(this).load(myInvitaBean.getInfo().getCode()).into(img_invite);
        Glide.with(this).load(myInvitaBean.getInfo().getBanner().getPic()).into(iv_img_top);
    }

    /**
     * Holds the last parsed reply; it is set only in onSuccess and read by setdata, so it stays
     * null until a successful response.
     */
    private MyInvitaBean myInvitaBean;

    /**
     * Installs a vertical LinearLayoutManager and a BaseRVAdapter over xiajiBeen, with one
     * my_yaoqing_item row per entry.
     */
    private void showView() {
        recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycler.setAdapter(new BaseRVAdapter(this,xiajiBeen) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.my_yaoqing_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Each row reads the xiajiBeen field by position to fill the head image, username,
                // mobile and add time.
                Glide.with(mContext).load(xiajiBeen.get(position).getHead_img()).into(holder.getImageView(R.id.iv_img));
                holder.setTextView(R.id.tv_name,xiajiBeen.get(position).getUsername());
                holder.setTextView(R.id.tv_moblie,xiajiBeen.get(position).getMobile());
                holder.setTextView(R.id.tv_time,xiajiBeen.get(position).getAddtime());
            }
        });
    }

    /**
     * The share strings start empty and are overwritten together in setdata; umWeb stays null
     * until then.
     */
    private String shareurl = "";
    private String sharename = "";
    private String shareimgurl = "";
    private String shareContent = "";
    private UMWeb umWeb;
    private ClipboardManager mClipboardManager;
    @Override
    public void onClick(View v) {

        // The analytics event is sent before the umWeb check, so every tap on a listened-to view
        // is counted, including taps that share nothing.
        ActivityInfoStrings.sendNormalEvent("spread_click", null);

        if (umWeb == null) {
            MyToast("分享内容未加载");
            return;
        }

        switch (v.getId()) {
            case R.id.iv_wx://微信好友
                // Each branch skips the share when FastUtils reports a rapid repeat tap, so a
                // quick second tap is ignored.
                if(!FastUtils.isFastDoubleClick()) {
                    // Media, platform and callback are all set again on the one ShareAction, so
                    // each tap overrides the previous tap's target; the listener only shows a
                    // success, failure or cancel toast.
                    shareAction.withMedia(umWeb);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            Toast.makeText(F5MyInviteActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                        }
                    }).share();
                }
                break;
            // Same flow as the branch above, with SHARE_MEDIA.QQ as the target.
            case R.id.iv_qq://qq好友
                if(!FastUtils.isFastDoubleClick()) {
                    shareAction.withMedia(umWeb);
                    shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            Toast.makeText(F5MyInviteActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                        }
                    }).share();
                }
                break;
            // Same flow, with SHARE_MEDIA.WEIXIN_CIRCLE as the target.
            case R.id.iv_wxcicle://微信朋友圈
                if(!FastUtils.isFastDoubleClick()) {
                    shareAction.withMedia(umWeb);
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            Toast.makeText(F5MyInviteActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                        }
                    }).share();
                }
                break;
            // Same flow, with SHARE_MEDIA.QZONE as the target.
            case R.id.iv_qone://qq空间
                if(!FastUtils.isFastDoubleClick()) {
                    shareAction.withMedia(umWeb);
                    shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            Toast.makeText(F5MyInviteActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(F5MyInviteActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
                        }
                    }).share();
                }
                break;


        }
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The action bar's left button closes the screen; onRightClick above does nothing.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public String getPageName() {
        return "page_spread";
    }
}
