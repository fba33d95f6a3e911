/*
 * Row holder that finds child views by id and caches them, with an option to skip the cache. It
 * also carries a listener for clicks on views inside the row.
 */
package com.sellavel.luckee.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * BaseRecyclerAdapter 的 ViewHolder: 按 id 查找条目里的控件, 默认走缓存。
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();
    private View mItemView;
    private OnItemViewClickListener mOnItemViewClickListener;

    public RecyclerViewHolder(View itemView, OnItemViewClickListener onItemViewClickListener) {
        super(itemView);
        // The same view the base class keeps as itemView.
        this.mItemView = itemView;
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    public View getItemView() {
        return mItemView;
    }

    /**
     * @param viewId      控件 id
     * @param ignoreCache 为 true 时不用缓存, 重新查找
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId, boolean ignoreCache) {
        // With ignoreCache true the search runs again, and the fresh result replaces the cached
        // entry.
        View view = ignoreCache ? null : mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 条目里控件的点击回调。
     */
    public interface OnItemViewClickListener {
        void onViewClick(View view);
    }
}
