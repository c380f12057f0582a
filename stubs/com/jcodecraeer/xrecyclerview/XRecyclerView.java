// Stand-in for XRecyclerView 1.5.x (com.jcodecraeer:xrecyclerview, not served): a RecyclerView with header
// views above the adapter's items and the pull-to-refresh / load-more callbacks, which refresh() and
// loadMore() fire as a pull or a scroll to the end would.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the app's adapter so header views take the first positions, each with its own view type,
 * and the app's items follow shifted by the header count: with two headers, position 2 binds the
 * app's item 0. Unlike the library, no refresh header or loading footer is added and no gesture is
 * tracked; the flags only gate the listener calls.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEADER_TYPE_BASE = 10002;

    private final List<View> headerViews = new ArrayList<>();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private boolean refreshing;
    private boolean noMore;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The adapter the app set (without the headers). */
    @Override
    public Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingData = false;
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
    }

    /** A pull down to refresh: calls onRefresh when pulling is enabled. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            noMore = false;
            loadingListener.onRefresh();
        }
    }

    /** A scroll to the last item: calls onLoadMore when loading more is enabled. */
    public void loadMore() {
        if (loadingMoreEnabled && loadingListener != null && !loadingData && !refreshing && !noMore) {
            loadingData = true;
            loadingListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Only whole-set changes of the app's adapter reach the list here; range notifications
            // such as notifyItemInserted fall to the observer's empty defaults, whereas the
            // library forwards each kind.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return HEADER_TYPE_BASE + position;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int header = viewType - HEADER_TYPE_BASE;
            if (header >= 0 && header < headerViews.size()) {
                View view = headerViews.get(header);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(view) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }
}
