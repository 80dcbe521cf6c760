/*
 * Declares the chaining calls for a TagMoreView_ model: the id overloads, a layout choice, the
 * bound, unbound and visibility listeners typed to TagMoreView_ and its Holder, a span-size
 * callback, a callback that takes one TagsItemBean, and a list of TagsItemBean items. Every call
 * returns the builder, so calls can be joined in one expression.
 */
package com.melrinex.app.epoxy.view.term;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.TagsItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TagMoreViewBuilder {
  TagMoreViewBuilder id(long id);

  TagMoreViewBuilder id(long id1, long id2);

  TagMoreViewBuilder id(CharSequence key);

  TagMoreViewBuilder id(CharSequence key, long idNumber);

  TagMoreViewBuilder id(CharSequence key, CharSequence... otherKeys);

  TagMoreViewBuilder id(Number... others);

  TagMoreViewBuilder layout(int layoutRes);

  TagMoreViewBuilder onBind(
      OnModelBoundListener<TagMoreView_, TagMoreView.Holder> onModelBoundListener);

  TagMoreViewBuilder onUnbind(
      OnModelUnboundListener<TagMoreView_, TagMoreView.Holder> onModelUnboundListener);

  TagMoreViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TagMoreView_, TagMoreView.Holder> onModelVisibilityStateChangedListener);

  TagMoreViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TagMoreView_, TagMoreView.Holder> onModelVisibilityChangedListener);

  TagMoreViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

  /**
   * The callback receives a single TagsItemBean and returns Kotlin's Unit, so it gives back no
   * usable value. Any supertype of TagsItemBean is accepted as its parameter type.
   */
  TagMoreViewBuilder block(Function1<? super TagsItemBean, Unit> block);

  TagMoreViewBuilder list(List<TagsItemBean> list);
}
