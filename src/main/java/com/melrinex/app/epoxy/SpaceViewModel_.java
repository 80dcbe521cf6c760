/*
 * Describes a full-width row of a list built with the Epoxy library: the model creates a SpaceView
 * in code, stores a color and a height, and pushes them onto the view when it is bound. A BitSet
 * records which color form was set last (bit 0 for the String, bit 1 for the int), and bind uses
 * it to pick the matching setColor overload; the two color setters clear each other's bit, so at
 * most one is on. Every state setter calls onMutation() before storing its value, which lets the
 * library detect changes made after the model was added. equals and hashCode cover the color, the
 * height and only the presence of each listener, and the library uses them to diff models between
 * rebuilds.
 */
package com.melrinex.app.epoxy;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.BitSet;

/**
 * Generated model for {@link SpaceView}.
 */
public class SpaceViewModel_ extends EpoxyModel<SpaceView> implements GeneratedModel<SpaceView>, SpaceViewModelBuilder {
  private OnModelBoundListener<SpaceViewModel_, SpaceView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SpaceViewModel_, SpaceView> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Bit 0 is set when color was last given as a String and bit 1 when it was given as an int;
   * neither bit is set on a new model or after reset().
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
  private String color_String;
  /**
   * Forced back to 0 whenever the string form is set, so equals and hashCode see 0 in string mode.
   */
  private int color_Int = 0;
  private int viewHeight_Int = 0;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * You must implement buildView in an EpoxyModel that doesn't use a layout resource.
   * <p>
   * Views built here must set their own layout params on the root view.
   */
  @Override
  protected SpaceView buildView(ViewGroup parent) {
    // Width MATCH_PARENT fills the row, while height WRAP_CONTENT leaves the height to the view
    // itself.
    SpaceView v = new SpaceView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SpaceView object,
      final int position) {
    // Fails if any setter ran between adding the model and binding it; the position is passed
    // along for the error.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(SpaceView object) {
    super.bind(object);
    // The string form wins when bit 0 is set; otherwise the int is used, which is 0 when no color
    // was ever set.
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
    object.setColor(color_String);
    } else if (assignedAttributes_epoxyGeneratedModel.get(1)) {
    object.setColor(color_Int);
    } else {
    object.setColor(color_Int);
    }
    object.setViewHeight(viewHeight_Int);
  }

  @Override
  public void bind(SpaceView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so every value is bound
    // afresh.
    if (!(previousModel instanceof SpaceViewModel_)) {
      bind(object);
      return;
    }
    SpaceViewModel_ that = (SpaceViewModel_) previousModel;
    super.bind(object);
    if (assignedAttributes_epoxyGeneratedModel.get(0)) {
      // When both models used the string form, the view is updated only if the text differs, with
      // null handled on either side; if the previous model used the int form, the string is always
      // pushed.
      if (that.assignedAttributes_epoxyGeneratedModel.get(0)) {
        if ((color_String != null ? !color_String.equals(that.color_String) : that.color_String != null)) {
            object.setColor(color_String);
        }
      } else {
        object.setColor(color_String);
      }
    } else if (assignedAttributes_epoxyGeneratedModel.get(1)) {
      if (color_Int != that.color_Int) {
        object.setColor(color_Int);
      }
    } else {
      // With no color set now, the view is reset to color_Int, which is 0, only when the previous
      // model had set a color in either form.
      if (that.assignedAttributes_epoxyGeneratedModel.get(0) || that.assignedAttributes_epoxyGeneratedModel.get(1)) {
      object.setColor(color_Int);
    }
    }
    // The height is diffed by value alone, so an unchanged height costs no call on the view.
    if (viewHeight_Int != that.viewHeight_Int) {
        object.setViewHeight(viewHeight_Int);
    }
  }

  @Override
  public void handlePostBind(final SpaceView object, int position) {
    // The bound listener runs before the check below, so a listener that changes this model is
    // caught as a change during binding.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SpaceViewModel_ onBind(
      OnModelBoundListener<SpaceViewModel_, SpaceView> listener) {
    // Every listener setter marks a mutation first, because listener presence is part of equals
    // and hashCode.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(SpaceView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SpaceViewModel_ onUnbind(
      OnModelUnboundListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SpaceView object) {
    // The user listener runs before the parent's own handling of the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SpaceViewModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SpaceView object) {
    // As above, the user listener sees the visible sizes before the parent handles them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public SpaceViewModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SpaceViewModel_, SpaceView> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Sets the color as a string; clears any color set as an int.
   *
   * @throws IllegalArgumentException if the color is null
   */
  public SpaceViewModel_ color(String color) {
    if (color == null) {
      throw new IllegalArgumentException("color cannot be null");
    }
    // Marks the string form and drops the int form, and zeroes color_Int so an earlier int color
    // no longer affects equality.
    assignedAttributes_epoxyGeneratedModel.set(0);
    assignedAttributes_epoxyGeneratedModel.clear(1);
    color_Int = 0;
    onMutation();
    this.color_String = color;
    return this;
  }

  public String colorString() {
    return this.color_String;
  }

  /**
   * Sets the color as an int; clears any color set as a string.
   */
  public SpaceViewModel_ color(int color) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    assignedAttributes_epoxyGeneratedModel.clear(0);
    // Clears the string so equals and hashCode no longer see the earlier text.
    color_String = null;
    onMutation();
    this.color_Int = color;
    return this;
  }

  public int colorInt() {
    return this.color_Int;
  }

  public SpaceViewModel_ viewHeight(int viewHeight) {
    // No bit is kept for the height: 0 is both its default and a value bind pushes to the view.
    onMutation();
    this.viewHeight_Int = viewHeight;
    return this;
  }

  public int viewHeight() {
    return this.viewHeight_Int;
  }

  /**
   * Each id overload only forwards to the parent and narrows the return type, so chained calls
   * keep the SpaceViewModel_ type.
   */
  public SpaceViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  public SpaceViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  public SpaceViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  public SpaceViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  public SpaceViewModel_ id(CharSequence key, CharSequence... others) {
    super.id(key, others);
    return this;
  }

  public SpaceViewModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SpaceViewModel_ layout(int layoutRes) {
    // The view comes from buildView, so any layout resource is refused with an exception.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public SpaceViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  public SpaceViewModel_ show() {
    super.show();
    return this;
  }

  public SpaceViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  public SpaceViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SpaceViewModel_ reset() {
    // Clears the listeners, both color forms, the bits and the height before the parent reset,
    // matching the field values of a new instance.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    color_String = null;
    color_Int = 0;
    viewHeight_Int = 0;
    super.reset();
    return this;
  }

  /**
   * Returns the whole span count, so in a grid the row fills the width: with 4 spans it takes all
   * 4.
   */
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SpaceViewModel_)) return false;
    if (!super.equals(o)) return false;
    SpaceViewModel_ that = (SpaceViewModel_) o;
    // Listeners count only as present or absent, so two models holding different non-null
    // listeners still compare equal and cause no rebind.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    if ((color_String != null ? !color_String.equals(that.color_String) : that.color_String != null)) {
      return false;
    }
    if (color_Int != that.color_Int) {
      return false;
    }
    if (viewHeight_Int != that.viewHeight_Int) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the same values equals compares, multiplying by 31 at each step: each listener adds 1
    // or 0, then the string hash (0 when null), the int color and the height.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (color_String != null ? color_String.hashCode() : 0);
    result = 31 * result + color_Int;
    result = 31 * result + viewHeight_Int;
    return result;
  }

  @Override
  public String toString() {
    // Lists the two color fields and the height, then appends the parent's text; listeners and the
    // bits are left out.
    return "SpaceViewModel_{" +
        "color_String=" + color_String +
        ", color_Int=" + color_Int +
        ", viewHeight_Int=" + viewHeight_Int +
        "}" + super.toString();
  }
}
