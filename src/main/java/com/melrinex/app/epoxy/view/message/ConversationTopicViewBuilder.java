/*
 * Defines the chainable setters for an Epoxy list item built from a list of ScrollQAItemBean
 * entries and one no-argument callback, in the same shape as the other item builders: each setter
 * returns the builder so data, callback, id, listeners and span size can be set in one expression.
 */
package com.melrinex.app.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ScrollQAItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ConversationTopicViewBuilder {

  /**
   * @param layout The layout resource to use for this model in the adapter
   */
  ConversationTopicViewBuilder layout(int layout);

  ConversationTopicViewBuilder list(List<ScrollQAItemBean> v);

  /**
   * The single callback is a Kotlin Function0 returning Unit, so it takes no arguments and gives
   * back no value.
   */
  ConversationTopicViewBuilder block(Function0<Unit> block);

  ConversationTopicViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ConversationTopicViewBuilder id(long id);

  ConversationTopicViewBuilder id(long id1, long id2);

  ConversationTopicViewBuilder id(CharSequence key1);

  ConversationTopicViewBuilder id(CharSequence key, long id);

  /**
   * The Number overload lets several numeric values together form one id, alongside the single-key
   * and key-plus-number forms above.
   */
  ConversationTopicViewBuilder id(Number... recyclerViewIds);

  ConversationTopicViewBuilder onBind(
      OnModelBoundListener<ConversationTopicView_, ConversationTopicView.Holder> value);

  ConversationTopicViewBuilder onUnbind(
      OnModelUnboundListener<ConversationTopicView_, ConversationTopicView.Holder> value);

  ConversationTopicViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ConversationTopicView_, ConversationTopicView.Holder> value
      );

  ConversationTopicViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ConversationTopicView_, ConversationTopicView.Holder> value);

  ConversationTopicViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
