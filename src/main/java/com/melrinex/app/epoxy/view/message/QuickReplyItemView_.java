/*
 * Epoxy model for one quick-reply row, built from layout_quick_reply_item. It holds a ReplyBean, a
 * callback that takes a ReplyBean and four optional lifecycle listeners, each set through a
 * QuickReplyItemViewBuilder setter. With debug validation on, addTo records the hashCode and both
 * bind hooks check it, so fields must be settled before adding. Diffing sees the bean by value,
 * but sees the callback and listeners only by whether they are set.
 */
package com.melrinex.app.epoxy.view.message;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ReplyBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class QuickReplyItemView_ extends QuickReplyItemView
    implements GeneratedModel<QuickReplyItemView.Holder>,
        QuickReplyItemViewBuilder {
  /**
   * Listener fields are null until their setter runs and are null again after reset; each is
   * invoked only when set.
   */
  private OnModelBoundListener<QuickReplyItemView_, QuickReplyItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<QuickReplyItemView_, QuickReplyItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<QuickReplyItemView_, QuickReplyItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<QuickReplyItemView_, QuickReplyItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first, and its hashCode is then recorded for the later comparisons in
    // handlePreBind and handlePostBind.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      QuickReplyItemView.Holder dataBindingHolder, final int position) {
    // Fails if anything that feeds hashCode changed between addTo and this bind, such as a
    // different bean.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final QuickReplyItemView.Holder object, int position) {
    // The bound listener runs before the check, so a change it makes to the model surfaces as a
    // change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public QuickReplyItemView_ onBind(
      OnModelBoundListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener) {
    // Every setter calls onMutation before writing, so Epoxy can flag edits to a model already
    // added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(QuickReplyItemView.Holder dataBindingHolder) {
    // The unbound listener runs after the base class has unbound the holder.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public QuickReplyItemView_ onUnbind(
      OnModelUnboundListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, QuickReplyItemView.Holder holder) {
    // The listener runs before the base class here and in onVisibilityChanged, the reverse of the
    // order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public QuickReplyItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, QuickReplyItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public QuickReplyItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<QuickReplyItemView_, QuickReplyItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public QuickReplyItemView_ bean(ReplyBean bean) {
    // A bean change alters equals and hashCode through ReplyBean's own methods.
    onMutation();
    this.bean = bean;
    return this;
  }

  public ReplyBean bean() {
    return this.bean;
  }

  @Override
  public QuickReplyItemView_ block(Function1<? super ReplyBean, Unit> block) {
    // Only the callback's nullness counts, so swapping one non-null callback for another leaves
    // the model equal for diffing.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super ReplyBean, Unit> block() {
    return this.block;
  }

  /**
   * Each id overload passes to the base class and returns this as QuickReplyItemView_ to keep
   * chaining typed.
   */
  @Override
  public QuickReplyItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public QuickReplyItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public QuickReplyItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public QuickReplyItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public QuickReplyItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public QuickReplyItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public QuickReplyItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public QuickReplyItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public QuickReplyItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public QuickReplyItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public QuickReplyItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected QuickReplyItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is ignored; each call returns a fresh Holder.
    return new QuickReplyItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used unless layout(int) sets another layout.
    return com.melrinex.app.R.layout.layout_quick_reply_item;
  }

  @Override
  public QuickReplyItemView_ reset() {
    // Clears the listeners, the bean and the callback before the base class resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof QuickReplyItemView_)) return false;
    if (!super.equals(o)) return false;
    QuickReplyItemView_ that = (QuickReplyItemView_) o;
    // Listeners compare only by whether each side is set.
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
    // Null-safe: two null beans match, null against non-null does not, and otherwise ReplyBean's
    // equals decides.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals. With base hash h, only block set and bean hash b, the result is 31^6·h +
    // 31·b + 1, wrapping on int overflow; with bean null, b counts as 0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean is printed before the base class's text.
    return "QuickReplyItemView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
