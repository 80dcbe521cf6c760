/*
 * Keeps its own copy of the correct indexes. After the base class refreshes child states, it sets
 * each child's activated flag from the selection and that list.
 */
package com.melrinex.app.library.widget.flow;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer options of a quiz question: a {@link TagFlowLayout} that also knows which options
 * are correct ({@link #setCheckIndexList}). A selected option is marked right
 * ({@code isActivated()}) or wrong by whether it is one of them. Its click listener sees the
 * selection as it was before the tap.
 */
public class DoubleTagFlowLayout extends TagFlowLayout {
    private final List<Integer> checkIndexList = new ArrayList<>();

    public DoubleTagFlowLayout(Context context) {
        this(context, null);
    }

    public DoubleTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listenerFirst = true;
    }

    public void setCheckIndexList(List<Integer> indexes) {
        checkIndexList.clear();
        // Null clears the list, so no option is marked right.
        if (indexes != null) checkIndexList.addAll(indexes);
        refreshStates();
    }

    @Override
    protected void refreshStates() {
        super.refreshStates();
        for (int i = 0; i < getChildCount(); i++) {
            // Example: with correct [1, 3] and selected {1, 2}, child 1 is activated, child 2 is
            // not (wrong) and child 3 is not (not selected).
            getChildAt(i).setActivated(selected.contains(i) && checkIndexList.contains(i));
        }
    }
}
