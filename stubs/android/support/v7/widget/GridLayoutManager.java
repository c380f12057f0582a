// Stand-in for android.support.v7.widget.GridLayoutManager (support library, not served by any registry): only the members this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Places the items in rows of spanCount equal columns, top to bottom; a row is as tall as its tallest
 * item. When the RecyclerView's width is unbounded the columns are as wide as the widest item.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    @Override
    public void layoutChildren() {
        int count = getChildCount();
        int spanWidth;
        int spanMode;
        if (getWidthMode() == View.MeasureSpec.UNSPECIFIED) {
            spanWidth = 0;
            spanMode = View.MeasureSpec.UNSPECIFIED;
            for (int i = 0; i < count; i++) {
                measureSpan(getChildAt(i), 0, spanMode);
                spanWidth = Math.max(spanWidth, width(getChildAt(i)));
            }
            spanMode = View.MeasureSpec.EXACTLY;
        } else {
            spanWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / spanCount;
            spanMode = View.MeasureSpec.EXACTLY;
        }
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            int column = i % spanCount;
            if (column == 0 && i > 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            View child = getChildAt(i);
            measureSpan(child, spanWidth, spanMode);
            int left = getPaddingLeft() + column * spanWidth;
            layoutDecoratedWithMargins(child, left, top, left + width(child), top + height(child));
            rowHeight = Math.max(rowHeight, height(child));
        }
    }

    private void measureSpan(View child, int spanWidth, int spanMode) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        int horizontal = lp.decorInsets.left + lp.decorInsets.right + lp.leftMargin + lp.rightMargin;
        int vertical = lp.decorInsets.top + lp.decorInsets.bottom + lp.topMargin + lp.bottomMargin;
        child.measure(getChildMeasureSpec(spanWidth, spanMode, horizontal, lp.width, false),
                getChildMeasureSpec(getHeight(), getHeightMode(), getPaddingTop() + getPaddingBottom() + vertical,
                        lp.height, canScrollVertically()));
    }
}
