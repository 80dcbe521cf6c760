/*
 * Implements an Epoxy model for a group chat image row, extending GroupChatImgItemView with
 * listener storage, chained setters and value equality. Each setter calls onMutation before
 * writing, so Epoxy can reject changes made after the model is added to a controller. Bind, unbind
 * and visibility callbacks from Epoxy reach the stored listeners here. equals and hashCode use the
 * inherited row data by value but listeners and block only by null or not. That lets Epoxy's
 * diffing and its debug checks detect real data changes between add and bind.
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
import kotlin.jvm.functions.Function1;

public class GroupChatImgItemView_ extends GroupChatImgItemView implements GeneratedModel<GroupChatImgItemView.Holder>, GroupChatImgItemViewBuilder {
  /**
   * Each of the four listener fields stays null until its setter runs and is cleared again by
   * reset.
   */
  private OnModelBoundListener<GroupChatImgItemView_, Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<GroupChatImgItemView_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<GroupChatImgItemView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<GroupChatImgItemView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController epoxyController) {
    super.addTo(epoxyController);
    // Registers through the debug path after the superclass add, which takes the snapshot that the
    // later checks compare against.
    addWithDebugValidation(epoxyController);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder dataBindingHolder,
      final int position) {
    // Runs before binding and compares the model against its state when it was added; a setter
    // called in between makes this check fail.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The bound listener runs before the second check, so a listener that mutates this model trips
    // that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public GroupChatImgItemView_ onBind(
      OnModelBoundListener<GroupChatImgItemView_, Holder> listener) {
    // onMutation comes before the write so a change to a model already added is caught before any
    // field is touched.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(final Holder object) {
    // The superclass unbinds first, so the listener sees the holder after the base unbind has run.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public GroupChatImgItemView_ onUnbind(
      OnModelUnboundListener<GroupChatImgItemView_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final Holder object) {
    // Unlike unbind, the listener runs before the superclass handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public GroupChatImgItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<GroupChatImgItemView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public GroupChatImgItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<GroupChatImgItemView_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Each call makes a fresh, empty Holder; Epoxy fills it when the view is created.
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The default layout applies unless layout(int) sets another resource.
    return com.melrinex.app.R.layout.item_tkmgs_group_spe;
  }

  @Override
  public GroupChatImgItemView_ chatGroupItemBean(ChatGroupItemBean chatGroupItemBean) {
    onMutation();
    // Writes the inherited field; the bean takes part in equals and hashCode by value, so a
    // different bean marks the row as changed.
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  /**
   * Getter overload with no argument, distinct from the chained setter of the same name.
   */
  public ChatGroupItemBean chatGroupItemBean() {
    return this.chatGroupItemBean;
  }

  @Override
  public GroupChatImgItemView_ block(Function1<? super ChatGroupItemBean, Unit> block) {
    onMutation();
    // Stores the inherited callback; only its null state counts toward equality.
    this.block = block;
    return this;
  }

  public Function1<? super ChatGroupItemBean, Unit> block() {
    return this.block;
  }

  @Override
  public GroupChatImgItemView_ id(long id) {
    // The id overloads delegate to EpoxyModel and only narrow the return type so chaining keeps
    // the concrete model type.
    super.id(id);
    return this;
  }

  @Override
  public GroupChatImgItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public GroupChatImgItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public GroupChatImgItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public GroupChatImgItemView_ id(CharSequence key, CharSequence... keys) {
    super.id(key, keys);
    return this;
  }

  @Override
  public GroupChatImgItemView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public GroupChatImgItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public GroupChatImgItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public GroupChatImgItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public GroupChatImgItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public GroupChatImgItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  public GroupChatImgItemView_ reset() {
    // Clears every listener and both row fields before the superclass reset, leaving the model as
    // if freshly built.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.chatGroupItemBean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof rejects null and other model classes before the cast below.
    if (!(o instanceof GroupChatImgItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GroupChatImgItemView_ that = (GroupChatImgItemView_) o;
    // Listeners are lambdas without useful equality, so only null versus non-null is compared;
    // swapping one listener for another keeps two models equal.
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
    // Null-safe comparison: two null beans are equal, and one null against one set bean is not.
    if (this.chatGroupItemBean != null ? !this.chatGroupItemBean.equals(that.chatGroupItemBean) : that.chatGroupItemBean != null) {
      return false;
    }
    if ((this.block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each listener and the block add 1 when set and 0 when null, and the bean
    // adds its own hash. With super hash h and only the block set, every step multiplies by 31 and
    // the last adds 1, giving h times 31 to the sixth power plus 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    result = 31 * result + (block == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Shows only the row bean, then appends the superclass text.
    return "GroupChatImgItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        "}" + super.toString();
  }
}
