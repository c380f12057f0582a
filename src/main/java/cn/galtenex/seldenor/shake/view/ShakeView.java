/*
 * Custom FrameLayout that inflates a shake layout and plays a chain of animations when startShake
 * is called or its icon is tapped. The background scales up, then the text label unfolds. After a
 * one-second pause the view calls vibrate and the label shrinks and hides, and only then does the
 * listener run. Each step starts from the end callback of the one before. The animating flag is
 * shared across the whole chain and blocks a new run until the last step ends.
 */
package cn.galtenex.seldenor.shake.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import cn.galtenex.seldenor.shake.R;
import cn.galtenex.seldenor.shake.sensor.ShakeDetector;

public class ShakeView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept only for inflating the layout in initViews.
     */
    private Context context;
    private View ivShake;
    private View tvShake;
    private View ivBg;
    /**
     * Set when a run starts and cleared only in the hide animation's end callback, so calls in
     * between return without effect.
     */
    private boolean animating = false;

    private ScaleAnimation bgAnimation;
    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;

    public ShakeView(@NonNull Context context) {
        this(context, null);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent and then added, which makes it the only child of
        // this FrameLayout.
        View v = View.inflate(context, R.layout.view_shake, null);
        addView(v);

        ivShake = v.findViewById(R.id.iv_shake);
        tvShake = v.findViewById(R.id.tv_shake);
        ivBg = v.findViewById(R.id.iv_bg);

        ivShake.setOnClickListener(this);
    }

    /**
     * 播放摇一摇动画，动画结束后调用回调
     */
    public void startShake(final ShakeEndListener listener) {
        // A second call during a running sequence is ignored, and its listener is never called.
        if (animating) {
            return;
        }
        animating = true;

        // Scales the background from 1x to 1.5x around its own centre (pivots 0.5, 0.5) over 800
        // ms. fillAfter is not set, so the view returns to normal size when the scaling ends.
        bgAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bgAnimation.setDuration(800);

        ivBg.startAnimation(bgAnimation);
        bgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation field is cleared when its step ends, so a non-null field marks
                // the step in progress.
                bgAnimation = null;

                tvShake.setVisibility(VISIBLE);
                // X scale goes from 0 to 1 around the right edge (pivot x 1.0) while Y stays at 1,
                // so the label unfolds leftward over 250 ms.
                showAnimation = new ScaleAnimation(0, 1, 1, 1,
                        Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF, 0.5f);
                showAnimation.setDuration(250);
                // setAnimation only attaches the animation, and it runs when the label is next
                // drawn after becoming visible.
                tvShake.setAnimation(showAnimation);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        showAnimation = null;

                        // The Handler binds to the looper of the thread running this animation
                        // callback, so the delayed step runs on that same thread after 1000 ms.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // vibrate is called just as the label starts to hide.
                                ShakeDetector.getInstance().vibrate();

                                // Shrinks the label to 0.1 of its width and 0.5 of its height
                                // around the right edge and vertical centre over 250 ms.
                                hideAnimation = new ScaleAnimation(1, 0.1f, 1, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF, 0.5f);
                                hideAnimation.setDuration(250);

                                tvShake.setAnimation(hideAnimation);
                                // INVISIBLE keeps the label's space in the layout, so the
                                // surrounding views do not shift when it hides.
                                tvShake.setVisibility(INVISIBLE);

                                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        hideAnimation = null;
                                        // The flag is cleared before the listener runs, so the
                                        // listener may start another shake at once.
                                        animating = false;

                                        // The listener is null when the run was started by tapping
                                        // the icon.
                                        if (listener != null) {
                                            listener.onAnimationEnd();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }
                        }, 1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // A tap on the icon starts a run with no completion callback, and taps during a run are
        // dropped by the animating guard.
        if (resId == R.id.iv_shake) {
            startShake(null);
        }
    }

    /**
     * Called once, after the hide step of the sequence ends.
     */
    public interface ShakeEndListener {
        void onAnimationEnd();
    }
}
