/*
 * Abstract RecyclerView adapter that shows a list of items, with an optional header view at
 * position 0 and an optional footer view at the last position, and pages in more data as the
 * footer is bound. Subclasses supply the item binding and the page loading. Each page result comes
 * back through the inner task listener, which appends the list, advances the page counter and sets
 * the end-of-data flag. The fields currentPage, noMore, loadFail and isLoadingData are shared by
 * bindFooter, loadDataFirstTime and that listener. loadDataFirstTime must start the first page,
 * since bindFooter only requests pages after the first.
 */
package com.sellavel.luckee.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellavel.luckee.R;
import com.sellavel.luckee.impl.ITaskFinishListener;
import com.sellavel.luckee.uitls.NetworkUtils;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends
        RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener,
        RecyclerViewHolder.OnItemViewClickListener {

    private static final String TAG = "BaseRecyclerAdapter";

    protected Context context;
    /**
     * item布局
     */
    protected int itemRes;
    /**
     * 圆角半径大小
     */
    protected int defaultRadius = 12;
    /**
     * recyclerview的数据源
     */
    protected List<T> datas;
    /**
     * 设置条目点击监听事件
     */
    protected OnItemClickListener onItemClickListener;
    protected OnViewClickListener onViewClickListener;
    protected View footerView;
    protected View headerView;

    private OnDataLoadFinish onDataLoadFinish;

    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_FOOTER = 2;       // 底部view
    public final static int TYPE_HEADER = 3;       // 头部view
    /**
     * Either 0 or 1. The constructor inflates a footer but leaves this at 0, so no footer row is
     * counted until setFooterView sets it to 1. onSuccess sets it back to 0 when a later page
     * comes back empty.
     */
    protected int footerViewCount;         // 底部view的条目数
    /**
     * Either 0 or 1, raised by setHeaderView and lowered by removeHeaderView. It is the offset
     * between adapter positions and indexes into datas.
     */
    protected int headerViewCount;         // 头部view的条目数
    /**
     * Next page to request. It stays 1 until the first non-empty page arrives, and bindFooter only
     * triggers loads once it is past 1.
     */
    private int currentPage = 1;
    /**
     * With the default of 200, a page of 150 items sets noMore. At 0 the size check in onSuccess
     * can never be true.
     */
    protected int NUMS = 200;								// 为0表示不限定数量 如果不是0 则限定了数量 如果返回的数量不足NUMS 则表示数据加载完毕
    private boolean noMore = false;                                    // 如果不足NUMS 个 说明加载过一次了 则表示数据加载完

    private boolean loadFail = false;                                // 是否 load 不到数据
    private boolean isLoadingData = false;        // 标记位: 表示 正在加载数据 这样就不会加载两遍
    private LayoutInflater inflater;
    private MyTaskFinishListener myTaskFinishListener;

    public BaseRecyclerAdapter(Context context, List<T> datas, int itemRes) {
        this.datas = datas;
        this.context = context;
        this.itemRes = itemRes;
        inflater = LayoutInflater.from(context);
        myTaskFinishListener = new MyTaskFinishListener();
        //给每个条目增加脚布局
        footerView = inflater.inflate(R.layout.footview, null);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        View v;
        // 设置item布局
        switch (viewType) {
            case TYPE_NORMAL:
                v = inflater.inflate(itemRes, parent, false);
                break;
            case TYPE_FOOTER:
                // Header and footer reuse the single View instance held by the adapter instead of
                // inflating a new one.
                v = footerView;
                break;
            case TYPE_HEADER:
                v = headerView;
                break;
            default:
                v = inflater.inflate(itemRes, parent, false);
                break;
        }
        // Every row, header and footer included, sends its clicks to onClick, which forwards the
        // view's tag.
        v.setOnClickListener(this);
        return new RecyclerViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        if (isFooter(position)) {
            bindFooter(holder);
        } else if (isHeader(position)) {
            bindHeader(holder);
        } else {
            // The data index is shifted by the header row: with a header present, position 3 maps
            // to datas index 2.
            int actualPos = position - headerViewCount;
            if (actualPos < datas.size()) {// 当前view值
                bindViewHolder(actualPos, holder);
                // The tag carries the data item so that onClick can hand it to the item listener.
                holder.getItemView().setTag(datas.get(actualPos));
            }
        }

    }

    /**
     * 设置当前布局管理器的数据
     */
    protected abstract void bindViewHolder(int position, RecyclerViewHolder holder);

    /**
     * 获取条目数目
     */
    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        // For example, 10 items with a header and a counted footer give 12 rows.
        return datas.size() + headerViewCount + footerViewCount;
    }

    /**
     * 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            return TYPE_FOOTER;
        } else if (isHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


    /**
     * 获取某个点的item bean
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        // Indexes datas directly, so the argument is a data index, not an adapter position that
        // includes the header.
        return datas.get(position);
    }


    /**
     * 获取某个bean的位置
     *
     * @param item
     * @return
     */
    public int getPosition(T item) {
        // Converts the item's data index to an adapter position by adding the header offset.
        return datas.indexOf(item) + headerViewCount;
    }

    protected void bindHeader(RecyclerViewHolder holder) {
        // 设置 头view 的高
        holder.getItemView().setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    protected void bindFooter(RecyclerViewHolder holder) {
        // 设置 脚view 的高
        holder.getItemView().setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));;
        // The footer layout is expected to hold a text view and a progress bar with these ids.
        TextView tv = (TextView) holder.getView(R.id.tv_content, false);
        // 第二个参数为true  为忽略缓存
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progress_bar, false);
        // 没有网络 不再加载数据
        if (!NetworkUtils.isNetworkAvailable(context)) {
            tv.setText(R.string.network_unbale);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // 如果检测到错误 则显示可以重新比加载的画面
        if (loadFail) {
            // The failure flag is cleared after the message is shown once, so the next bind of the
            // footer can request the same page again, because currentPage was not advanced.
            loadFail = false;
            tv.setText(R.string.information_acquisition_fails);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // 如果上面没有出错 并且没有加载到no more && 没有在加载数据
        // && 不是第一页 则加载 下一页数据
        // 第二页的数据也在此加载了
        if (!noMore && !isLoadingData && currentPage != 1) {
            // Set before loadData is called so that further binds of the footer while the request
            // runs do not start a second one.
            isLoadingData = true;
            tv.setText(R.string.text_loading);
            progressBar.setVisibility(View.GONE);
            loadData(currentPage, myTaskFinishListener);
        }
        // 没有加载东西 && 没有其它情况 则隐藏 底部view
        if (!noMore && datas.size() != 0) {
            holder.getItemView().setVisibility(View.VISIBLE);
        } else {
            holder.getItemView().setVisibility(View.GONE);
        }
    }

    /**
     * Starts or restarts paging from page 1 and is ignored while a request is running. Existing
     * items stay until the first page arrives, when onSuccess clears them.
     */
    public void loadDataFirstTime() {
        if (!isLoadingData) {
            noMore = false;
            currentPage = 1;
            loadData(currentPage, myTaskFinishListener);
            isLoadingData = true;
        }
    }

    /**
     * 提供子类  设置一页的数据 条数目
     */
    protected abstract void setPageSize(int num);

    /**
     * 提供子类加载数据的接口
     */
    protected abstract void loadData(int page, ITaskFinishListener myTaskFinishListener);


    /**
     * Receives every page result from loadData, for the first load and for later pages, and
     * updates the shared paging state before refreshing the list.
     */
    private class MyTaskFinishListener implements ITaskFinishListener {

        @Override
        public void onSuccess(String tag, Object result) {
            loadFail = false;
            // A result that is not a List changes no data. Only the flags below are reset, and the
            // finish callback still fires.
            if (result != null && (result instanceof List)) {
                List arr = (List) result;
                if (arr != null) {
                    // A short page marks the end. With NUMS at 200, a page of 150 items sets
                    // noMore, and the footer stops loading.
                    if (arr.size() < NUMS) {
                        noMore = true;
                    }
                    if (arr.size() == 0 && currentPage == 1) {// 第一页
                        datas.clear();
                        notifyDataSetChanged();
                    } else if (arr.size() > 0) {
                        currentPage++;
                        // The page counter has just moved from 1 to 2, so this is a fresh first
                        // page, and it replaces the old items instead of being appended to them.
                        if (currentPage == 2) {
                            datas.clear();
                        }
                        datas.addAll(arr);
                        notifyDataSetChanged();
                    } else if (arr.size() == 0) {
                        // An empty later page drops the footer row from the count, so isFooter
                        // returns false from then on.
                        footerViewCount = 0;
                        notifyDataSetChanged();
                    }
                }
            }
            isLoadingData = false;
            loadDataFinish(true);
        }

        @Override
        public void onFail(String tag, String result) {
            loadFail = true;
            isLoadingData = false;
            loadDataFinish(false);
            // Refreshes only when the footer is the last row, so that bindFooter runs again and
            // shows the failure text.
            if (isFooter(getItemCount() - 1)) {
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 判断某个条目是不是 footer
     *
     * @param position
     * @return
     */
    protected boolean isFooter(int position) {
        // The last position is treated as the footer only while footerViewCount counts it.
        if (footerView == null || footerViewCount == 0) {
            return false;
        } else
            return position == getItemCount() - 1;
    }

    /**
     * 判断当前点位 是否是 头view
     *
     * @param position
     * @return
     */
    protected boolean isHeader(int position) {
        // When a header is set, it always occupies position 0.
        if (headerView == null) {
            return false;
        } else
            return position == 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 设置 头header
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        // Only one header is supported. A call made while a header is already set is ignored.
        if (this.headerView == null && headerView != null) {
            this.headerView = headerView;
            headerViewCount++;
            notifyItemInserted(0);
        }
    }

    /**
     * 设置脚布局
     *
     * @param footerView
     */
    public void setFooterView(View footerView) {
        // Sets the count to 1 instead of adding to it, so repeated calls still give one footer
        // row. It does not notify the adapter.
        if (footerView != null) {
            this.footerView = footerView;
            footerViewCount = 1;
        }
    }

    public void removeHeaderView() {
        if (headerViewCount > 0) {
            headerView = null;
            headerViewCount--;
            notifyItemRemoved(0);
        }
    }

    /**
     * 条目点击监听事件的处理
     */
    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag is the data item set in onBindViewHolder. Header and footer views get no tag
            // from this class.
            onItemClickListener.onItemClick(v, v.getTag());
        }
    }

    @Override
    public void onViewClick(View view) {
        if (onViewClickListener != null) {
            onViewClickListener.onViewClick(view, view.getTag());
        }
    }

    /**
     * 条目点击监听事件的接口
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, T entity);
    }

    /**
     * 控件点击监听事件的接口
     */
    public interface OnViewClickListener<T> {
        void onViewClick(View view, T entity);
    }

    public void setOnDataLoadFinish(OnDataLoadFinish onDataLoadFinish) {
        this.onDataLoadFinish = onDataLoadFinish;
    }

    /**
     * Reports the current number of data items, not counting the header or footer.
     */
    private void loadDataFinish(boolean isSuccess) {
        if (onDataLoadFinish != null) {
            onDataLoadFinish.loadDataFinished(datas.size());
        }
    }

    /**
     * 数据加载完成的事件监听
     */
    public interface OnDataLoadFinish {

        void loadDataFinished(int listSize);

    }

}
