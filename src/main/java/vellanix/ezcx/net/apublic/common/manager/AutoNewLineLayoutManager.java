/*
 * Places children row by row, starting at the top-left padding corner; each row is as tall as its
 * tallest child.
 */
package vellanix.ezcx.net.apublic.common.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：条目按各自宽度从左到右排列，一行放不下时换行（标签列表用）
 */
public class AutoNewLineLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // 可用宽度；宽度不限时不换行
        int right = getWidth() > 0 ? getWidth() - getPaddingRight() : Integer.MAX_VALUE;
        int x = left;
        int y = top;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChildWithMargins(child, 0, 0);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left check keeps a child wider than the row on its own row, rather than
            // wrapping before it. Example: with a row width of 300 and children 120, 120 and 100
            // wide, the first two go at x 0 and 120; the third would end at 340 > 300, so it
            // starts a new row at x 0, one line height down.
            if (x + width > right && x > left) {
                // 换行
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
