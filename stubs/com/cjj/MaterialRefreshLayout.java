// Stand-in for MaterialRefreshLayout (com.cjj.materialrefeshlayout, not served): a container around a list whose
// pull-down (autoRefresh) and pull-up (autoRefreshLoadMore, only when load-more is on) call the listener.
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

    /** the user pulls the list down */
    public void autoRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** the user pulls the list up past its end: only when more pages exist */
    public void autoRefreshLoadMore() {
        if (!loadMore) {
            return;
        }
        loadingMore = true;
        if (listener != null) {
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

    public boolean isRefreshing() {
        return refreshing || loadingMore;
    }
}
