// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnItemSelectedListener (not served from Maven Central).
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
