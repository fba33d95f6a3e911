// Stand-in for DiscreteScrollView (not served by any registry): wraps an adapter so its items repeat
// without end in both directions; the list starts at the wrapped adapter's first item, far from
// either end, and goes back there whenever the wrapped data changes.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> adapter) {
        wrapped = adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                restart();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                restart();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                restart();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                restart();
            }
        });
    }

    private void restart() {
        notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(centerPosition());
        }
    }

    /** The position of the wrapped adapter's first item nearest the middle of the endless range. */
    private int centerPosition() {
        int count = wrapped.getItemCount();
        int middle = Integer.MAX_VALUE / 2;
        return count == 0 ? 0 : middle - middle % count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.scrollToPosition(centerPosition());
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position % wrapped.getItemCount());
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, position % wrapped.getItemCount());
    }
}
