// Stand-in for Android-PickerView's com.bigkoo.pickerview.model.IPickerViewData (not served from Maven Central): only the members this app calls.
package com.bigkoo.pickerview.model;

/** An option that gives the picker its own text. */
public interface IPickerViewData {
    String getPickerViewText();
}
