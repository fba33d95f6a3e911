/*
 * Shows the signed-in user's level screen: avatar, name, current level, growth progress toward the
 * next level and a two-column grid of level privileges, plus entry rows for signing in, sharing
 * and paying. onCreate binds the views, wires the click handlers and calls initData, which posts
 * the stored token to the level endpoint. On a "re" of "1" the response is parsed into levelBean,
 * its rights list feeds the grid adapter built by initList, and setdata fills the header and the
 * share fields that the share row later reads. A "re" of "-1" sends the user to the login guide
 * and closes this screen.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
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
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.SignInActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.LevelBean;
import com.sellavel.luckee.bean.ShareInfo;
import com.sellavel.luckee.dialog.ShareDialog;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.ActivityInfoStrings;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.MyRecyclerView;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLevelActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    @BindView(R.id.ry_mylevel_privilege)
    MyRecyclerView ryMylevelPrivilege;
    @BindView(R.id.tv_mylevel_name)
    TextView tvMylevelName;
    @BindView(R.id.tv_mylevel_level)
    TextView tvMylevelLevel;
    @BindView(R.id.tv_mylevel_progress)
    TextView tvMylevelProgress;
    @BindView(R.id.tv_mylevel_power)
    TextView tvMylevelPower;
    @BindView(R.id.progressBar04_id)
    ProgressBar progressBar04Id;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.tv_mylevel_power2)
    TextView tvMylevelPower2;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tv_nextlevel)
    TextView tv_nextlevel;
    private List<String> list = new ArrayList<>();
    private BaseRVAdapter adapter;
    private final int GETDATA = 0x01;
    private LevelBean levelBean;
    private List<LevelBean.InfoBean.RightsBean> levellist = new ArrayList<>();
    private List<LevelBean.InfoBean.TipsBean> tipslist = new ArrayList<>();
    private Gson gson = new Gson();
    private String shareurl = "";
    private String sharename = "";
    private String shareimgurl = "";
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the content view.
        setContentView(R.layout.activity_mylevel);
        ButterKnife.bind(this);
        actionbar.setData("我的等级", R.drawable.ic_left_back, "返回", 0, null, this);
        // Two columns, vertical scrolling: privileges fill the grid left to right, two per row.
        ryMylevelPrivilege.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        initview();
        initData();
    }

    private void initview() {
        rlSign.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        setProgressBarVisibility(true);
        setProgressBarIndeterminate(true);
    }

    private void initData() {
        // The only parameter is the stored login token; the server uses it to pick whose level to
        // return.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        // The dialog shown here is hidden in onFinished, so it closes once the request ends.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Ucenter_mylevel", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                LogUtils.e("==我的等级==结果=", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when "re" is absent, which lands in the catch
                    // below and leaves the screen unfilled; a "re" other than "1" or "-1" also
                    // changes nothing.
                    if ("1".equals(jsonObject.getString("re"))) {
                        levelBean = gson.fromJson(json, LevelBean.class);
                        // levellist is replaced before initList runs, so the adapter is built on
                        // the server's rights list and not on the empty initial one.
                        levellist = levelBean.getInfo().getRights();
                        tipslist = levelBean.getInfo().getTips();
                        initList();
                        // setdata also sets the share title, link and image, so the share row
                        // sends the server's values only after this success branch has run.
                        setdata();
                    } else if ("-1".equals(jsonObject.optString("re"))) {
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        startActivity(new Intent(MyLevelActivity.this, GuideLoginActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Runs whether the request succeeded or failed, so the loading dialog opened in
                // initData is always dismissed.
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
     * Every call below reads levelBean.getInfo(), so this must run only after a successful parse
     * in initData.
     */
    private void setdata() {
        shareurl = levelBean.getInfo().getShar_url();
        sharename = levelBean.getInfo().getShar_title();
        shareimgurl = levelBean.getInfo().getShar_pic();
        Glide.with(this).load(levelBean.getInfo().getHead_img()).into(userHead);
        tvMylevelName.setText(levelBean.getInfo().getUsername().toString());
        // The label is the raw strings joined with a slash: a grow_val of 120 and a grow_end of
        // 300 give "120/300".
        tvMylevelProgress.setText(levelBean.getInfo().getGrow_val().toString() + "/" + levelBean.getInfo().getGrow_end());
        // The level string is parsed and incremented for the hint text: a leve of "3" gives "4",
        // so the hint names lv4.
        String nextlevel = (Integer.valueOf(levelBean.getInfo().getLeve())+1)+"";
        tvMylevelLevel.setText("当前等级：" + "LV" + levelBean.getInfo().getLeve());
        tv_nextlevel.setText("再获得 " + levelBean.getInfo().getGrow_xyao() + " 经验值 拥有 lv"+ nextlevel +" 等级特权");
        tvMylevelPower.setText("我的lv" + levelBean.getInfo().getLeve() + "特权"  );
        // The bar's maximum is the level's end value and its progress the current value; with 120
        // and 300 the bar is 40% full. Both strings must parse as integers or Integer.valueOf
        // throws.
        progressBar04Id.setMax(Integer.valueOf(levelBean.getInfo().getGrow_end()));
        progressBar04Id.setProgress(Integer.valueOf(levelBean.getInfo().getGrow_val()));

    }

    /**
     * Builds the grid adapter over levellist; onBind reads the field on each call instead of a
     * copy.
     */
    private void initList() {
        adapter = new BaseRVAdapter(this, levellist) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // relative picture paths are served from the API host
                if (levellist.get(position).getPic().contains("http")) {
                    Glide.with(MyLevelActivity.this).load(levellist.get(position).getPic()).into(holder.getImageView(R.id.img_itemmylevel));
                } else {
                    // A path without "http", such as "/uploads/a.png", is loaded with the API host
                    // string put in front of it.
                    Glide.with(MyLevelActivity.this).load("http://api.example" + levellist.get(position).getPic()).into(holder
                            .getImageView(R.id.img_itemmylevel));
                }
                holder.setTextView(R.id.tv_itemmylevel, levellist.get(position).getTitle());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_mylevel;
            }
        };
        ryMylevelPrivilege.setAdapter(adapter);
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
            case R.id.rl_sign:
                ActivityInfoStrings.sendNormalEvent("level_sign",null);
                // Each of the three rows first records an analytics event named after the row,
                // then performs its action.
                startActivity(SignInActivity.createIntent(this));
                break;
            case R.id.rl_share:

                // The share data comes from the fields set in setdata; before a successful load
                // they still hold their empty initial values.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = sharename;
                shareInfo.text = sharename;
                shareInfo.targetUrl = shareurl;
                shareInfo.imgUrl = shareimgurl;
                shareInfo.id = "app";
                ActivityInfoStrings.sendNormalEvent("level_share",null);
                // The listener only reports the share outcome with a short toast: success, failure
                // or cancel; the start callback does nothing.
                shareDialog = new ShareDialog(this, shareInfo ,null, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(MyLevelActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(MyLevelActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(MyLevelActivity.this, "分享取消", Toast.LENGTH_SHORT).show();

                    }
                });
                shareDialog.show();
                break;
            case R.id.rl_pay:
                ActivityInfoStrings.sendNormalEvent("level_consume",null);
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity in the task,
                // finishing the screens above it and handing it this intent instead of creating a
                // new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Index 0 is passed as the extra "CURRENT_INDEX" for MainActivity to read.
                intent.putExtra("CURRENT_INDEX", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "page_level";
    }
}
