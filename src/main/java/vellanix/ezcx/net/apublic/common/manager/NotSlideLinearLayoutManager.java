/*
 * Linear layout manager whose scrolling can be switched off in both directions. When off, both
 * canScroll methods report false; when on, they defer to the list's orientation as usual.
 */
package vellanix.ezcx.net.apublic.common.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可关闭滑动的 LinearLayoutManager（列表放在 ScrollView 里时关掉，由外层滚动）
 */
public class NotSlideLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts true, behaving as a plain linear layout.
     */
    private boolean scrollEnabled = true;

    public NotSlideLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
