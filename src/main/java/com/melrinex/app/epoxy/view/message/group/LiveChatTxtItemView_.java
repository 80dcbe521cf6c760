/*
 * Epoxy model for one text entry in a live chat group list, configured through
 * LiveChatTxtItemViewBuilder. It carries a ChatGroupItemBean, inflates the text chat layout and
 * passes bind, unbind and visibility events to optional listeners. Each setter runs onMutation
 * before storing its value and returns this for chaining. After addTo, checks before and after
 * binding confirm that the state used by equals has not drifted. The bean is compared by value and
 * the four listeners only by whether they are set.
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

/**
 * It implements GeneratedModel for the bind hooks Epoxy calls and the builder interface for
 * configuration, with setters returning this concrete type.
 */
public class LiveChatTxtItemView_ extends LiveChatTxtItemView
    implements GeneratedModel<LiveChatTxtItemView.Holder>, LiveChatTxtItemViewBuilder {
  /**
   * Each listener is optional and null until set; reset clears them all.
   */
  private OnModelBoundListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> onModelBoundListener;
  private OnModelUnboundListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // After the superclass adds the model, debug validation is enabled, so later changes to it can
    // be reported.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_epoxyHelper,
      final LiveChatTxtItemView.Holder object, final int position) {
    // Compares current state with the state at add time, which catches setters called after the
    // controller took the model.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final LiveChatTxtItemView.Holder object, int position) {
    if (onModelBoundListener != null) {
      // The bound listener runs before the check below, so any mutation it makes during bind is
      // reported.
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LiveChatTxtItemView_ onBind(
      OnModelBoundListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener) {
    // onMutation precedes the assignment, so a change to a model already in a controller is
    // flagged before it lands.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(LiveChatTxtItemView.Holder object) {
    // The superclass unbinds first, and then the listener sees the holder.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public LiveChatTxtItemView_ onUnbind(
      OnModelUnboundListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LiveChatTxtItemView.Holder object) {
    // The listener is notified before the superclass handler runs.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LiveChatTxtItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LiveChatTxtItemView.Holder object) {
    if (onModelVisibilityChangedListener != null) {
      // The listener receives the same percentages and pixel sizes that are then passed to the
      // superclass.
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public LiveChatTxtItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LiveChatTxtItemView_, LiveChatTxtItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public LiveChatTxtItemView_ chatGroupItemBean(ChatGroupItemBean chatGroupItemBean) {
    // Swapping in a bean that is not equal to the old one changes equals and hashCode, so Epoxy
    // sees the model as changed.
    onMutation();
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  public ChatGroupItemBean chatGroupItemBean() {
    return this.chatGroupItemBean;
  }

  @Override
  public LiveChatTxtItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public LiveChatTxtItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LiveChatTxtItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LiveChatTxtItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used; each call returns a new Holder.
    return new LiveChatTxtItemView.Holder();
  }

  @Override
  public LiveChatTxtItemView_ reset() {
    // Nulls the listeners and the bean before the superclass reset, so a reused model keeps
    // nothing from its previous use.
    this.onModelBoundListener = null;
    this.onModelUnboundListener = null;
    this.onModelVisibilityStateChangedListener = null;
    this.onModelVisibilityChangedListener = null;
    this.chatGroupItemBean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LiveChatTxtItemView_)) {
      return false;
    }
    // The superclass comparison runs first, and the checks below add this class's fields.
    if (!super.equals(o)) return false;
    LiveChatTxtItemView_ that = (LiveChatTxtItemView_) o;
    // Listeners match when both are set or both are null; two different non-null listeners still
    // count as equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The terms mirror equals: 1 or 0 for each listener, then the bean's hash. With base hash h
    // and no listeners set, the value after the four listener steps is h times 31 to the fourth
    // power.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean is printed, followed by the superclass text.
    return "LiveChatTxtItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Epoxy falls back to this when no layout was set, so the text chat layout is the default.
    return R.layout.layout_live_chat_txt;
  }
}
