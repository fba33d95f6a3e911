// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the layout as the
// refresh/load-more listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {

    /** The refresh layout itself, e.g. to post delayed work on it. */
    ViewGroup getLayout();
}
