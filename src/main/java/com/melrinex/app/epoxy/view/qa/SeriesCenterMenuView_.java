/*
 * Epoxy list model for a menu row in a series center that carries a single String, str, and uses
 * layout_series_center_menu unless another layout is set. Setters from SeriesCenterMenuViewBuilder
 * return this for chaining, and str and the four listener setters call onMutation before storing.
 * addTo records the model's state, and handlePreBind and handlePostBind fail if that state
 * changed. The optional listeners are invoked from the bind, unbind and visibility callbacks.
 * equals and hashCode decide whether Epoxy treats a rebuilt model as changed.
 */
package com.melrinex.app.epoxy.view.qa;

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

public class SeriesCenterMenuView_ extends SeriesCenterMenuView implements GeneratedModel<SeriesCenterMenuView.Holder>, SeriesCenterMenuViewBuilder {
  /**
   * Optional callbacks, null when unset. Only their presence is compared by equals and hashCode.
   */
  private OnModelBoundListener<SeriesCenterMenuView_, Holder> onBindListener;

  private OnModelUnboundListener<SeriesCenterMenuView_, Holder> onUnbindListener;

  private OnModelVisibilityStateChangedListener<SeriesCenterMenuView_, Holder> onVisibilityStateChangedListener;

  private OnModelVisibilityChangedListener<SeriesCenterMenuView_, Holder> onVisibilityChangedListener;

  public SeriesCenterMenuView_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Registration happens before the debug snapshot, so the recorded state is the one the
    // controller actually holds.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder_, final Holder object, final int position_) {
    // Throws with this message if the model was modified between addTo and binding, since the
    // adapter would otherwise show state the diff never accounted for.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The bind listener may run arbitrary code. The check after it detects any change to the model
    // made inside that callback.
    if (onBindListener != null) {
      onBindListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SeriesCenterMenuView_ onBind(
      OnModelBoundListener<SeriesCenterMenuView_, Holder> listener) {
    // A listener change goes through onMutation like data changes, which blocks it once the model
    // has been added.
    onMutation();
    this.onBindListener = listener;
    return this;
  }

  @Override
  public void unbind(Holder obj__) {
    // The superclass unbind runs before the listener.
    super.unbind(obj__);
    if (onUnbindListener != null) {
      onUnbindListener.onModelUnbound(this, obj__);
    }
  }

  @Override
  public SeriesCenterMenuView_ onUnbind(
      OnModelUnboundListener<SeriesCenterMenuView_, Holder> listener) {
    onMutation();
    this.onUnbindListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Holder obj__) {
    // The listener sees the new visibility state before the superclass handles it.
    if (onVisibilityStateChangedListener != null) {
      onVisibilityStateChangedListener.onVisibilityStateChanged(this, obj__, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, obj__);
  }

  @Override
  public SeriesCenterMenuView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SeriesCenterMenuView_, Holder> listener) {
    onMutation();
    this.onVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Holder obj__) {
    if (onVisibilityChangedListener != null) {
      onVisibilityChangedListener.onVisibilityChanged(this, obj__, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, obj__);
  }

  @Override
  public SeriesCenterMenuView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SeriesCenterMenuView_, Holder> listener) {
    onMutation();
    this.onVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public SeriesCenterMenuView_ str(String str) {
    // onMutation must precede the write, so a rejected change never reaches the field.
    onMutation();
    this.str = str;
    return this;
  }

  /**
   * Plain getter with no mutation check, so reading is allowed at any time.
   */
  public String str() {
    return this.str;
  }

  @Override
  public SeriesCenterMenuView_ id(long id) {
    // The id overloads only delegate to EpoxyModel, narrowing the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ id(CharSequence id, CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ id(CharSequence id, long group) {
    super.id(id, group);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ show() {
    super.show();
    return this;
  }

  @Override
  public SeriesCenterMenuView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SeriesCenterMenuView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Each created view gets its own new Holder. The parent is ignored.
    return new Holder();
  }

  @Override
  public SeriesCenterMenuView_ reset() {
    // Every builder-settable field of this class is nulled before the superclass resets its own
    // state.
    onBindListener = null;
    onUnbindListener = null;
    onVisibilityStateChangedListener = null;
    onVisibilityChangedListener = null;
    str = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
        return true;
    }
    if (!(o instanceof SeriesCenterMenuView_)) {
        return false;
    }
    if (!super.equals(o)) {
        return false;
    }
    SeriesCenterMenuView_ that = (SeriesCenterMenuView_) o;
    // Null-ness comparison means a rebuilt model with a new but non-null listener still equals the
    // old one, so diffing sees no change.
    if ((onBindListener == null) != (that.onBindListener == null)) {
        return false;
    }
    if ((onUnbindListener == null) != (that.onUnbindListener == null)) {
        return false;
    }
    if ((onVisibilityStateChangedListener == null) != (that.onVisibilityStateChangedListener == null)) {
        return false;
    }
    if ((onVisibilityChangedListener == null) != (that.onVisibilityChangedListener == null)) {
        return false;
    }
    // str is compared with String.equals, and two nulls count as equal.
    if (str != null ? !str.equals(that.str) : that.str != null) {
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Example with no listeners and str "a": four steps add 0, then the last adds "a".hashCode() =
    // 97, giving super.hashCode() times 31^5 plus 97, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onBindListener != null ? 1 : 0);
    result = 31 * result + (onUnbindListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (str != null ? str.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only str is shown, followed by the superclass description.
    return "SeriesCenterMenuView_{" +
        "str=" + str +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Default layout, overridden by layout(int).
    return R.layout.layout_series_center_menu;
  }
}
