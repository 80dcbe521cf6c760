// Part of the Android-PickerView stand-in (com.bigkoo.pickerview): one wheel of a picker, a platform NumberPicker
// showing a list of texts. Not a PickerView class.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Wheel {

    public interface OnChange {
        void onChange(Wheel wheel, int index);
    }

    final NumberPicker picker;
    private final String label;
    private final OnChange onChange;
    private List<String> items = Collections.emptyList();

    Wheel(Context context, String label, boolean cyclic, int textSizeSp, final OnChange onChange) {
        this.label = label == null ? "" : label;
        this.onChange = onChange;
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(cyclic);
        if (Build.VERSION.SDK_INT >= 29 && textSizeSp > 0) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (onChange != null) onChange.onChange(this, newVal);
        });
    }

    /** Shows the texts, keeping the chosen position where it still exists. */
    void setItems(List<String> texts) {
        int keep = getIndex();
        items = texts == null ? Collections.<String>emptyList() : new ArrayList<>(texts);
        List<String> shown = new ArrayList<>();
        for (String s : items) shown.add(s + label);
        if (shown.isEmpty()) shown.add("");
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.size() - 1);
        picker.setDisplayedValues(shown.toArray(new String[0]));
        picker.setValue(Math.max(0, Math.min(keep, shown.size() - 1)));
    }

    int size() {
        return items.size();
    }

    /** The chosen position (0 when the wheel is empty). */
    public int getIndex() {
        return picker.getValue();
    }

    /** Turns the wheel to a position (clamped to the list); listeners are not told. */
    public void setIndex(int index) {
        picker.setValue(Math.max(picker.getMinValue(), Math.min(index, picker.getMaxValue())));
    }

    /** Turns the wheel to a position as a user would: the picker hears of the change. */
    public void turnTo(int index) {
        setIndex(index);
        if (onChange != null) onChange.onChange(this, getIndex());
    }

    public String getText() {
        int i = getIndex();
        return i < items.size() ? items.get(i) : "";
    }

    public NumberPicker getPicker() {
        return picker;
    }
}
