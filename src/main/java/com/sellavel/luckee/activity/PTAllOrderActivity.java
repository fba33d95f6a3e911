/*
 * Shows group-buy orders in seven tabs, each a PTOrderAllFragment built for one order status code.
 * The tabs are paged by a ViewPager that is linked to a SlidingTabLayout. The "type" extra picks
 * the starting tab by position. Each tab tap sends a broadcast and then moves the pager. mTitles
 * and mFragments are read by the same position, so both must keep the same length and order.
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
import com.sellavel.luckee.fragment.PTOrderAllFragment;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.BroadCastReceiverUtil;
import com.sellavel.luckee.uitls.LogUtils;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;

/**
 * 团购订单，按订单状态分页签
 */
public class PTAllOrderActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tl_sc_pt)
    SlidingTabLayout tl_pt;
    @BindView(R.id.vp_sc_pt)
    ViewPager vp;
    /**
     * Holds the page position as a string; onCreate parses it with Integer.valueOf, so it must be
     * numeric.
     */
    private String type;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * 与 mFragments 一一对应
     */
    private final String[] mTitles = {
            "全部订单", "待付款", "待消费", "待发货"
            , "待收货", "待评价", "退款/售后"
    };

    /**
     * @param type 打开时选中的页签位置，如 "0" 全部订单
     */
    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, PTAllOrderActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_pt_all_order);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        actionbar.setData("团购订单", R.drawable.ic_left_back, "返回", 0, null, this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // 订单状态码与全部订单页相同
        mFragments.add(PTOrderAllFragment.getInstance("0"));
        // Status codes follow the tab order 0, 1, 20, 2, 3, 5, 6; for example the third tab,
        // "待消费", uses code "20".
        mFragments.add(PTOrderAllFragment.getInstance("1"));
        mFragments.add(PTOrderAllFragment.getInstance("20"));
        mFragments.add(PTOrderAllFragment.getInstance("2"));
        mFragments.add(PTOrderAllFragment.getInstance("3"));
        mFragments.add(PTOrderAllFragment.getInstance("5"));
        mFragments.add(PTOrderAllFragment.getInstance("6"));
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Passes the titles and fragments so the tab strip shows one tab for each title.
        tl_pt.setViewPager(vp, mTitles, this, mFragments);
        tl_pt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.e("onTabSelect&position--->", "  ===  " + position);
                // The broadcast is sent on every tab tap, before the page change.
                BroadCastReceiverUtil.sendBroadcast(PTAllOrderActivity.this, "com.leiapp.constants.update_action_orderPT");
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // "2", for example, opens the third tab; a null or non-numeric extra makes Integer.valueOf
        // throw NumberFormatException here.
        vp.setCurrentItem(Integer.valueOf(type));
    }

    /**
     * Serves pages by position from mFragments, with titles from mTitles at the same index.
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
            // Throws if mTitles is shorter than mFragments, because getCount is based on
            // mFragments.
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
