// Stand-in for MaterialRefreshLayout's com.cjj.MaterialRefreshLayout (the library is not served from Maven Central):
// only the members this app calls.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame around a list that the user pulls down to refresh or, when loading more is on, pulls up at the end to
 * load more. The pull gestures themselves are not drawn: {@link #autoRefresh()} and {@link #autoRefreshLoadMore()}
 * start them, as the real layout's methods of the same names do, and the finish methods end them.
 */
public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;

    public MaterialRefreshLayout(Context context) {
        super(context);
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

    public boolean isLoadMore() {
        return loadMore;
    }

    public void autoRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public void autoRefreshLoadMore() {
        if (loadMore && !loadingMore && listener != null) {
            loadingMore = true;
            listener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (listener != null) {
                listener.onfinish();
            }
        }
    }

    public void finishRefreshLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            if (listener != null) {
                listener.onfinish();
            }
        }
    }
}
