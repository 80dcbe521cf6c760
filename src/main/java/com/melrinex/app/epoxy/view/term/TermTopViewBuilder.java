/*
 * Declares the chainable setters a caller uses to configure a TermTopView_ model: the id
 * overloads, layout, the four lifecycle listeners, span size, and the data fields bean, bol, block
 * and dBlock. Every method returns the builder so calls chain, and TermTopView_ implements each
 * one with its own type as the return type.
 */
package com.melrinex.app.epoxy.view.term;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.TermInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TermTopViewBuilder {
  TermTopViewBuilder id(long id);

  TermTopViewBuilder id(long id1, long id2);

  TermTopViewBuilder id(CharSequence key);

  TermTopViewBuilder id(CharSequence key, CharSequence... others);

  TermTopViewBuilder id(CharSequence key, long identifier);

  TermTopViewBuilder id(Number... ids);

  TermTopViewBuilder layout(int layoutRes);

  TermTopViewBuilder onBind(
      OnModelBoundListener<TermTopView_, TermTopView.Holder> listener);

  TermTopViewBuilder onUnbind(
      OnModelUnboundListener<TermTopView_, TermTopView.Holder> listener);

  TermTopViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TermTopView_, TermTopView.Holder> listener);

  TermTopViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TermTopView_, TermTopView.Holder> listener);

  TermTopViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * bean, bol, block and dBlock are the model's data; in TermTopView_, each of their setters calls
   * onMutation() before writing.
   */
  TermTopViewBuilder bean(TermInfoBean bean);

  TermTopViewBuilder bol(Boolean bol);

  TermTopViewBuilder block(Function1<? super TermInfoBean, Unit> block);

  TermTopViewBuilder dBlock(Function1<? super TermInfoBean, Unit> dBlock);
}
