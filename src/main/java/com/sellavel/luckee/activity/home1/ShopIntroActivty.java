/*
 * Shows a store's introduction screen. onCreate binds the views and reads the store id from the
 * launching intent; if the network is up, it posts that id with the saved login token to fetch the
 * store details. A successful JSON reply is parsed with Gson into a StoreInformation kept in a
 * field, and setdata copies it into the text and image views. The follow button flips isFocuson
 * and posts a follow or unfollow request. The service icon opens a private chat keyed by "S" plus
 * the store id, and each license image opens a viewer over its own path list. Leaving by the
 * action bar's left button or the back key sends an update broadcast.
 */
package com.sellavel.luckee.activity.home1;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.StoreInformation;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.ShowImageDetail;
import com.sellavel.luckee.view.TranslucentActionBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// 店铺简介
public class ShopIntroActivty extends BaseActivity implements View.OnClickListener, ActionBarClickListener {

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 100;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.img_shopintro_logo)
    ImageView imgShopintroLogo;
    @BindView(R.id.tv_shopintro_name)
    TextView tvShopintroName;
    @BindView(R.id.tv_shopintro_fansnum)
    TextView tvShopintroFansnum;
    @BindView(R.id.tv_shopintro)
    TextView tvShopintro;
    @BindView(R.id.btn_shopintro_gz)
    Button btnShopintroGz;
    @BindView(R.id.tv_shopintro_praise)
    TextView tvShopintroPraise;
    @BindView(R.id.tv_shopintro_fh)
    TextView tvShopintroFh;
    @BindView(R.id.tv_shopintro_fhbl)
    TextView tvShopintroFhbl;
    @BindView(R.id.tv_shopintro_wl)
    TextView tvShopintroWl;
    @BindView(R.id.tv_shopintro_wlbl)
    TextView tvShopintroWlbl;
    @BindView(R.id.tv_shopintro_fw)
    TextView tvShopintroFw;
    @BindView(R.id.tv_shopintro_fwbl)
    TextView tvShopintroFwbl;
    @BindView(R.id.tv_shopintro_user)
    TextView tvShopintroUser;
    @BindView(R.id.img_shopintro_gszz)
    ImageView imgShopintroGszz;
    @BindView(R.id.img_shopintro_sqxkz1)
    ImageView imgShopintroSqxkz1;
    @BindView(R.id.img_shopintro_sqxkz2)
    ImageView imgShopintroSqxkz2;
    @BindView(R.id.iv_shopintro_kefu)
    ImageView ivShopintroKefu;
    /**
     * Arrives as a string extra; loaddata converts it with Integer.valueOf, so a missing or
     * non-numeric extra throws there, while guanZhu sends the raw string.
     */
    private String store_id = "";//店铺id
    private StoreInformation storeinformation;
    /**
     * "1" means followed and "2" not followed; it stays empty until the first load succeeds, and
     * onClick treats anything but "1" as not followed.
     */
    private String isFocuson = "";
    private String phone = "";
    private Dialog call_up_dialog;
    /**
     * One list per license image, so each viewer opens on just that picture; setdata inserts at
     * index 0, so the newest URL comes first.
     */
    private ArrayList<String> imagePath = new ArrayList<>();
    private ArrayList<String> imagePath1 = new ArrayList<>();
    private ArrayList<String> imagePath2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopintro);
        ButterKnife.bind(this);
        actionbar.setData("店铺简介", R.drawable.ic_left_back, "返回", 0, null, this);
        // From API 19 the action bar is given the status bar height so its content sits below the
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        StatusTextColorUtils.setStatusTextColor(true, this);
        store_id = getIntent().getStringExtra("store_id");
        initview();
        // When offline nothing is loaded, so storeinformation stays null; the service-icon click
        // checks for that.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loaddata();
        }
    }

    private void initview() {
        btnShopintroGz.setOnClickListener(this);
        ivShopintroKefu.setOnClickListener(this);
        imgShopintroGszz.setOnClickListener(this);
        imgShopintroSqxkz1.setOnClickListener(this);
        imgShopintroSqxkz2.setOnClickListener(this);
    }

    /**
     * Builds the token and numeric store_id parameters, logs them, shows the wait dialog and posts
     * the request; the callback fills the follow state and the views.
     */
    private void loaddata() {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        map.put("store_id", Integer.valueOf(store_id));
        // Logs each parameter except the token, so the token never reaches the log.
        Set<String> set = map.keySet();
        for (String key : set) {
            if (!"token".equals(key)) {
                LogUtils.e("==店铺简介===", key + ":" + map.get(key));
            }
        }
        // Shown before the request and hidden in onFinished, which runs after success or error.
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/Store_jianjie", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==店铺简介===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only re == "1" counts as success; any other value leaves the views unfilled
                    // with no message, and a missing "re" throws JSONException, which is caught
                    // and printed.
                    String resu = object.getString("re");
                    if ("1".equals(resu)) {
                        Gson gson = new Gson();
                        // The whole reply is parsed a second time, this time into the
                        // StoreInformation bean.
                        storeinformation = gson.fromJson(result, StoreInformation.class);
                        phone = storeinformation.getInfo().getKefu_tel();
                        // Label and flag are set together, so the first click sends the opposite
                        // action: with is_guanzhu "1" the button reads "已关注" and a tap sends type
                        // 2.
                        if (storeinformation.getInfo().getIs_guanzhu().equals("1")) {
                            btnShopintroGz.setText("已关注");
                            isFocuson = "1";
                        } else {
                            btnShopintroGz.setText("关注");
                            isFocuson = "2";
                        }
                        setdata();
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
     * Copies the loaded store fields into the views; license_pic2 is read at indexes 0 and 1, so
     * it needs at least two entries or get throws IndexOutOfBoundsException.
     */
    private void setdata() {
        Glide.with(this).load(storeinformation.getInfo().getLogo()).into(imgShopintroLogo);
        tvShopintroName.setText(storeinformation.getInfo().getName());
        // For example num 120 shows as "120粉丝".
        tvShopintroFansnum.setText(storeinformation.getInfo().getNum() + "粉丝");
        tvShopintro.setText(storeinformation.getInfo().getIndustry());
        // For example haoping 98 shows as "98%".
        tvShopintroPraise.setText(storeinformation.getInfo().getHaoping() + "%");
        tvShopintroFh.setText(storeinformation.getInfo().getXiangfu_star());
        tvShopintroFhbl.setText(storeinformation.getInfo().getFwpl());
        tvShopintroWl.setText(storeinformation.getInfo().getWuliu_star());
        tvShopintroWlbl.setText(storeinformation.getInfo().getWlpl());
        tvShopintroFw.setText(storeinformation.getInfo().getService_star());
        tvShopintroFwbl.setText(storeinformation.getInfo().getFwpl());
        tvShopintroUser.setText(storeinformation.getInfo().getUsername());
        Glide.with(this).load(storeinformation.getInfo().getLicense_pic()).into(imgShopintroGszz);
        // Records the URL so the click handler can open it in the full-screen viewer.
        imagePath.add(0, storeinformation.getInfo().getLicense_pic());
        Glide.with(this).load(storeinformation.getInfo().getLicense_pic2().get(0)).into(imgShopintroSqxkz1);
        imagePath1.add(0, storeinformation.getInfo().getLicense_pic2().get(0));
        Glide.with(this).load(storeinformation.getInfo().getLicense_pic2().get(1)).into(imgShopintroSqxkz2);
        imagePath2.add(0, storeinformation.getInfo().getLicense_pic2().get(1));
    }

    /**
     * type 1 follows and 2 unfollows; the server's info text is always toasted, and the button
     * label changes only when re is "1".
     */
    private void guanZhu(int type) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
        } else {
            map.put("token", Prefer.getInstance().getToken());
        }
        // Sent here as the raw string, whereas loaddata sends it as an Integer.
        map.put("store_id", store_id);//店铺ID
        map.put("type", type);//1关注2取关
        Set<String> set = map.keySet();
        for (String key : set) {
            if (!"token".equals(key)) {
                LogUtils.e("==关注店铺参数===", key + ":" + map.get(key));
            }
        }
        XUtil.Post("https://api.example/Api/Api/Store_followStore", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==关注店铺==", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String res = object.getString("re");
                    // Toasted before the result check, so failure messages from the server are
                    // shown too.
                    MyToast(object.getString("info"));
                    if ("1".equals(res)) {
                        if (type == 1) {
                            btnShopintroGz.setText("已关注");
                        } else {
                            btnShopintroGz.setText("关注");
                        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shopintro_gz:
                // The flag is flipped as soon as the request is sent, without waiting for the
                // reply, while the label changes only on success.
                if ("1".equals(isFocuson)) {
                    guanZhu(2);
                    isFocuson = "2";
                } else {
                    guanZhu(1);
                    isFocuson = "1";
                }
                break;
            case R.id.iv_shopintro_kefu:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    MyToast("网络不可用");
                } else if (storeinformation != null) {
                    // The provider is registered before the chat opens so the conversation can
                    // show the store's name and logo for the "S"-prefixed id.
                    setUserInfoProvider("S"+store_id, storeinformation.getInfo().getName(), storeinformation.getInfo().getLogo());
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, "S" + store_id, storeinformation.getInfo().getName());
                }
                break;
            case R.id.img_shopintro_gszz:
                // A fresh copy of the path list is passed, and index 0 starts the viewer at the
                // first image; before setdata runs the list is empty.
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.addAll(imagePath);
                Intent intent = new Intent(this, ShowImageDetail.class);
                intent.putStringArrayListExtra("paths", imageUrls);
                intent.putExtra("index", 0);//第几张开始显示
                startActivity(intent);
                break;
            case R.id.img_shopintro_sqxkz1:
                ArrayList<String> imageUrls1 = new ArrayList<>();
                imageUrls1.addAll(imagePath1);
                Intent intent1 = new Intent(this, ShowImageDetail.class);
                intent1.putStringArrayListExtra("paths", imageUrls1);
                intent1.putExtra("index", 0);//第几张开始显示
                startActivity(intent1);
                break;
            case R.id.img_shopintro_sqxkz2:
                ArrayList<String> imageUrls2 = new ArrayList<>();
                imageUrls2.addAll(imagePath2);
                Intent intent2 = new Intent(this, ShowImageDetail.class);
                intent2.putStringArrayListExtra("paths", imageUrls2);
                intent2.putExtra("index", 0);//第几张开始显示
                startActivity(intent2);
                break;
        }
    }

    /**
     * Finishes and sends the update_shop broadcast, the same one the back key sends, so both exits
     * notify receivers.
     */
    @Override
    public void onLeftClick() {
        finish();
        BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.update_shop");
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key broadcasts; the default handling that follows then closes the activity
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BroadCastReceiverUtil.sendBroadcast(this, "com.leiapp.constants.update_shop");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置会话对方（店铺）的id、名称和头像，通过RongCloud的用户信息提供者返回
     */
    private void setUserInfoProvider(final String userId, final String title, final String img) {

        RongIM.getInstance().setMessageAttachedUserInfo(true);//消息中携带用户信息
        // Replaced each time the service icon is tapped, so it answers for the store most recently
        // opened.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {//设置用户信息提供者
            @Override
            public UserInfo getUserInfo(String toUserId) {
                Log.e("[getUserInfo]", "[getUserInfo] .. toUserId == " + toUserId);
                // Any id other than the store's own gets null, so only the store's name and logo
                // are supplied.
                if (!userId.equals(toUserId)) {
                    return null;
                }
                return new UserInfo(userId, title, Uri.parse(img));
            }
        }, true);
    }

}
