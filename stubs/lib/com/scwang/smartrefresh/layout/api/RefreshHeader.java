// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the header interface.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
    /** 0 pulling, 1 release to refresh, 2 refreshing, 3 finished. */
    void onStateChanged(int state);
}
