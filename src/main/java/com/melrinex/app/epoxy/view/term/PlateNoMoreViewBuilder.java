/*
 * Lists the chaining calls a PlateNoMoreView_ exposes: the id overloads, a layout choice, the
 * bound, unbound and visibility listeners, a span-size callback and the contentStr text. Every
 * call returns the builder, so several can be joined in one expression.
 */
package com.melrinex.app.epoxy.view.term;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface PlateNoMoreViewBuilder {
  PlateNoMoreViewBuilder id(long id);

  PlateNoMoreViewBuilder id(long id1, long id2);

  PlateNoMoreViewBuilder id(CharSequence key);

  PlateNoMoreViewBuilder id(CharSequence key, long idNumber);

  PlateNoMoreViewBuilder id(CharSequence key, CharSequence... otherKeys);

  PlateNoMoreViewBuilder id(Number... others);

  PlateNoMoreViewBuilder layout(int layoutRes);

  PlateNoMoreViewBuilder onBind(
      OnModelBoundListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelBoundListener);

  PlateNoMoreViewBuilder onUnbind(
      OnModelUnboundListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelUnboundListener);

  PlateNoMoreViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelVisibilityStateChangedListener);

  PlateNoMoreViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelVisibilityChangedListener);

  PlateNoMoreViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback);

  /**
   * Sets the only string property. PlateNoMoreView_ stores it through the base class setter and
   * uses it in equals, hashCode and toString.
   */
  PlateNoMoreViewBuilder contentStr(String contentStr);
}
