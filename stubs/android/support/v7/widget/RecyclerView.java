// Stand-in for android.support.v7.widget.RecyclerView (support library, not served by any registry): only the members this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list view without recycling: it keeps one ViewHolder per adapter item, created with
 * onCreateViewHolder and bound with onBindViewHolder, and its children are those holders' item views in
 * adapter order. As in the real RecyclerView, holders are created and bound in the layout pass (measure /
 * layout), not when the data changes: setAdapter and notifyDataSetChanged mark every item to be bound
 * (making new holders where the count or the view type changed), notifyItemChanged marks one, and each
 * requests a layout. The LayoutManager measures and places the children;
 * item decorations add their offsets around them and draw under them; OnItemTouchListeners see the
 * touch events first, as in the real RecyclerView. Scrolling by touch is not done.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final State state = new State();
    private final Rect offsets = new Rect();
    private Adapter adapter;
    private LayoutManager layout;
    private OnItemTouchListener activeTouchListener;
    /** Set by setAdapter / notifyDataSetChanged: every item is (re)bound in the next layout pass. */
    private boolean dataChanged;
    /** Positions given to notifyItemChanged, re-bound in the next layout pass. */
    private final List<Integer> changedItems = new ArrayList<>();
    /** While binding in the layout pass: the layout requests of the added and bound views are held back. */
    private boolean binding;
    int widthSpec;
    int heightSpec;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        if (layout != null && layout.recyclerView != null) {
            throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
        }
        this.layout = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        markDataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decor) {
        // The real RecyclerView throws IllegalStateException when a decoration is added during a
        // layout or scroll; this stub accepts one at any time.
        decorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** The topmost child under the point (in this view's coordinates), or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return ((LayoutParams) child.getLayoutParams()).holder;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    void markDataChanged() {
        dataChanged = true;
        requestLayout();
    }

    void markItemChanged(int position) {
        changedItems.add(position);
        requestLayout();
    }

    @Override
    public void requestLayout() {
        if (!binding) {
            super.requestLayout();
        }
    }

    /** The layout pass's first step: binds what setAdapter and the notify calls marked. */
    @SuppressWarnings("unchecked")
    private void bindPending() {
        if (binding) {
            return;
        }
        binding = true;
        try {
            while (dataChanged || !changedItems.isEmpty()) {
                if (dataChanged) {
                    dataChanged = false;
                    changedItems.clear();
                    bindAll();
                    continue;
                }
                int position = changedItems.remove(0);
                if (position < 0 || position >= holders.size()) {
                    continue;
                }
                ViewHolder holder = holders.get(position);
                // A changed view type turns this one item's change into a rebind of every item,
                // where the real RecyclerView replaces only that item's holder.
                if (adapter.getItemViewType(position) != holder.itemViewType) {
                    dataChanged = true;
                } else {
                    adapter.onBindViewHolder(holder, position);
                }
            }
        } finally {
            binding = false;
        }
    }

    /** Makes one bound holder per adapter item, keeping the holders whose view type still fits. */
    @SuppressWarnings("unchecked")
    private void bindAll() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        state.itemCount = count;
        while (holders.size() > count) {
            ViewHolder gone = holders.remove(holders.size() - 1);
            gone.position = NO_POSITION;
            removeView(gone.itemView);
        }
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.itemViewType != type) {
                ViewHolder created = adapter.onCreateViewHolder(this, type);
                created.itemViewType = type;
                if (holder != null) {
                    holder.position = NO_POSITION;
                    removeView(holder.itemView);
                    holders.set(position, created);
                } else {
                    holders.add(created);
                }
                addView(created.itemView, position);
                ((LayoutParams) created.itemView.getLayoutParams()).holder = created;
                holder = created;
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike the real RecyclerView, which creates no item views until a LayoutManager is set,
        // this stub creates and binds every holder here even without one.
        bindPending();
        if (layout == null || !layout.isAutoMeasureEnabled()) {
            setMeasuredDimension(
                    chooseSize(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                    chooseSize(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()));
            return;
        }
        layoutItems(widthMeasureSpec, heightMeasureSpec);
        int right = getPaddingLeft();
        int bottom = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                right = Math.max(right, child.getRight() + lp.rightMargin + lp.decorInsets.right);
                bottom = Math.max(bottom, child.getBottom() + lp.bottomMargin + lp.decorInsets.bottom);
            }
        }
        setMeasuredDimension(
                chooseSize(widthMeasureSpec, right + getPaddingRight(), getSuggestedMinimumWidth()),
                chooseSize(heightMeasureSpec, bottom + getPaddingBottom(), getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        bindPending();
        if (layout != null) {
            layoutItems(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
    }

    private void layoutItems(int widthMeasureSpec, int heightMeasureSpec) {
        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;
        // Every decoration is asked for its offsets for every child on each pass, where the real
        // RecyclerView keeps the last offsets until they are marked stale.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            insets.setEmpty();
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, child, this, state);
                insets.left += offsets.left;
                insets.top += offsets.top;
                insets.right += offsets.right;
                insets.bottom += offsets.bottom;
            }
        }
        layout.layoutChildren();
    }

    private static int chooseSize(int spec, int desired, int min) {
        int size = MeasureSpec.getSize(spec);
        switch (MeasureSpec.getMode(spec)) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, Math.max(desired, min));
            default:
                return Math.max(desired, min);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(c, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                activeTouchListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeTouchListener != null) {
            if (action == MotionEvent.ACTION_DOWN) {
                activeTouchListener = null;
            } else {
                activeTouchListener.onTouchEvent(this, e);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activeTouchListener = null;
                }
                return true;
            }
        }
        if (action != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener listener : new ArrayList<>(touchListeners)) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    activeTouchListener = listener;
                    return true;
                }
            }
        }
        return layout != null && (layout.canScrollVertically() || layout.canScrollHorizontally());
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // The real RecyclerView asks its LayoutManager for these params and throws
        // IllegalStateException when none is set; this stub always gives wrap-content in both
        // directions.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Layout parameters of an item view: its margins, the decorations' offsets and its holder. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder holder;
        final Rect decorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Told when an adapter's data changed (real RecyclerView API). */
    public abstract static class AdapterDataObserver {
        /**
         * The real AdapterDataObserver also has callbacks for changed, inserted, removed and moved
         * ranges; this stub has only onChanged.
         */
        public void onChanged() {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>(1);
        private final List<AdapterDataObserver> observers = new ArrayList<>(1);

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // The real adapter throws IllegalStateException when an observer is registered twice
            // or one that is not registered is unregistered; this stub's list accepts both.
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.markDataChanged();
            }
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.markItemChanged(position);
            }
            // Here a one-item change also calls onChanged, while the real adapter calls
            // onItemRangeChanged(position, 1) and not onChanged.
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }

        /**
         * The real method gives NO_POSITION while a notifyDataSetChanged still waits for layout;
         * this stub keeps returning the position last bound until the holder is dropped.
         */
        public final int getAdapterPosition() {
            return position;
        }

        /** @deprecated the position the holder was last bound to; use getLayoutPosition. */
        @Deprecated
        public final int getPosition() {
            return position;
        }
    }

    /**
     * Measures and places the item views. A subclass implements {@link #layoutChildren}, using the
     * helpers below (named as in the real LayoutManager).
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        private boolean autoMeasure;

        /**
         * Measures and places the RecyclerView's children; getChildAt(i) is the item view of adapter
         * position i. Called when the RecyclerView lays out, and also while it measures when auto-measure
         * is on (it then takes the size of the placed children).
         */
        public abstract void layoutChildren();

        public boolean isAutoMeasureEnabled() {
            return autoMeasure;
        }

        public void setAutoMeasureEnabled(boolean enabled) {
            autoMeasure = enabled;
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int getChildCount() {
            return recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView.getChildAt(index);
        }

        /** The width being laid out in (0 while the RecyclerView's width is unbounded). */
        public int getWidth() {
            return getWidthMode() == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(recyclerView.widthSpec);
        }

        public int getHeight() {
            return getHeightMode() == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(recyclerView.heightSpec);
        }

        public int getWidthMode() {
            return MeasureSpec.getMode(recyclerView.widthSpec);
        }

        public int getHeightMode() {
            return MeasureSpec.getMode(recyclerView.heightSpec);
        }

        public int getPaddingLeft() {
            return recyclerView.getPaddingLeft();
        }

        public int getPaddingTop() {
            return recyclerView.getPaddingTop();
        }

        public int getPaddingRight() {
            return recyclerView.getPaddingRight();
        }

        public int getPaddingBottom() {
            return recyclerView.getPaddingBottom();
        }

        /** Measures a child in the space left by the padding, its margins, its decoration offsets and the used space. */
        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.decorInsets;
            int widthSpec = getChildMeasureSpec(getWidth(), getWidthMode(),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + insets.left + insets.right + widthUsed,
                    lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(getHeight(), getHeightMode(),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom + heightUsed,
                    lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        /** The measured width plus the decoration offsets (not the margins). */
        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).decorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        /** Places a child inside the given box (RecyclerView coordinates), less its decoration offsets and margins. */
        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.decorInsets;
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension,
                                              boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            int resultSize = 0;
            int resultMode = MeasureSpec.UNSPECIFIED;
            if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = MeasureSpec.EXACTLY;
            } else if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                if (!canScroll || parentMode != MeasureSpec.UNSPECIFIED) {
                    resultSize = size;
                    resultMode = parentMode;
                }
            } else if (childDimension == ViewGroup.LayoutParams.WRAP_CONTENT && !canScroll) {
                resultSize = size;
                resultMode = parentMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST;
            }
            return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }
}
