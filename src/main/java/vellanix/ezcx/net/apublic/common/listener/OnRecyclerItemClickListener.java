/*
 * Item touch listener that turns a RecyclerView's touches into tap and long-press callbacks. Every
 * event is passed to a GestureDetector. When the detector recognizes a gesture, the child under
 * the touch point is found and its ViewHolder is passed to onItemClick or onItemLongClick. Touches
 * on empty space between items produce no callback.
 */
package vellanix.ezcx.net.apublic.common.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView条目点击/长按监听
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemClick(OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(child));
                }
                // The detector's result is ignored by both touch methods, so this return value
                // does not affect event handling.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = OnRecyclerItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(OnRecyclerItemClickListener.this.recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returns false so the RecyclerView never takes the gesture from its children and keeps
        // scrolling normally; the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
