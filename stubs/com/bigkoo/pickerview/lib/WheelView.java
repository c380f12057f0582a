// Stand-in for Android-PickerView's com.bigkoo.pickerview.lib.WheelView (not served from Maven Central): a wheel of
// items with a current item; it shows the current item's text, and a tap moves to the next item.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends TextView {
    private ArrayWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null || adapter.getItemsCount() == 0) {
                    return;
                }
                int next = currentItem + 1;
                if (next >= adapter.getItemsCount()) {
                    next = cyclic ? 0 : adapter.getItemsCount() - 1;
                }
                setCurrentItem(next);
            }
        });
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        setText(adapter == null ? "" : String.valueOf(adapter.getItem(currentItem)));
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
