/*
 * Shows a shop's header and a two-tab pager. The action bar title, background image and address
 * text come from Intent extras. onCreate reads every extra first and saves store_id in the Prefer
 * singleton before initPager builds the fragments, so the id is in place before they exist.
 * Tapping the address row opens a MapChoseDialog. Its two callbacks pass the shop coordinates kept
 * from the extras to OpenAPP navigation helpers.
 */
package com.sellavel.luckee.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.MyApplication;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;
import com.sellavel.luckee.fragment.StoreOneFragment;
import com.sellavel.luckee.fragment.StoreTwoFragment;
import com.sellavel.luckee.impl.ActionBarClickListener;
import com.sellavel.luckee.uitls.OpenAPP;
import com.sellavel.luckee.uitls.Prefer;
import com.sellavel.luckee.uitls.StatusTextColorUtils;
import com.sellavel.luckee.view.CustomViewPager;
import com.sellavel.luckee.view.MapChoseDialog;
import com.sellavel.luckee.view.TranslucentActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间进入的店铺简介：顶部店铺背景图和地址，下面"简介"、"评价"两页（StoreOneFragment、StoreTwoFragment）。
 * 两页按 Prefer 中保存的店铺id取数据，所以先保存本店铺的 store_id。
 */
public class ShopIntroNewTwoActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.iv_sc_shop_bg)
    ImageView iv_shop_bg;
    @BindView(R.id.ll_sc_shop_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_sc_shop_address)
    TextView tv_address;
    @BindView(R.id.tl_sc_shop)
    TabLayout tabLayout;
    @BindView(R.id.vp_sc_shop)
    CustomViewPager vp;

    /**
     * These arrive as Intent string extras and stay as strings. getStringExtra gives null for a
     * missing key, and that null is passed on unchanged to Prefer and the map helpers.
     */
    private String store_id;
    private String longitude;
    private String latitude;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles are indexed by pager position. They must match mFragments in length and order,
     * because getPageTitle and getItem are called with the same position.
     */
    private final String[] mTitles = {"简介", "评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_shop_intro_two);
        ButterKnife.bind(this);
        store_id = getIntent().getStringExtra("store_id");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        actionbar.setData(getIntent().getStringExtra("storeName"), R.drawable.ic_left_back, "返回", 0, null, this);
        // The action bar gets the status-bar height from BaseActivity.getStatusBarHeight only on
        // API 19 and up; older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionbar.setStatusBarHeight(getStatusBarHeight());
        }
        StatusTextColorUtils.setStatusTextColor(true, this);
        // 两个页面都从这里取店铺id
        Prefer.getInstance().setStoreId(store_id);
        // The background URL is used exactly as sent in the "bj_pic" extra. Glide.with(this) ties
        // the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("bj_pic")).into(iv_shop_bg);
        tv_address.setText(getIntent().getStringExtra("address"));
        ll_address.setOnClickListener(this);
        initPager();
    }

    /**
     * Both fragments are built with the pager vp itself. The adapter serves them from mFragments
     * by position, and setupWithViewPager then creates one fixed, full-width tab per page, titled
     * by getPageTitle.
     */
    private void initPager() {
        mFragments.add(new StoreOneFragment(vp));
        mFragments.add(new StoreTwoFragment(vp));
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        tabLayout.setupWithViewPager(vp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sc_shop_address:
                // An anonymous MapChoseDialog subclass supplies the two navigation callbacks. Each
                // reads the shop coordinates from this activity's fields when it is chosen.
                new MapChoseDialog(this) {
                    @Override
                    public void badiu() {
                        // The origin is the current location held by MyApplication's location
                        // bean. The shop coordinates are passed latitude first, then longitude.
                        OpenAPP.goToBaiduMap(ShopIntroNewTwoActivity.this, MyApplication.getInstance().getLocationBean()
                                .getLatitude(), MyApplication.getInstance().getLocationBean().getLongitude(), latitude, longitude);
                    }

                    @Override
                    public void gaode() {
                        // Only the shop coordinates are passed here, longitude first.
                        OpenAPP.goTominimap(ShopIntroNewTwoActivity.this, longitude, latitude);
                    }
                }.show();
                break;
        }
    }

    @Override
    public void onLeftClick() {
        // The back arrow set through setData closes the page; onRightClick has no action.
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
