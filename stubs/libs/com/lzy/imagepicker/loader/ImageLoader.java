// Stand-in for lzy ImagePicker (not served by any registry): loads a thumbnail of an image file into
// a cell of ImageGridActivity.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
