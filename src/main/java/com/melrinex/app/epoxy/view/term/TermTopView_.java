/*
 * Wraps TermTopView as the Epoxy model a controller adds, holding a TermInfoBean, a nullable
 * Boolean bol and two TermInfoBean callbacks, block and dBlock, besides four optional lifecycle
 * listeners. Setters call onMutation() and return this for chaining. The hashCode recorded in
 * addTo is checked again before and after binding, so a change made after adding is caught. bean
 * and bol take part in equals and hashCode by value, while the callbacks and listeners count only
 * as null or non-null.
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
import com.melrinex.app.entity.TermInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TermTopView_ extends TermTopView
    implements GeneratedModel<TermTopView.Holder>, TermTopViewBuilder {
  /**
   * The optional listeners below stay null until set and are cleared by reset().
   */
  private OnModelBoundListener<TermTopView_, TermTopView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TermTopView_, TermTopView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TermTopView_, TermTopView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TermTopView_, TermTopView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Stores the hashCode at add time so that handlePreBind and handlePostBind can detect later
    // changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final TermTopView.Holder holder_2,
      final int position) {
    // Fails before binding if any field feeding hashCode changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TermTopView.Holder holder_2, int position) {
    // The bound listener runs first and the state is then re-checked, so a listener that changes
    // bean, bol or a callback's nullness fails this check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder_2, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TermTopView_ onBind(
      OnModelBoundListener<TermTopView_, TermTopView.Holder> listener) {
    // onMutation() runs before the assignment, so a listener set on a model already in a
    // controller can be rejected.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TermTopView.Holder holder) {
    // The base unbind runs before the unbound listener is called.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public TermTopView_ onUnbind(
      OnModelUnboundListener<TermTopView_, TermTopView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onVisibilityStateChanged(int visibilityState, TermTopView.Holder holder) {
    // The listener sees the state before the base class does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public TermTopView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TermTopView_, TermTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TermTopView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public TermTopView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TermTopView_, TermTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TermTopView_ bean(TermInfoBean bean) {
    // The bean is kept by reference and compared with its own equals, so mutating it after the
    // model is added can change hashCode and fail the bind-time check.
    onMutation();
    this.bean = bean;
    return this;
  }

  public TermInfoBean bean() {
    return bean;
  }

  @Override
  public TermTopView_ bol(Boolean bol) {
    onMutation();
    // bol is stored through the parent's setter; null is a distinct value here, not the same as
    // false.
    super.setBol(bol);
    return this;
  }

  public Boolean bol() {
    return super.getBol();
  }

  @Override
  public TermTopView_ block(Function1<? super TermInfoBean, Unit> block) {
    onMutation();
    // Swapping one non-null block for another leaves equals and hashCode unchanged, so that alone
    // does not make the model differ.
    this.block = block;
    return this;
  }

  public Function1<? super TermInfoBean, Unit> block() {
    return block;
  }

  @Override
  public TermTopView_ dBlock(Function1<? super TermInfoBean, Unit> dBlock) {
    onMutation();
    this.dBlock = dBlock;
    return this;
  }

  public Function1<? super TermInfoBean, Unit> dBlock() {
    return dBlock;
  }

  @Override
  public TermTopView_ id(long id) {
    // The id overloads pass straight through to EpoxyModel and return this as TermTopView_ for
    // chaining.
    super.id(id);
    return this;
  }

  @Override
  public TermTopView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TermTopView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public TermTopView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TermTopView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TermTopView_ id(CharSequence key, long value) {
    super.id(key, value);
    return this;
  }

  @Override
  public TermTopView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TermTopView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TermTopView_ show() {
    super.show();
    return this;
  }

  @Override
  public TermTopView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TermTopView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) sets another.
    return com.melrinex.app.R.layout.item_term_top_layout;
  }

  @Override
  protected TermTopView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used when creating the holder.
    return new TermTopView.Holder();
  }

  @Override
  public TermTopView_ reset() {
    // Clears listeners, bean, bol and both callbacks to null, then runs the base reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    super.setBol(null);
    block = null;
    dBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TermTopView_)) {
      return false;
    }
    // Base fields are compared before the fields below, which use the same null and value rules as
    // hashCode.
    if (!super.equals(o)) {
      return false;
    }
    TermTopView_ that = (TermTopView_) o;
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
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // A null bol equals only another null; true and false compare with Boolean.equals.
    if (getBol() != null ? !getBol().equals(that.getBol()) : that.getBol() != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    if ((dBlock == null) != (that.dBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 if set and 0 if not.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    // bol adds 0 when null, and otherwise Boolean.hashCode, which is 1231 for true and 1237 for
    // false, so all three states hash differently.
    result = 31 * result + (getBol() != null ? getBol().hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (dBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints bean and bol only; the listeners and callbacks are left out.
    return "TermTopView_{" +
        "bean=" + bean +
        ", bol=" + getBol() +
        "}" + super.toString();
  }
}
