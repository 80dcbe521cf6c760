/*
 * Epoxy model for NewTermMoreView that holds a term list, a count, two callbacks and four optional
 * lifecycle listeners. Each fluent setter calls onMutation before storing its value and returns
 * this so calls can be chained. The bind, unbind and visibility hooks pass events to whichever
 * listeners are set. equals and hashCode compare the list by value and the count by number, but
 * compare callbacks and listeners only by whether they are null, so swapping one lambda for
 * another does not count as a change.
 */
package com.melrinex.app.epoxy.view.term;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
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
 * Generated file. Do not modify! 
 */
public class NewTermMoreView_ extends NewTermMoreView
    implements GeneratedModel<NewTermMoreView.Holder>, NewTermMoreViewBuilder {
  /**
   * A null value means no listener. Only whether it is set, not which listener it is, counts in
   * equals and hashCode.
   */
  private OnModelBoundListener<NewTermMoreView_, NewTermMoreView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewTermMoreView_, NewTermMoreView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NewTermMoreView_, NewTermMoreView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NewTermMoreView_, NewTermMoreView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public NewTermMoreView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base addTo so the state recorded at add time can later be checked against the
    // bound state.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final NewTermMoreView.Holder data, final int position) {
    // Compares the model's current state with the state taken when it was added. Because hashCode
    // ignores which callback is set, replacing one non-null callback with another is not reported
    // here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NewTermMoreView.Holder holder, int position) {
    // The listener runs only after the base bind has filled the holder. The check that follows
    // then reports any model change made by the listener during binding.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NewTermMoreView_ onBind(
      OnModelBoundListener<NewTermMoreView_, NewTermMoreView.Holder> listener) {
    // onMutation runs before the field is written, so a change rejected after the model was added
    // leaves the old listener in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewTermMoreView.Holder holder) {
    // The base unbind runs before the listener, so the listener sees the holder after the view has
    // been unbound.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public NewTermMoreView_ onUnbind(
      OnModelUnboundListener<NewTermMoreView_, NewTermMoreView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NewTermMoreView.Holder holder) {
    // The listener is told before the superclass handles the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public NewTermMoreView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewTermMoreView_, NewTermMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NewTermMoreView.Holder holder) {
    // The listener receives both the percentage and the pixel measures unchanged, before the
    // superclass handles them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public NewTermMoreView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NewTermMoreView_, NewTermMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NewTermMoreView_ list(List<TermItemBean> list) {
    onMutation();
    this.list = list;
    return this;
  }

  /**
   * This no-argument overload reads the field that the one-argument setter writes.
   */
  public List<TermItemBean> list(
      ) {
    return list;
  }

  @Override
  public NewTermMoreView_ count(int count) {
    onMutation();
    // count is stored through the superclass setter rather than a field here, and equals, hashCode
    // and toString all read it back through getCount.
    super.setCount(count);
    return this;
  }

  public int count() {
    return super.getCount();
  }

  @Override
  public NewTermMoreView_ block(
      Function1<? super TermItemBean, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super TermItemBean, Unit> block(
      ) {
    return block;
  }

  @Override
  public NewTermMoreView_ mblock(
      Function0<Unit> mblock) {
    onMutation();
    this.mblock = mblock;
    return this;
  }

  public Function0<Unit> mblock(
      ) {
    return mblock;
  }

  @Override
  public NewTermMoreView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewTermMoreView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewTermMoreView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewTermMoreView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public NewTermMoreView_ id(CharSequence id1, CharSequence... ids) {
    super.id(id1, ids);
    return this;
  }

  @Override
  public NewTermMoreView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NewTermMoreView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewTermMoreView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NewTermMoreView_ show() {
    super.show();
    return this;
  }

  @Override
  public NewTermMoreView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewTermMoreView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewTermMoreView.Holder createNewHolder(ViewParent parent) {
    // Returns an empty holder. Epoxy fills it from the view only when the view is bound.
    return new NewTermMoreView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) has set another one.
    return com.melrinex.app.R.layout.item_type_list_3;
  }

  @Override
  public NewTermMoreView_ reset() {
    // Clears every listener and callback and sets count to 0 before the base reset, so a reused
    // model carries nothing from its last use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.list = null;
    super.setCount(0);
    this.block = null;
    this.mblock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NewTermMoreView_)) return false;
    if (!super.equals(o)) return false;
    NewTermMoreView_ that = (NewTermMoreView_) o;
    // Two models that both have a bound listener are equal even if the listeners differ, while a
    // model with one and a model without one are never equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Uses List.equals, which compares element by element. Two null lists are equal, and a null
    // list never equals a non-null one.
    if (list != null ? !list.equals(that.list) : that.list != null) {
      return false;
    }
    if (getCount() != that.getCount()) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    if ((mblock == null) != (that.mblock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener or callback adds 1 or 0 at its own position. Suppose two
    // models share the same super hash h and count 0, and have no list. One with only block set
    // ends with h·31⁸ + 31, while one with only mblock set ends with h·31⁸ + 1, so the two hash
    // differently.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (list != null ? list.hashCode() : 0);
    result = 31 * result + getCount();
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (mblock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only list and count. Callbacks and listeners are left out.
    return "NewTermMoreView_{" +
        "list=" + list +
        ", count=" + getCount() +
        "}" + super.toString();
  }
}
