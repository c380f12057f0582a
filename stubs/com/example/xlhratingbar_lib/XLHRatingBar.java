// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib, JitPack only, not on Maven Central): a row of stars;
// tapping the n-th star selects n of them and tells the listener.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    /**
     * Always 5 in this stub, whatever the layout XML sets; the real bar reads its star count from
     * attributes.
     */
    private int countNum = 5;
    private int countSelected;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < countNum; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setText("☆");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setCountSelected(count);
                        if (listener != null) {
                            listener.onChange(count);
                        }
                    }
                }
            });
            addView(star);
        }
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = Math.max(0, Math.min(countNum, countSelected));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < this.countSelected ? "★" : "☆");
        }
    }

    public int getCountNum() {
        return countNum;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
