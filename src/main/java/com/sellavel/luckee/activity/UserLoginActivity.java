/*
 * Login screen with two tabs, each holding one login fragment, in a ViewPager. A
 * FragmentPagerAdapter feeds the pager, and a fixed, full-width TabLayout is linked to it.
 * createIntent is the way in. onCreate binds the views, sets up the action bar, then builds the
 * pager. The action bar's back arrow finishes the activity.
 */
package com.sellavel.luckee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.fragment.TabfirstLoginFragment;
import com.sellavel.luckee.fragment.TabtwoLoginFragment;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录：验证码登录、密码登录两个标签页
 */
public class UserLoginActivity extends BaseActivity implements ActionBarClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    /**
     * Titles are matched to mFragments by index, so both must keep the same length and order.
     */
    private final String[] mTitles = {"验证码登录", "密码登录"};
    private List<Fragment> mFragments = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, UserLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_user_login);
        ButterKnife.bind(this);
        actionbar.setData("登录", R.drawable.ic_left_back, "返回", 0, null, this);
        // 19 is the KITKAT level used as a constant by the other activities. Below it the action
        // bar is not given the status-bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        // Fragments come from their getInstance factories. Their order of adding decides which tab
        // each one sits under.
        mFragments.add(TabfirstLoginFragment.getInstance());
        mFragments.add(TabtwoLoginFragment.getInstance());
        // getItem, getCount and getPageTitle all read the two lists by the same position.
        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(view_pager);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
