/*
 * Declares the chained setters for the group chat image row model, so a caller building a list can
 * set the id, layout, lifecycle listeners and row data in one expression. Each method returns the
 * builder, and GroupChatImgItemView_ implements it by returning itself.
 */
package com.melrinex.app.epoxy.view.message.group;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatGroupItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface GroupChatImgItemViewBuilder {
  GroupChatImgItemViewBuilder id(long id);

  GroupChatImgItemViewBuilder id(long id1, long id2);

  GroupChatImgItemViewBuilder id(CharSequence key);

  GroupChatImgItemViewBuilder id(CharSequence key, long id);

  /**
   * Several keys combine into one model id, so rows stay apart when a single value is not unique.
   */
  GroupChatImgItemViewBuilder id(CharSequence key, CharSequence... keys);

  GroupChatImgItemViewBuilder id(Number... ids);

  GroupChatImgItemViewBuilder layout(int layoutRes);

  GroupChatImgItemViewBuilder onBind(OnModelBoundListener<GroupChatImgItemView_, GroupChatImgItemView.Holder> listener);

  GroupChatImgItemViewBuilder onUnbind(OnModelUnboundListener<GroupChatImgItemView_, GroupChatImgItemView.Holder> listener);

  GroupChatImgItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<GroupChatImgItemView_, GroupChatImgItemView.Holder> listener);

  GroupChatImgItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<GroupChatImgItemView_, GroupChatImgItemView.Holder> listener);

  GroupChatImgItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

  GroupChatImgItemViewBuilder chatGroupItemBean(ChatGroupItemBean chatGroupItemBean);

  /**
   * The model judges this function only by whether it is null, so replacing one non-null block
   * with another does not change its hash or equality.
   */
  GroupChatImgItemViewBuilder block(Function1<? super ChatGroupItemBean, Unit> block);
}
