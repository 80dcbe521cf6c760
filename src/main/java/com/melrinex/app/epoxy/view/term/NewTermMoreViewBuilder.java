package com.melrinex.app.epoxy.view.term;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.TermItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface that allows setting properties of
 * {@link NewTermMoreView_} using a fluent builder interface.
 */
public interface NewTermMoreViewBuilder {

  /**
   * Sets the items this model shows; equals and hashCode compare the list by value, so a changed
   * list makes the model differ on the next diff.
   */
  NewTermMoreViewBuilder list(List<TermItemBean> list);

  /**
   * Stored through the parent's setCount, and reset puts it back to 0.
   */
  NewTermMoreViewBuilder count(int count);

  /**
   * Callback handed one TermItemBean; only whether it is null counts toward equality, so swapping
   * one non-null lambda for another does not rebind.
   */
  NewTermMoreViewBuilder block(
      Function1<? super TermItemBean, Unit> block);

  /**
   * No-argument callback; like block, only its presence or absence counts toward equality.
   */
  NewTermMoreViewBuilder mblock(
      Function0<Unit> mblock);

  /**
   * Add a model bind listener that will be attached to models that are built by this builder.
   */
  NewTermMoreViewBuilder onBind(
      OnModelBoundListener<NewTermMoreView_, NewTermMoreView.Holder> listener
  );

  /**
   * Add a model unbind listener that will be attached to models that are built by this builder.
   */
  NewTermMoreViewBuilder onUnbind(
      OnModelUnboundListener<NewTermMoreView_, NewTermMoreView.Holder> listener
  );

  /**
   * Add a model state change listener that will be attached to models that are built by this builder.
   */
  NewTermMoreViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewTermMoreView_, NewTermMoreView.Holder> listener
  );

  /**
   * Add a model visibility change listener that will be attached to models that are built by this builder.
   */
  NewTermMoreViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NewTermMoreView_, NewTermMoreView.Holder> listener
  );

  /**
   * Each id overload sets the id of the model the builder adds; every overload returns the builder
   * so calls can be chained.
   */
  NewTermMoreViewBuilder id(long id);

  NewTermMoreViewBuilder id(long id1, long id2);

  NewTermMoreViewBuilder id(CharSequence id);

  NewTermMoreViewBuilder id(CharSequence id1, long id2);

  NewTermMoreViewBuilder id(CharSequence id1, CharSequence... idx);

  NewTermMoreViewBuilder id(Number... ids);

  /**
   * Overrides the default layout, which is item_new_term_more_view.
   */
  NewTermMoreViewBuilder layout(int layoutRes);

  /**
   * Lets a grid give this model a span size other than the default.
   */
  NewTermMoreViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
