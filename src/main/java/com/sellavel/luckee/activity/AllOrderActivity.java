/*
 * Shows the user's orders in seven tabs, each an order-list fragment built for one status code.
 * onCreate binds the views, fills the fragment list in the same order as the tab titles, sets the
 * pager adapter, connects the tab strip to the pager, and then opens the tab whose index came in
 * the type extra. Picking a tab sends an order-update broadcast before the page switches.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.fragment.OrderAllFragment;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;

/**
 * 全部订单
 */
public class AllOrderActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tl_3)
    SlidingTabLayout tl_3;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Index of the tab to open, passed as text through createIntent and read once in onCreate.
     */
    private String type;
    /**
     * The fragment at position i is shown under mTitles[i], so the two must keep the same length
     * and order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "全部订单", "待付款", "待消费", "待发货"
            , "待收货", "待评价", "退款/售后"
    };
    private MyPagerAdapter mAdapter;

    /**
     * type must be a tab index written as a decimal string, because onCreate turns it into a page
     * number with Integer.valueOf; for example "3" opens the fourth tab.
     */
    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, AllOrderActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        actionbar.setData("全部订单", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // The argument is a status code, not the tab index: tab 2 uses "20", and tabs 3 to 6 use
        // "2", "3", "5" and "6".
        mFragments.add(OrderAllFragment.getInstance("0"));
        mFragments.add(OrderAllFragment.getInstance("1"));
        mFragments.add(OrderAllFragment.getInstance("20"));
        mFragments.add(OrderAllFragment.getInstance("2"));
        mFragments.add(OrderAllFragment.getInstance("3"));
        mFragments.add(OrderAllFragment.getInstance("5"));
        mFragments.add(OrderAllFragment.getInstance("6"));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        tl_3.setViewPager(vp, mTitles, this, mFragments);
        tl_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.e("onTabSelect&position--->", "  ===  " + position);
                // The broadcast is sent on every tab selection, before the page changes.
                BroadCastReceiverUtil.sendBroadcast(AllOrderActivity.this, "com.leiapp.constants.update_action_order");
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.e("onTabReselect&position--->", "  ===  " + position);
            }
        });
        // A missing type extra makes Integer.valueOf throw a NumberFormatException, which ends
        // onCreate.
        vp.setCurrentItem(Integer.valueOf(type));
    }

    /**
     * Serves the prebuilt fragments from mFragments by position instead of creating new ones in
     * getItem.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
