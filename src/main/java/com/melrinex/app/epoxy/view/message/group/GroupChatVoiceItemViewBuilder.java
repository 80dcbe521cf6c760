/*
 * Declares the chainable setters for the group-chat voice message row model. Every method returns
 * the builder, so calls can be chained. The setters cover id and layout input, four lifecycle
 * listener hooks tied to GroupChatVoiceItemView.Holder, the ChatGroupItemBean message data, the
 * row's index, the currently playing index, and two callbacks that receive an Integer and the
 * bean. GroupChatVoiceItemView_ implements it by returning itself from each method.
 */
package com.melrinex.app.epoxy.view.message.group;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatGroupItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * @desc : 群聊音频item view
 */
public interface GroupChatVoiceItemViewBuilder {

  /**
   * The id overloads set the model's stable identity; the varargs and CharSequence forms let one
   * key be built from several parts.
   */
  GroupChatVoiceItemViewBuilder id(long id);

  GroupChatVoiceItemViewBuilder id(Number... ids);

  GroupChatVoiceItemViewBuilder id(long id1, long id2);

  GroupChatVoiceItemViewBuilder id(CharSequence key);

  GroupChatVoiceItemViewBuilder id(CharSequence key1, CharSequence... key2);

  GroupChatVoiceItemViewBuilder id(CharSequence key, long id);

  GroupChatVoiceItemViewBuilder layout(int layoutRes);

  GroupChatVoiceItemViewBuilder onBind(
      OnModelBoundListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener);

  GroupChatVoiceItemViewBuilder onUnbind(
      OnModelUnboundListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener);

  GroupChatVoiceItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener);

  GroupChatVoiceItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener);

  GroupChatVoiceItemViewBuilder chatGroupItemBean(ChatGroupItemBean chatGroupItemBean);

  /**
   * currentIndex and currentPlayIndex are both compared in GroupChatVoiceItemView_.equals, so
   * changing either one makes the model differ when the controller diffs its list.
   */
  GroupChatVoiceItemViewBuilder currentIndex(int currentIndex);

  GroupChatVoiceItemViewBuilder currentPlayIndex(int currentPlayIndex);

  GroupChatVoiceItemViewBuilder onClickListener(
      Function2<? super Integer, ? super ChatGroupItemBean, Unit> onClickListener);

  GroupChatVoiceItemViewBuilder onSelectClickStyleChangeListener(
      Function2<? super Integer, ? super ChatGroupItemBean, Unit> onSelectClickStyleChangeListener);

  GroupChatVoiceItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);
}
