/*
 * Epoxy model for one image entry in a live chat group list. It holds a ChatGroupItemBean and a
 * callback that takes that bean, inflates the image chat layout, and passes bind, unbind and
 * visibility events to optional listeners around the superclass handling. Each setter runs
 * onMutation before storing its value and returns this, so calls can be chained. After addTo,
 * checks before and after binding confirm that the state used by equals has not changed since the
 * model was added. The bean is compared by value, but the listeners and callback are compared only
 * by whether they are set.
 */
package com.melrinex.app.epoxy.view.message.group;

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
import com.melrinex.app.entity.ChatGroupItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * It implements GeneratedModel for the bind hooks Epoxy calls and LiveChatImgItemViewBuilder for
 * configuration, and its overriding setters return this concrete type.
 */
public class LiveChatImgItemView_ extends LiveChatImgItemView
    implements GeneratedModel<LiveChatImgItemView.Holder>, LiveChatImgItemViewBuilder {
  /**
   * Each listener is null until its setter runs and is cleared by reset. Only whether it is set,
   * not which instance it is, enters equals and hashCode.
   */
  private OnModelBoundListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelBoundListener;
  private OnModelUnboundListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first; debug validation is then turned on, so later mutation
    // of this model can be reported.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyHelper,
      final LiveChatImgItemView.Holder object, final int position) {
    // Fails when state used by equals changed after addTo, which catches setters called on a model
    // the controller already holds.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LiveChatImgItemView.Holder object, int position) {
    if (onModelBoundListener != null) {
      // The listener runs before the second check, so a listener that mutates this model during
      // bind is reported with the message below.
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LiveChatImgItemView_ onBind(
      OnModelBoundListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> listener) {
    // onMutation runs before the assignment, so a change to a model that was already added is
    // flagged before it takes effect.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(LiveChatImgItemView.Holder object) {
    // The superclass releases the holder first, and the unbound listener is called after that.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public LiveChatImgItemView_ onUnbind(
      OnModelUnboundListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LiveChatImgItemView.Holder object) {
    // Unlike unbind, the listener runs here before the superclass handler.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LiveChatImgItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LiveChatImgItemView.Holder object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LiveChatImgItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public LiveChatImgItemView_ chatGroupItemBean(ChatGroupItemBean chatGroupItemBean) {
    onMutation();
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  public ChatGroupItemBean chatGroupItemBean() {
    return this.chatGroupItemBean;
  }

  @Override
  public LiveChatImgItemView_ block(Function1<? super ChatGroupItemBean, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super ChatGroupItemBean, Unit> block() {
    return this.block;
  }

  @Override
  public LiveChatImgItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LiveChatImgItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LiveChatImgItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LiveChatImgItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LiveChatImgItemView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public LiveChatImgItemView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LiveChatImgItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LiveChatImgItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public LiveChatImgItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public LiveChatImgItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LiveChatImgItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LiveChatImgItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used; each call returns a new Holder.
    return new LiveChatImgItemView.Holder();
  }

  @Override
  public LiveChatImgItemView_ reset() {
    // Clears every field this class owns, including the bean and the callback, before the
    // superclass reset, so a reused model starts with no listeners and no data.
    this.onModelBoundListener = null;
    this.onModelUnboundListener = null;
    this.onModelVisibilityStateChangedListener = null;
    this.onModelVisibilityChangedListener = null;
    this.chatGroupItemBean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LiveChatImgItemView_)) {
      return false;
    }
    if (!super.equals(o)) return false;
    LiveChatImgItemView_ that = (LiveChatImgItemView_) o;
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
    if (chatGroupItemBean != null ? !chatGroupItemBean.equals(that.chatGroupItemBean) : that.chatGroupItemBean != null) {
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
    // Each step multiplies by 31 and adds the field's term, and a listener adds 1 if set. With
    // base hash h and only the bound listener set, this line gives 31h + 1.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean is printed; listeners and the callback are left out.
    return "LiveChatImgItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy uses this when no layout was set, so the image chat layout is the default.
    return R.layout.layout_live_chat_img;
  }
}
