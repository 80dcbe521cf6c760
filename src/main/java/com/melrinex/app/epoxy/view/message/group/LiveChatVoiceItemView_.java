/*
 * Implements the concrete Epoxy model for a chat voice item on top of LiveChatVoiceItemView. Every
 * setter calls onMutation before writing a value, and addTo records the model with debug
 * validation. The pre-bind and post-bind hooks then check that no field changed after the model
 * was added or during binding. Each of the four lifecycle listener fields is called around the
 * matching bind, unbind or visibility callback. equals and hashCode cover every field, so they
 * decide whether Epoxy treats a rebuilt model as changed and rebinds its view.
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
import com.melrinex.app.entity.ChatGroupItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * GENERATED
 */
public class LiveChatVoiceItemView_ extends LiveChatVoiceItemView
    implements GeneratedModel<LiveChatVoiceItemView.Holder>, LiveChatVoiceItemViewBuilder {
  /**
   * These four listener fields are written only by their chain setters and cleared by reset. A
   * null field means no callback is made.
   */
  private OnModelBoundListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> onModelBoundListener;
  private OnModelUnboundListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the model is already registered when its state is recorded for the
    // later unchanged-state checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, LiveChatVoiceItemView.Holder holder,
      final int position) {
    // Fails with this message if any field compared by equals changed between addTo and binding,
    // which catches setters called too late.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(LiveChatVoiceItemView.Holder holder, final int position) {
    // The bound listener runs before the check below, so a listener that edits the model is
    // reported as a change during bind.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LiveChatVoiceItemView_ onBind(
      OnModelBoundListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener) {
    // onMutation comes before the write, so a model that is already added fails before its state
    // changes.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(LiveChatVoiceItemView.Holder holder) {
    // The parent's unbind runs first, so the unbind listener sees the holder after the parent has
    // finished with it.
    super.unbind(holder);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, holder);
    }
  }

  @Override
  public LiveChatVoiceItemView_ onUnbind(
      OnModelUnboundListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LiveChatVoiceItemView.Holder holder) {
    // The listener is called before the parent's handling, and it receives the model itself as its
    // first argument.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public LiveChatVoiceItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, LiveChatVoiceItemView.Holder holder) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public LiveChatVoiceItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  public LiveChatVoiceItemView_ chatGroupItemBean(ChatGroupItemBean chatGroupItemBean) {
    onMutation();
    // The item bean is written directly to the inherited field, while the other values go through
    // the parent's setters.
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  public ChatGroupItemBean chatGroupItemBean(
    ) {
    return chatGroupItemBean;
  }

  public LiveChatVoiceItemView_ currentIndex(int currentIndex) {
    onMutation();
    // Goes through the parent setter, so any logic in setCurrentIndex still runs when the model is
    // configured in a chain.
    super.setCurrentIndex(currentIndex);
    return this;
  }

  public int currentIndex() {
    return super.getCurrentIndex();
  }

  public LiveChatVoiceItemView_ currentPlayIndex(int currentPlayIndex) {
    onMutation();
    super.setCurrentPlayIndex(currentPlayIndex);
    return this;
  }

  public int currentPlayIndex() {
    return super.getCurrentPlayIndex();
  }

  public LiveChatVoiceItemView_ onClickListener(
      Function2<? super Integer, ? super ChatGroupItemBean, Unit> onClickListener) {
    onMutation();
    // This overwrites any earlier callback. Passing null clears it, which is the same state reset
    // leaves.
    super.setOnClickListener(onClickListener);
    return this;
  }

  public Function2<? super Integer, ? super ChatGroupItemBean, Unit> onClickListener(
    ) {
    return super.getOnClickListener();
  }

  public LiveChatVoiceItemView_ onSelectClickStyleChangeListener(
      Function2<? super Integer, ? super ChatGroupItemBean, Unit> onSelectClickStyleChangeListener) {
    onMutation();
    super.setOnSelectClickStyleChangeListener(onSelectClickStyleChangeListener);
    return this;
  }

  public Function2<? super Integer, ? super ChatGroupItemBean, Unit> onSelectClickStyleChangeListener(
    ) {
    return super.getOnSelectClickStyleChangeListener();
  }

  @Override
  public LiveChatVoiceItemView_ id(long id) {
    // The id overloads only pass through to EpoxyModel and return this model typed as
    // LiveChatVoiceItemView_, so the chain keeps its concrete type.
    super.id(id);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback
      ) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LiveChatVoiceItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected LiveChatVoiceItemView.Holder createNewHolder(ViewParent parent) {
    // Every view gets a fresh empty Holder, and the parent view is not used.
    return new LiveChatVoiceItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This is used when layout() was never called on the model.
    return com.melrinex.app.R.layout.layout_live_chat_voice;
  }

  @Override
  public LiveChatVoiceItemView_ reset() {
    // Returns every field to its starting state: listeners, bean and callbacks to null, and both
    // indexes to 0. super.reset then clears the base model state, so a reused model carries
    // nothing from its last use.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    chatGroupItemBean = null;
    super.setCurrentIndex(0);
    super.setCurrentPlayIndex(0);
    super.setOnClickListener(null);
    super.setOnSelectClickStyleChangeListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LiveChatVoiceItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LiveChatVoiceItemView_ that = (LiveChatVoiceItemView_) o;
    // Listeners are compared only by whether they are set. Swapping one non-null listener for
    // another leaves the models equal, so that swap alone does not cause a rebind.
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
    if (getCurrentIndex() != that.getCurrentIndex()) {
      return false;
    }
    if (getCurrentPlayIndex() != that.getCurrentPlayIndex()) {
      return false;
    }
    // Click callbacks use equals, so a new lambda passed on each rebuild usually makes the model
    // unequal and causes a rebind.
    if (getOnClickListener() != null ? !getOnClickListener().equals(that.getOnClickListener()) : that.getOnClickListener() != null) {
      return false;
    }
    if (getOnSelectClickStyleChangeListener() != null ? !getOnSelectClickStyleChangeListener().equals(that.getOnSelectClickStyleChangeListener()) : that.getOnSelectClickStyleChangeListener() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes fields in the same order as equals. For example, with a base hash h and only the bound
    // listener set, the first step gives 31*h+1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    result = 31 * result + getCurrentIndex();
    result = 31 * result + getCurrentPlayIndex();
    result = 31 * result + (getOnClickListener() != null ? getOnClickListener().hashCode() : 0);
    result = 31 * result + (getOnSelectClickStyleChangeListener() != null ? getOnSelectClickStyleChangeListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the bean and the two indexes, then adds the base model's text.
    return "LiveChatVoiceItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        ", currentIndex=" + getCurrentIndex() +
        ", currentPlayIndex=" + getCurrentPlayIndex() +
        "}" + super.toString();
  }
}
