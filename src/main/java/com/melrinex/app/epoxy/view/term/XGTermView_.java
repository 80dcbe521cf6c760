/*
 * Epoxy model for XGTermView that carries a list of TermItemBean items, a per-item callback and
 * four optional lifecycle listeners into the RecyclerView bind cycle. Each setter calls onMutation
 * before writing its field, so Epoxy can catch changes to a model that is already added to a
 * controller. The bind hooks check the state again around binding. equals and hashCode decide when
 * Epoxy's diffing rebinds: the list counts by content, while the callback and listeners count only
 * by whether they are set. reset clears every field this class adds so the model can be reused.
 */
package com.melrinex.app.epoxy.view.term;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.TermItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! 
 */
public class XGTermView_ extends XGTermView implements GeneratedModel<XGTermView.Holder>, XGTermViewBuilder {
  /**
   * Each listener stays null until its setter runs, and its hook skips the call while it is null.
   */
  private OnModelBoundListener<XGTermView_, XGTermView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<XGTermView_, XGTermView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<XGTermView_, XGTermView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<XGTermView_, XGTermView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first, then the current state is recorded so the later validate
    // calls can compare against it.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, XGTermView.Holder object,
      final int position) {
    // Runs before the holder is bound and reports the given message if any field changed since
    // addTo; position only goes into that report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(XGTermView.Holder object, int position) {
    // The bound listener runs after the view is bound, and the check that follows catches a
    // listener or bind step that changed the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public XGTermView_ onBind(
      OnModelBoundListener<XGTermView_, XGTermView.Holder> onModelBoundListener_epoxyGeneratedModel) {
    // onMutation comes before the assignment, so a change to a model already in a controller is
    // caught before the field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(XGTermView.Holder object) {
    // The parent's unbind runs first, so the listener sees the holder afterwards.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public XGTermView_ onUnbind(
      OnModelUnboundListener<XGTermView_, XGTermView.Holder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, XGTermView.Holder object) {
    // Unlike unbind, the listener fires before the parent's handler.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public XGTermView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<XGTermView_, XGTermView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, XGTermView.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public XGTermView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<XGTermView_, XGTermView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public XGTermView_ list(List<TermItemBean> list) {
    // A new list keeps the model equal to the previous one only if its contents are equal, and
    // that decides whether Epoxy rebinds.
    onMutation();
    this.list = list;
    return this;
  }

  /**
   * Getter with no onMutation, since reading does not change the model.
   */
  public List<TermItemBean> list() {
    return this.list;
  }

  @Override
  public XGTermView_ block(Function1<? super TermItemBean, Unit> block) {
    // equals only tests whether block is null, so swapping one non-null callback for another does
    // not by itself mark the model as changed.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super TermItemBean, Unit> block() {
    return this.block;
  }

  @Override
  public XGTermView_ id(long id) {
    // The id, layout, span and show overrides only narrow the return type to XGTermView_, so a
    // chain keeps access to this model's own setters.
    super.id(id);
    return this;
  }

  @Override
  public XGTermView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public XGTermView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public XGTermView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public XGTermView_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public XGTermView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public XGTermView_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public XGTermView_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public XGTermView_ show() {
    super.show();
    return this;
  }

  @Override
  public XGTermView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public XGTermView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when layout() was never called.
    return com.melrinex.app.R.layout.item_term_xg_layout;
  }

  @Override
  protected XGTermView.Holder createNewHolder(ViewParent parent) {
    // parent is not read, and each new view gets a fresh Holder.
    return new XGTermView.Holder();
  }

  @Override
  public XGTermView_ reset() {
    // Clears this class's fields before the parent resets its own, so a reused model keeps none of
    // its earlier listeners, list or callback.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    list = null;
    block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof XGTermView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    XGTermView_ that = (XGTermView_) o;

    // Listeners compare only by null-ness, so two models with different bound listeners that are
    // both set count as equal here.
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
    // The list compares with List.equals, element by element in order, and a null list equals only
    // another null list.
    if (list != null ? !list.equals(that.list) : that.list != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals so equal models hash alike: each listener and block adds 1 when set, and the
    // list adds its own hash. For example, if only onBind is set, its 1 is multiplied by 31 five
    // more times, adding 31^5 = 28629151.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (list != null ? list.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only list is printed, and the listeners and block are left out.
    return "XGTermView_{"
        + "list=" + list
        + "}"
        + super.toString();
  }
}
