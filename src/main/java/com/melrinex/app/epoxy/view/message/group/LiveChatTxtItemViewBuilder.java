/*
 * Builder contract for the text chat item model. Each method sets one piece of id, layout,
 * listener, span or bean state and returns the builder, so calls chain. LiveChatTxtItemView_
 * implements it and narrows each return to its own type.
 */
package com.melrinex.app.epoxy.view.message.group;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatGroupItemBean;

public interface LiveChatTxtItemViewBuilder {
  LiveChatTxtItemViewBuilder id(long id);

  /**
   * Several overloads build the model id from numbers or strings; use one per model.
   */
  LiveChatTxtItemViewBuilder id(Number... ids);

  LiveChatTxtItemViewBuilder id(long key1, long key2);

  LiveChatTxtItemViewBuilder id(CharSequence key);

  LiveChatTxtItemViewBuilder id(CharSequence key1, CharSequence... keys2);

  LiveChatTxtItemViewBuilder id(CharSequence key1, long key2);

  LiveChatTxtItemViewBuilder layout(int layoutRes);

  LiveChatTxtItemViewBuilder onBind(
      OnModelBoundListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener);

  LiveChatTxtItemViewBuilder onUnbind(
      OnModelUnboundListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener);

  LiveChatTxtItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener);

  LiveChatTxtItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener);

  LiveChatTxtItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * Sets the item data. In the implementing class this counts as a mutation, so it belongs before
   * the model is added to a controller.
   */
  LiveChatTxtItemViewBuilder chatGroupItemBean(ChatGroupItemBean chatGroupItemBean);
}
