/*
 * Holds the item list and the preselected positions for one TagFlowLayout. The layout builds one
 * child per item through getCount, getItem and getView. setSelectedList makes an attached layout
 * rebuild so the new preselection shows.
 */
package com.melrinex.app.library.widget.flow;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Supplies the tag views of a {@link TagFlowLayout}, one per item, and the tags to show selected. */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> preChecked = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount returns 0 and the layout adds no tags.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** The positions shown selected when the adapter is (re)bound. */
    public void setSelectedList(Set<Integer> set) {
        preChecked.clear();
        if (set != null) preChecked.addAll(set);
        if (layout != null) layout.changeAdapter();
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
