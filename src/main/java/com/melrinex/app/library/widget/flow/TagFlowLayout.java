/*
 * Lays out one clickable child per adapter item and keeps the chosen positions in selected, the
 * one set the children's selected flags are copied from. setAdapter links adapter and layout both
 * ways and rebuilds; the adapter's setSelectedList also rebuilds through changeAdapter. Each tap
 * runs onTagTapped, which edits selected, mirrors it with refreshStates and calls the listener
 * before or after that, as listenerFirst says.
 */
package com.melrinex.app.library.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of selectable tags from a {@link TagAdapter}. A tap toggles the tag
 * (a selected tag has {@code isSelected()}); at most {@code maxSelectCount} tags are selected
 * (-1: no limit). With {@code jumpXz} ("jump select") a tap moves the single selection to the
 * tapped tag. The click listener runs after the selection has changed, or before it where
 * {@code listenerFirst} is set (the quiz options read the selection as it was before the tap).
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = -1;
    private boolean jumpXz;
    /**
     * Insertion order is kept, so getSelectedList gives the preselected positions in index order,
     * then tapped ones in the order they were picked.
     */
    protected final Set<Integer> selected = new LinkedHashSet<>();
    protected boolean listenerFirst;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void changeAdapter() {
        // A rebuild drops every child and the whole selection: only the adapter's preselected
        // positions come back, and taps made before are lost.
        removeAllViews();
        selected.clear();
        TagAdapter a = adapter;
        for (int i = 0; i < a.getCount(); i++) {
            final int position = i;
            View tag = a.getView(this, i, a.getItem(i));
            addView(tag);
            if (a.getPreCheckedList().contains(i)) {
                selected.add(i);
            }
            tag.setClickable(true);
            // position is captured per child, so each tag reports the index it had when built.
            tag.setOnClickListener(v -> onTagTapped(v, position));
        }
        refreshStates();
    }

    private void onTagTapped(View view, int position) {
        if (listenerFirst && onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (jumpXz || maxSelectCount == 1) {
            selected.clear();
            selected.add(position);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
        }
        refreshStates();
        if (!listenerFirst && onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }

    /**
     * Child index i stands for position i, which holds because changeAdapter adds one child per
     * item in order.
     */
    protected void refreshStates() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the layout's selection through it.
        return new LinkedHashSet<>(selected);
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public boolean isJumpXz() {
        return jumpXz;
    }

    public void setJumpXz(boolean jumpXz) {
        this.jumpXz = jumpXz;
    }
}
