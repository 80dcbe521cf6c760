/*
 * Declares the chained configuration calls a controller uses on a GroupChatTxtItemView_ model:
 * ids, layout, span size, four lifecycle listeners and the ChatGroupItemBean, each returning the
 * builder so calls chain.
 */
package com.melrinex.app.epoxy.view.message.group;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatGroupItemBean;

public interface GroupChatTxtItemViewBuilder {
  GroupChatTxtItemViewBuilder id(long id);

  GroupChatTxtItemViewBuilder id(long id1, long id2);

  GroupChatTxtItemViewBuilder id(CharSequence key);

  GroupChatTxtItemViewBuilder id(CharSequence key1, CharSequence... key2);

  GroupChatTxtItemViewBuilder id(CharSequence key1, long id2);

  GroupChatTxtItemViewBuilder id(Number... ids);

  GroupChatTxtItemViewBuilder layout(int layoutRes);

  /**
   * The listener type parameters name the concrete GroupChatTxtItemView_ and its Holder, so
   * callbacks receive those types without casting.
   */
  GroupChatTxtItemViewBuilder onBind(
      OnModelBoundListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelBoundListener);

  GroupChatTxtItemViewBuilder onUnbind(
      OnModelUnboundListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelUnboundListener);

  GroupChatTxtItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelVisibilityStateChangedListener);

  GroupChatTxtItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelVisibilityChangedListener);

  GroupChatTxtItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the one data field that GroupChatTxtItemView_ stores and includes in equals and hashCode.
   */
  GroupChatTxtItemViewBuilder chatGroupItemBean(ChatGroupItemBean chatGroupItemBean);
}
