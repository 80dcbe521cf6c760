/*
 * Epoxy model for a group chat text row that extends GroupChatTxtItemView with a ChatGroupItemBean
 * field and bound, unbound and two visibility listeners, implementing GroupChatTxtItemViewBuilder
 * by returning itself from each setter. The listener and bean setters call onMutation before
 * storing a value. addTo registers the model and takes a debug snapshot, which handlePreBind and
 * handlePostBind check against to catch changes made after adding or during binding. equality and
 * hashing depend on the bean plus whether each listener is set, and reset wipes these before the
 * base reset.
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

public class GroupChatTxtItemView_ extends GroupChatTxtItemView
    implements GeneratedModel<GroupChatTxtItemView.Holder>, GroupChatTxtItemViewBuilder {
  /**
   * Called once per bind from handlePostBind; only its presence, not its identity, feeds equals
   * and hashCode.
   */
  private OnModelBoundListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Receives visible percentages and pixel sizes before the base class sees them.
   */
  private OnModelVisibilityChangedListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Ordered after super.addTo so the recorded snapshot matches the state the bind-time checks
    // compare with.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, GroupChatTxtItemView.Holder holder,
      final int position) {
    // A mismatch caught here points to a change between addTo and the start of binding, which is
    // why its message differs from the post-bind one.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final GroupChatTxtItemView.Holder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // Calling the listener before the check means any change it makes to the model is caught by
      // that same post-bind check.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GroupChatTxtItemView_ onBind(
      OnModelBoundListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelBoundListener) {
    // Calling onMutation first lets an already-added model be flagged before the listener field is
    // overwritten.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(GroupChatTxtItemView.Holder holder) {
    // The listener is told only after the base unbind has run.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public GroupChatTxtItemView_ onUnbind(
      OnModelUnboundListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final GroupChatTxtItemView.Holder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener hears about the state change before the base class handles it.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public GroupChatTxtItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final GroupChatTxtItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public GroupChatTxtItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GroupChatTxtItemView_, GroupChatTxtItemView.Holder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public GroupChatTxtItemView_ chatGroupItemBean(ChatGroupItemBean chatGroupItemBean) {
    // Unequal beans yield unequal models and different hash codes.
    onMutation();
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  /**
   * No onMutation here; reading the bean never counts as a change.
   */
  public ChatGroupItemBean chatGroupItemBean() {
    return chatGroupItemBean;
  }

  @Override
  public GroupChatTxtItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public GroupChatTxtItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GroupChatTxtItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected GroupChatTxtItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is not used; a fresh empty holder is returned for Epoxy to fill.
    return new GroupChatTxtItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.layout_group_chat_txt;
  }

  @Override
  public GroupChatTxtItemView_ reset() {
    // Clearing these before super.reset keeps a reused model from firing an earlier owner's
    // callbacks or showing its bean.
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
    // Requires the exact generated class, so a tip model with the same bean is not equal.
    if (!(_other instanceof GroupChatTxtItemView_)) {
      return false;
    }
    if (!super.equals(_other)) {
      return false;
    }
    GroupChatTxtItemView_ that = (GroupChatTxtItemView_) _other;
    // A set listener and a null one differ; two different non-null listeners do not.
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
    // Handles null on either side before calling ChatGroupItemBean.equals.
    if (chatGroupItemBean != null ? !chatGroupItemBean.equals(that.chatGroupItemBean) : that.chatGroupItemBean != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener folds in a single 0 or 1, matching the nullness-only comparison in equals so
    // equal models hash alike.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Listeners are not printed; the base class string follows the bean.
    return "GroupChatTxtItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        "}" + super.toString();
  }
}
