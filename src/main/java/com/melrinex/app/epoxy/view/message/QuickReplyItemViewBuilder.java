/*
 * Chainable setter contract implemented by QuickReplyItemView_. It covers ids, layout, span size,
 * the four Epoxy lifecycle listeners, a ReplyBean and a callback that takes a ReplyBean, and each
 * method returns the builder so calls can be chained.
 */
package com.melrinex.app.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ReplyBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface QuickReplyItemViewBuilder {
  /**
   * The id overloads give the row its identity for Epoxy's diffing; the multi-argument forms merge
   * several keys into one id.
   */
  QuickReplyItemViewBuilder id(long id);

  QuickReplyItemViewBuilder id(Number... idRes);

  QuickReplyItemViewBuilder id(long key1, long key2);

  QuickReplyItemViewBuilder id(CharSequence key);

  QuickReplyItemViewBuilder id(CharSequence key1, CharSequence... keys);

  QuickReplyItemViewBuilder id(CharSequence key, long id);

  QuickReplyItemViewBuilder layout(int layoutRes);

  /**
   * Listener types name QuickReplyItemView_ rather than this interface, so callbacks receive the
   * concrete model and its holder.
   */
  QuickReplyItemViewBuilder onBind(
      OnModelBoundListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener);

  QuickReplyItemViewBuilder onUnbind(
      OnModelUnboundListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener);

  QuickReplyItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener);

  QuickReplyItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener);

  QuickReplyItemViewBuilder bean(ReplyBean bean);

  QuickReplyItemViewBuilder block(Function1<? super ReplyBean, Unit> block);

  QuickReplyItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
