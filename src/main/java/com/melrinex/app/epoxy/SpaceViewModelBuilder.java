/*
 * Declares the chainable setters for SpaceViewModel_, each returning the builder so calls can be
 * strung together: color as an int or a string, the view height, the model id in several key
 * forms, bind, unbind and visibility listeners, and a span size override. In SpaceViewModel_,
 * setting one color form clears the other.
 */
package com.melrinex.app.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * The generated builder API for {@link SpaceViewModel_}.
 */
public interface SpaceViewModelBuilder {
  SpaceViewModelBuilder color(int color);

  SpaceViewModelBuilder color(String color);

  SpaceViewModelBuilder viewHeight(int viewHeight);

  SpaceViewModelBuilder id(long id);

  SpaceViewModelBuilder id(long id1, long id2);

  SpaceViewModelBuilder id(CharSequence key);

  SpaceViewModelBuilder id(CharSequence key, long id1);

  SpaceViewModelBuilder id(CharSequence key, CharSequence... others);

  SpaceViewModelBuilder id(Number... ids);

  SpaceViewModelBuilder onBind(OnModelBoundListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onUnbind(OnModelUnboundListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> listener);

  SpaceViewModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);
}
