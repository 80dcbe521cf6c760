/*
 * Generated Epoxy model for a group chat voice message row: the setters store the message bean,
 * two indexes and two click callbacks on the superclass, and the overrides wire optional bind,
 * unbind and visibility listeners into Epoxy's lifecycle. Every state-changing setter calls
 * onMutation() first, so state should be set before the model is added to a controller. addTo
 * records the model's state, and handlePreBind and handlePostBind compare against it, so equals
 * and hashCode must cover each field that affects rendering. reset() returns all of that state to
 * defaults so the instance can be filled again.
 */
package com.melrinex.app.epoxy.view.message.group;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatHistoryBean;

/**
 * Extends the hand-written view model and implements the builder interface, so each chained setter
 * returns this concrete type rather than the interface.
 */
public class HisGroupChatVoiceItemView_ extends HisGroupChatVoiceItemView implements GeneratedModel<HisGroupChatVoiceItemView.Holder>, HisGroupChatVoiceItemViewBuilder {
  /**
   * The four generated listener fields stay null unless set through onBind, onUnbind,
   * onVisibilityStateChanged or onVisibilityChanged, and each callback site checks for null before
   * calling.
   */
  private OnModelBoundListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public HisGroupChatVoiceItemView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first, then addWithDebugValidation snapshots its state so
    // later binds can detect changes made after this point.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the view is bound: if the model changed after addTo, Epoxy's validation reports it
   * with the message naming that phase.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, HisGroupChatVoiceItemView.Holder dataBindingHolder, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HisGroupChatVoiceItemView.Holder object, int position) {
    // The bound listener runs before the post-bind check, so a listener that mutates the model is
    // caught by the check that follows it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HisGroupChatVoiceItemView_ onBind(
      OnModelBoundListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> listener) {
    // onMutation() comes before the assignment, so Epoxy can reject the change while the model is
    // already added, before any field is touched.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HisGroupChatVoiceItemView.Holder view) {
    // Unbinding runs the superclass logic first and only then notifies the unbound listener, which
    // therefore sees a holder the superclass has already released.
    super.unbind(view);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, view);
    }
  }

  @Override
  public HisGroupChatVoiceItemView_ onUnbind(OnModelUnboundListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HisGroupChatVoiceItemView.Holder view) {
    // The user listener is notified before the superclass handles the new visibility state; the
    // order is reversed relative to unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, view, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public HisGroupChatVoiceItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HisGroupChatVoiceItemView.Holder view) {
    // The four visibility values are forwarded in the listener's own argument order (model, view,
    // then the percents and pixel sizes), which differs from this method's parameter order.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public HisGroupChatVoiceItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ chatGroupItemBean(@NonNull ChatHistoryBean chatGroupItemBean) {
    onMutation();
    // Writes the inherited field directly, unlike the index and callback setters below, which go
    // through the superclass property setters.
    this.chatGroupItemBean = chatGroupItemBean;
    return this;
  }

  /**
   * Getter overload with no argument; it shares the setter's name, as the builder convention here
   * does for each model property.
   */
  public ChatHistoryBean chatGroupItemBean() {
    return chatGroupItemBean;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ currentIndex(int currentIndex) {
    onMutation();
    // Delegates to the superclass property setter so any logic in the view model's setter still
    // runs.
    super.setCurrentIndex(currentIndex);
    return this;
  }

  public int currentIndex() {
    return super.getCurrentIndex();
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ currentPlayIndex(int currentPlayIndex) {
    onMutation();
    super.setCurrentPlayIndex(currentPlayIndex);
    return this;
  }

  public int currentPlayIndex() {
    return super.getCurrentPlayIndex();
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ onClickListener(
      @Nullable kotlin.jvm.functions.Function2<? super Integer, ? super ChatHistoryBean, kotlin.Unit> onClickListener) {
    onMutation();
    // The callback receives an Integer and the ChatHistoryBean; it is stored through the
    // superclass setter and later compared with equals, so a new lambda instance each build makes
    // the model unequal.
    super.setOnClickListener(onClickListener);
    return this;
  }

  public kotlin.jvm.functions.Function2<? super Integer, ? super ChatHistoryBean, kotlin.Unit> onClickListener() {
    return super.getOnClickListener();
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ onSelectClickStyleChangeListener(
      @Nullable kotlin.jvm.functions.Function2<? super Integer, ? super ChatHistoryBean, kotlin.Unit> onSelectClickStyleChangeListener) {
    onMutation();
    super.setOnSelectClickStyleChangeListener(onSelectClickStyleChangeListener);
    return this;
  }

  public kotlin.jvm.functions.Function2<? super Integer, ? super ChatHistoryBean, kotlin.Unit> onSelectClickStyleChangeListener() {
    return super.getOnSelectClickStyleChangeListener();
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ id(long id) {
    // The id overloads only forward to EpoxyModel and return this for chaining; they skip
    // onMutation() because the superclass id methods handle their own checks.
    super.id(id);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ id(@Nullable CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ layout(@LayoutRes int layoutRes) {
    // Overrides the layout that getDefaultLayout would otherwise supply.
    super.layout(layoutRes);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ show() {
    // The show and hide overrides narrow the return type so visibility can be chained with the
    // other setters.
    super.show();
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @NonNull
  @Override
  public HisGroupChatVoiceItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HisGroupChatVoiceItemView.Holder createNewHolder(ViewParent parent) {
    // Each new holder is created empty; the parent is not used here.
    return new HisGroupChatVoiceItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Fixed layout resource used whenever layout() has not been called.
    return com.melrinex.app.R.layout.layout_group_chat_voice;
  }

  @Override
  public HisGroupChatVoiceItemView_ reset() {
    // Listeners and fields are cleared before super.reset(), and the indexes return to 0, matching
    // the defaults that equals and hashCode then see.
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
    if (!(o instanceof HisGroupChatVoiceItemView_)) return false;
    if (!super.equals(o)) return false;
    HisGroupChatVoiceItemView_ that = (HisGroupChatVoiceItemView_) o;
    // The four generated listeners are compared only by whether each is set, so swapping one
    // non-null listener for another keeps the models equal.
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
    // The bean and the two click callbacks are compared with equals, so a change to any of them
    // makes Epoxy treat the model as changed and rebind it.
    if (chatGroupItemBean != null ? !chatGroupItemBean.equals(that.chatGroupItemBean) : that.chatGroupItemBean != null) {
      return false;
    }
    if (getCurrentIndex() != that.getCurrentIndex()) {
      return false;
    }
    if (getCurrentPlayIndex() != that.getCurrentPlayIndex()) {
      return false;
    }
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
    int result = super.hashCode();
    // Each step folds in one field as 31 * result + value; with a super hash of 2 and only the
    // bound listener set, this line gives 63, and the next three give 1953, 60543 and 1876833.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (chatGroupItemBean != null ? chatGroupItemBean.hashCode() : 0);
    // The indexes are added as raw ints, so int overflow just wraps, as Java arithmetic defines.
    result = 31 * result + getCurrentIndex();
    result = 31 * result + getCurrentPlayIndex();
    result = 31 * result + (getOnClickListener() != null ? getOnClickListener().hashCode() : 0);
    result = 31 * result + (getOnSelectClickStyleChangeListener() != null ? getOnSelectClickStyleChangeListener().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean and the two indexes are printed; listeners and callbacks are left out before
    // the superclass text is appended.
    return "HisGroupChatVoiceItemView_{" +
        "chatGroupItemBean=" + chatGroupItemBean +
        ", currentIndex=" + getCurrentIndex() +
        ", currentPlayIndex=" + getCurrentPlayIndex() +
        "}" + super.toString();
  }
}
