/*
 * Epoxy model for a conversation header item: it stores a MessageTopBean, five callbacks and four
 * optional lifecycle listeners on top of ConversationTopView, and each setter calls onMutation
 * before writing so Epoxy's debug validation can notice changes. addTo registers the model with
 * validation, and handlePreBind and handlePostBind then check that its state has not changed,
 * which ties the rules in equals and hashCode to binding. Bind, unbind and visibility events from
 * the adapter are forwarded both to ConversationTopView and to whichever listener is set, and
 * reset clears every field set here.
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
import com.melrinex.app.entity.MessageTopBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ConversationTopView_ extends ConversationTopView implements GeneratedModel<ConversationTopView.Holder>, ConversationTopViewBuilder {
  /**
   * Optional listeners, each null until set through its setter; each is invoked from the matching
   * lifecycle method and compared in equals and hashCode only by nullness.
   */
  private OnModelBoundListener<ConversationTopView_, ConversationTopView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ConversationTopView_, ConversationTopView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ConversationTopView_, ConversationTopView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ConversationTopView_, ConversationTopView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ConversationTopView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state once it is in the controller so later binding steps can check that
    // it was not changed afterwards.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ConversationTopView.Holder object, final int position) {
    // Checks, through Epoxy's validation, that the model's state still matches what was recorded
    // in addTo; the message names the phase in which a change was found.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ConversationTopView.Holder object, int position) {
    // The listener runs before the second check, so a listener that mutates the model during
    // binding is reported by the validation below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ConversationTopView_ onBind(
      OnModelBoundListener<ConversationTopView_, ConversationTopView.Holder> listener) {
    // Setting a listener is itself a mutation, since listener presence feeds equals and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ConversationTopView.Holder object) {
    // ConversationTopView's own unbind runs first, so the listener sees the holder after the base
    // class has finished with it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ConversationTopView_ onUnbind(
      OnModelUnboundListener<ConversationTopView_, ConversationTopView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ConversationTopView.Holder holder) {
    // Unlike unbind, the listener is called before the base class handles the visibility change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public ConversationTopView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ConversationTopView_, ConversationTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleTop, int visibleBottom, ConversationTopView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleTop, visibleBottom, holder);
  }

  @Override
  public ConversationTopView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ConversationTopView_, ConversationTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The bean is the only field compared by value in equals and hashCode, so a bean that is not
   * equal to the previous one counts as a model change.
   */
  public ConversationTopView_ bean(MessageTopBean v) {
    onMutation();
    this.bean = v;
    return this;
  }

  public MessageTopBean bean() {
    return bean;
  }

  /**
   * Callback setters store the function without calling it; only whether the field is null matters
   * to equals and hashCode.
   */
  public ConversationTopView_ rgBlock(Function0<Unit> v) {
    onMutation();
    this.rgBlock = v;
    return this;
  }

  public Function0<Unit> rgBlock() {
    return rgBlock;
  }

  public ConversationTopView_ yhBlock(Function0<Unit> v) {
    onMutation();
    this.yhBlock = v;
    return this;
  }

  public Function0<Unit> yhBlock() {
    return yhBlock;
  }

  public ConversationTopView_ sysBlock(Function0<Unit> v) {
    onMutation();
    this.sysBlock = v;
    return this;
  }

  public Function0<Unit> sysBlock() {
    return sysBlock;
  }

  public ConversationTopView_ kcBlock(Function0<Unit> v) {
    onMutation();
    this.kcBlock = v;
    return this;
  }

  public Function0<Unit> kcBlock() {
    return kcBlock;
  }

  public ConversationTopView_ cgBlock(Function0<Unit> v) {
    onMutation();
    this.cgBlock = v;
    return this;
  }

  public Function0<Unit> cgBlock() {
    return cgBlock;
  }

  @Override
  public ConversationTopView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ConversationTopView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ConversationTopView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ConversationTopView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ConversationTopView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ConversationTopView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ConversationTopView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ConversationTopView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ConversationTopView_ show() {
    super.show();
    return this;
  }

  @Override
  public ConversationTopView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ConversationTopView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used whenever layout() has not been called with another resource.
    return com.melrinex.app.R.layout.layout_conversation_top2;
  }

  @Override
  public ConversationTopView_ reset() {
    // All listeners, the bean and the five callbacks are cleared before the base reset, so a
    // reused model carries none of its previous values.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.rgBlock = null;
    this.yhBlock = null;
    this.sysBlock = null;
    this.kcBlock = null;
    this.cgBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    if (!(o instanceof ConversationTopView_)) return false;
    // Base-class state such as id and layout is compared first; the fields below then follow the
    // same rules as hashCode so equal models hash alike.
    if (!super.equals(o)) return false;
    ConversationTopView_ that = (ConversationTopView_) o;
    // Listeners and callbacks compare only by nullness: two models each holding a different
    // non-null rgBlock are still equal.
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
    if ((rgBlock == null) != (that.rgBlock == null)) {
      return false;
    }
    if ((yhBlock == null) != (that.yhBlock == null)) {
      return false;
    }
    if ((sysBlock == null) != (that.sysBlock == null)) {
      return false;
    }
    if ((kcBlock == null) != (that.kcBlock == null)) {
      return false;
    }
    if ((cgBlock == null) != (that.cgBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each flag step multiplies the running value by 31 and adds 1 when the field is set; for
    // example, starting from a base hash of 0 with only cgBlock set, every step stays 0 until the
    // last, giving 31 * 0 + 1 = 1, while the same model without cgBlock hashes to 0.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (bean != null ? bean.hashCode() : 0);
    _result = 31 * _result + (rgBlock != null ? 1 : 0);
    _result = 31 * _result + (yhBlock != null ? 1 : 0);
    _result = 31 * _result + (sysBlock != null ? 1 : 0);
    _result = 31 * _result + (kcBlock != null ? 1 : 0);
    _result = 31 * _result + (cgBlock != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the bean is printed here, followed by the base model's own text; callbacks and
    // listeners are left out.
    return "ConversationTopView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
