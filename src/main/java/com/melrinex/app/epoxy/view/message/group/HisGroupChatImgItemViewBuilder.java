/*
 * Declares the chainable setters for the history group-chat image row model
 * HisGroupChatImgItemView_. They cover id and layout input, four lifecycle listener hooks tied to
 * HisGroupChatImgItemView.Holder, a data setter, a click callback and a span-size override. Every
 * method returns the builder so calls chain.
 */
package com.melrinex.app.epoxy.view.message.group;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatHistoryBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * @desc : 历史群聊 图片item view
 */
public interface HisGroupChatImgItemViewBuilder {

  HisGroupChatImgItemViewBuilder id(long id);

  HisGroupChatImgItemViewBuilder id(Number... ids);

  HisGroupChatImgItemViewBuilder id(long id1, long id2);

  HisGroupChatImgItemViewBuilder id(CharSequence key);

  HisGroupChatImgItemViewBuilder id(CharSequence key1,
      CharSequence... key2);

  HisGroupChatImgItemViewBuilder id(CharSequence key, long id);

  HisGroupChatImgItemViewBuilder layout(int layoutRes);

  HisGroupChatImgItemViewBuilder onBind(
      OnModelBoundListener<HisGroupChatImgItemView_, HisGroupChatImgItemView.Holder> listener);

  HisGroupChatImgItemViewBuilder onUnbind(
      OnModelUnboundListener<HisGroupChatImgItemView_, HisGroupChatImgItemView.Holder> listener);

  HisGroupChatImgItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HisGroupChatImgItemView_, HisGroupChatImgItemView.Holder> listener);

  HisGroupChatImgItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HisGroupChatImgItemView_, HisGroupChatImgItemView.Holder> listener);

  /**
   * Here chatGroupItemBean takes a ChatHistoryBean, not the ChatGroupItemBean used by the voice
   * row builder.
   */
  HisGroupChatImgItemViewBuilder chatGroupItemBean(
      ChatHistoryBean chatHistoryBean);

  /**
   * block takes a one-argument callback that receives a ChatHistoryBean and returns Unit.
   */
  HisGroupChatImgItemViewBuilder block(
      Function1<? super ChatHistoryBean, Unit> onClickListener);

  HisGroupChatImgItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
