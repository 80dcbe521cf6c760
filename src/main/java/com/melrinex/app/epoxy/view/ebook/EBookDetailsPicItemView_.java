/*
 * Epoxy model for a book-details picture row: it holds a picture bean and a callback that takes
 * that bean, plus optional bind, unbind and visibility listeners, and each setter returns the
 * model so calls can be chained. Every setter calls onMutation before writing a field, so Epoxy
 * can detect changes made after the model was added to a controller. The validation is tied to
 * hashCode: addTo records the model's state, and both bind hooks compare against it. equals and
 * hashCode compare the bean by value but the listeners and the callback only by whether they are
 * set.
 */
package com.melrinex.app.epoxy.view.ebook;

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
import com.melrinex.app.entity.PictureItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated Epoxy model for EBookDetailsPicItemView.
 */
public class EBookDetailsPicItemView_ extends EBookDetailsPicItemView
        implements GeneratedModel<EBookDetailsPicItemView.Holder>, EBookDetailsPicItemViewBuilder {
  /**
   * Optional hooks set through the builder methods. Each is null until set, and reset clears all
   * of them.
   */
  private OnModelBoundListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo adds the model first, and the debug validation then records its current state
    // for later comparison in the bind hooks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, EBookDetailsPicItemView.Holder dataBindingHolder, int position) {
    // This fails if the bean or any listener changed between being added and now, for example a
    // bean setter called after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(EBookDetailsPicItemView.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the second validation, so a listener that mutates the model is
      // caught by the check on the next line.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public EBookDetailsPicItemView_ onBind(
      OnModelBoundListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelBoundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(EBookDetailsPicItemView.Holder viewHolder) {
    // The base view teardown runs before the user's unbind listener, so the listener sees a holder
    // that has already been unbound.
    super.unbind(viewHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, viewHolder);
    }
  }

  @Override
  public EBookDetailsPicItemView_ onUnbind(
      OnModelUnboundListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, EBookDetailsPicItemView.Holder viewHolder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // Here the order is reversed from unbind: the user's listener runs before the base class
      // handles the visibility change.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, viewHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, viewHolder);
  }

  @Override
  public EBookDetailsPicItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, EBookDetailsPicItemView.Holder viewHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, viewHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewHolder);
  }

  @Override
  public EBookDetailsPicItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) supplies another resource.
    return R.layout.item_book_details_pic;
  }

  @Override
  public EBookDetailsPicItemView_ bean(PictureItemBean bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  /**
   * Plain getter with no onMutation call, so reading the bean never trips the mutation check.
   */
  public PictureItemBean bean() {
    return bean;
  }

  @Override
  public EBookDetailsPicItemView_ block(Function1<? super PictureItemBean, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super PictureItemBean, Unit> block() {
    return block;
  }

  @Override
  public EBookDetailsPicItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ id(CharSequence key1, CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ id(CharSequence id, long secondKey) {
    super.id(id, secondKey);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EBookDetailsPicItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected EBookDetailsPicItemView.Holder createNewHolder(ViewParent parent) {
    // The parent is ignored; each call builds an empty holder that Epoxy binds to the inflated
    // view.
    return new EBookDetailsPicItemView.Holder();
  }

  @Override
  public EBookDetailsPicItemView_ reset() {
    // Every field this class owns is nulled before super.reset clears the base-class state, so a
    // reused model keeps no stale bean, callback or listener.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EBookDetailsPicItemView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EBookDetailsPicItemView_ that = (EBookDetailsPicItemView_) o;
    // A listener counts only by whether it is set: two models whose listeners are different
    // non-null objects still compare equal, so swapping one listener for another alone does not
    // make Epoxy rebind.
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
    // The bean is the only field compared by value, through its own equals; two null beans count
    // as equal.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // The callback is compared only by presence, so replacing one set lambda with another does not
    // make the models differ.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The hash mirrors equals: each listener and the callback add 1 or 0 and the bean adds its own
    // hash. For example, with a super hash of 0, only an onBind listener set and a null bean, the
    // value is 1 multiplied by 31 five times, which is 28629151.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (bean != null ? bean.hashCode() : 0);
    _result = 31 * _result + ((block != null) ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the bean is printed from this class's fields; the listeners and the callback are left
    // out, and the base model's description follows the closing brace.
    return "EBookDetailsPicItemView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
