/*
 * Epoxy model for a fortune-report row that holds a FortuneReportItemBean, a selectIndex, a Kotlin
 * callback and four optional lifecycle listeners. Each fluent setter calls onMutation before
 * writing its value, so Epoxy can reject changes made after the model has been added. Around each
 * bind, validateStateHasNotChangedSinceAdded compares the current state with the state recorded in
 * addTo. That is why equals and hashCode cover every value. For the listeners and block, they
 * count only whether a value is set.
 */
package com.melrinex.app.epoxy.view.plate;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.FortuneReportItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NewFortuneReportItemItemView_ extends NewFortuneReportItemItemView implements
    GeneratedModel<NewFortuneReportItemItemView.Holder>, NewFortuneReportItemItemViewBuilder {
  /**
   * Optional callback run after each bind; null means none. Two models that both have a listener
   * compare equal even if the listeners differ.
   */
  private OnModelBoundListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Receives the integer visibility state passed to onVisibilityStateChanged; null disables it.
   */
  private OnModelVisibilityStateChangedListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Register this model with the given {@link EpoxyController}.
   */
  @Override
  public void addTo(EpoxyController controller) {
    // The controller registers the model first, and addWithDebugValidation then records its state
    // for the bind-time checks in handlePreBind and handlePostBind.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyViewHolder, final NewFortuneReportItemItemView.Holder holder, final int position) {
    // Fails with this message if any field in equals/hashCode changed after addTo, for example
    // calling bean(...) on a model the controller already holds.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NewFortuneReportItemItemView.Holder holder, int position) {
    // The listener runs before the post-bind check, so a listener that mutates this model is
    // caught by that check too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NewFortuneReportItemItemView_ onBind(
      OnModelBoundListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> listener) {
    // Called before the assignment so a model that is already added is flagged before its state
    // changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewFortuneReportItemItemView.Holder holder) {
    // The base class unbinds first, so the listener sees the holder after the superclass's own
    // unbind work.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public NewFortuneReportItemItemView_ onUnbind(
      OnModelUnboundListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NewFortuneReportItemItemView.Holder holder) {
    // The user listener is notified before the superclass handles the state change.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public NewFortuneReportItemItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NewFortuneReportItemItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public NewFortuneReportItemItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NewFortuneReportItemItemView_, NewFortuneReportItemItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ selectIndex(Integer selectIndex) {
    onMutation();
    // selectIndex lives in the superclass and is reached only through its accessors, unlike bean
    // and block, which are assigned directly.
    super.setSelectIndex(selectIndex);
    return this;
  }

  public Integer selectIndex() {
    return super.getSelectIndex();
  }

  @Override
  public NewFortuneReportItemItemView_ bean(FortuneReportItemBean bean) {
    onMutation();
    // The bean is stored as given; later changes inside it are invisible to onMutation but alter
    // equals and hashCode through bean.equals.
    this.bean = bean;
    return this;
  }

  public FortuneReportItemBean bean() {
    return bean;
  }

  @Override
  public NewFortuneReportItemItemView_ block(Function1<? super FortuneReportItemBean, Unit> block) {
    onMutation();
    // Kotlin lambda that takes the bean; null is allowed and means no callback.
    this.block = block;
    return this;
  }

  public Function1<? super FortuneReportItemBean, Unit> block() {
    return block;
  }

  @Override
  public NewFortuneReportItemItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ id(CharSequence key, long identifier) {
    super.id(key, identifier);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NewFortuneReportItemItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewFortuneReportItemItemView.Holder createNewHolder(ViewParent parent) {
    // The holder is built without the parent; its views are presumably looked up later, when the
    // base class binds it to the inflated view.
    return new NewFortuneReportItemItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when no layout(...) value is set on the model.
    return com.melrinex.app.R.layout.item_for_new_fortune_report_item;
  }

  @Override
  public NewFortuneReportItemItemView_ reset() {
    // Clears every listener and data field so a reused model starts from empty state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // Cleared through the superclass setter because the field is not directly accessible here.
    super.setSelectIndex(null);
    bean = null;
    block = null;
    // The base reset runs last, after this class's own state is cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NewFortuneReportItemItemView_)) return false;
    if (!super.equals(o)) return false;
    NewFortuneReportItemItemView_ that = (NewFortuneReportItemItemView_) o;
    // Compares listener presence only: a model with a listener never equals one without, but two
    // different lambdas match.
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
    // Uses Integer.equals, not ==, so two separately boxed values such as 200 and 200 compare
    // equal.
    if (getSelectIndex() != null ? !getSelectIndex().equals(that.getSelectIndex()) : that.getSelectIndex() != null) {
      return false;
    }
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // Presence only, as with the listeners; a changed lambda alone does not make the models
    // unequal.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 0 or 1 before the next multiply by 31, so setting only the bound listener
    // raises the result by 31^6 compared with having none.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getSelectIndex() != null ? getSelectIndex().hashCode() : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Listeners and block are left out; only the data values and the base model's string appear.
    return "NewFortuneReportItemItemView_{" +
        "selectIndex=" + getSelectIndex() +
        ", bean=" + bean +
        "}" + super.toString();
  }
}
