/*
 * Declares the chainable setters for an Epoxy model that shows an EmptyViewBean: every method
 * returns the same builder, so id, listeners, layout, bean and span settings can be set in one
 * expression before the model is added.
 */
package com.melrinex.app.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.EmptyViewBean;

/**
 * A interface for generating model builder methods.
 */
public interface EmptyEvaluateViewBuilder {
  /**
   * The id overloads build a stable identity from strings, numbers or both, which Epoxy needs to
   * match models across rebuilds of the list.
   */
  EmptyEvaluateViewBuilder id(CharSequence key);

  EmptyEvaluateViewBuilder id(CharSequence key, CharSequence... otherKeys);

  EmptyEvaluateViewBuilder id(CharSequence key, long id);

  EmptyEvaluateViewBuilder id(long value);

  EmptyEvaluateViewBuilder id(long value1, long value2);

  EmptyEvaluateViewBuilder id(Number... keys);

  /**
   * The bind and unbind listeners receive the EmptyEvaluateView_ model with its MyHolder, so they
   * can reach the holder's views.
   */
  EmptyEvaluateViewBuilder onBind(
      OnModelBoundListener<EmptyEvaluateView_, EmptyEvaluateView.MyHolder> listener);

  EmptyEvaluateViewBuilder onUnbind(
      OnModelUnboundListener<EmptyEvaluateView_, EmptyEvaluateView.MyHolder> listener);

  EmptyEvaluateViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EmptyEvaluateView_, EmptyEvaluateView.MyHolder> listener
      );

  EmptyEvaluateViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<EmptyEvaluateView_, EmptyEvaluateView.MyHolder> listener);

  EmptyEvaluateViewBuilder layout(int layoutRes);

  /**
   * 为BaseModel设置data对象
   * @param t  basemodel持有的对象
   */
  EmptyEvaluateViewBuilder bean(EmptyViewBean t);

  EmptyEvaluateViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
