/*
 * Epoxy model for a group-chat voice message row, layered over GroupChatVoiceItemView and its
 * Holder. A controller builds it by chaining the builder setters, and each data and listener
 * setter calls onMutation before it stores a value. addTo registers the model, and handlePreBind
 * and handlePostBind check that nothing changed since it was added. The bind, unbind and
 * visibility callbacks forward to any listener set through the builder. equals and hashCode decide
 * when two models count as the same content, and reset returns every property declared here to its
 * default so the instance can be reused.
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
 * Implements GeneratedModel so Epoxy calls handlePreBind and handlePostBind around binding, and
 * implements GroupChatVoiceItemViewBuilder so callers can chain through that interface.
 */
public class GroupChatVoiceItemView_ extends GroupChatVoiceItemView
    implements GeneratedModel<GroupChatVoiceItemView.Holder>, GroupChatVoiceItemViewBuilder {
  /**
   * The four listener fields start null and are written only by their builder setters or cleared
   * by reset; each callback below skips its listener when it is null.
   */
  private OnModelBoundListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the normal add so that the pre-bind and post-bind checks have a recorded state to
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final GroupChatVoiceItemView.Holder object, final int position) {
    // Fails the bind if any property changed between addTo and this bind; the message names which
    // phase broke the rule.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final GroupChatVoiceItemView.Holder object, int position) {
    // The bound listener runs first, and the check after it catches a listener or bind code that
    // mutated the model during binding.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GroupChatVoiceItemView_ onBind(
      OnModelBoundListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener) {
    // onMutation comes before the assignment so Epoxy can flag a change to an already added model
    // before the value is written.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(GroupChatVoiceItemView.Holder object) {
    // Order matters here: the superclass unbind runs first, then any unbind listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public GroupChatVoiceItemView_ onUnbind(
      OnModelUnboundListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState,
      final GroupChatVoiceItemView.Holder object) {
    // Unlike unbind, the listener is notified before the superclass handles the new visibility
    // state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public GroupChatVoiceItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final GroupChatVoiceItemView.Holder object) {
    // Again listener first, then superclass, with the same four measurements passed through
    // unchanged.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public GroupChatVoiceItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GroupChatVoiceItemView_, GroupChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ chatGroupItemBean(ChatGroupItemBean chatGroupItemBean) {
    onMutation();
    // The bean is written straight to the inherited field rather than through a setter; the getter
    // below reads that same field.
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  public ChatGroupItemBean chatGroupItemBean() {
    return chatGroupItemBean;
  }

  @Override
  public GroupChatVoiceItemView_ currentIndex(int currentIndex) {
    onMutation();
    // Both index setters delegate to the superclass property, so the value lives there and the
    // getters below read it back from the superclass.
    super.setCurrentIndex(currentIndex);
    return this;
  }

  public int currentIndex() {
    return super.getCurrentIndex();
  }

  @Override
  public GroupChatVoiceItemView_ currentPlayIndex(int currentPlayIndex) {
    onMutation();
    super.setCurrentPlayIndex(currentPlayIndex);
    return this;
  }

  public int currentPlayIndex() {
    return super.getCurrentPlayIndex();
  }

  @Override
  public GroupChatVoiceItemView_ onClickListener(
      Function2<? super Integer, ? super ChatGroupItemBean, Unit> onClickListener) {
    onMutation();
    // Stored in the superclass; because equals compares these callbacks with equals, passing a new
    // lambda instance on each build makes the model unequal to the previous one.
    super.setOnClickListener(onClickListener);
    return this;
  }

  public Function2<? super Integer, ? super ChatGroupItemBean, Unit> onClickListener() {
    return super.getOnClickListener();
  }

  @Override
  public GroupChatVoiceItemView_ onSelectClickStyleChangeListener(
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
  public GroupChatVoiceItemView_ id(long id) {
    // The id, layout and spanSizeOverride overrides only narrow the return type to this class and
    // do not call onMutation here.
    super.id(id);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ show() {
    // show, show(boolean) and hide likewise forward and return this for chaining.
    super.show();
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GroupChatVoiceItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected GroupChatVoiceItemView.Holder createNewHolder(ViewParent parent) {
    // Each view gets a fresh Holder; the parent argument is not used.
    return new GroupChatVoiceItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout(int) has not been called.
    return com.melrinex.app.R.layout.layout_group_chat_voice;
  }

  @Override
  public GroupChatVoiceItemView_ reset() {
    // Clears every listener and property declared here to null or 0, then lets the superclass
    // reset its own state, so a reused model carries no callbacks or data from its previous use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.chatGroupItemBean = null;
    super.setCurrentIndex(0);
    super.setCurrentPlayIndex(0);
    super.setOnClickListener(null);
    super.setOnSelectClickStyleChangeListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GroupChatVoiceItemView_)) return false;
    // The base model's state must match before any field declared here is compared.
    if (!super.equals(o)) return false;
    GroupChatVoiceItemView_ that = (GroupChatVoiceItemView_) o;
    // Lifecycle listeners are compared only by whether they are set, so swapping one non-null
    // listener for another does not make two models unequal.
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
    // Null-safe: two null beans match, and otherwise ChatGroupItemBean.equals decides.
    if (chatGroupItemBean != null ? !chatGroupItemBean.equals(that.chatGroupItemBean) : that.chatGroupItemBean != null) {
      return false;
    }
    if (getCurrentIndex() != that.getCurrentIndex()) {
      return false;
    }
    if (getCurrentPlayIndex() != that.getCurrentPlayIndex()) {
      return false;
    }
    // Click callbacks, unlike the lifecycle listeners, are compared with equals, so distinct
    // instances make the models differ.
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
    // Mirrors equals: each lifecycle listener adds 1 or 0, and the other fields add their own
    // hash. For example, with super.hashCode() equal to h and only the bound listener set, the
    // result is 31*h + 1 after the first step and 31*(31*h + 1) + 0 after the second.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    // The index ints are added directly; for example, currentIndex 3 adds 3 after the running
    // total is multiplied by 31.
    result = 31 * result + getCurrentIndex();
    result = 31 * result + getCurrentPlayIndex();
    result = 31 * result + (getOnClickListener() != null ? getOnClickListener().hashCode() : 0);
    result = 31 * result + (getOnSelectClickStyleChangeListener() != null ? getOnSelectClickStyleChangeListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean and the two indexes are printed; the listeners are left out, and the
    // superclass text follows the closing brace.
    return "GroupChatVoiceItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        ", currentIndex=" + getCurrentIndex() +
        ", currentPlayIndex=" + getCurrentPlayIndex() +
        "}" + super.toString();
  }
}
