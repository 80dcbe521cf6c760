/*
 * Epoxy model for one conversation row. It holds an EaseConversationInfo bean, three Kotlin
 * callbacks (block takes a TransBean; topBlock and deleteBlock take the conversation) and four
 * optional lifecycle listeners, each set through a chainable NewConversationItemViewBuilder
 * setter. addTo records the model's hashCode when debug validation is on, and handlePreBind and
 * handlePostBind then compare against it, so every field must be set before the model is added.
 * equals and hashCode weigh the bean by value but the callbacks and listeners only by nullness,
 * which decides when Epoxy's diffing rebinds the row.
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
import com.melrinex.app.easeui.modules.conversation.model.EaseConversationInfo;
import com.melrinex.app.entity.TransBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NewConversationItemView_ extends NewConversationItemView
    implements GeneratedModel<NewConversationItemView.Holder>,
        NewConversationItemViewBuilder {
  /**
   * Each listener field starts null and changes only through its setter or reset. It is called
   * only when non-null, so an unset listener just skips that notification.
   */
  private OnModelBoundListener<NewConversationItemView_, NewConversationItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewConversationItemView_, NewConversationItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NewConversationItemView_, NewConversationItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NewConversationItemView_, NewConversationItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added to the controller first, and then its hashCode is recorded for the
    // bind-time checks below.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      NewConversationItemView.Holder dataBindingHolder, final int position) {
    // Fails before binding if the hashCode differs from the one recorded in addTo, for example
    // when the bean was replaced or a callback went from null to non-null after adding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NewConversationItemView.Holder object, int position) {
    // The bound listener runs before the check, so a listener that changes the model is reported
    // as a change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NewConversationItemView_ onBind(
      OnModelBoundListener<NewConversationItemView_, NewConversationItemView.Holder> listener) {
    // Like every setter here, this calls onMutation before writing, so Epoxy can flag a change to
    // a model already added to a controller.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewConversationItemView.Holder dataBindingHolder) {
    // The base class unbinds first, so the unbound listener sees the holder after that cleanup.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public NewConversationItemView_ onUnbind(
      OnModelUnboundListener<NewConversationItemView_, NewConversationItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NewConversationItemView.Holder holder) {
    // Unlike in unbind, the listener is told before the base class handles the new state;
    // onVisibilityChanged keeps the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public NewConversationItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewConversationItemView_, NewConversationItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NewConversationItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public NewConversationItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NewConversationItemView_, NewConversationItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NewConversationItemView_ bean(EaseConversationInfo bean) {
    // A new bean changes equals and hashCode through the bean's own methods, so a bean equal to
    // the old one leaves the model unchanged for diffing.
    onMutation();
    this.bean = bean;
    return this;
  }

  public EaseConversationInfo bean() {
    return this.bean;
  }

  @Override
  public NewConversationItemView_ block(Function1<? super TransBean, Unit> block) {
    // Callbacks count only by nullness, so replacing one non-null function with another leaves
    // equals and hashCode as they were. The same holds for topBlock and deleteBlock.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super TransBean, Unit> block() {
    return this.block;
  }

  @Override
  public NewConversationItemView_ topBlock(Function1<? super EaseConversationInfo, Unit> topBlock) {
    onMutation();
    this.topBlock = topBlock;
    return this;
  }

  public Function1<? super EaseConversationInfo, Unit> topBlock() {
    return this.topBlock;
  }

  @Override
  public NewConversationItemView_ deleteBlock(
      Function1<? super EaseConversationInfo, Unit> deleteBlock) {
    onMutation();
    this.deleteBlock = deleteBlock;
    return this;
  }

  public Function1<? super EaseConversationInfo, Unit> deleteBlock() {
    return this.deleteBlock;
  }

  /**
   * Each id overload passes to the base class and returns this as NewConversationItemView_, so a
   * chain of calls keeps the subtype's setters.
   */
  @Override
  public NewConversationItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewConversationItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewConversationItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NewConversationItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewConversationItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public NewConversationItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewConversationItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewConversationItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public NewConversationItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public NewConversationItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewConversationItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewConversationItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used; each call returns a fresh Holder.
    return new NewConversationItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) sets another one.
    return com.melrinex.app.R.layout.layout_new_conversation_item;
  }

  @Override
  public NewConversationItemView_ reset() {
    // Clears all listeners, the bean and the three callbacks, then lets the base class reset its
    // own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    this.topBlock = null;
    this.deleteBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NewConversationItemView_)) return false;
    if (!super.equals(o)) return false;
    NewConversationItemView_ that = (NewConversationItemView_) o;
    // Listeners and callbacks compare only by nullness: two models differ here only when one has
    // the field set and the other does not.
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
    // Null-safe: two null beans match, null against non-null does not, and otherwise the bean's
    // equals decides.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    if ((topBlock == null) != (that.topBlock == null)) {
      return false;
    }
    if ((deleteBlock == null) != (that.deleteBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same fields in the same order as equals. For example, if only block is set, the
    // terms add 0 up to block, which adds 1 that is then multiplied by 31 twice, giving 31^8 times
    // the base hash plus 961, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (topBlock != null ? 1 : 0);
    result = 31 * result + (deleteBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean is printed, followed by the base class's text.
    return "NewConversationItemView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
