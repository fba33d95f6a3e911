/*
 * One Glide-based loader serving two libraries' image-loader interfaces. Banner pages load
 * whatever path object the banner was given, while picker thumbnails load a local file path
 * wrapped as a file Uri.
 */
package com.sellavel.luckee.uitls;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 用 Glide 加载图片: 轮播图(Banner)的每一页, 以及选图页(ImagePicker)的本地图片。
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader
        implements com.lzy.imagepicker.loader.ImageLoader {

    /**
     * 轮播图: path 是 Banner.setImages 传入的图片地址。
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * 选图页: path 是本地图片文件的路径。
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // width and height are not used; wrapping the path in a file Uri makes Glide read it from
        // local storage.
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }
}
