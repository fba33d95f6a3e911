/*
 * Generic RecyclerView adapter: subclasses give a row layout and bind a data position. An optional
 * single header takes adapter position 0. Every conversion back subtracts getHeaderCount, so
 * onBind, itemSelect, getData and removeData all work in data positions. Row clicks are wired once
 * when a holder is created and read the current adapter position at click time. In a grid the
 * header spans a full row.
 */
package com.sellavel.luckee.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用的 RecyclerView 适配器: 子类给出条目布局(getLayoutId)和绑定(onBind)。
 * 可以加一个头布局(addHeaderView), 这时 onBind 和 itemSelect 收到的都是数据的位置(不含头布局)。
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so it stays apart from the type 0 that the base class returns for ordinary rows.
     */
    private static final int TYPE_HEADER = -100;

    protected Context mContext;
    /**
     * Held by reference, so removeData also changes the list the caller passed in.
     */
    private List<T> mBaseList;
    private View mHeaderView;
    private OnItemClickListener<T> mOnItemClickListener;

    public BaseRVAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mBaseList = list;
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 绑定第 position 条数据
     */
    public abstract void onBind(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reached only when mHeaderView is set, since getItemViewType returns TYPE_HEADER only
        // then.
        if (viewType == TYPE_HEADER) {
            // 头布局占满宽度
            if (mHeaderView.getLayoutParams() == null) {
                // Runs only when the header has no params, so a header that already has its own
                // params keeps its width.
                mHeaderView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(mHeaderView);
        }
        // viewType is 0 for data rows unless a subclass overrides getItemViewType.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // 在 onBind 之前设置, onBind 里给整个条目设置的点击会替换它
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so the position stays right after
                // insertions or removals; NO_POSITION means the holder is being removed.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // With a header, tapping adapter position 3 reports data position 2.
                    mOnItemClickListener.itemSelect(position - getHeaderCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header view arrives ready-made, so nothing is bound for it.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        onBind((BaseViewHolder) holder, position - getHeaderCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Five items plus a header give six adapter positions; a null list with a header gives
        // one.
        return (mBaseList == null ? 0 : mBaseList.size()) + getHeaderCount();
    }

    /**
     * 网格布局里头布局占满一行。
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Replaces any span lookup already on the manager, and every data row takes one span.
            // This only applies if the layout manager is set before the adapter is attached.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 设置头布局, 放在列表最前面。
     */
    public void addHeaderView(View headerView) {
        // Setting a header again replaces the previous one; there is room for only one.
        this.mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * 第 position 条数据(数据的位置, 不含头布局)
     */
    public T getData(int position) {
        return mBaseList.get(position);
    }

    /**
     * 删除第 position 条数据(数据的位置, 不含头布局)并刷新列表。
     */
    public void removeData(int position) {
        // position is a data position; the header is not counted.
        mBaseList.remove(position);
        // 后面各条的位置都变了, 全部重新绑定
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * 条目点击: 点击整个条目时回调。
     */
    public void addItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void itemSelect(int position);
    }
}
