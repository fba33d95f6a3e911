// Stand-in for DiscreteScrollView (not served by any registry): changes an item's look by how far it
// is from the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /** position: 0 at the centre, -1 / 1 one item width before / after it. */
    void transformItem(View item, float position);
}
