// Stand-in for android.support.v4.view.ViewPager (support library, not served by any registry): only the members this app calls.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the adapter's pages for the current item and offscreenPageLimit items on each side. Each page
 * fills the pager and is laid out at (position * page width); the pager scrolls to the current page.
 * Page changes (setCurrentItem, a horizontal swipe) happen at once, without scroll animation.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private static final class ItemInfo {
        Object object;
        int position;
    }

    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private PageTransformer pageTransformer;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.viewPager = null;
            for (ItemInfo item : items) {
                this.adapter.destroyItem(this, item.position, item.object);
            }
            items.clear();
            removeAllViews();
        }
        this.adapter = adapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.viewPager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem && !items.isEmpty()) {
            return;
        }
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollToCurrent();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            if (changed) {
                listener.onPageSelected(item);
            }
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    /** Changes page at once, with or without smoothScroll. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItem(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOffscreenPageLimit(int limit) {
        limit = Math.max(1, limit);
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** @deprecated replaces the listeners added before; use addOnPageChangeListener. */
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Clears every listener, including those given to addOnPageChangeListener. The support
        // ViewPager instead keeps this one listener apart from that list and leaves the added ones
        // in place.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Pages are drawn in the children's order whatever reverseDrawingOrder says. */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        pageTransformer = transformer;
        transformPages();
    }

    /** Destroys the pages the adapter says are gone, moves the ones that moved, and fills the range again. */
    void dataSetChanged() {
        int count = adapter.getCount();
        int newCurrent = currentItem;
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo item = it.next();
            int newPosition = adapter.getItemPosition(item.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPosition == PagerAdapter.POSITION_NONE) {
                it.remove();
                adapter.destroyItem(this, item.position, item.object);
                continue;
            }
            if (item.position == currentItem) {
                newCurrent = newPosition;
            }
            item.position = newPosition;
        }
        newCurrent = count == 0 ? 0 : Math.max(0, Math.min(newCurrent, count - 1));
        boolean changed = newCurrent != currentItem;
        currentItem = newCurrent;
        populate();
        scrollToCurrent();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(currentItem);
            }
        }
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        // The count is read anew on each call, with no check against the count last notified. The
        // support ViewPager throws IllegalStateException when an adapter's count changes without
        // notifyDataSetChanged.
        int count = adapter.getCount();
        int start = Math.max(0, currentItem - offscreenPageLimit);
        int end = (int) Math.min((long) count - 1, (long) currentItem + offscreenPageLimit);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo item = it.next();
            if (item.position < start || item.position > end) {
                it.remove();
                adapter.destroyItem(this, item.position, item.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (itemAt(position) == null) {
                ItemInfo item = new ItemInfo();
                item.position = position;
                item.object = adapter.instantiateItem(this, position);
                items.add(item);
            }
        }
        requestLayout();
    }

    private ItemInfo itemAt(int position) {
        for (ItemInfo item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    private ItemInfo itemFor(View child) {
        for (ItemInfo item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    private int clientWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void scrollToCurrent() {
        int width = clientWidth();
        if (width > 0) {
            scrollTo(currentItem * width, 0);
        }
    }

    private void transformPages() {
        int width = clientWidth();
        if (pageTransformer == null || width <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            pageTransformer.transformPage(child, (float) (child.getLeft() - getScrollX()) / width);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo item = child.getVisibility() == GONE ? null : itemFor(child);
            if (item != null) {
                int left = getPaddingLeft() + item.position * width;
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
        scrollToCurrent();
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        transformPages();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiped(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSwiped(ev);
                break;
            case MotionEvent.ACTION_UP:
                startDragIfSwiped(ev);
                if (dragging) {
                    // The page does not follow the finger while dragging, and
                    // onPageScrollStateChanged is never called. The support ViewPager scrolls with
                    // the drag, reports dragging, settling and idle states, and settles with an
                    // animation.
                    setCurrentItem(currentItem + (ev.getX() < downX ? 1 : -1));
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** A horizontal move of more than the touch slop starts a swipe to the next or previous page. */
    private void startDragIfSwiped(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
