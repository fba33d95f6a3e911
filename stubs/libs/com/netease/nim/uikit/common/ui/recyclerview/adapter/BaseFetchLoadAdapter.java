// Stand-in for the UI kit's base list adapter with paging: a RecyclerView adapter over a list
// the caller owns (changes to it show after a notify call), where older pages are put in front
// (fetch more, e.g. chat history) and newer ones at the end (load more). The listener types are
// what the pages are asked for with.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseFetchLoadAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    protected final RecyclerView recyclerView;
    protected final List<T> data;

    public BaseFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Adapter position of the last item (0 when the list is empty).
     */
    public int getBottomDataPosition() {
        return Math.max(data.size() - 1, 0);
    }

    public void notifyDataItemChanged(int dataIndex) {
        notifyItemChanged(dataIndex);
    }

    /**
     * Items appear and change without animation.
     */
    public void closeLoadAnimation() {
        recyclerView.setItemAnimator(null);
    }

    /**
     * A page of older items has come; more may follow. The page is in display order (oldest
     * first) and goes in front of the list.
     */
    public void fetchMoreComplete(List<T> older) {
        data.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    /**
     * The last page of older items has come (isAll: nothing older is left).
     */
    public void fetchMoreEnd(List<T> older, boolean isAll) {
        fetchMoreComplete(older);
    }
}
