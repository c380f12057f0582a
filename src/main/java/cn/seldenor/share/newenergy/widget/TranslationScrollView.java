/*
 * ScrollView that slides into place when dragged up and slides back out when dragged down from the
 * top. The state field drives onTouchEvent: 0 is closed, 1 is open, 2 is animating. While closed
 * or animating it consumes touches without scrolling. While open it scrolls normally, and only at
 * scroll position 0 does a downward drag close it. animateTo runs a 500 ms translationY animation
 * and, at its end, sets the final state and calls the StatusListener.
 */
package cn.seldenor.share.newenergy.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 带上下滑动效果的View
 */
public class TranslationScrollView extends ScrollView {
    private int state = 0;
    private float touchStartY;
    /**
     * The closed offset is the translation the view has at construction, read after the super
     * constructor applies attributes. Opening animates from this value to 0 and closing animates
     * back to it, so a base of 0 gives no visible motion.
     */
    private float baseTranslationY;
    private StatusListener statusListener;

    public interface StatusListener {
        /**
         * 仅当View从关闭状态完全滑动到打开状态之后才会调用
         */
        void onOpen();

        /**
         * 仅当View从打开状态完全滑动到关闭状态之后才会调用
         */
        void onClose();
    }

    public TranslationScrollView(@NonNull Context context) {
        this(context, null);
    }

    public TranslationScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslationScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTranslationY = getTranslationY();
    }

    private void animateTo(final int targetState) {
        // Setting state 2 first sends any further MOVE events into the animating branch, so one
        // drag starts only one animation.
        state = 2;
        ObjectAnimator animator = null;
        if (targetState == 1) {
            animator = ObjectAnimator.ofFloat(this, "translationY", baseTranslationY, 0);
        } else if (targetState == 2) {
            animator = ObjectAnimator.ofFloat(this, "translationY", 0, baseTranslationY);
        }
        animator.setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (targetState == 1) {
                    state = 1;
                    if (statusListener != null) {
                        statusListener.onOpen();
                    }
                } else if (targetState == 2) {
                    state = 0;
                    if (statusListener != null) {
                        statusListener.onClose();
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down point is recorded so each MOVE compares against it: down at y=500
                    // and a move to y=390 gives 110 > 100, which starts opening.
                    touchStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchStartY - ev.getY() > 100) {
                        animateTo(1);
                    }
                    break;
            }
            // Returning true consumes the event without passing it to ScrollView, so the closed
            // view never scrolls.
            return true;
        } else if (state == 2) {
            return true;
        } else if (state == 1 && super.getScrollY() == 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Down at y=100 and a move to y=220 gives 120 > 100, which starts closing; the
                    // event still reaches ScrollView below.
                    if (ev.getY() - touchStartY > 100) {
                        animateTo(2);
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        } else {
            // Open and scrolled away from the top: plain scrolling, with no close gesture checked.
            return super.onTouchEvent(ev);
        }
    }

    public void setStatusListener(StatusListener l) {
        statusListener = l;
    }
}
