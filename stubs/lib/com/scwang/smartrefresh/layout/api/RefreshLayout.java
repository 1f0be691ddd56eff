// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the RefreshLayout interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);
    RefreshLayout setRefreshFooter(RefreshFooter footer);
    /** Height of the header in dp; pulling past it and releasing starts a refresh. */
    RefreshLayout setHeaderHeight(float dp);
    RefreshLayout setFooterHeight(float dp);
    RefreshLayout setEnableLoadmore(boolean enable);
    /** When on, any pull-up at the end of the content loads more, without pulling past the footer. */
    RefreshLayout setEnableAutoLoadmore(boolean enable);
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);
    RefreshLayout finishRefresh();
    RefreshLayout finishLoadmore();
    /** Opens the header and calls the refresh listener, as a pull would. */
    boolean autoRefresh();
}
