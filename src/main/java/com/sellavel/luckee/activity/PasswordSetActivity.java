/*
 * Collects and confirms a password for a third-party sign-up, then posts it to the register
 * endpoint together with the phone number, code, profile fields, push ID and location. The sign-up
 * values arrive as Intent extras: createIntent writes them and parseIntent reads them back in
 * onCreate. Meanwhile an AMap client is started to fill the application-wide location bean, which
 * the submit step reads. Each successful fix converts the coordinates, stores city, province and
 * district, and stops the client. A successful reply stores token, chat id and client type in
 * Prefer and opens MainActivity, and onDestroy stops and releases the location client.
 */
package com.sellavel.luckee.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sellavel.luckee.MainActivity;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.Base64Util;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordSetActivity extends BaseActivity implements View.OnClickListener, ActionBarClickListener {

    @BindView(R.id.iv_password)
    ImageView iv_password;
    @BindView(R.id.iv_one_password)
    ImageView iv_one_password;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.ed_passwordNew)
    EditText ed_passwordNew;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;

    /**
     * Both flags start true, meaning the matching field masks its text; each eye-icon tap flips
     * its own flag.
     */
    private boolean isHidden = true;
    private boolean isHidden_one = true;
    /**
     * Filled by parseIntent from the Intent extras; any extra the caller omitted stays null and is
     * put into the register map as null.
     */
    private String code;
    private String phone;
    private String imgurl;
    private String type;
    private String nickname;
    private String openid;

    private Context context;

    /**
     * Stores each argument under the same key that parseIntent reads back, so the keys in the two
     * methods must change together.
     */
    public static Intent createIntent(Context context, String phone, String code, String imgurl, String nickname, String type, String openid) {
        Intent intent = new Intent(context, PasswordSetActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("imgurl", imgurl);
        intent.putExtra("nickname", nickname);
        intent.putExtra("type", type);
        intent.putExtra("openid", openid);
        return intent;
    }

    public void parseIntent() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        phone = intent.getStringExtra("phone");
        imgurl = intent.getStringExtra("imgurl");
        type = intent.getStringExtra("type");
        nickname = intent.getStringExtra("nickname");
        openid = intent.getStringExtra("openid");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        //设置布局文件
        setContentView(R.layout.activity_forget_password_reset);
        ButterKnife.bind(this);
        // This has to run before any submit, since upYanZhengYanSure reads the fields it sets.
        parseIntent();
        actionbar.setData("设置绑定密码", R.mipmap.ic_left_back, null, 0, null, this);
        // On API 19 and above the action bar is given the status bar height from BaseActivity.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        initView();
    }


    /**
     * Wires the three tap targets, then creates the location client; initLocation has to come
     * first because both branches below end in startLocation, which uses locationClient. API 23
     * and above go through the runtime permission check in showContacts.
     */
    private void initView() {
        iv_password.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        iv_one_password.setOnClickListener(this);

        //定位启动
        initLocation();
        //检查权限，进行定位
        if (Build.VERSION.SDK_INT >= 23) {
            Log.e("==注册界面定位=", "SDK_INT ---  获取位置");
            showContacts();
        } else {
            Log.e("==注册界面定位=", "M ---  获取位置");
            startLocation();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_password:
                // With isHidden true the tap switches to plain text and the selected eye icon,
                // then the flag flips so the next tap masks the text again.
                if (isHidden) {
                    iv_password.setImageResource(R.drawable.ic_login_look_selected2x);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_password.setImageResource(R.drawable.ic_login_look_unselected2x);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                et_password.postInvalidate();
                // Puts the cursor back at the end of the text after the display mode changes.
                CharSequence cs0 = et_password.getText();
                if (cs0 instanceof Spannable) {
                    Spannable spanText = (Spannable) cs0;
                    Selection.setSelection(spanText, cs0.length());
                }
                break;
            case R.id.iv_one_password:
                // Same toggle as above, for the second field with its own flag.
                if (isHidden_one) {
                    iv_one_password.setImageResource(R.drawable.ic_login_look_selected2x);
                    ed_passwordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_one_password.setImageResource(R.drawable.ic_login_look_unselected2x);
                    ed_passwordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden_one = !isHidden_one;
                ed_passwordNew.postInvalidate();
                CharSequence cs1 = ed_passwordNew.getText();
                if (cs1 instanceof Spannable) {
                    Spannable spanText = (Spannable) cs1;
                    Selection.setSelection(spanText, cs1.length());
                }
                break;
            case R.id.bt_sure:   //确定
                String pwOne = ed_passwordNew.getText().toString();
                String pwTwo = et_password.getText().toString();
                // Both fields must match exactly and hold at least six characters: "abc12" in both
                // fails on length, and "abc123" against "abc124" fails on mismatch. Only when both
                // checks pass does the request go out.
                if (pwOne.equals(pwTwo)) {
                    if (pwTwo.length() >= 6) {
                        upYanZhengYanSure();
                    } else {
                        MyToast("密码不能少于6位");
                    }
                } else {
                    MyToast("两次密码不一致");
                }
                break;
        }
    }

    /**
     * 提交三方注册
     */
    private void upYanZhengYanSure() {
        // The submitted password is read from et_password; after the check in onClick it equals
        // the other field.
        String password = et_password.getText().toString();
        Map<String, String> maps = new HashMap<>();
        // Phone and password are passed through Base64Util.encodedString, while the other values
        // are sent unchanged.
        maps.put("mobile", Base64Util.encodedString(phone));  //电话号码
        maps.put("code", code);         //验证码
        maps.put("password", Base64Util.encodedString(password));     //密码
        maps.put("ptype", "+86");
        maps.put("invite", "");
        maps.put("reg_tye", "2");  //注册方式
        maps.put("imgurl", imgurl);
        maps.put("nickname", nickname);  //昵称
        maps.put("type", type);      //注册类型
        maps.put("openid", openid);
        maps.put("push_id", JPushInterface.getRegistrationID(PasswordSetActivity.this));
        // City, province and district come from the shared location bean as it stands at tap time.
        // If no fix has arrived yet, they hold whatever the bean already had, and a later fix is
        // not re-sent.
        maps.put("city", MyApplication.getInstance().getLocationBean().getCity());
        maps.put("province", MyApplication.getInstance().getLocationBean().getProvice());   //省份
        maps.put("district", MyApplication.getInstance().getLocationBean().getDistrict());  //区县
        // Logs every parameter, but prints *** in place of the password value.
        for (String key : maps.keySet()) {
            LogUtils.e("==三方注册参数===", key + ":" + ("password".equals(key) ? "***" : maps.get(key)));
        }
        XUtil.Post("https://api.example/Api/Api/User_register", maps, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==三方注册参数===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString gives an empty string for a missing key, so a reply without re
                    // counts as a failure instead of throwing.
                    String re = jsonObject.optString("re");
                    String info = jsonObject.optString("info");

                    // Only re equal to "1" stores the session values and opens MainActivity; info
                    // is shown as a toast on success and failure alike.
                    if ("1".equals(re)) {
                        //保存token
                        Prefer.getInstance().setToken(jsonObject.getString("token"));
                        //保存chatid
                        Prefer.getInstance().setChatid(jsonObject.getString("chat_id"));
                        //保存用户类型
                        Prefer.getInstance().setClientType(jsonObject.getString("type"));
                        // Reached only if token, chat_id and type are all present. getString
                        // throws JSONException on a missing key, which jumps to the catch after
                        // the earlier values are already saved and skips both this navigation and
                        // the toast.
                        startActivity(MainActivity.createIntent(PasswordSetActivity.this, "1"));
                    }
                    MyToast(info);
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
                // Request errors are only printed; this override adds no toast.
                ex.printStackTrace();
            }
        });
    }

    @Override
    public void onLeftClick() {
        // The left action-bar button closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    //定位部分-start
    private AMapLocationClient locationClient = null;
    /**
     * Kept so that startLocation can re-apply the same option on every start; destroyLocation
     * nulls both fields.
     */
    private AMapLocationClientOption locationOption = null;

    /**
     * Must run before startLocation or stopLocation, both of which dereference locationClient.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        //声明AMapLocationClientOption对象
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for continuous fixes every 2000 ms with a reverse-geocoded address. The listener
        // stops the client after the first successful fix, so the interval mostly matters while
        // fixes keep failing.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is called on the class, not on mOption, so it is a static setting
        // and not part of this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null result restarts the client. A nonzero error code is only logged, and since
            // continuous mode is set the client keeps running for a later fix.
            if (null != location) {
                //解析定位结果
                if (location.getErrorCode() == 0) {

                    Log.e("定位中--经度", "" + location.getLongitude());
                    Log.e("定位中--纬度", "" + location.getLatitude());

                    double lng = location.getLongitude();
                    double lat = location.getLatitude();
                    // Before storing, the raw fix is rotated and offset using the fixed constants
                    // below; the raw values are logged just above for comparison.
                    double x_pi = 52.35987755982988;
                    // z is the distance of (lng, lat) from the origin plus a small sine term, and
                    // theta is its angle plus a small cosine term. Converting back and adding
                    // 0.0065 and 0.006 gives the stored pair: for lng 0, lat 0 this yields z 0,
                    // theta 0.000003, so the result is 0.0065, 0.006.
                    double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
                    double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * x_pi);
                    double bd_lng = z * Math.cos(theta) + 0.0065;
                    double bd_lat = z * Math.sin(theta) + 0.006;

                    Log.e("转换百度坐标--经度", "" + bd_lng);
                    Log.e("转换百度坐标--纬度", "" + bd_lat);

                    //把经纬度传给全局变量
                    MyApplication.getInstance().getLocationBean().setLongitude(bd_lng + "");
                    MyApplication.getInstance().getLocationBean().setLatitude(bd_lat + "");
                    //城市
                    MyApplication.getInstance().getLocationBean().setProvice(location.getProvince() + "");
                    // Concatenating with "" turns a null province, city or district into the text
                    // "null", which is then sent at registration.
                    MyApplication.getInstance().getLocationBean().setCity(location.getCity() + "");
                    MyApplication.getInstance().getLocationBean().setDistrict(location.getDistrict() + "");

                    // After these logs the client is stopped, so only the first successful fix
                    // updates the bean.
                    Log.e("==三方注册  后的城市=", MyApplication.getInstance().getLocationBean().getCity());
                    Log.e("==三方注册  后的省份==", MyApplication.getInstance().getLocationBean().getProvice());
                    Log.e("==三方注册  后的完整地址==", location.getAddress() + "=="
                            + location.getProvince() + "==" + location.getCity() + "==" + location.getAddress());
                    //定位停止
                    stopLocation();
                } else {
                    //定位失败
                    LogUtils.e("==三方注册 定位失败== + 错误码:" + location.getErrorCode() + "\n"
                            + "错误信息:" + location.getErrorInfo() + "\n"
                            + "错误描述:" + location.getLocationDetail());

                }

            } else {

                //定位启动
                startLocation();
            }
        }
    };

    /**
     * 检查定位权限并开始定位
     */
    public void showContacts() {
        // If any of the three permissions is missing, all three are requested. startLocation runs
        // right after the request is sent without waiting for the user's answer, the same as in
        // the granted branch.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 如果没有权限，申请权限。
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,}, BAIDU_READ_PHONE_STATE_PS);
            startLocation();
        } else {
            //有权限则开始定位
            startLocation();
        }
    }

    /**
     * Request code passed to requestPermissions in showContacts.
     */
    private int BAIDU_READ_PHONE_STATE_PS = 1;

    /**
     * 开始定位
     */
    private void startLocation() {
        //重新设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes a repeated call do nothing; afterwards both fields are null, so
        // startLocation and stopLocation must not be called again.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates first, then releases the client through destroyLocation.
        stopLocation();
        destroyLocation();
    }
    //定位部分-end
}
