/*
 * Epoxy model for a group chat tip row that adds four optional lifecycle listeners and a
 * ChatGroupItemBean to GroupChatTipItemView, with each setter returning the model itself so calls
 * chain through GroupChatTipItemViewBuilder. The listener and bean setters call onMutation before
 * writing their field. addTo registers the model and records a debug baseline, which handlePreBind
 * and handlePostBind then check to catch changes made after adding or during binding. equals and
 * hashCode cover the bean and whether each listener is present, and reset clears all of that state
 * before delegating to the base reset.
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

public class GroupChatTipItemView_ extends GroupChatTipItemView
    implements GeneratedModel<GroupChatTipItemView.Holder>, GroupChatTipItemViewBuilder {
  /**
   * Invoked from handlePostBind after each bind; equals and hashCode look only at whether it is
   * null, so replacing one non-null listener with another does not change either.
   */
  private OnModelBoundListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Receives the raw visibility state integer before the base class handles the same event.
   */
  private OnModelVisibilityStateChangedListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo so the state recorded here is the one the pre-bind and post-bind
    // validation calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, GroupChatTipItemView.Holder holder,
      final int position) {
    // The message separates this case from the post-bind check: a difference found here means a
    // setter ran after addTo but before binding began.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final GroupChatTipItemView.Holder holder, int position) {
    // The listener runs before the validation below, so a listener that changes the model is
    // reported by the same check as a change made inside bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GroupChatTipItemView_ onBind(
      OnModelBoundListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelBoundListener) {
    // onMutation comes before the assignment, so an already-added model is flagged before its
    // state changes rather than after.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(GroupChatTipItemView.Holder holder) {
    // The base unbind work finishes before the listener runs, so the listener sees the holder in
    // its post-unbind state.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public GroupChatTipItemView_ onUnbind(
      OnModelUnboundListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final GroupChatTipItemView.Holder holder) {
    // The listener is notified before super, the reverse of unbind's order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public GroupChatTipItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final GroupChatTipItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public GroupChatTipItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GroupChatTipItemView_, GroupChatTipItemView.Holder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public GroupChatTipItemView_ chatGroupItemBean(ChatGroupItemBean chatGroupItemBean) {
    // The bean is the only data field on this model; replacing it with an unequal bean changes
    // both equals and hashCode, and so the model's diff identity.
    onMutation();
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  /**
   * Plain getter with no onMutation call, so reading the bean is never treated as a change.
   */
  public ChatGroupItemBean chatGroupItemBean() {
    return chatGroupItemBean;
  }

  @Override
  public GroupChatTipItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GroupChatTipItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GroupChatTipItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GroupChatTipItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GroupChatTipItemView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public GroupChatTipItemView_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public GroupChatTipItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public GroupChatTipItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public GroupChatTipItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public GroupChatTipItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GroupChatTipItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected GroupChatTipItemView.Holder createNewHolder(ViewParent parent) {
    // The holder is built without reference to the parent; views are attached to it later by the
    // holder's own code.
    return new GroupChatTipItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used whenever layout(int) has not supplied another resource.
    return R.layout.item_chat_tips;
  }

  @Override
  public GroupChatTipItemView_ reset() {
    // All subclass fields are cleared before super.reset, so a reset model carries no listener or
    // bean from its previous use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.chatGroupItemBean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object _other) {
    if (_other == this) {
      return true;
    }
    // The exact-class check means a GroupChatTxtItemView_ holding the same bean is still unequal.
    if (!(_other instanceof GroupChatTipItemView_)) {
      return false;
    }
    if (!super.equals(_other)) {
      return false;
    }
    GroupChatTipItemView_ that = (GroupChatTipItemView_) _other;
    // Listeners are compared by presence alone: both null or both set counts as equal.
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
    // Null-safe bean comparison: two null beans match, one null and one set do not, otherwise
    // ChatGroupItemBean.equals decides.
    if (chatGroupItemBean != null ? !chatGroupItemBean.equals(that.chatGroupItemBean) : that.chatGroupItemBean != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 or 0 before the next multiply by 31. With a super hash of 7, only the
    // bound listener set and a null bean: 31*7+1=218, then 6758, 209498, 6494438, and 201327578
    // after the bean step; larger inputs wrap around as int overflow.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the bean is printed; listeners are left out, and the base class text is appended after
    // the closing brace.
    return "GroupChatTipItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        "}" + super.toString();
  }
}
