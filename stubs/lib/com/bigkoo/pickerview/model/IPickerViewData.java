/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served here): items that give the picker their own label. */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
