/*
 * Shows the images picked for a review as thumbnails, where the last entry of imagePaths is a
 * placeholder that shows an add icon. Each bind tags the image view with its position and attaches
 * the click and long-click listeners supplied by the caller. The caller reads that tag to tell
 * which item was touched.
 */
package com.sellavel.luckee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellavel.luckee.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布评价时选择的图片。imagePaths 的最后一项是"加号"占位，显示添加图标；
 * 其余项显示本地图片。每个图片的 tag 是它的位置，点击、长按交给页面处理。
 */
public class MyPublicTaskRecycleAdapter extends RecyclerView.Adapter<MyPublicTaskRecycleAdapter.ViewHolder> {
    private Context context;
    private List<Integer> imageRes;       // 加号位置的图标，不给时用系统的添加图标
    private ArrayList<String> imagePaths; // 图片路径，最后一项为加号占位
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public MyPublicTaskRecycleAdapter(Context context, List<Integer> imageRes, ArrayList<String> imagePaths,
                                      View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;
        this.imageRes = imageRes;
        this.imagePaths = imagePaths;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sc_publish_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Whatever string sits in the last slot is never loaded. With three entries, positions 0
        // and 1 load images and position 2 shows the add icon.
        if (position == imagePaths.size() - 1) {
            // 加号
            Glide.clear(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            // Uses the first entry of imageRes when one is given, else the platform's add icon.
            holder.image.setImageResource(imageRes == null || imageRes.isEmpty()
                    ? android.R.drawable.ic_menu_add : imageRes.get(0));
        } else {
            // The scale type is reset on each bind because a recycled view may still carry CENTER
            // from the add slot.
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(imagePaths.get(position)).into(holder.image);
        }
        // The tag key is the image view's own id, so listeners read the position with
        // getTag(R.id.item_publishTask_image).
        holder.image.setTag(R.id.item_publishTask_image, position);
        holder.image.setOnClickListener(onClickListener);
        holder.image.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no items, so the add slot appears only if the caller puts a
        // placeholder entry in the list.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_publishTask_image);
        }
    }
}
