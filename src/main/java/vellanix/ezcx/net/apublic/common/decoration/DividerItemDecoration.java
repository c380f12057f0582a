/*
 * List divider that adds a gap after each item and paints a drawable into it: below the item for
 * VERTICAL_LIST, to its right otherwise. The drawable comes from the theme's listDivider or from a
 * given resource.
 */
package vellanix.ezcx.net.apublic.common.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    /**
     * @param dividerRes 分割线图片
     */
    public DividerItemDecoration(Context context, int orientation, int dividerRes) {
        this.divider = context.getResources().getDrawable(dividerRes);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Any orientation value other than VERTICAL_LIST is handled as horizontal.
            if (orientation == VERTICAL_LIST) {
                int top = child.getBottom();
                // Spans the list's width inside its padding, from the child's bottom down by the
                // divider's intrinsic height.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                // Spans the list's height inside its padding, from the child's right edge across
                // by the divider's intrinsic width.
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is the intrinsic height for vertical lists and the intrinsic width otherwise; a
        // drawable reporting -1 is clamped to 0 below, so it reserves no space.
        int size = divider == null ? 0 : (orientation == VERTICAL_LIST ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, Math.max(size, 0));
        } else {
            outRect.set(0, 0, Math.max(size, 0), 0);
        }
    }
}
