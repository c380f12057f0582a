// Stand-in for MaterialRefreshLayout 1.3.0 (com.cjj, not served): a FrameLayout around the list that calls its
// listener when autoRefresh()/a pull asks for a refresh, or autoRefreshLoadMore()/a pull up for more.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** A pull down: starts a refresh. */
    public void autoRefresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    /** A pull up at the end of the list: asks for more when loading more is on. */
    public void autoRefreshLoadMore() {
        if (loadMore && listener != null && !loadingMore) {
            loadingMore = true;
            listener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
        if (listener != null) {
            listener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        if (listener != null) {
            listener.onfinish();
        }
    }
}
