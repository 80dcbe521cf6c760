/*
 * Describes a list row with one text property, contentStr, which the base class holds through its
 * getter and setter rather than through a field here. Setters call onMutation before changing
 * anything and return this for chaining. addTo registers the model with the controller's debug
 * checks, and the pre-bind and post-bind hooks compare its hash with the one recorded when it was
 * added. Bind, unbind and visibility events go to optional listeners, and equals and hashCode use
 * contentStr by value but the listeners only by whether they are set.
 */
package com.melrinex.app.epoxy.view.term;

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

public class PlateNoMoreView_ extends PlateNoMoreView
    implements GeneratedModel<PlateNoMoreView.Holder>, PlateNoMoreViewBuilder {
  /**
   * Optional listeners. Each one stays null until its setter sets it, and reset clears it.
   */
  private OnModelBoundListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PlateNoMoreView_, PlateNoMoreView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the model is in the controller before the debug checks are tied
    // to it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      PlateNoMoreView.Holder dataBindingHolder, final int position) {
    // Reports an error when the hash no longer matches the one from addTo, meaning contentStr or a
    // listener was set after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  @Override
  public void handlePostBind(PlateNoMoreView.Holder dataBindingHolder, final int position) {
    // The listener runs before the check, so any change it makes to hashed state is reported as a
    // change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @SuppressWarnings("unchecked")
  @Override
  public PlateNoMoreView_ onBind(
      OnModelBoundListener<PlateNoMoreView_, PlateNoMoreView.Holder> listener) {
    // Rejects the change before the field is touched if the model has already been added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(PlateNoMoreView.Holder dataBindingHolder) {
    // The base unbind finishes before the listener, if one is set, is told.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public PlateNoMoreView_ onUnbind(
      OnModelUnboundListener<PlateNoMoreView_, PlateNoMoreView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PlateNoMoreView.Holder dataBindingHolder) {
    // The listener hears the state first, and the base handling follows.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @SuppressWarnings("unchecked")
  @Override
  public PlateNoMoreView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<PlateNoMoreView_, PlateNoMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, PlateNoMoreView.Holder dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @SuppressWarnings("unchecked")
  @Override
  public PlateNoMoreView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<PlateNoMoreView_, PlateNoMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public PlateNoMoreView_ contentStr(String contentStr) {
    onMutation();
    // Stored through the base class setter, and contentStr() reads it back through the matching
    // getter.
    super.setContentStr(contentStr);
    return this;
  }

  public String contentStr() {
    return super.getContentStr();
  }

  @Override
  public PlateNoMoreView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PlateNoMoreView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PlateNoMoreView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PlateNoMoreView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PlateNoMoreView_ id(CharSequence key1, CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public PlateNoMoreView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public PlateNoMoreView_ layout(int res) {
    super.layout(res);
    return this;
  }

  @Override
  public PlateNoMoreView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public PlateNoMoreView_ show() {
    super.show();
    return this;
  }

  @Override
  public PlateNoMoreView_ show(boolean animated) {
    super.show(animated);
    return this;
  }

  @Override
  public PlateNoMoreView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PlateNoMoreView.Holder createNewHolder(ViewParent parent) {
    // Each call returns a new, separate Holder.
    return new PlateNoMoreView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) chose another one.
    return R.layout.palte_no_more_view;
  }

  @SuppressWarnings({ "unchecked", "WeakerAccess" })
  @Override
  public PlateNoMoreView_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    // contentStr is cleared with null through the setter, alongside the listeners, before the base
    // reset.
    super.setContentStr(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Only another PlateNoMoreView_ can be equal, and only after the base comparison passes.
    if (!(o instanceof PlateNoMoreView_)) return false;
    if (!super.equals(o)) return false;
    PlateNoMoreView_ that = (PlateNoMoreView_) o;
    // Listeners count only by presence, so a new lambda on each build does not make models differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // contentStr is compared by value, and null matches only null, so changed text makes the model
    // differ.
    if (getContentStr() != null ? !getContentStr().equals(that.getContentStr()) : that.getContentStr() != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 when set and 0 when not. From a base hash of 1, with only the bound
    // listener set and no text, the steps give 32, 992, 30752, 953312 and then 29552672.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getContentStr() != null ? getContentStr().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only contentStr, followed by the base class's text.
    return "PlateNoMoreView_{" +
        "contentStr=" + getContentStr() +
        "}" + super.toString();
  }
}
