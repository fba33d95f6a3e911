/*
 * Loads and shows a product's reviews, filtered by one of five tabs whose position in textViews is
 * the filter type sent to the server. onCreate binds the views, registers the tabs in a fixed
 * order and hands commentList to the adapter. It then fetches the reviews if the network is up.
 * onClick turns a tapped tab into its index, highlights it and calls loadData again. loadData
 * posts the token, goodsId and type, refills the shared commentList from the response, then
 * refreshes the adapter and the empty view. The loading dialog opens before each request and
 * closes in onFinished.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.bean.CommentBean;
import com.sellavel.luckee.comment.NineGridAdapter;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.NetworkUtils;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.Url;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品的全部评价，可按 全部/好评/中评/差评/有图 筛选
 */
public class AllCommentActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler_View)
    RecyclerView recyclerView;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.tv_bad)
    TextView tv_bad;
    @BindView(R.id.tv_haveImg)
    TextView tv_haveImg;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Read from the "goodsId" extra in onCreate and sent unchanged with every request; it is null
     * if the activity was started without that extra.
     */
    private String goodsId;
    /**
     * 筛选类型 0全部 1好评 2中评 3差评 4有图
     */
    private int type = 0;
    /**
     * Filled in onCreate in the order all, good, middle, bad, with-images, so each tab's index
     * equals its type code (for example tv_bad is index 3, which means type 3).
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Given to the adapter through setList; loadData clears and refills this same object instead
     * of assigning a new list, then notifies the adapter.
     */
    private List<CommentBean.InfoBean> commentList = new ArrayList<>();
    private NineGridAdapter mAdapter;

    /**
     * The extra key written here must match the "goodsId" key that onCreate reads back.
     */
    public static Intent createIntent(Context context, String goodsId) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("goodsId", goodsId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_all_comment);
        ButterKnife.bind(this);
        goodsId = getIntent().getStringExtra("goodsId");
        actionbar.setData("全部评价", R.drawable.ic_left_back, "返回", 0, null, this);
        // Only on API 19 and later is the status bar height passed to the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // The order of these adds decides the mapping from tab to type; onClick relies on it
        // through indexOf.
        textViews.add(tv_all);
        textViews.add(tv_good);
        textViews.add(tv_middle);
        textViews.add(tv_bad);
        textViews.add(tv_haveImg);
        for (TextView textView : textViews) {
            textView.setOnClickListener(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizDecoration(10));
        mAdapter = new NineGridAdapter(this);
        mAdapter.setList(commentList);
        recyclerView.setAdapter(mAdapter);
        // type starts at 0, so the "all" tab is highlighted before any data arrives.
        changeColor(type);
        // With no network, only a toast is shown and setEmpty never runs, so both the list and the
        // empty layout keep the visibility set in the layout file.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast("网络不可用");
        } else {
            loadData();
        }
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", Prefer.getInstance().getToken());
        map.put("goodsId", goodsId);
        map.put("type", type);
        // Logs each request parameter and masks the token value as "***".
        for (String key : map.keySet()) {
            LogUtils.e("==商品全部评价参数===", key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        showSimpleDialog(false);
        XUtil.Post(Url.GOODS_EVALUATE, map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("==商品全部评价===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("re");
                    // The list is cleared before re is checked, so a failed or empty answer for a
                    // new filter does not leave the previous filter's reviews on screen; for
                    // example, going from 5 good reviews to a "0" reply for bad reviews leaves an
                    // empty list and shows the empty page.
                    commentList.clear();
                    // Only re "1" is parsed into CommentBean; a null info keeps the list empty.
                    if ("1".equals(re)) {
                        CommentBean bean = new Gson().fromJson(result, CommentBean.class);
                        if (bean.getInfo() != null) {
                            commentList.addAll(bean.getInfo());
                        }
                    } else if (!"0".equals(re)) {
                        MyToast(jsonObject.optString("info"));
                    }
                    // Runs for every reply that parses as JSON, error codes included, so the
                    // screen always matches the cleared or refilled list.
                    mAdapter.notifyDataSetChanged();
                    setEmpty();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog opened in loadData, whether the request succeeded or failed.
                HideSimpleDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only defers to the base callback; the list and the empty view keep their
                // previous state.
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * 没有评价时显示空页面
     */
    private void setEmpty() {
        if (commentList.size() == 0) {
            tv_msg.setText("暂无相关评价");
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the tab at position with black text on the green background and resets every
     * other tab; for example position 2 highlights tv_middle only, and an out-of-range position
     * leaves all five tabs unhighlighted.
     */
    private void changeColor(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.black));
                textViews.get(i).setBackgroundResource(R.drawable.bg_circle_green);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.text51));
                textViews.get(i).setBackgroundResource(R.drawable.bg_circle_comment);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // indexOf gives -1 for a view that is not a tab. Tapping the tab that is already selected
        // returns early, so no duplicate request is sent; tapping tv_bad while type is 0 sets type
        // to 3 and reloads.
        int index = textViews.indexOf(v);
        if (index < 0 || index == type) {
            return;
        }
        type = index;
        changeColor(type);
        loadData();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
