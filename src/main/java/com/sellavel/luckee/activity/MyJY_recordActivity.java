/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more. onCreate
 * sets up the refresh layout and the list, then loads page 0. loadData posts the token, the page
 * and a fixed group_type of "5". A reply with "re" of "1" fills the list, "-1" sends the user to
 * login, and any other value means an empty first page or no more data. Refresh resets the page
 * field to 0 and load-more increments it, both after a 2-second delay. A failed load-more rolls
 * the field back in onLoadFailed, so the next load-more asks for the same page again.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.GuideLoginActivity;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.bean.MyRecordBean;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.TimeUtils;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买单记录
 */
public class MyJY_recordActivity extends BaseActivity implements ActionBarClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler_datas)
    RecyclerView recyclerDatas;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    private BaseRVAdapter baseRVAdapter;
    /**
     * Zero-based index of the last page requested. Inside loadData and its callbacks, the
     * parameter of the same name shadows this field.
     */
    private int page = 0;
    /**
     * The adapter reads this list by position, so it must be changed before notifyDataSetChanged
     * or before a new adapter is set.
     */
    private List<MyRecordBean.InfoBean> datalist = new ArrayList<>();

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyJY_recordActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        ButterKnife.bind(this);
        actionbar.setData("买单记录", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerDatas.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerDatas.addItemDecoration(new HorizDecoration(2));

        // baseRVAdapter is created only in setdatas, which runs only after page 0 loads
        // successfully.
        loadData(page);

    }


    /**
     * The page parameter is final so the callbacks see the page that was requested, even if the
     * field changes while the request is in flight.
     */
    private void loadData(final int page) {

        Map<String, Object> param = new HashMap<>();
        param.put("token", Prefer.getInstance().getToken());
        param.put("page", page);
        param.put("group_type","5");

        // Logs every request parameter but masks the token value.
        Set<String> strings = param.keySet();
        for (String s : strings) {
            // the login token is masked in the log
            LogUtils.e("===我的买单记录==", s + ":" + ("token".equals(s) ? "***" : param.get(s)));
        }
        showSimpleDialog(false);
        XUtil.Post("https://api.example/Api/Api/order_orderPerp",param , new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("======买单记录==== ", result);
                try {
                    JSONObject object = new JSONObject(result);
                    String re = object.optString("re");
                    if ("1".equals(re)) {
                        MyRecordBean record = new Gson().fromJson(result, MyRecordBean.class);
                        // Appends the new records. For page 0 the clear below drops them again: 10
                        // old plus 5 new gives 15, then clearing and re-adding leaves 5.
                        if (record.getInfo().size() > 0) {
                            datalist.addAll(record.getInfo());
                        }
                        // Page 0 gets a new adapter. resetNoMoreData lets load-more work again
                        // after an earlier end-of-data.
                        if (page == 0) {
                            datalist.clear();
                            datalist.addAll(record.getInfo());
                            setdatas();
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.resetNoMoreData();
                        } else {

                            // Later pages reuse the existing adapter and only notify it.
                            mRefreshLayout.finishLoadmore();
                            baseRVAdapter.notifyDataSetChanged();
                        }
                    } else if ("-1".equals(object.optString("re"))){
                        ToastUtils.showToast(getBaseContext(), "登录过期，请重新登录");
                        Intent intent = new Intent(MyJY_recordActivity.this, GuideLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        // On page 0 this hides the whole refresh layout and shows the empty
                        // message. On a later page it marks the end of data, so the footer stops
                        // offering load-more.
                        if (page == 0) {
                            mRefreshLayout.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                            tv_msg.setText("还没有任何买单记录，快起买单吧");
                        } else {
                            Toast.makeText(getBaseContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                            empty_layout.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that isn't valid JSON is handled as a failed load of that page.
                    onLoadFailed(page);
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
                // A network error takes the same rollback path as bad JSON.
                onLoadFailed(page);
            }
        });

    }

    /**
     * A page 0 failure only ends the refresh. For a later page, the field is rolled back only if
     * it still equals the failed page. For example, load-more raises page to 3 and the request
     * fails, so page drops to 2 and the next load-more asks for 3 again. If a refresh has set page
     * to 0 meanwhile, it is left alone.
     */
    private void onLoadFailed(int failedPage) {
        if (failedPage == 0) {
            mRefreshLayout.finishRefresh();
        } else {
            if (page == failedPage) {
                page--;
            }
            mRefreshLayout.finishLoadmore();
        }
        ToastUtils.showToast(getBaseContext(), "加载失败，请稍后重试");
    }

    /**
     * Builds a new adapter over datalist. Each row shows the store name, the order time formatted
     * by TimeUtils, and the paid amount.
     */
    private void setdatas() {
        baseRVAdapter = new BaseRVAdapter(this, datalist) {
            @Override
            public void onBind(BaseViewHolder holder, int RealPosition) {
                holder.getTextView(R.id.tv_title).setText(datalist.get(RealPosition).getStoreinfo().getName());
                holder.getTextView(R.id.tv_time).setText(TimeUtils.getStampToTime2(datalist.get(RealPosition).getOrder_time()));
                holder.getTextView(R.id.tv_money).setText(datalist.get(RealPosition).getPay_money());
            }

            @Override
            public int getLayoutId(int RealPosition) {
                return R.layout.item_my_record;
            }
        };

        recyclerDatas.setAdapter(baseRVAdapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // After a 2000 ms delay the page field is incremented before loading, so onLoadFailed can
        // undo that increment.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                loadData(page);
            }
        }, 2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a 2000 ms delay the field is reset to 0. The page 0 branch then clears datalist
        // and rebuilds the adapter.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                loadData(page);

            }
        }, 2000);
    }
}
