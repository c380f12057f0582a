/*
 * Draws a slide-to-fit captcha over the image. createCaptcha places a dark square gap at a random
 * horizontal spot, vertically centred, and setCurrentSwipeValue moves a translucent white piece
 * along the same row. matchCaptcha reports success to the listener when the piece lies within the
 * tolerance of the gap. Sizes come from the view's width and height, so createCaptcha gives useful
 * positions only after layout. Once matched, onDraw hides both squares until resetCaptcha or
 * createCaptcha clears the flag.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * 滑块验证码：在图片上随机挖出一个缺口，拖动滑块（setCurrentSwipeValue）把拼块移到缺口处，
 * 松手时 matchCaptcha 比较位置，误差在容差内为成功
 */
public class SwipeCaptchaView extends ImageView {

    public interface OnSwipeListener {
        void onMatchSuccess(SwipeCaptchaView swipeCaptchaView);

        void onMatchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random random = new Random();
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int pieceSize;
    private final int tolerance;
    /**
     * -1 means no gap exists yet; until createCaptcha sets it, onDraw draws nothing and
     * matchCaptcha always fails.
     */
    private int gapLeft = -1;
    private int gapTop;
    private int dragOffset;
    private boolean matched;
    private OnSwipeListener onSwipeListener;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        pieceSize = (int) (50 * density);
        tolerance = (int) (5 * density);
        gapPaint.setColor(0x99000000);
        piecePaint.setColor(Color.WHITE);
        piecePaint.setAlpha(200);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    /**
     * 生成新的缺口位置
     */
    public void createCaptcha() {
        // With density 2 the piece is 100 px; on a 600 px wide view the max swipe is 500 and range
        // is 400, so gapLeft falls in 100 to 499 and never overlaps the piece's start. Before
        // layout the width is 0, range is clamped to 1 and gapLeft equals pieceSize.
        int range = Math.max(getMaxSwipeValue() - pieceSize, 1);
        gapLeft = pieceSize + random.nextInt(range);
        gapTop = Math.max(getHeight() - pieceSize, 0) / 2;
        resetCaptcha();
    }

    /**
     * 拼块回到起点
     */
    public void resetCaptcha() {
        dragOffset = 0;
        matched = false;
        invalidate();
    }

    /**
     * 滑块可拖动的最大距离
     */
    public int getMaxSwipeValue() {
        return Math.max(getWidth() - pieceSize, 0);
    }

    public void setCurrentSwipeValue(int value) {
        dragOffset = Math.max(0, Math.min(value, getMaxSwipeValue()));
        invalidate();
    }

    /**
     * 松手后比较拼块与缺口
     */
    public void matchCaptcha() {
        // Without a listener nothing is compared and matched stays false.
        if (onSwipeListener == null) {
            return;
        }
        // Only the horizontal distance counts: with a 10 px tolerance and gapLeft 300, offsets 290
        // to 310 succeed.
        if (gapLeft >= 0 && Math.abs(dragOffset - gapLeft) <= tolerance) {
            matched = true;
            invalidate();
            onSwipeListener.onMatchSuccess(this);
        } else {
            onSwipeListener.onMatchFailed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gapLeft < 0 || matched) {
            return;
        }
        canvas.drawRect(gapLeft, gapTop, gapLeft + pieceSize, gapTop + pieceSize, gapPaint);
        canvas.drawRect(dragOffset, gapTop, dragOffset + pieceSize, gapTop + pieceSize, piecePaint);
    }
}
