// Stand-in for android.support.v4.widget.DrawerLayout (support library, not served by any registry): only the members this app calls.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A child with layout_gravity start/left/end/right is a drawer, laid out on that side (as a FrameLayout
 * does) and invisible while closed; the other children are the content.
 * Opening and closing happen at once (no slide animation); a tap beside an open drawer closes it.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    private static final int STATE_IDLE = 0;

    private final List<DrawerListener> listeners = new ArrayList<>();
    private View shownDrawer;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /**
     * The support library's DrawerLayout keeps the lock mode per edge and stops the user from
     * swiping a locked drawer open; this stub stores no mode and only closes the open drawer when
     * asked to lock closed.
     */
    public void setDrawerLockMode(int lockMode) {
        if (lockMode == LOCK_MODE_LOCKED_CLOSED && shownDrawer != null) {
            close(shownDrawer);
        }
    }

    public void openDrawer(int gravity) {
        open(findDrawer(gravity));
    }

    public void closeDrawer(int gravity) {
        close(findDrawer(gravity));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0 && child != shownDrawer) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shownDrawer != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isOver(shownDrawer, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (shownDrawer != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && !isOver(shownDrawer, ev)) {
                close(shownDrawer);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void open(View drawer) {
        if (shownDrawer == drawer) {
            return;
        }
        if (shownDrawer != null) {
            close(shownDrawer);
        }
        shownDrawer = drawer;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        // Listeners get only the end state, offset 1 and then idle, whereas the library's animated
        // drawer reports stepwise slide offsets and dragging or settling states along the way.
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, 1f);
            listener.onDrawerOpened(drawer);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private void close(View drawer) {
        if (shownDrawer != drawer) {
            return;
        }
        shownDrawer = null;
        drawer.setVisibility(INVISIBLE);
        for (DrawerListener listener : new ArrayList<>(listeners)) {
            listener.onDrawerSlide(drawer, 0f);
            listener.onDrawerClosed(drawer);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == wanted) {
                return child;
            }
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer, 0 for content. */
    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT ? horizontal : 0;
    }

    private static boolean isOver(View view, MotionEvent ev) {
        return ev.getX() >= view.getLeft() && ev.getX() < view.getRight()
                && ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }
}
