/*
 * Loads the selected store's introduction from the server and shows the first entry of its
 * jianjie_pic list as a web page in an embedded WebView. onCreateView binds views, registers the
 * page view with the optional CustomViewPager at index 0, and starts loadData. The success
 * callback of loadData parses the whole reply into NewPlayerBean and passes the first URL to
 * setdata, which configures the WebView before loading it. setIntroShop fills the recycler view
 * with one Glide-loaded image per entry of that same list and needs newPlayerBean to be set first.
 */
package com.sellavel.luckee.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.ShopIntroNewTwoActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.NewPlayerBean;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CustomViewPager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOneFragment extends BaseFragment{

    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    /**
     * Cast from the host in onCreateView, so the fragment only works inside
     * ShopIntroNewTwoActivity; also serves as the context for Glide and the layout manager.
     */
    private ShopIntroNewTwoActivity activity;
    /**
     * Set only by a successful loadData reply and null until then.
     */
    private NewPlayerBean newPlayerBean;
    private WebView webView;
    /**
     * Set only by the one-argument constructor; when Android recreates the fragment through the
     * no-argument constructor it stays null and the pager registration is skipped.
     */
    private CustomViewPager vp;

    public StoreOneFragment() {
    }

    public StoreOneFragment(CustomViewPager vp) {
        this.vp = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_one_fragment, null);
        ButterKnife.bind(this, view);
        if (vp != null) {
            // Registers this page's root view with the pager under index 0, matching this
            // fragment's slot.
            vp.setObjectForPosition(view,0);
        }
        activity = (ShopIntroNewTwoActivity) getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new HorizDecoration(10));
        // Looked up directly rather than through ButterKnife, so store_one_fragment must contain a
        // view with id webView.
        webView = view.findViewById(R.id.webView);
        loadData();
        return view;
    }
    /**
     * 获取数据
     */
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        // store_id comes from preferences, so the store shown is whichever id was saved there
        // last.
        map.put("store_id", Prefer.getInstance().getStoreId());
        XUtil.Post("https://shop-api.example/Api/Api/store_storeLive", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==新店铺简介===", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when "re" is missing, which lands in the
                    // catch below and leaves the WebView empty.
                    String re = object.getString("re");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        newPlayerBean = gson.fromJson(result, NewPlayerBean.class);
                        // A missing or empty picture list loads nothing, and only index 0 reaches
                        // the WebView; a list of three URLs, for example, displays just the first.
                        if (newPlayerBean.getJianjie_pic() != null && newPlayerBean.getJianjie_pic().size() > 0) {
                            setdata(newPlayerBean.getJianjie_pic().get(0));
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
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                LogUtils.e("==新店铺简介==错误信息=", e.getMessage());
            }
        });
    }
    private void setIntroShop() {
        recyclerView.setAdapter(new BaseRVAdapter(activity, newPlayerBean.getJianjie_pic()) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_video_top;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Each row loads the URL at its own position in the bean's list into img_top.
                Glide.with(activity).load(newPlayerBean.getJianjie_pic().get(position)).into(holder.getImageView(R.id.img_top));
            }
        });
    }

    private void   setdata(String url){
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置是否允许webview使用File协议
        webSettings.setAllowFileAccess(false);
        //设置是否显示缩放控件
        webSettings.setDisplayZoomControls(false);
        //设置是否支持多点触碰缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(false);
        //设置使用缓存的模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // File access for the page and its scripts stays off while JavaScript is enabled.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // setLoadWithOverviewMode is called twice and this later true value is the one in effect;
        // together with the wide viewport it zooms the page out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);


        webView.loadUrl(url);
        // WebClient only forwards to the default WebViewClient callbacks; installing any client
        // keeps link navigation inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new WebClient());
    }

    /**
     * 创建WebViewClient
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

}
