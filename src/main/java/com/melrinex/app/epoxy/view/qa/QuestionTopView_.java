/*
 * Epoxy list model for a question's top section that carries a QuestionDetailsBean and a
 * two-argument callback named block, and draws them with the qd_top_view layout by default.
 * Setters come from QuestionTopViewBuilder and each returns this, so calls can be chained. Every
 * field setter calls onMutation before writing, so a model that is already in a controller is not
 * silently changed. addTo records the model's state, and the pre-bind and post-bind hooks check it
 * against that record. Optional bind, unbind and visibility listeners are called around the
 * superclass lifecycle methods, and equals and hashCode drive Epoxy's diffing.
 */
package com.melrinex.app.epoxy.view.qa;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.QuestionDetailsBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class QuestionTopView_ extends QuestionTopView implements GeneratedModel<QuestionTopView.Holder>, QuestionTopViewBuilder {
  /**
   * Each optional listener stays null until set through the builder. Only whether a listener is
   * present counts in equals and hashCode, not which instance it is.
   */
  private OnModelBoundListener<QuestionTopView_, Holder> onBindListener;

  private OnModelUnboundListener<QuestionTopView_, Holder> onUnbindListener;

  private OnModelVisibilityStateChangedListener<QuestionTopView_, Holder> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<QuestionTopView_, Holder> onVisibilityChangedListener;

  public QuestionTopView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first. addWithDebugValidation then records its state, which the later
    // validateStateHasNotChangedSinceAdded calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final Holder object, final int position_) {
    // Runs before the view is bound. It fails if a setter changed the model after addTo, because
    // the controller's diff was computed from the earlier state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The listener runs before the second check, so a listener that mutates the model during bind
    // is caught and reported.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public QuestionTopView_ onBind(
      OnModelBoundListener<QuestionTopView_, Holder> listener) {
    // onMutation runs before the assignment, so a change that Epoxy rejects for an already-added
    // model leaves the field untouched.
    onMutation();
    this.onBindListener = listener;
    return this;
  }

  @Override
  public void unbind(Holder obj__) {
    // The superclass unbinds first, so the listener sees the holder only after the model's own
    // unbind work is done.
    super.unbind(obj__);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, obj__);
    }
  }

  @Override
  public QuestionTopView_ onUnbind(
      OnModelUnboundListener<QuestionTopView_, Holder> listener) {
    onMutation();
    this.onUnbindListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder obj__) {
    // Here the listener is notified before the superclass, the opposite order from unbind.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, obj__, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, obj__);
  }

  @Override
  public QuestionTopView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<QuestionTopView_, Holder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder obj__) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, obj__, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, obj__);
  }

  @Override
  public QuestionTopView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<QuestionTopView_, Holder> listener) {
    onMutation();
    this.onVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public QuestionTopView_ bean(QuestionDetailsBean bean) {
    // The bean is compared by value in equals, so setting a new bean equal to the old one is not
    // seen as a change by diffing.
    onMutation();
    this.bean = bean;
    return this;
  }

  public QuestionDetailsBean bean() {
    return this.bean;
  }

  @Override
  public QuestionTopView_ block(Function2<? super Integer, ? super Boolean, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function2<? super Integer, ? super Boolean, Unit> block() {
    return this.block;
  }

  @Override
  public QuestionTopView_ id(long id) {
    // Each id and layout overload delegates and returns this typed as QuestionTopView_, so chained
    // calls keep the subtype's setters.
    super.id(id);
    return this;
  }

  @Override
  public QuestionTopView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public QuestionTopView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public QuestionTopView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public QuestionTopView_ id(CharSequence id, CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  @Override
  public QuestionTopView_ id(CharSequence id, long group) {
    super.id(id, group);
    return this;
  }

  @Override
  public QuestionTopView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QuestionTopView_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public QuestionTopView_ show() {
    super.show();
    return this;
  }

  @Override
  public QuestionTopView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QuestionTopView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Builds a fresh Holder for each created view. The parent argument is not used.
    return new Holder();
  }

  @Override
  public QuestionTopView_ reset() {
    // Own fields are cleared before super.reset, leaving both listeners and data at their defaults
    // so the instance can be reused.
    onBindListener = null;
    onUnbindListener = null;
    onVisibilityStateChangedListener = null;
    onVisibilityChangedListener = null;
    bean = null;
    block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    }
    if (!(o instanceof QuestionTopView_)) {
        return false;
    }
    if (!super.equals(o)) {
        return false;
    }
    QuestionTopView_ that = (QuestionTopView_) o;
    // Listeners are compared by null-ness only. Two models holding different non-null onBind
    // lambdas are equal, so replacing a lambda alone does not trigger a rebind.
    if ((onBindListener == null) != (that.onBindListener == null)) {
        return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
        return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
        return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
        return false;
    }
    // Null-safe value comparison: two null beans match, and a null bean never matches a non-null
    // one.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
        return false;
    }
    // The block callback follows the listener rule and counts by presence only.
    if ((block == null) != (that.block == null)) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // With every optional field null, each step adds 0, so the result is super.hashCode() times
    // 31^6, with int overflow wrapping. Setting only onBindListener adds 31^5 to that.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean is printed. Listeners and block are left out.
    return "QuestionTopView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called.
    return com.melrinex.app.R.layout.qd_top_view;
  }
}
