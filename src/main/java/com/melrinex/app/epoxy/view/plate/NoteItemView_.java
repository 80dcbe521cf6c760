/*
 * Epoxy model for a note row that carries a BookItemsBean, a Kotlin callback taking that bean, and
 * four optional lifecycle listeners. Fluent setters call onMutation before writing, which lets
 * Epoxy reject changes to a model already added. The bind hooks run
 * validateStateHasNotChangedSinceAdded against the state recorded in addTo. equals and hashCode
 * compare the bean by value and the listeners and block only by presence.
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
import com.melrinex.app.entity.BookItemsBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NoteItemView_ extends NoteItemView implements GeneratedModel<NoteItemView.Holder>,
    NoteItemViewBuilder {
  /**
   * Optional callback run after each bind; null means none, and only its presence affects
   * equality.
   */
  private OnModelBoundListener<NoteItemView_, NoteItemView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NoteItemView_, NoteItemView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<NoteItemView_, NoteItemView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  /**
   * Receives visible percentages and pixel sizes from onVisibilityChanged; null disables it.
   */
  private OnModelVisibilityChangedListener<NoteItemView_, NoteItemView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Register this model with the given {@link EpoxyController}.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state after the controller has registered it; the two bind hooks compare
    // against this record.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyViewHolder, final NoteItemView.Holder holder,
      final int position) {
    // Fails if a setter changed the model after addTo, before the holder is filled with possibly
    // stale data.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NoteItemView.Holder holder, int position) {
    // The listener is called before the post-bind check, so a listener that mutates the model is
    // also detected.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NoteItemView_ onBind(
      OnModelBoundListener<NoteItemView_, NoteItemView.Holder> listener) {
    // The mutation check precedes the assignment, so an already-added model is flagged before it
    // changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NoteItemView.Holder holder) {
    // Base unbind runs before the user listener is told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public NoteItemView_ onUnbind(
      OnModelUnboundListener<NoteItemView_, NoteItemView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NoteItemView.Holder holder) {
    // The user listener is notified ahead of the superclass's own handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public NoteItemView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoteItemView_, NoteItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NoteItemView.Holder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public NoteItemView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NoteItemView_, NoteItemView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NoteItemView_ bean(BookItemsBean bean) {
    onMutation();
    // Stored as given; bean.equals decides whether two models carry the same data.
    this.bean = bean;
    return this;
  }

  public BookItemsBean bean() {
    return bean;
  }

  @Override
  public NoteItemView_ block(Function1<? super BookItemsBean, Unit> block) {
    onMutation();
    // A null block is allowed and is treated as no callback.
    this.block = block;
    return this;
  }

  public Function1<? super BookItemsBean, Unit> block() {
    return block;
  }

  @Override
  public NoteItemView_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoteItemView_ id(Number... keys) {
    super.id(keys);
    return this;
  }

  @Override
  public NoteItemView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NoteItemView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoteItemView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public NoteItemView_ id(CharSequence key, long identifier) {
    super.id(key, identifier);
    return this;
  }

  @Override
  public NoteItemView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NoteItemView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NoteItemView_ show() {
    super.show();
    return this;
  }

  @Override
  public NoteItemView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoteItemView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NoteItemView.Holder createNewHolder(ViewParent parent) {
    // The holder is created empty; the parent is not passed to it.
    return new NoteItemView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The default row layout, replaced when layout(...) is called with another resource.
    return com.melrinex.app.R.layout.item_left_note_line;
  }

  @Override
  public NoteItemView_ reset() {
    // Resets every listener and data field to null so a reused model starts empty.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    bean = null;
    block = null;
    // The superclass reset follows once this class's state is cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoteItemView_)) return false;
    if (!super.equals(o)) return false;
    NoteItemView_ that = (NoteItemView_) o;
    // A model with this listener never equals one without it, but any two non-null listeners
    // match.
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
    // A null bean equals only another null bean; otherwise BookItemsBean.equals decides.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // Swapping one lambda for another keeps the models equal; only null versus non-null matters.
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each presence flag adds 1 or 0; with only the block set, the result is 31^6 ×
    // super.hashCode() + 31 × beanHash + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the bean is printed; listeners and block are left out.
    return "NoteItemView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
