/*
 * Grid layout manager whose vertical scrolling can be switched off; when off, canScrollVertically
 * reports false and the grid itself stops scrolling vertically.
 */
package vellanix.ezcx.net.apublic.common.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可关闭滑动的 GridLayoutManager（网格放在 ScrollView 里时关掉，由外层滚动）
 */
public class NotSlideGridLayoutManager extends GridLayoutManager {
    /**
     * Starts true, so behaviour matches a plain grid until changed.
     */
    private boolean scrollEnabled = true;

    public NotSlideGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
