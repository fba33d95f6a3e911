/*
 * Shows the signed-in user's settings screen and drives each edit, third-party login and logout
 * from its rows. onCreate binds the views and registers a broadcast receiver. When the network is
 * up it also checks whether to show the third-party row, sets up the image picker, wires the click
 * listeners and loads the profile. getUserInfo fills the fields telnum, phone and jypwd_status,
 * and several click branches read them to pick a target; while they are null those branches reload
 * instead. Avatar, name and sex edits all end in ChangeUserInfo, which posts the whole current
 * profile each time. Two rows request permissions and then chain UMShareAPI authorization, a
 * platform-info fetch and parseAutoInfo, which posts the collected identity and routes on the
 * server's answer.
 */
package com.sellavel.luckee.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.address.AddressActivity;
import com.sellavel.luckee.activity.home5.ChangeJiaoyiPwdActivity;
import com.sellavel.luckee.activity.home5.ChangeLoginPwdActivity;
import com.sellavel.luckee.activity.home5.ChangeUserNameActivity;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.Gender;
import com.sellavel.luckee.bean.UserInfoBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.login.ThreeBoundActivity;
import com.sellavel.luckee.uitls.BitnapUtils;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.GlideImageLoader;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CircleImageView;
import com.sellavel.luckee.view.TranslucentActionBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 个人设置页面
 */
public class SettingActivity extends BaseActivity implements ActionBarClickListener ,View.OnClickListener, BroadCastReceiverUtil.OnReceiveBroadcast {

