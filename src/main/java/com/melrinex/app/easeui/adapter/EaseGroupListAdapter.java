/*
 * Binds each RecommendGroupBean.DataBean into a row and reports taps on its join button to a
 * single OnAddGroupListener set by the screen. The button is bound again for every row, so a
 * recycled view gets the label, enabled state and click target of its current group.
 */
package com.melrinex.app.easeui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrinex.app.R;
import com.melrinex.app.entity.RecommendGroupBean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The recommended group chats: name, members, summary, and a join button for groups not joined yet
 * (isGroup 1 means joined).
 */
public class EaseGroupListAdapter extends BaseQuickAdapter<RecommendGroupBean.DataBean, BaseViewHolder> {

    public EaseGroupListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGroupBean.DataBean item) {
        helper.setText(R.id.tv_group_name, item.getSubject());
        helper.setText(R.id.tv_group_people, item.getPeople() + "人");
        helper.setText(R.id.tv_group_summary, item.getSummary());
        boolean joined = item.getIsGroup() == 1;
        helper.setText(R.id.btn_add_group, joined ? "已加入" : "加入");
        // A disabled button takes no taps, so only groups not yet joined reach the listener.
        helper.getView(R.id.btn_add_group).setEnabled(!joined);
        helper.getView(R.id.btn_add_group).setOnClickListener(v -> {
            if (addGroupListener != null) {
                // The position is looked up at tap time rather than captured at bind time, so it
                // still matches the list after rows above are added or removed.
                addGroupListener.onAddGroup(getItemPosition(item));
            }
        });
    }

    /** Takes the group list as the screens keep it (a read-only list from the view model). */
    public void setNewInstance(@Nullable Collection<RecommendGroupBean.DataBean> list) {
        // The collection is copied into a new ArrayList, so the adapter's later adds and removes
        // work on a mutable copy and leave the caller's list unchanged. A null collection is
        // passed on as null.
        super.setNewInstance(list == null ? null : new ArrayList<>(list));
    }

    private OnAddGroupListener addGroupListener;

    public void setAddGroupListener(OnAddGroupListener addGroupListener) {
        this.addGroupListener = addGroupListener;
    }

    /** Receives the adapter position of the group whose join button was tapped. */
    public interface OnAddGroupListener {
        void onAddGroup(int position);
    }
}
