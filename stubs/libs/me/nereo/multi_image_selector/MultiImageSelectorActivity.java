// Stand-in for multi-image-selector (not served by any registry): a grid of the device's images
// (from MediaStore, thumbnails through Glide). Extras: "max_select_count" (default 9) and
// "select_count_mode" (0 one image, 1 several); there is no camera cell, so "show_camera" is not
// acted on. In mode 0 a tap picks the image; in mode 1 taps mark up to the maximum and 完成 returns
// them. The chosen paths go back with RESULT_OK as the ArrayList<String> extra "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    private final List<String> paths = new ArrayList<>();
    /**
     * Every open starts with nothing marked, because the "default_list" extra is never read; the
     * library marks the paths passed in it.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean multi;
    private int maxCount;
    private int cellSize;
    private TextView tvDone;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        multi = getIntent().getIntExtra("select_count_mode", 1) == 1;
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        loadImages();

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setPadding(padding, padding, padding, padding);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tvDone = new TextView(this);
        tvDone.setTextColor(Color.WHITE);
        tvDone.setPadding(padding, padding, padding, padding);
        tvDone.setGravity(Gravity.CENTER);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnPaths(selected);
                }
            }
        });
        tvDone.setVisibility(multi ? View.VISIBLE : View.GONE);
        bar.addView(tvDone);
        updateDone();

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public String getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(MultiImageSelectorActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                }
                String path = paths.get(position);
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).override(cellSize, cellSize)
                        .centerCrop().into(imageView);
                imageView.setAlpha(selected.contains(path) ? 0.5f : 1f);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (!multi) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    returnPaths(one);
                    return;
                }
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /** 最新的图片在前 */
    private void loadImages() {
        // All images go into one grid, queried synchronously in onCreate, with no folder list to
        // switch between; the library loads them through a LoaderManager and lets the user pick a
        // folder.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void updateDone() {
        tvDone.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void returnPaths(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
