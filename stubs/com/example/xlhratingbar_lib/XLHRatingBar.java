// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib, JitPack only, not on Maven Central): a row of five
// stars; tapping the n-th star selects n stars and tells the listener.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private int countSelected;
    private OnRatingChangeListener listener;

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setTextSize(22);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                    if (listener != null) {
                        listener.onChange(count);
                    }
                }
            });
            addView(star);
        }
        showStars();
    }

    public void setCountSelected(int count) {
        countSelected = Math.max(0, Math.min(STAR_COUNT, count));
        showStars();
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < countSelected ? "★" : "☆");
        }
    }
}
