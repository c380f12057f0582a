/*
 * Vertical letter index. onDraw spaces the letters evenly down the view, and touch handling maps
 * the finger's y position to a letter slot and tells the listener each time the slot changes.
 * lastIndex remembers the last reported slot, so moving within one slot reports nothing. The
 * touching flag controls the shaded background drawn during a press. setLetters must be called
 * before the view is drawn or touched.
 */
package net.jalrenix.cityselectlibrary.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterView extends View {
    private String[] letters;
    /**
     * -1 means no slot has been reported yet. ACTION_UP resets it, so pressing the same letter
     * again reports it again.
     */
    private int lastIndex = -1;
    private Paint paint = new Paint();
    private boolean touching = false;
    LetterView.OnLetterChangedListener listener;

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = this.lastIndex;
        LetterView.OnLetterChangedListener listener = this.listener;
        // Slot from y: with a height of 520 and 26 letters, y = 45 gives (int)(45 / 520 * 26) = 2,
        // the third letter. The checks below ignore any index below 0 or past the end.
        int newIndex = (int)(y / this.getHeight() * this.getLetters().length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                // Returning early skips the lastIndex update and invalidate, so an unchanged or
                // out-of-range slot neither notifies the listener nor redraws.
                if (oldIndex == newIndex || listener == null || newIndex < 0 || newIndex >= this.letters.length) {
                    return true;
                }
                listener.onLetterChanged(this.getLetters()[newIndex]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldIndex == newIndex || listener == null || newIndex < 0 || newIndex >= this.letters.length) {
                    return true;
                }
                listener.onLetterChanged(this.getLetters()[newIndex]);
                break;
            case MotionEvent.ACTION_UP:
                this.touching = false;
                // Storing -1 forgets the slot, and the redraw removes the shaded background.
                newIndex = -1;
                break;
            default:
                return true;
        }
        this.lastIndex = newIndex;
        this.invalidate();
        return true;
    }

    public String[] getLetters() {
        return this.letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.touching) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = this.getHeight();
        int width = this.getWidth();
        // Integer division, so any leftover pixels stay empty at the bottom. Each baseline sits at
        // the bottom of its slot: a slot height of 20 puts the third letter's baseline at 60.
        int letterHeight = height / this.getLetters().length;
        for(int i = 0; i < this.getLetters().length; ++i) {
            this.paint.setColor(Color.parseColor("#8c8c8c"));
            this.paint.setTextSize(20);
            this.paint.setAntiAlias(true);
            float xPos = width / 2 - this.paint.measureText(this.getLetters()[i]) / 2;
            float yPos = letterHeight * i + letterHeight;
            canvas.drawText(this.getLetters()[i], xPos, yPos, this.paint);
            // The paint is reset after each letter, and the colour, size and anti-aliasing are set
            // again at the top of the loop.
            this.paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public void setOnTouchingLetterChangedListener(LetterView.OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
