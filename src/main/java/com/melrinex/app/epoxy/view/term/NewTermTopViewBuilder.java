package com.melrinex.app.epoxy.view.term;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.TermInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface that allows setting properties of
 * {@link NewTermTopView_} using a fluent builder interface.
 */
public interface NewTermTopViewBuilder {

  /**
   * Sets the TermInfoBean this model shows.
   */
  NewTermTopViewBuilder bean(TermInfoBean bean);

  /**
   * Callback handed the TermInfoBean; what triggers it is set by NewTermTopView.
   */
  NewTermTopViewBuilder block(
      Function1<? super TermInfoBean, Unit> block);

  /**
   * A second callback also taking the TermInfoBean, kept apart from block so the two actions can
   * differ.
   */
  NewTermTopViewBuilder dBlock(
      Function1<? super TermInfoBean, Unit> dBlock);

  /**
   * Add a model bind listener that will be attached to models that are built by this builder.
   */
  NewTermTopViewBuilder onBind(
      OnModelBoundListener<NewTermTopView_, NewTermTopView.Holder> listener
  );

  /**
   * Add a model unbind listener that will be attached to models that are built by this builder.
   */
  NewTermTopViewBuilder onUnbind(
      OnModelUnboundListener<NewTermTopView_, NewTermTopView.Holder> listener
  );

  /**
   * Add a model state change listener that will be attached to models that are built by this builder.
   */
  NewTermTopViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewTermTopView_, NewTermTopView.Holder> listener
  );

  /**
   * Add a model visibility change listener that will be attached to models that are built by this builder.
   */
  NewTermTopViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NewTermTopView_, NewTermTopView.Holder> listener
  );

  /**
   * Each id overload sets the model id and returns the builder so calls can be chained.
   */
  NewTermTopViewBuilder id(long id);

  NewTermTopViewBuilder id(long id1, long id2);

  NewTermTopViewBuilder id(CharSequence id);

  NewTermTopViewBuilder id(CharSequence id1, long id2);

  NewTermTopViewBuilder id(CharSequence id1, CharSequence... idx);

  NewTermTopViewBuilder id(Number... ids);

  /**
   * Overrides the model's default layout resource.
   */
  NewTermTopViewBuilder layout(int layoutRes);

  /**
   * Lets a grid give this model a span size other than the default.
   */
  NewTermTopViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
