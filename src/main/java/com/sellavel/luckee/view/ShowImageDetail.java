/*
 * A full-screen image viewer Activity. It reads a list of paths and a start index from its Intent
 * and shows one Glide-loaded ImageView per page in a ViewPager. It keeps the position label in
 * step with the selected page and closes when any image is tapped.
 */
package com.sellavel.luckee.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;
import com.sellavel.luckee.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: 黑底全屏左右翻看图片, 顶部显示 "第几张/共几张", 点图片关闭。
 * Intent 参数: "paths" 图片地址或本地路径的列表, "index" 从第几张开始(从 0 开始)。
 */
public class ShowImageDetail extends BaseActivity {

    private ViewPager vp_image;
    private TextView tv_image_index;
    private List<String> paths;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_detail);
        vp_image = (ViewPager) findViewById(R.id.vp_image_detail);
        tv_image_index = (TextView) findViewById(R.id.tv_image_index);

        // A missing list becomes an empty one, so the adapter has zero pages and the label stays
        // blank.
        paths = getIntent().getStringArrayListExtra("paths");
        if (paths == null) {
            paths = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);

        vp_image.setAdapter(new ImagePagerAdapter());
        vp_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // An out-of-range index is ignored, and the viewer starts at the first image.
        if (index >= 0 && index < paths.size()) {
            vp_image.setCurrentItem(index);
        }
        // Sets the label for the starting page, which the page-change listener does not cover when
        // the pager stays on page 0.
        showIndex(vp_image.getCurrentItem());
    }

    private void showIndex(int position) {
        // The label is one-based; for example, position 1 of 3 images shows "2/3".
        tv_image_index.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowImageDetail.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide.with on this activity ties the image load to the activity's lifecycle.
            Glide.with(ShowImageDetail.this).load(paths.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page view that ViewPager no longer keeps, matching the addView in
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}
