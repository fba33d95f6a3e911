/*
 * Shows a store's customer reviews as a list that grows page by page when the user pulls up at the
 * bottom. onCreateView sets up SmartRefreshLayout with pull-to-refresh turned off and only a
 * load-more footer, then fetches page 0. Each getPingJiaData reply either adds reviews to
 * commentList or, on status "0", shows the empty view or ends paging, and onFinished then hands
 * the whole list to NineGridNewAdapter. The page field is shared by onLoadmore, which advances it,
 * and onError, which steps it back so that a failed page is requested again.
 */
package com.sellavel.luckee.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sellavel.luckee.R;
import com.sellavel.luckee.activity.ShopIntroNewTwoActivity;
import com.sellavel.luckee.base.BaseFragment;
import com.sellavel.luckee.bean.StoreCommentBean;
import com.sellavel.luckee.comment.NineGridNewAdapter;
import com.sellavel.luckee.decoration.HorizDecoration;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.uitls.MyCallBack;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.ToastUtils;
import com.sellavel.luckee.uitls.XUtil;
import com.sellavel.luckee.view.CustomViewPager;
import com.sellavel.luckee.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreTwoFragment extends BaseFragment implements OnRefreshLoadmoreListener{

    @BindView(R.id.recycler_pingjia)
    MyRecyclerView recycler_pingjia;
    @BindView(R.id.empty_layout)
    LinearLayout layEmtpy;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ShopIntroNewTwoActivity activity;
    /**
     * Holds every review loaded so far across pages; the adapter gets this whole list after each
     * request.
     */
    private List<StoreCommentBean.InfoBean> commentList=new ArrayList<>();
    private NineGridNewAdapter mAdapter;
    /**
     * Set only by the one-argument constructor; the no-argument constructor that Android uses on
     * recreation leaves it null, and registration is then skipped.
     */
    private CustomViewPager vp;
    /**
     * Zero-based index of the last page requested; it starts at 0 and only onLoadmore and onError
     * change it.
     */
    private int page=0;
    public StoreTwoFragment() {
    }

    public StoreTwoFragment(CustomViewPager vp) {
        this.vp = vp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_two_fragment, null);
        ButterKnife.bind(this, view);
        if (vp != null) {
            // Registers this page's root view with the pager under index 1, next to the
            // introduction page at 0.
            vp.setObjectForPosition(view,1);
        }
        activity = (ShopIntroNewTwoActivity) getActivity();
        recycler_pingjia.setLayoutManager(new LinearLayoutManager(activity));
        recycler_pingjia.addItemDecoration(new HorizDecoration(10));

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        mRefreshLayout.setRefreshHeader(null);
        // With refresh disabled and the header removed, onRefresh never does anything and only the
        // footer's load-more gesture triggers further requests.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        mAdapter = new NineGridNewAdapter(activity);
        recycler_pingjia.setAdapter(mAdapter);
        getPingJiaData(page);
        return view;
    }

    /**
     * The page parameter shadows the field, and the callbacks read this captured value, so each
     * reply is handled according to the page it was requested for.
     */
    private void getPingJiaData(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", Prefer.getInstance().getToken());
        params.put("store_id", Prefer.getInstance().getStoreId());
        params.put("page",page);
        XUtil.Post("https://shop-api.example/Api/Api/store_storeEvaluate", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtils.e("=====店铺全部评论=======",result);
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.optString("re");
                    if (status.equals("1")){
                        StoreCommentBean storeCommentBean=new Gson().fromJson(result,StoreCommentBean.class);
                        // Items are appended first; for page 0 the list is then cleared and
                        // refilled, so 10 stale items plus 8 new become exactly the 8 new, while
                        // page 2 adds its items after those of pages 0 and 1.
                        commentList.addAll(storeCommentBean.getInfo());
                        if (page==0){
                            commentList.clear();
                            commentList.addAll(storeCommentBean.getInfo());
                            mRefreshLayout.finishRefresh();
                            // Clears any earlier end-of-data state so the footer can load more
                            // again.
                            mRefreshLayout.resetNoMoreData();

                        } else {
                            mRefreshLayout.finishLoadmore();
                        }
                    }else if (status.equals("0")){
                        // Status "0" on the first page means the store has no reviews; on a later
                        // page it means the previous page was the last, so the footer stops
                        // offering more.
                        if (page == 0){
                            layEmtpy.setVisibility(View.VISIBLE);
                            recycler_pingjia.setVisibility(View.GONE);
                        }else {
                            mRefreshLayout.finishLoadmore();
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                            ToastUtils.showToast(activity,"没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Runs once the request has ended, so the adapter is given the current list even
                // when the reply added nothing.
                super.onFinished();
                //设置适配器
                mAdapter.setList(commentList);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                super.onError(e, isOnCallback);
                // Only load-more pages roll back: if page 3 fails, the field drops to 2, so the
                // next pull increments it to 3 and retries that page, while a failed page 0 is
                // left as is.
                if (page > 0) {
                    StoreTwoFragment.this.page--;
                    mRefreshLayout.finishLoadmore();
                }
            }
        });
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadmore(final RefreshLayout refreshLayout) {
        // Waits 2000 ms before advancing the page and requesting it; the footer's loading state is
        // ended by finishLoadmore in the reply callbacks.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                getPingJiaData(page);
            }
        }, 2000);
    }
}
