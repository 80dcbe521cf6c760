/*
 * Wraps TermMoreView as the Epoxy model that a controller adds to its list. It holds a list of
 * TermItemBean, an int type, two callbacks (block and mblock) and four optional lifecycle
 * listeners. Each setter calls onMutation() before writing and returns this, so calls chain. addTo
 * records the model's state, and the pre- and post-bind hooks compare against it, so a setter
 * called after adding shows up as a changed hashCode. equals and hashCode compare list and type by
 * value, but the listeners and callbacks only by whether they are null.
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

public class TermMoreView_ extends TermMoreView
    implements GeneratedModel<TermMoreView.Holder>, TermMoreViewBuilder {
  /**
   * The optional listeners below stay null until set, are invoked only at their matching lifecycle
   * point, and are cleared by reset().
   */
  private OnModelBoundListener<TermMoreView_, TermMoreView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TermMoreView_, TermMoreView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TermMoreView_, TermMoreView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TermMoreView_, TermMoreView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hashCode at add time, after super.addTo has placed it in the controller,
    // so the bind-time checks below have a value to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final TermMoreView.Holder holder_2,
      final int position) {
    // Runs before the holder is bound and fails if hashCode no longer matches the one recorded in
    // addTo; this is how a setter called after adding is caught.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final TermMoreView.Holder holder_2, int position) {
    // The bound listener fires once binding is done, and then the state is checked again, so a
    // bind or listener that mutates this model trips this second check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder_2, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TermMoreView_ onBind(
      OnModelBoundListener<TermMoreView_, TermMoreView.Holder> listener) {
    // Every listener setter goes through onMutation() first, so setting a listener on a model
    // already added to a controller can be rejected just like a data change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(TermMoreView.Holder holder) {
    // The base unbind runs before the listener, the reverse of the order in the visibility hooks
    // below.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public TermMoreView_ onUnbind(
      OnModelUnboundListener<TermMoreView_, TermMoreView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onVisibilityStateChanged(int visibilityState, TermMoreView.Holder holder) {
    // The listener is told of the new state first, and the base class handles it afterwards.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public TermMoreView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TermMoreView_, TermMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, TermMoreView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public TermMoreView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TermMoreView_, TermMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TermMoreView_ list(List<TermItemBean> list) {
    // The list is kept by reference; its equals and hashCode take part in diffing, so mutating its
    // contents after the model is added changes hashCode and fails the bind-time check.
    onMutation();
    this.list = list;
    return this;
  }

  public List<TermItemBean> list() {
    return list;
  }

  @Override
  public TermMoreView_ type(int type) {
    onMutation();
    // type is stored through the parent's setter rather than a field, and type(), reset(), equals
    // and hashCode also go through the parent's accessors.
    super.setType(type);
    return this;
  }

  public int type() {
    return super.getType();
  }

  @Override
  public TermMoreView_ block(Function1<? super TermItemBean, Unit> block) {
    onMutation();
    // Only whether block is null affects equals and hashCode, so replacing one non-null lambda
    // with another does not by itself make two models differ.
    this.block = block;
    return this;
  }

  public Function1<? super TermItemBean, Unit> block() {
    return block;
  }

  @Override
  public TermMoreView_ mblock(Function0<Unit> mblock) {
    onMutation();
    this.mblock = mblock;
    return this;
  }

  public Function0<Unit> mblock() {
    return mblock;
  }

  @Override
  public TermMoreView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TermMoreView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TermMoreView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public TermMoreView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TermMoreView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TermMoreView_ id(CharSequence key, long value) {
    super.id(key, value);
    return this;
  }

  @Override
  public TermMoreView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TermMoreView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TermMoreView_ show() {
    super.show();
    return this;
  }

  @Override
  public TermMoreView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TermMoreView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when layout(int) has not set one.
    return com.melrinex.app.R.layout.item_term_more_view;
  }

  @Override
  protected TermMoreView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used when creating the holder.
    return new TermMoreView.Holder();
  }

  @Override
  public TermMoreView_ reset() {
    // Returns each field to its default (type to 0 and the rest to null) before the base reset, so
    // a reused model keeps no old data or callbacks.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    list = null;
    super.setType(0);
    block = null;
    mblock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TermMoreView_)) {
      return false;
    }
    // The base model's own fields are compared first; the fields below then follow the same rules
    // as hashCode, so equal models hash alike.
    if (!super.equals(o)) {
      return false;
    }
    TermMoreView_ that = (TermMoreView_) o;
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
    if (list != null ? !list.equals(that.list) : that.list != null) {
      return false;
    }
    if (getType() != that.getType()) {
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
    // Each listener and callback adds only 1 or 0. For example, with base hash h and only an
    // onBind listener, this first step gives 31*h + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (list != null ? list.hashCode() : 0);
    // type enters by value. Two models that differ only by 1 in type end up with hashes 961 apart,
    // because two more multiplications by 31 follow (ignoring int overflow).
    result = 31 * result + getType();
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (mblock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows only list and type; the listeners and callbacks are left out.
    return "TermMoreView_{" +
        "list=" + list +
        ", type=" + getType() +
        "}" + super.toString();
  }
}
