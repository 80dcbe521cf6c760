/*
 * Epoxy model for one row built from the item_series_examination_syllabus layout. It adds chained
 * setters, optional lifecycle listeners and value equality on top of the base model, and Epoxy's
 * diffing relies on all three. Each setter calls onMutation before it writes. addTo registers the
 * model with debug validation, so handlePreBind and handlePostBind can spot a later change by
 * comparing the current hashCode with the one recorded when the model was added. equals and
 * hashCode only ask whether each listener and block is set, so swapping in a new lambda of the
 * same kind keeps two models equal.
 */
package com.melrinex.app.epoxy.view.series;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.R;
import com.melrinex.app.entity.SeriesExaminationItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Generated file. Do not modify! */
public class SeriesExaminationItemView_ extends SeriesExaminationItemView implements GeneratedModel<SeriesExaminationItemView.Holder>, SeriesExaminationItemViewBuilder {
  /**
   * Optional listeners stay null until set through the matching builder method. Only whether each
   * is present, never which object it is, counts in equals and hashCode.
   */
  private OnModelBoundListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> onModelBoundListener;
  private OnModelUnboundListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The base addTo runs first, then addWithDebugValidation records this model's hash at add
    // time. validateStateHasNotChangedSinceAdded later compares against that hash.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      SeriesExaminationItemView.Holder dataBindingHolder, final int position) {
    // This check runs before binding. A setter called after addTo changes hashCode and makes it
    // fail with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SeriesExaminationItemView.Holder object, final int position) {
    // The bound listener runs before the second check. A listener that mutates the model is
    // therefore reported as a change made during the bind call.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SeriesExaminationItemView_ onBind(
      OnModelBoundListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> listener) {
    // onMutation comes before the write so Epoxy can flag a change to a model that a controller
    // already holds.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(SeriesExaminationItemView.Holder object) {
    // The base unbind runs first, so the listener is called only after the base class has finished
    // its own unbind work.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public SeriesExaminationItemView_ onUnbind(
      OnModelUnboundListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      SeriesExaminationItemView.Holder dataBindingHolder) {
    // The listener hears the new visibility state before the base implementation handles it.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public SeriesExaminationItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SeriesExaminationItemView.Holder object) {
    // Same order as above: listener first, then the base class. The listener receives the visible
    // percentages and pixel sizes unchanged.
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SeriesExaminationItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SeriesExaminationItemView_, SeriesExaminationItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public SeriesExaminationItemView_ bean(SeriesExaminationItemBean bean) {
    // bean is compared with equals. A different instance with equal content does not count as a
    // change.
    onMutation();
    this.bean = bean;
    return this;
  }

  public SeriesExaminationItemBean bean() {
    return this.bean;
  }

  @Override
  public SeriesExaminationItemView_ state(int state) {
    // state goes through the base setter rather than a field, and reset restores 0 through that
    // same setter.
    onMutation();
    super.setState(state);
    return this;
  }

  public int state() {
    return super.getState();
  }

  @Override
  public SeriesExaminationItemView_ block(Function0<Unit> block) {
    // Only whether block is null matters to equals and hashCode. Replacing one non-null block with
    // another is invisible to diffing.
    onMutation();
    this.block = block;
    return this;
  }

  public Function0<Unit> block() {
    return this.block;
  }

  @Override
  public SeriesExaminationItemView_ id(long id) {
    // Each id overload delegates to the base model and returns this class's type, so calls can
    // keep chaining.
    super.id(id);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ layout(int layoutRes) {
    // A resource given here takes the place of the one from getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public SeriesExaminationItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SeriesExaminationItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SeriesExaminationItemView.Holder createNewHolder(ViewParent parent) {
    // Returns a fresh holder on each call; parent is not used.
    return new SeriesExaminationItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when layout(int) was never called.
    return R.layout.item_series_examination_syllabus;
  }

  @Override
  public SeriesExaminationItemView_ reset() {
    // Listeners, bean, state and block return to their initial values before super.reset clears
    // what the base model holds.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    this.bean = null;
    super.setState(0);
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SeriesExaminationItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SeriesExaminationItemView_ that = (SeriesExaminationItemView_) o;
    // Listeners compare by null-ness only. A model with a listener differs from one without, but
    // two different listener objects do not.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    // Null-safe comparison: two null beans are equal, and one null bean against a set one is a
    // difference.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (getState() != that.getState()) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds a term. With r as the result before state, state 3 and a
    // set block give (31r + 3) * 31 + 1 = 961r + 94.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + getState();
    result = 31 * result + (block == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Only bean and state are printed, followed by the base toString.
    return "SeriesExaminationItemView_{"
        + "bean=" + bean
        + ", state=" + getState()
        + "}"
        + super.toString();
  }
}
