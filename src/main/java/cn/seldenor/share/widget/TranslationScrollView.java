/*
 * Scroll view that slides between a lowered "closed" offset and translationY 0 ("open"). While
 * closed it takes over every touch, and an upward drag of more than 100 px animates it open. While
 * open it scrolls normally, and a downward drag of more than 100 px starting with content at the
 * top animates it back down. During the 500 ms animation all touches are swallowed. When an
 * animation ends, scrollState is updated and the optional listener is told about open or close.
 */
package cn.seldenor.share.widget;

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
 * scrollview可以平移的实现
 */

public class TranslationScrollView extends ScrollView {
    /**
     * Only onTouchEvent reads this and only animateToState changes it; 2 is set before animating
     * and replaced when the animation ends.
     */
    private int scrollState = 0; //0收起 1展开 2动画中
    /**
     * Y of the last ACTION_DOWN, in view coordinates; move distances are measured from it.
     */
    private float touchStartY;
    private ScrollStatusListener statusListener;
    /**
     * Captured after super() has applied XML attributes, so an android:translationY set in layout
     * becomes the closed offset.
     */
    private float initialTranslationY;//初始y偏移量
    public interface ScrollStatusListener{//监听
        void onOpen();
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
        initialTranslationY = getTranslationY();
    }

    /**
     * 添加平移效果
     * @param state 1展开 2收起
     */
    private void animateToState(final int state){
        // Setting 2 at once makes onTouchEvent swallow the remaining moves of this gesture, so one
        // long drag cannot start a second animation.
        scrollState=2;
        ObjectAnimator objectAnimator=null;
        // Callers pass only 1 or 2; any other value would leave objectAnimator null.
        if(state==1){//向上滑动
            objectAnimator=ObjectAnimator.ofFloat(this,"translationY", initialTranslationY,0);
        }else if(state==2){//向下滑动
            objectAnimator=ObjectAnimator.ofFloat(this,"translationY",0, initialTranslationY);
        }
        objectAnimator.setDuration(500);
        objectAnimator.start();
        // The listener is added after start(), which still works because onAnimationEnd fires only
        // when the animation finishes later.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(state==1){
                    scrollState=1;
                    if(statusListener!=null){
                        statusListener.onOpen();
                    }
                }else if(state==2) {
                    scrollState=0;
                    if(statusListener!=null){
                        statusListener.onClose();
                    }
                }
            }
        });

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Closed: every event is consumed and super is never called, so the content cannot scroll
        // until opened.
        if(scrollState==0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {//按下时记录点击的y轴位置
                touchStartY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {//点击的y轴减去移动的y轴，距离超过100像素之后执行
                // A positive difference means the finger moved up: down at 800 and move to 690
                // gives 110 > 100, which opens.
                if (touchStartY - ev.getY() > 100) {
                    animateToState(1);
                }
            }
            return true;
        }else if(scrollState==2){
            return true;
        }else if(scrollState==1){
            // Closing is considered only when the content is scrolled to its top, so dragging down
            // inside scrolled content just scrolls.
            if (getScrollY() == 0) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartY = ev.getY();
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    // Down at 200 and move to 320 gives 120 > 100, which closes; smaller drags
                    // fall through to normal scrolling.
                    if (ev.getY() - touchStartY > 100) {
                        animateToState(2);
                    }
                }
            }
            // The open state still passes events to ScrollView, so the content scrolls normally.
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Optional; the animation end checks for null before calling it.
     */
    public void setStatusListener(ScrollStatusListener statusListener) {
        this.statusListener = statusListener;
    }

}
