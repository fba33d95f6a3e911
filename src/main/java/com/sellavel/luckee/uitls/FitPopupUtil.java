/*
 * Shows a list of district names as a four-column grid inside a FitPopupWindow anchored to a view.
 * The constructor inflates the content and fills the grid once. showPopup creates the window
 * lazily, sized to the screen width minus 20dp, and reuses it on later calls. Tapping a district
 * reports its position to the registered OnCommitClickListener and then dismisses the window.
 */
package com.sellavel.luckee.uitls;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseRVAdapter;
import com.sellavel.luckee.base.BaseViewHolder;
import com.sellavel.luckee.base.QuTopBean;
import com.sellavel.luckee.decoration.DividerGridItemNewDecoration;

import java.util.List;

public class FitPopupUtil implements View.OnClickListener {
    private Activity context;
    private FitPopupWindow mPopupWindow;
    private View contentView;
    private RecyclerView pop_city;
    private BaseRVAdapter adapter;
    private OnCommitClickListener listener;

    public FitPopupUtil(Activity context, final List<QuTopBean.DistrictListBean> districtLists) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        pop_city = (RecyclerView) contentView.findViewById(R.id.pop_city);
        pop_city.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        pop_city.addItemDecoration(new DividerGridItemNewDecoration(20));
        initList(districtLists);

    }

    private void initList(final List<QuTopBean.DistrictListBean> districtLists) {
        adapter = new BaseRVAdapter(context, districtLists) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                // Each cell shows the region name at the same index of the list passed to the
                // constructor.
                holder.setTextView(R.id.tv_pop_city, districtLists.get(position).getRegion_name());
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_pop_city;
            }
        };
        pop_city.setAdapter(adapter);
        adapter.addItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void itemSelect(int position) {
                // The listener is optional, and the window is dismissed whether or not one is set.
                // Items can only be tapped after showPopup has created mPopupWindow, because the
                // grid is displayed only inside that window.
                if (listener != null)
                    listener.onClick(position);
                mPopupWindow.dismiss();
            }
        });
    }

    public void setOnClickListener(OnCommitClickListener listener)
    {
        this.listener = listener;
    }
    public View showPopup(View anchor) {

        if (mPopupWindow == null) {
            mPopupWindow = new FitPopupWindow(context,
                    ScreenUtils.getScreenWidth(context)- DensityUtils.dp2px(20), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The content and anchor are set again on every call, so the same window can be shown
        // against different anchors.
        mPopupWindow.setView(contentView,anchor);
        mPopupWindow.show();
        // Returns the inflated content so the caller can reach its views.
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Receives the tapped position, which is an index into the district list given to the
     * constructor.
     */
    public interface OnCommitClickListener{
        void onClick(int position);
    }
}
