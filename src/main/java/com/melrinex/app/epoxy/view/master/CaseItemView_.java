/*
 * Extends CaseItemView into an Epoxy list model that shows a single BookItemsBean and can carry
 * bind, unbind and visibility listeners. Setters run onMutation before assigning and return this
 * for chaining. equals and hashCode use the bean's own equality but only the presence of each
 * listener. addTo records that state, and the bind hooks check it before and after binding so that
 * changes to an added model are reported.
 */
package com.melrinex.app.epoxy.view.master;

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
import com.melrinex.app.entity.BookItemsBean;

/**
 * The builder interface fixes the setter return types to CaseItemView_ so chained calls keep this
 * type.
 */
public class CaseItemView_ extends CaseItemView
    implements GeneratedModel<CaseItemView.Holder>, CaseItemViewBuilder {
  /**
   * All four listener fields default to null, and dispatch skips any that are unset.
   */
  private OnModelBoundListener<CaseItemView_, CaseItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<CaseItemView_, CaseItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<CaseItemView_, CaseItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<CaseItemView_, CaseItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The debug record is taken after super.addTo has added the model, and it is the baseline for
    // both validation messages.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder_, CaseItemView.Holder holder, int position) {
    // Called before the holder is populated; a changed bean or a listener set or cleared since
    // addTo alters hashCode and triggers this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(CaseItemView.Holder holder, int position) {
    OnModelBoundListener<CaseItemView_, CaseItemView.Holder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null)  {
      // Invoked before the post-bind check, so if this listener changes the model, the change is
      // reported as made during the bind call.
      listener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CaseItemView_ onBind(
      OnModelBoundListener<CaseItemView_, CaseItemView.Holder> listener) {
    // onMutation runs before the field changes, so a rejected change leaves the previous listener
    // in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CaseItemView.Holder holder) {
    // The base class unbinds the holder first, and only then is the listener told.
    super.unbind(holder);
    OnModelUnboundListener<CaseItemView_, CaseItemView.Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, holder);
    }
  }

  @Override
  public CaseItemView_ onUnbind(
      OnModelUnboundListener<CaseItemView_, CaseItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int state, CaseItemView.Holder holder) {
    OnModelVisibilityStateChangedListener<CaseItemView_, CaseItemView.Holder> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      // The listener is told about the new state before the base class reacts to it.
      listener.onVisibilityStateChanged(this, holder, state);
    }
    super.onVisibilityStateChanged(state, holder);
  }

  @Override
  public CaseItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<CaseItemView_, CaseItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CaseItemView.Holder holder) {
    OnModelVisibilityChangedListener<CaseItemView_, CaseItemView.Holder> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      // The model and holder come first, then the height and width percentages, then the visible
      // height and width in that order.
      listener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public CaseItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<CaseItemView_, CaseItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CaseItemView_ bean(BookItemsBean bean) {
    onMutation();
    // Kept by reference; later edits inside the same BookItemsBean bypass onMutation and the
    // change check.
    this.bean = bean;
    return this;
  }

  public BookItemsBean bean() {
    return this.bean;
  }

  @Override
  public CaseItemView_ id(long id) {
    // The id overloads only delegate and narrow the return type to CaseItemView_.
    super.id(id);
    return this;
  }

  @Override
  public CaseItemView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CaseItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public CaseItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CaseItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CaseItemView_ id(CharSequence key, long otherKey) {
    super.id(key, otherKey);
    return this;
  }

  @Override
  public CaseItemView_ layout(int layoutRes) {
    // Overrides the default from getDefaultLayout for this model.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CaseItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback override) {
    super.spanSizeOverride(override);
    return this;
  }

  @Override
  public CaseItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public CaseItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CaseItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CaseItemView.Holder createNewHolder(ViewParent parent) {
    // A fresh Holder per call; the parent view is not consulted.
    return new CaseItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout has not been set on the model.
    return R.layout.item_case_right_list;
  }

  @Override
  public CaseItemView_ reset() {
    // Every field this class adds is cleared before super.reset clears the rest.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CaseItemView_)) return false;
    if (!super.equals(o)) return false;

    CaseItemView_ that = (CaseItemView_) o;

    // Listeners match on presence alone, so two different non-null listeners do not make the
    // models unequal.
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
    // Two null beans are equal, one null bean is not, and two non-null beans defer to
    // BookItemsBean.equals.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // For example, with super.hashCode() at 0, only the bound listener set and no bean, the steps
    // give 1, 31, 961, 29791 and finally 923521.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the bean, followed by the base class's text.
    return "CaseItemView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
