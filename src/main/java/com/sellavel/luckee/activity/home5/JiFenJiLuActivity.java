/*
 * Shows a paged list of transaction records fetched from the server, with pull-to-refresh and
 * load-more. onCreate sets up the action bar, list and refresh layout, then requests page 0.
 * onRefresh resets the page to 0 and onLoadmore increments it, each after a two-second delay,
 * before calling loadData. The request callback fills the shared beanList, builds the adapter for
 * page 0 and only notifies it on later pages. An empty page 0 shows the empty view instead.
 * Without a stored token the screen opens login and closes.
 */
package com.sellavel.luckee.activity.home5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.sellavel.luckee.bean.JiFenJiLuBean;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class JiFenJiLuActivity extends BaseActivity implements ActionBarClickListener, OnRefreshLoadmoreListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_empty)
    View tv_empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter built over it
     * sees new pages after notifyDataSetChanged.
     */
    private List<JiFenJiLuBean.InfoBean.RechargeListBean> beanList = new ArrayList<>();
    /**
     * Built by initView; stays null until the first response or the first finished request.
     */
    private BaseRVAdapter adapter;
    /**
     * Page index of the latest request, starting at 0; onError steps it back after a failed
     * load-more, so the next attempt asks for the same page.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen_ji_lu);
        ButterKnife.bind(this);
        actionbar.setData("交易明细", R.drawable.ic_left_back, "返回", 0, null, this);
        // The status bar height is applied to the action bar only on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // The first load uses page 0, so on success the callback builds the adapter and finishes
        // the refresh.
        loadData(page);
    }

    /**
     * The final parameter shadows the field, so each callback works with the page of its own
     * request even if the field changes meanwhile.
     */
    private void loadData(final int page) {
        Map<String, Object> map = new HashMap<>();
        // With no token, no request is sent: a toast is shown, the login screen opens and this
        // activity finishes.
        if (!TextUtils.isEmpty(Prefer.getInstance().getToken())) {
            map.put("token", Prefer.getInstance().getToken());
        } else {
            MyToast("请登录");
            startActivity(new Intent(this, GuideLoginActivity.class));
            finish();
            return;
        }
        map.put("page", page);
        // Each parameter is logged, with the token value masked as asterisks.
        Set<String> keys = map.keySet();
        for (String key : keys) {
            LogUtil.e("==交易明细参数==：" + key + ":" + ("token".equals(key) ? "***" : map.get(key)));
        }
        XUtil.Post("https://api.shop.example/Api/Api/Ucenter_deal_record", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("----交易明细成功----", result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    String re = jObj.getString("re");
                    String info = jObj.getString("info");
                    if ("1".equals(re)) {
                        Gson gson = new Gson();
                        JiFenJiLuBean bean = gson.fromJson(result, JiFenJiLuBean.class);
                        // Every successful page is appended here first; for page 0 the list is
                        // then cleared and refilled, so a refresh replaces the data, while a later
                        // page keeps the append and only notifies the adapter.
                        beanList.addAll(bean.getInfo().getRecharge_list());
                        if (page == 0) {
                            beanList.clear();
                            beanList.addAll(bean.getInfo().getRecharge_list());
                            // initView replaces any earlier adapter with a new one over the same
                            // list.
                            initView();
                            mRefreshLayout.finishRefresh();
                        }else{
                            mRefreshLayout.finishLoadmore();
                            adapter.notifyDataSetChanged();
                        }
                    } else if ("0".equals(re)) {
                        // An empty first page hides the list, shows the empty view and turns off
                        // both refresh and load-more; an empty later page toasts the server's info
                        // text and marks that no more data exists.
                        if (page == 0) {
                            tv_empty.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.GONE);
                            mRefreshLayout.setEnableLoadmore(false);
                            mRefreshLayout.setEnableRefresh(false);
                        } else {
                            MyToast(info);
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON stops both the refresh and the load-more indicators, so
                    // neither keeps spinning.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LogUtils.e("=======交易明细====", ex.getMessage());
                if (page == 0) {
                    mRefreshLayout.finishRefresh();
                } else {
                    // Rolls the field back by one; for example a failed load of page 3 leaves page
                    // at 2, so the next load-more requests 3 again.
                    JiFenJiLuActivity.this.page = page - 1;
                    mRefreshLayout.finishLoadmore();
                }
            }

            // Builds the adapter over beanList only when no earlier request has built it, so
            // later pages keep the existing adapter and scroll position.
            @Override
            public void onFinished() {
                super.onFinished();
                if (adapter == null) {
                    initView();
                }
            }
        });
    }

    private void initView() {
        // Each row shows the record's title, its posting time and the value of getString, all read
        // from beanList by position.
        adapter = new BaseRVAdapter(JiFenJiLuActivity.this, beanList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.setTextView(R.id.tv_title, beanList.get(position).getTitle());
                // When posttime is empty the time view is left as it is.
                if (!TextUtils.isEmpty(beanList.get(position).getPosttime())) {
                    holder.setTextView(R.id.tv_time, beanList.get(position).getPosttime());
                }
                holder.setTextView(R.id.tv_xiaofei, beanList.get(position).getString());
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.item_jifenjilu;
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLoadmore(final RefreshLayout refreshlayout) {
        // The page increment and request run only when the delayed runnable fires, two seconds
        // after the gesture.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = page + 1;
                loadData(page);
            }
        }, 2000);
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 0 makes the success path clear the list and rebuild the adapter.
                page = 0;
                loadData(page);
            }
        }, 2000);
    }
}