  @BindView(R.id.actionbar)
  TranslucentActionBar actionbar;
  @BindView(R.id.circleImageView)
  CircleImageView circleImageView;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_sex)
  TextView tv_sex;
  @BindView(R.id.tv_address)
  TextView tv_address;
  @BindView(R.id.tv_bound)
  TextView tv_bound;
  @BindView(R.id.tv_jiaoyi)
  TextView tv_jiaoyi;
  @BindView(R.id.root_layout)
  LinearLayout root_layout;
  @BindView(R.id.ll_head)
  LinearLayout ll_head;
  @BindView(R.id.ll_name)
  LinearLayout ll_name;
  @BindView(R.id.ll_sex)
  LinearLayout ll_sex;
  @BindView(R.id.ll_address)
  LinearLayout ll_address;
  @BindView(R.id.ll_bound)
  LinearLayout ll_bound;
  @BindView(R.id.ll_set_jiaoxi)
  LinearLayout ll_set_jiaoxi;
  @BindView(R.id.ll_change_jiaoyi)
  LinearLayout ll_change_jiaoyi;
  @BindView(R.id.ll_change_pwd)
  LinearLayout ll_change_pwd;
  @BindView(R.id.tv_out)
  TextView tv_out;
  @BindView(R.id.ll_forget_jiaoyi)
  LinearLayout llForgetJiaoyi;
  @BindView(R.id.ll_clear)
  LinearLayout llClear;
  @BindView(R.id.ll_yijian)
  LinearLayout ll_yijian;
  @BindView(R.id.ll_third_author)
  LinearLayout ll_third_author;
  private BaseActivity activity;
  private Activity activity1;

  private BroadcastReceiver broadCastReceiver;

  /**
   * Builds a plain explicit intent with no extras, so callers need no knowledge of this screen's
   * inputs.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    // Binding must follow setContentView, because the @BindView fields stay null until then and
    // every following line touches at least one of them.
    ButterKnife.bind(this);
    activity = this;
      // Passes a title, a back icon and text on the left, 0 and null for the right side, and this
      // activity as the ActionBarClickListener, so taps reach onLeftClick and onRightClick below.
      actionbar.setData("个人设置", R.drawable.ic_left_back, "返回", 0, null, this);

    // The action bar is padded by the status bar height only on KitKat and later, where the bar is
    // drawn translucent over the status area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//状态栏相关
      actionbar.setStatusBarHeight(getStatusBarHeight());
    }
    // The share API is fetched here, before any click can happen, because the permission listener
    // calls doOauthVerify on it without a null check.
    mShareAPI = UMShareAPI.get(this);

    // Listens for one action only; onReceive reloads the profile when it arrives, and onDestroy
    // unregisters the same receiver object kept in this field.
    broadCastReceiver = BroadCastReceiverUtil.registerBroadcastReceiver(this, new String[] {"com.leiapp.constants.action.jiaoyipwd"}, this);

    // Offline, only a toast is shown: no click listeners are set, so no row responds, and the
    // profile fields stay at their defaults until the screen is reopened.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
    } else {
      loadShenHeStates();
      initImgSelect();
      initView();
      getUserInfo();
    }
  }

  /**
   * Routes each listed row to onClick; ll_third_author is not registered here, and the code only
   * changes its visibility.
   */
  private void initView() {
    ll_head.setOnClickListener(this);
    ll_name.setOnClickListener(this);
    ll_sex.setOnClickListener(this);
    ll_address.setOnClickListener(this);
    ll_bound.setOnClickListener(this);
    ll_set_jiaoxi.setOnClickListener(this);
    ll_change_jiaoyi.setOnClickListener(this);
    ll_change_pwd.setOnClickListener(this);
    tv_out.setOnClickListener(this);
    llForgetJiaoyi.setOnClickListener(this);
    ll_yijian.setOnClickListener(this);
      llClear.setOnClickListener(this);
  }

  /**
   * 是否显示三方登录
   */
    private void loadShenHeStates() {
      // Posts without parameters; when re is "1", a type of "1" hides the third-party row and any
      // other type shows it, so re "1" with type "0" gives VISIBLE, while any other re leaves the
      // layout's visibility unchanged.
      XUtil.Post("https://api.shop.example/Api/Api/Index_returnIos", new MyCallBack<String>() {
          @Override
          public void onSuccess(String result) {
              super.onSuccess(result);
              LogUtils.e("==是否隐藏三方登录===", result);
              try {
                  JSONObject resultJson = new JSONObject(result);
                  String re = resultJson.optString("re");
                  if ("1".equals(re)) {
                      String type = resultJson.optString("type");
                      // optString returns an empty string for a missing key, so a reply without
                      // type falls into the VISIBLE branch.
                      ll_third_author.setVisibility(TextUtils.equals("1",type) ?View.GONE:View.VISIBLE);
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }

          @Override
          public void onError(Throwable ex, boolean isOnCallback) {
              super.onError(ex, isOnCallback);
              LogUtils.e("==是否隐藏三方登录 失败===", ex.getMessage());
          }
      });
  }

  /**
   * 获取用户的信息
   */
  private void getUserInfo() {
    // The saved token is the only parameter; the server answers re "-1" when it no longer accepts
    // it.
    Map<String, Object> map = new HashMap<>();
    map.put("token", Prefer.getInstance().getToken());
      // The dialog is closed in onFinished, which the callback reaches after both success and
      // error, so it cannot stay open after a failed request.
      showSimpleDialog(false);
    XUtil.Post("https://api.shop.example/Api/Api/Ucenter_userInfo", map, new MyCallBack<String>() {
      @Override
      public void onSuccess(String result) {
        super.onSuccess(result);
          Log.e("======获取个人信息==== ", "======获取个人信息=====" + result);
        try {
          JSONObject resultJson = new JSONObject(result);
          String re = resultJson.optString("re");
          if ("1".equals(re)) {
            // The whole response is parsed into UserInfoBean only after re is checked, so failed
            // replies never reach Gson.
            UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
              Glide.with(activity).load(bean.getInfo().getHead_img()).into(circleImageView);
              tv_name.setText(bean.getInfo().getUsername());
              // The same telephone value goes into phone and later telnum; phone starts as an
              // empty string and is passed to the password screens, so those screens get "" if
              // this request never succeeded.
              phone=bean.getInfo().getTelephone();
              if (!TextUtils.isEmpty(bean.getInfo().getSex())){
                  tv_sex.setText(bean.getInfo().getSex());
              }
              // An empty is_qq or is_wxin is normalised to "0", so these fields hold "0" instead
              // of an empty value after a successful load.
              if (TextUtils.isEmpty(bean.getInfo().getIs_qq())) {
                  is_qq = "0";
              } else {
                  is_qq = bean.getInfo().getIs_qq();
              }
              if (TextUtils.isEmpty(bean.getInfo().getIs_wxin())) {
                  is_weixin = "0";
              } else {
                  is_weixin = bean.getInfo().getIs_wxin();
              }
              // A telephone of "0" means no number is bound; the label changes only for other
              // values, and the ll_bound click uses the same value to choose between
              // BindPhoneActivity and a toast.
              telnum = bean.getInfo().getTelephone();
              if (!telnum.equals("0")) {
                  tv_bound.setText("已绑定");
              }
              // A status of "1" means the trade password is set; the value is also stored in
              // Prefer, and the ll_set_jiaoxi branch reads this field to decide between a toast
              // and the setup screen.
              jypwd_status = bean.getInfo().getStatus();
              Prefer.getInstance().setJiaoyiPwd(jypwd_status);

              if (jypwd_status.equals("1")) {
                  tv_jiaoyi.setText("已设置");
              }

          } else if ("-1".equals(re)) {
                ToastUtils.showToast(getBaseContext(),"登录过期，请重新登录");
            startActivity(new Intent(SettingActivity.this, GuideLoginActivity.class));
            finish();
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
   * These fields stay null until getUserInfo succeeds; onClick treats a null telnum or
   * jypwd_status as "not loaded yet" and fetches again instead of navigating.
   */
  private String telnum;
  private String phone="";
  private String jypwd_status;
  private String is_qq;
  private String is_weixin;
  /**
   * Holds the picker index plus one, so the first option gives 1 and the second gives 2.
   */
  private int isSex=1;
    @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_head:
        // The picker reports back through onActivityResult with ImagePicker.RESULT_CODE_ITEMS and
        // this request code, and both must match before the image is used.
        startActivityForResult(new Intent(this, ImageGridActivity.class), IMAGE_PICKERS);

        break;
      case R.id.ll_name:
        Intent intent = new Intent(this, ChangeUserNameActivity.class);
        // The current name goes out as "name"; the edited one comes back as "username" only when
        // the result code equals nameresult.
        intent.putExtra("name", tv_name.getText().toString());
        startActivityForResult(intent, CHANGENAME);
        break;
      case R.id.ll_sex:
          // Option index 0 is "男" and index 1 is "女". tv_sex is set before ChangeUserInfo runs
          // because that method reads the sex from the label text, not from isSex.
          final List<String> sexs = new ArrayList<>();
          sexs.add("男");
          sexs.add("女");
          //弹出选择器
          OptionsPickerView pickerView = new OptionsPickerView.Builder(this,
                  new OptionsPickerView.OnOptionsSelectListener() {
                      @Override
                      public void onOptionsSelect(int options1, int option2, int options3, View v) {
                          //返回的分别是三个级别的选中位置
                          isSex=options1+1;

                          LogUtils.e("========isSex==","========isSex=="+isSex);
                          tv_sex.setText(sexs.get(options1));
                          ChangeUserInfo();
                      }
                  }).setTitleSize(16)
                  .setTitleBgColor(Color.WHITE)
                  .setTitleColor(getResources().getColor(R.color.text))
                  .setSubmitColor(getResources().getColor(R.color.black))
                  .setCancelColor(getResources().getColor(R.color.text153))
                  .build();
          pickerView.setPicker(sexs);
          pickerView.show();
        break;
      case R.id.ll_bound://绑定手机号
          // This branch has three outcomes: a null value means the profile has not loaded, so it
          // is fetched again; "0" opens the bind screen; any other number only shows a toast.
          if (telnum == null) {
            getUserInfo();
          } else if (telnum.equals("0")) {
            startActivity(BindPhoneActivity.createIntent(this));
        } else {
            MyToast("已绑定手机号");
        }
        break;
      case R.id.ll_set_jiaoxi://设置交易密码
        // The same three-way pattern as above: reload if unknown, toast if already "1", otherwise
        // open the shared password screen in setup mode.
        if (jypwd_status == null) {
            getUserInfo();
        } else if (jypwd_status.equals("1")) {
            MyToast("已设置交易密码");
        } else {
          startActivity(new Intent(this, ChangeJiaoyiPwdActivity.class).putExtra("title", "设置交易密码").putExtra("phone",phone));
        }
        break;
      case R.id.ll_address:
        // Opens the address list with "from" set to "2"; the code sends no request code and reads
        // no result back.
        startActivity(new Intent(activity, AddressActivity.class).putExtra("from", "2"));
        break;
      case R.id.ll_change_jiaoyi://修改交易密码
        // Changing, setting and recovering the trade password all open ChangeJiaoyiPwdActivity and
        // differ only in the "title" extra; the screen sends the broadcast handled in onReceive,
        // and that refreshes the password status.
        startActivity(new Intent(this, ChangeJiaoyiPwdActivity.class).putExtra("title", "修改交易密码").putExtra("phone",phone));
        break;
      case R.id.ll_change_pwd://修改登陆密码
          startActivity(new Intent(this, ChangeLoginPwdActivity.class).putExtra("phone",phone));
        break;
      case R.id.tv_out://退出当前登录
        logout();
        break;
      case R.id.ll_forget_jiaoyi:
          startActivity(new Intent(this, ChangeJiaoyiPwdActivity.class).putExtra("title", "忘记交易密码").putExtra("phone",phone));
        break;
      // Request code 200 is what the permission listener maps to WeChat; ll_clear below uses 201
      // for QQ. Both ask for the same three permissions and share one listener.
      case R.id.ll_yijian:
          //申请权限后进行微信三方登陆
          AndPermission.with(this)
                  .requestCode(200)
                  .permission(
                          "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                          "android.permission.CALL_PHONE")
                  .rationale(new RationaleListener() {
                      @Override
                      public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                          // When the system asks for a rationale, the library's dialog is shown
                          // and lets the user resume or cancel the request.
                          AndPermission.rationaleDialog(SettingActivity.this, rationale).show();
                      }
                  })
                  .callback(listener)
                  .start();
          break;
      case R.id.ll_clear:
          //申请权限后进行QQ三方登陆
          AndPermission.with(this).requestCode(201)
                  .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                          "android.permission.ACCESS_FINE_LOCATION",
                          "android.permission.CALL_PHONE")
                  .rationale(new RationaleListener() {
                      @Override
                      public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                          AndPermission.rationaleDialog(SettingActivity.this, rationale).show();
                      }
                  })
                  .callback(listener)
                  .start();
          break;
    }
  }


  /**
   * The request codes identify which launch a result belongs to; nameresult is the result code the
   * rename screen must return for the name to be accepted.
   */
  private static final int CHANGENAME = 102;
  private static final int IMAGE_PICKERS = 100;
  private static int nameresult = 20;


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is first passed to the Tencent SDK, whatever the request code, so QQ
    // authorization can complete; the listener does nothing with the outcome.
    Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
      @Override
      public void onComplete(Object o) {
        JSONObject response = (JSONObject)o;
      }

      @Override
      public void onError(UiError uiError) {

      }

      @Override
      public void onCancel() {

      }
    });

    // The branch is chosen by result code first and request code second, so a picker result under
    // another request code is ignored.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
      if (data != null && requestCode == IMAGE_PICKERS) {
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        // The selection limit is 1, so this loop normally runs once. Each image is compressed into
        // compressImageFilePath under a name like headimg<millis>.jpg, and the profile is saved
        // after imgPath points at the new file.
        for (int i = 0; i < images.size(); i++) {
            imgPath = BitnapUtils.compressImage(images.get(i).path, compressImageFilePath + "headimg" + System.currentTimeMillis() + ".jpg", 40);

            ChangeUserInfo();
        }
      }
    } else if (resultCode == nameresult) {
      if (data != null && requestCode == CHANGENAME) {
        // userName stays set after this, so every later ChangeUserInfo call sends it; before any
        // rename it is null.
        userName = data.getStringExtra("username");
          tv_name.setText(userName);
          ChangeUserInfo();
      }

    }
  }

  /**
   * 修改个人信息
   */
  private void ChangeUserInfo() {
      // The map always carries the full profile, not just the changed field: the token, userName
      // (possibly null), the avatar and the sex.
      HashMap<String,Object> map=new HashMap<>();
    map.put("token",Prefer.getInstance().getToken());
      map.put("username", userName);
      // imgPath persists once set, so later name or sex edits upload the same compressed file
      // again; with no image the field is sent as an empty string.
      if (TextUtils.isEmpty(imgPath)) {
          map.put("head_img", "");
      } else {
          map.put("head_img", new File(imgPath));
      }

      // The sex comes from the visible label: "男" sends 1, "女" sends 2, and any other text, such
      // as the label before the profile loaded, sends an empty string.
      if (tv_sex.getText().toString().equals("男")){
          map.put("sex", 1);
      }else if(tv_sex.getText().toString().equals("女")) {
          map.put("sex", 2);
      }else{
          map.put("sex","");
      }


      // Logs every field except the token.
      Set<String> keys=map.keySet();
      for (String key:keys){
          if ("token".equals(key)) {
              continue;
          }
          LogUtil.e("==修改个人信息==："+key+":"+map.get(key));
      }

      showSimpleDialog(true);
    XUtil.Post("https://api.shop.example/Api/Api/Ucenter_modUserInfo", map, new MyCallBack<String>() {
      @Override
      public void onSuccess(String result) {
        super.onSuccess(result);
          LogUtils.e("==修改个人信息==", result);

        try {
          JSONObject resultJson = new JSONObject(result);
          String re = resultJson.optString("re");
          // On success a newly picked local file replaces the avatar on screen, and the
          // update_avatar broadcast tells other registered receivers to refresh.
          if ("1".equals(re)) {
            //用于处理当在编辑页面点击头像后，修改了信息并显示
            if (!TextUtils.isEmpty(imgPath)) {
                Glide.with(SettingActivity.this).load(imgPath).into(circleImageView);
                }
                BroadCastReceiverUtil.sendBroadcast(SettingActivity.this, "com.leiapp.constants.update_avatar");
          } else if ("-1".equals(re)) {
                ToastUtils.showToast(getBaseContext(),"登录过期，请重新登录");
            startActivity(new Intent(SettingActivity.this, GuideLoginActivity.class));
            finish();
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


  @Override
  public void onLeftClick() {
      // The left action bar button closes the screen with no result.
      finish();
  }

    @Override
    public void onRightClick() {

    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action is registered, and it reloads the profile so tv_jiaoyi and jypwd_status
        // reflect the new password status.
        if(intent.getAction().equals("com.leiapp.constants.action.jiaoyipwd")){//更改交易密码成功
            getUserInfo();
        }
    }



    /**
     * Evaluated once when the class loads, so the compression folder follows the external storage
     * root at that moment.
     */
    private static final String compressImageFilePath = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/ytk/Compress/";
    private String imgPath;
    private String userName = null;
    private String thirdName = null;
    @Override
    protected void onDestroy() {
        super.onDestroy();
      // Unregisters the receiver from onCreate; without this, the registration made with this
      // activity would stay alive after it is destroyed.
      BroadCastReceiverUtil.unRegisterBroadcastReceiver(this, broadCastReceiver);
    }

    private void logout() {
        Map<String, Object> map = new HashMap<>();
      // With no saved token there is nothing to log out on the server, so the user goes straight
      // to the login guide without a request.
      if (!TextUtils.isEmpty(Prefer.getInstance().getToken())){
      map.put("token", Prefer.getInstance().getToken());
      }else {
           ToastUtils.showToast(getBaseContext(),"登录过期，请重新登录");
        startActivity(new Intent(this, GuideLoginActivity.class));
        finish();
        return;
      }
      showSimpleDialog(true);
        XUtil.Post("https://api.shop.example/Api/Api/User_loginin", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // The toast appears only for re "1", but the local session is cleared for any
                    // parsed reply, so the device is signed out even if the server reports a
                    // failure.
                    if (object.opt("re").equals("1")) {
                        MyToast("当前账户已退出登录");
                    }
                    // The token, guide flag, password and login type are reset first, then
                    // clearData runs, then the IM session and the cached user info in
                    // MyApplication are dropped.
                    Prefer.getInstance().setToken("");
                    Prefer.getInstance().setNeedGuide(false);
                    Prefer.getInstance().setPwd("");
                    Prefer.getInstance().setLoginType("");

                    Prefer.getInstance().clearData();
                    //云信登出
                  NIMClient.getService(AuthService.class).logout();
                    MyApplication.getInstance().clearUserInfo();

                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, removing screens
                    // above it instead of stacking a new copy, and CURRENT_INDEX 0 asks it to show
                    // its first tab.
                    Intent intent=new Intent(SettingActivity.this,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("CURRENT_INDEX",0);
                    startActivity(intent);

                    finish();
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
     * Configures the shared ImagePicker singleton for one cropped image: an 800 by 800 crop frame
     * saved as a 1000 by 1000 file. This runs only in the online branch of onCreate.
     */
    private void initImgSelect() {
        //创建ImagePicker对象
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置GLide加载

        imagePicker.setShowCamera(true);  //是否显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);      //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);      //保存文件的高度。单位像素
    }

    /**
     * 三方登录
     */
    private UMShareAPI mShareAPI;
    /**
     * platform and client are set together in the permission listener before authorization starts:
     * WeChat uses client 2 and QQ uses 3, and client is later posted as "type".
     */
    private SHARE_MEDIA platform = null;
    private String openId = null;
    private String avatarUri = null;

    /**
     * These WeChat-only copies are filled beside the shared openId, avatarUri and thirdName in the
     * WEIXIN branch of parseAutoInfo.
     */
    private String wechatOpenId = null;
    private String wechatProfileImg = null;
    private String wechatNickname = null;
    private Gender gender = null;
    /**
     * Set to 1 or 2 from the platform's gender value in parseAutoInfo.
     */
    private int sex=0;

  private int client = 0;

    /**
     * The request code alone picks the platform: 201 starts QQ and 200 starts WeChat. onFailed is
     * empty, so a denied permission ends the flow without feedback.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
          // Nothing sets platform before this point, so the chain below depends on this
          // assignment.
          if(requestCode==201){
            //QQ三方登陆
            platform = SHARE_MEDIA.QQ;
            client = 3;
            mShareAPI.doOauthVerify(SettingActivity.this, platform, umAuthListener);
          }
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            else if (requestCode == 200) {
                //微信三方登陆
                platform = SHARE_MEDIA.WEIXIN;
                client = 2;

                mShareAPI.doOauthVerify(SettingActivity.this, platform, umAuthListener);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
        }
    };

  /**
   * auth callback interface 授权回调借口
   */
  private UMAuthListener umAuthListener = new UMAuthListener() {

    // Authorization success starts the second step: user info is requested with this activity's
    // platform field, not the callback's parameter, and the result goes to umInfoListener.
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
      LogUtil.e("三方登陆回调onComplete 授权回调进来了");
        ToastUtils.showToast(SettingActivity.this, "授权成功");
      mShareAPI.getPlatformInfo(SettingActivity.this, SettingActivity.this.platform, umInfoListener);
    }

    // Authorization errors and cancels only show a toast; no request is made.
    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        //弹出错误信息
        Log.e("===三方登陆回调",t.toString());
        ToastUtils.showToast(SettingActivity.this, "授权失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        //弹出取消提示
        ToastUtils.showToast(SettingActivity.this, "授权取消");
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }
  };

  /**
   * auth callback interface 获取用户信息借口
   */
    private UMAuthListener umInfoListener = new UMAuthListener() {
        // This is the last callback in the chain (doOauthVerify, then getPlatformInfo, then this),
        // and it hands the raw key/value map to parseAutoInfo.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
          LogUtil.e("三方登陆回调 onComplete 信息回调进来了");
            parseAutoInfo(platform, data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
          LogUtil.e("三方登陆回调授权后信息获取错误"+t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
          LogUtil.e("三方登陆回调取消信息获取");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

  /**
   * 解析用户信息
   *
   * @param platform
   * @param data     (1) QQ
   *                 screen_name屏幕名称
   *                 openid用户的id(唯一)
   *                 profile_image_url头像Uri
   *                 gender用户性别                 "男"
   *                 (2) 微信
   *                 unionid
   *                 profile_image_url
   *                 screen_name昵称
   *                 gender用户性别男：1，女：2
   */
    private void parseAutoInfo(SHARE_MEDIA platform, Map<String, String> data) {
        // Reads the platform's keys into fields: WeChat uses "unionid" as the id and gender "1"
        // for BOY, while QQ uses "openid" and gender "男". For example, QQ data with openid "abc"
        // and gender "女" gives openId "abc", GRIL and sex 2.
        Set<Map.Entry<String, String>> entries = data.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        switch (platform) {
            case WEIXIN:

                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    if (next.getKey().equals("screen_name")) {
                        thirdName = next.getValue();
                        wechatNickname = next.getValue();
                    } else if (next.getKey().equals("unionid")) {
                        openId = next.getValue();
                        wechatOpenId = next.getValue();
                    } else if (next.getKey().equals("profile_image_url")) {
                        avatarUri = next.getValue();
                        wechatProfileImg = next.getValue();
                    } else if (next.getKey().equals("gender")) {
                        // Any WeChat gender other than "1", including "0" or an empty value, falls
                        // into the GRIL branch with sex 2.
                        if (next.getValue().equals("1")) {
                            gender = Gender.BOY;
                            sex=1;
                        } else {
                            gender = Gender.GRIL;
                            sex=2;
                        }
                    }
                    LogUtil.e("====微信回调信息WX == [onComplete] .. key == " + next.getKey() + ", value == " + next.getValue());
                }
                break;
            case QQ:
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    if (next.getKey().equals("screen_name")) {
                        thirdName = next.getValue();
                    } else if (next.getKey().equals("openid")) {
                        openId = next.getValue();
                    } else if (next.getKey().equals("profile_image_url")) {
                        avatarUri = next.getValue();
                    } else if (next.getKey().equals("gender")) {
                        // For QQ only the exact text "男" gives BOY; any other value gives GRIL.
                        if (next.getValue().equals("男")) {
                            gender = Gender.BOY;
                            sex=1;
                        } else {
                            gender = Gender.GRIL;
                            sex=2;
                        }
                    }
                    LogUtil.e("====QQ回调信息QQ === [onComplete] .. key == " + next.getKey() + ", value == " + next.getValue());
                }
                break;
            // Other platforms set nothing, and the request below is still sent with whatever the
            // fields already hold.
            default:
                break;
        }


        // A key missing from the platform data leaves its field at the earlier value, or null on
        // the first login, and the server receives that value.
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("imgurl", avatarUri);
        map.put("nickname", thirdName);
        map.put("type", client);

        XUtil.Post("https://api.shop.example/Api/Api/User_threeRartyLanding", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("登陆返回的值" + result);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String re = resultJson.getString("re");
                    // re "2" means the third-party account is not linked yet, so the same values,
                    // with type as a string, go to ThreeBoundActivity. re "1" saves the returned
                    // token to Prefer and MyApplication, shows the server's info text and opens
                    // MainActivity with "1". Any other re does nothing.
                    if ("2".equals(re)) {
                        //第一次登传三方登录参数去绑定
                        startActivity(new Intent(SettingActivity.this, ThreeBoundActivity.class).putExtra("openid", openId).
                                putExtra("nickname", thirdName).putExtra("type", String.valueOf(client)).putExtra("imgurl", avatarUri));
                    } else if ("1".equals(re)) {
                        // getString throws JSONException when token or info is missing, and the
                        // catch below then skips the rest of the login steps.
                        Prefer.getInstance().setToken(resultJson.getString("token"));
                        Prefer.getInstance().setToken(resultJson.getString("token"));
                        MyApplication.getInstance().saveToken(resultJson.getString("token"));
                        MyToast(resultJson.getString("info"));
                        startActivity(MainActivity.createIntent(SettingActivity.this, "1"));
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
}
