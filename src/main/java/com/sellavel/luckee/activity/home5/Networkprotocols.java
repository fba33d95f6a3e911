/*
 * Second agreement screen, opened by Networkprotocol, that shows a page in a WebView and, when
 * "isok" is "1", records the user's consent. onCreate reads "isok" and fetches either type 1,
 * loading "detail" with the checkbox row shown, or type 3, loading "file_path" with that row
 * hidden. Every request is sent with "time" 2 to the same endpoint Networkprotocol uses. The
 * button handler then either posts type 2 and, on success, stores the accepted flag in Prefer and
 * closes, or simply closes. Each request needs a saved token; without one the user is sent to
 * login.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Networkprotocols extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rbs)
    CheckBox rbs;
    @BindView(R.id.tv_makeyes)
    TextView tvMakeyes;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.ll_chabox)
    LinearLayout ll_chabox;
    /**
     * URL last received from "detail" or "file_path", just before setdata loads it.
     */
    private String URL = "";
    /**
     * Value of the "isok" extra: Networkprotocol passes "1" after a successful type 2 request and
     * "2" from its file-view flow. When it is null or empty nothing is loaded and the button only
     * closes the screen.
     */
    private String isok = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networkprotocols);
        ButterKnife.bind(this);
        actionbar.setData("", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        isok = getIntent().getStringExtra("isok");
        // Any non-empty value other than "1" takes the type 3 branch and hides ll_chabox.
        if (!TextUtils.isEmpty(isok)) {
            if ("1".equals(isok)) {
                loadata();
                ll_chabox.setVisibility(View.VISIBLE);
            } else {
                loadatass();
                ll_chabox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches type 1 with time 2 and loads "detail" into the WebView. Unlike
     * Networkprotocol.loaddata, a reply whose "re" is not "1" is ignored without a toast, and the
     * button keeps its listener.
     */
    private void loadata() {
        Map<String, String> params = new HashMap<String, String>();
        // Without a token the user is told to log in, the login screen opens, this screen finishes
        // and no request is sent.
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("type", "1");
        params.put("time", "2");
        // Logs each parameter, with the token's value masked as "***".
        Set<String> stringSet = params.keySet();
        for (String str : stringSet) {
            LogUtils.e("==协议==21=", str + ":" + ("token".equals(str) ? "***" : params.get(str)));
        }
        XUtil.Post("https://protocol.example/Api/Api/Ucenter_protocol", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==协议==21=", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("re"))) {
                        URL = jsonObject.getString("detail");
                        setdata(URL);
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

    /**
     * Posts the type 2, time 2 acceptance. When "re" is "1" it saves "1" through Prefer.setHt,
     * shows "info" and closes. Otherwise it shows "info" and leaves the screen open, so the user
     * can tap again.
     */
    private void loadatas() {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("type", "2");
        params.put("time", "2");
        Set<String> stringSet = params.keySet();
        for (String str : stringSet) {
            LogUtils.e("==协议=22==", str + ":" + ("token".equals(str) ? "***" : params.get(str)));
        }
        XUtil.Post("https://protocol.example/Api/Api/Ucenter_protocol", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==协议=22==", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("re"))) {
                        //同意协议
                        Prefer.getInstance().setHt("1");

                        MyToast(jsonObject.getString("info"));
                        finish();
                    } else {
                        MyToast(jsonObject.getString("info"));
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

    /**
     * Fetches type 3 with time 2 and loads "file_path". It logs under the same tag as loadata, and
     * like loadata it ignores a reply whose "re" is not "1".
     */
    private void loadatass() {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            MyToast("请先登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        } else {
            params.put("token", Prefer.getInstance().getToken());
        }
        params.put("type", "3");
        params.put("time", "2");
        Set<String> stringSet = params.keySet();
        for (String str : stringSet) {
            LogUtils.e("==协议==21=", str + ":" + ("token".equals(str) ? "***" : params.get(str)));
        }
        XUtil.Post("https://protocol.example/Api/Api/Ucenter_protocol", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==协议==21=", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.getString("re"))) {
                        URL = jsonObject.getString("file_path");
                        setdata(URL);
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

    /**
     * Same WebView setup as Networkprotocol.setdata, except that no mixed content mode is set, so
     * the WebView keeps its default.
     */
    private void setdata(String url) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setUseWideViewPort(true);
        //设置webview加载的页面的模式
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.loadUrl(url);
        // WebClient only forwards to super, so navigation stays inside this WebView, as with a
        // plain WebViewClient.
        webView.setWebViewClient(new WebClient());
    }

    /**
     * Web视图
     */
    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Back closes the screen without storing any consent.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Reached through Networkprotocols_ViewBinding with no view argument. In the "isok" = "1" flow
     * the acceptance is sent only when rbs is ticked, and a toast asks the user to agree when it
     * is not. In every other case, including a missing extra, the button just closes the screen.
     */
    @OnClick(R.id.tv_makeyes)
    public void onViewClicked() {
        if ("1".equals(isok)) {
            if (rbs.isChecked()) {
                loadatas();
            } else {
                MyToast("请同意协议");
            }
        } else {
            finish();
        }

    }
}
