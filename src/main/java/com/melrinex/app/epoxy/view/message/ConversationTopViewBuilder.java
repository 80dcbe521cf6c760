/*
 * Defines the chainable setters for one Epoxy list item that shows a MessageTopBean and carries
 * five no-argument callbacks; ConversationTopView_ implements each setter by storing the value and
 * returning itself, so a controller can set bean, callbacks, id and listeners in a single
 * expression before adding the model.
 */
package com.melrinex.app.epoxy.view.message;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.MessageTopBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ConversationTopViewBuilder {

  /**
   * @param layout The layout resource to use for this model in the adapter
   */
  ConversationTopViewBuilder layout(int layout);

  ConversationTopViewBuilder bean(MessageTopBean v);

  /**
   * In ConversationTopView_ this and the other four callback setters count toward model equality
   * only by whether the value is null, so replacing one non-null function with another is not seen
   * as a change.
   */
  ConversationTopViewBuilder rgBlock(Function0<Unit> rgBlock);

  ConversationTopViewBuilder yhBlock(Function0<Unit> yhBlock);

  ConversationTopViewBuilder sysBlock(Function0<Unit> sysBlock);

  ConversationTopViewBuilder kcBlock(Function0<Unit> kcBlock);

  ConversationTopViewBuilder cgBlock(Function0<Unit> cgBlock);

  /**
   * Every id overload is passed straight to EpoxyModel, which derives the item's stable list
   * identity from the given keys or numbers.
   */
  ConversationTopViewBuilder id(CharSequence key, CharSequence... otherKeys);

  ConversationTopViewBuilder id(long id);

  ConversationTopViewBuilder id(long id1, long id2);

  ConversationTopViewBuilder id(CharSequence key1);

  ConversationTopViewBuilder id(CharSequence key, long id);

  ConversationTopViewBuilder id(Number... recyclerViewIds);

  ConversationTopViewBuilder onBind(
      OnModelBoundListener<ConversationTopView_, ConversationTopView.Holder> value);

  ConversationTopViewBuilder onUnbind(
      OnModelUnboundListener<ConversationTopView_, ConversationTopView.Holder> value);

  ConversationTopViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ConversationTopView_, ConversationTopView.Holder> value
      );

  ConversationTopViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ConversationTopView_, ConversationTopView.Holder> value);

  ConversationTopViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
