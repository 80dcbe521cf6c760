/*
 * Declares the chained setters for the group chat tip row model: id variants, layout, bind, unbind
 * and visibility listeners, span size and the ChatGroupItemBean that supplies the row's data.
 * Every method returns the builder, so a caller can configure a row in one expression. The
 * listener types name GroupChatTipItemView_ and its Holder.
 */
package com.melrinex.app.epoxy.view.message.group;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatGroupItemBean;

public interface GroupChatTipItemViewBuilder {
  GroupChatTipItemViewBuilder id(long id);

  GroupChatTipItemViewBuilder id(long id1, long id2);

  GroupChatTipItemViewBuilder id(CharSequence key);

  GroupChatTipItemViewBuilder id(CharSequence key, long id);

  GroupChatTipItemViewBuilder id(CharSequence key, CharSequence... keys);

  GroupChatTipItemViewBuilder id(Number... ids);

  GroupChatTipItemViewBuilder layout(int layoutRes);

  GroupChatTipItemViewBuilder onBind(
      OnModelBoundListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> listener);

  GroupChatTipItemViewBuilder onUnbind(
      OnModelUnboundListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> listener);

  GroupChatTipItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> listener);

  GroupChatTipItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> listener);

  /**
   * The callback can set the span for this row when the list uses a grid layout.
   */
  GroupChatTipItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

  /**
   * The only data setter here; unlike the image builder, this interface takes no callback
   * function.
   */
  GroupChatTipItemViewBuilder chatGroupItemBean(ChatGroupItemBean chatGroupItemBean);
}
