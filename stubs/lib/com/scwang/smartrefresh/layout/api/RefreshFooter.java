// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the footer interface.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();
    /** 0 pulling, 1 release to load, 2 loading, 3 finished. */
    void onStateChanged(int state);
}
