/*
 * Stacks a SwipeRefreshLayout wrapping a RecyclerView above a hidden loading footer, all built in
 * code. A pull starts a refresh, and scrolling down to the end of the list starts a load-more;
 * each is reported once to the listener. The isRefresh and isLoadMore flags suppress repeats until
 * setPullLoadMoreCompleted clears both, stops the spinner and hides the footer. The list needs a
 * layout manager, which setLinearLayout supplies, before adapter items appear.
 */
package com.sellavel.luckee.view.pull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavel.luckee.R;

/**
 * 下拉刷新、滑到底部加载更多的 RecyclerView。
 * 下拉时回调 onRefresh, 滑到最后一条时回调 onLoadMore(底部显示 "正在加载…"),
 * 数据回来后调用 setPullLoadMoreCompleted 结束刷新或加载。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mFooterView;
    private PullLoadMoreListener mPullLoadMoreListener;
    /**
     * Set when a refresh is handed to the listener; while it is true, further pulls and any
     * load-more are ignored.
     */
    private boolean isRefresh = false;
    /**
     * Set when a load-more starts; it blocks only further load-mores, not a refresh.
     */
    private boolean isLoadMore = false;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefresh && mPullLoadMoreListener != null) {
                    isRefresh = true;
                    mPullLoadMoreListener.onRefresh();
                } else if (mPullLoadMoreListener == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 往上滑到最后一条时加载更多
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the refresh area all the space left after the footer's
        // wrap-content height.
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        mFooterView = createFooterView(context);
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View createFooterView(Context context) {
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        // The progress bar is a square twice the padding; at density 3 the padding is 30 px and
        // the bar is 60×60 px.
        int size = padding * 2;
        footer.addView(progressBar, new LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setText(R.string.text_loading);
        textView.setTextColor(context.getResources().getColor(R.color.text153));
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(textView);
        return footer;
    }

    private void loadMore() {
        if (mPullLoadMoreListener != null && !isRefresh && !isLoadMore) {
            isLoadMore = true;
            mFooterView.setVisibility(VISIBLE);
            mPullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 使用竖直的 LinearLayoutManager
     */
    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mRecyclerView.addItemDecoration(decor);
    }

    /**
     * 刷新或加载更多结束
     */
    public void setPullLoadMoreCompleted() {
        // One call ends either kind of load, since both flags are cleared and both indicators are
        // hidden.
        isRefresh = false;
        isLoadMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        mFooterView.setVisibility(GONE);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
