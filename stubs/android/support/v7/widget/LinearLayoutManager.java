// Stand-in for android.support.v7.widget.LinearLayoutManager (support library, not served by any registry): only the members this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Places the items one after the other, top to bottom (VERTICAL) or start to end (HORIZONTAL); with
 * reverseLayout the last item comes first. scrollToPositionWithOffset moves the items so that the given
 * one starts at the offset, as far as the list is longer than the RecyclerView.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;
    private final boolean reverseLayout;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int pendingOffset;
    private int scrollShift;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        this.reverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /**
     * Every item is measured and placed on each pass, including those outside the viewport, where
     * the library's manager lays out only the visible ones.
     */
    @Override
    public void layoutChildren() {
        boolean vertical = orientation == VERTICAL;
        int count = getChildCount();
        int[] starts = new int[count];
        int total = 0;
        for (int i = 0; i < count; i++) {
            // The library's manager lays a reversed list out from the bottom (or end) edge, so
            // item 0 sits there and a short list hugs that edge; this stub stacks from the top and
            // starts scrolled to the top, where the last item is.
            int index = reverseLayout ? count - 1 - i : i;
            View child = getChildAt(index);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChildWithMargins(child, 0, 0);
            starts[index] = total;
            total += vertical ? height(child) : width(child);
        }
        int mode = vertical ? getHeightMode() : getWidthMode();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        if (pendingPosition != RecyclerView.NO_POSITION && mode == View.MeasureSpec.EXACTLY) {
            if (pendingPosition >= 0 && pendingPosition < count) {
                scrollShift = starts[pendingPosition] - pendingOffset;
            }
            pendingPosition = RecyclerView.NO_POSITION;
        }
        int maxShift = mode == View.MeasureSpec.UNSPECIFIED ? 0 : Math.max(0, total - viewport);
        scrollShift = Math.max(0, Math.min(scrollShift, maxShift));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int left = getPaddingLeft();
            int top = getPaddingTop();
            if (vertical) {
                top += starts[i] - scrollShift;
            } else {
                left += starts[i] - scrollShift;
            }
            layoutDecoratedWithMargins(child, left, top, left + width(child), top + height(child));
        }
    }

    /** The space a child takes across: measured width, decoration offsets and margins. */
    static int width(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.decorInsets.left + lp.decorInsets.right + lp.leftMargin + lp.rightMargin;
    }

    static int height(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.decorInsets.top + lp.decorInsets.bottom + lp.topMargin + lp.bottomMargin;
    }
}
