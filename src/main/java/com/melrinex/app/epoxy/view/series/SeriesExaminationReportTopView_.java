/*
 * Epoxy model for the top section of a report, built from the layout_series_examin_top_report
 * layout. It adds chained setters for a bean and a one-argument block, four optional lifecycle
 * listeners and the value equality that diffing needs. Setters call onMutation before writing.
 * addTo records the model's hash, and the bind hooks recheck that hash so a change after adding is
 * reported. Listeners and block are weighed in equals and hashCode only by whether they are set,
 * while bean is compared by value. Unlike the row model, this one has no state field, so its
 * equality rests on bean plus the presence flags.
 */
package com.melrinex.app.epoxy.view.series;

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
import com.melrinex.app.entity.SeriesExaminationInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! */
public class SeriesExaminationReportTopView_ extends SeriesExaminationReportTopView implements GeneratedModel<SeriesExaminationReportTopView.Holder>, SeriesExaminationReportTopViewBuilder {
  /**
   * Optional listeners stay null until their builder methods are called. Only their presence
   * counts in equals and hashCode.
   */
  private OnModelBoundListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> onModelBoundListener;
  private OnModelUnboundListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> onModelUnboundListener;
  private OnModelVisibilityStateChangedListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> onModelVisibilityStateChangedListener;
  private OnModelVisibilityChangedListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> onModelVisibilityChangedListener;

  @Override
  public void addTo(EpoxyController controller) {
    // After the base add, addWithDebugValidation keeps the current hashCode as the baseline that
    // both bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      SeriesExaminationReportTopView.Holder dataBindingHolder, final int position) {
    // This fails if any setter ran between addTo and binding, because that setter changed
    // hashCode.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final SeriesExaminationReportTopView.Holder object,
      final int position) {
    // The bound listener is notified before the final check. If the listener or the bind itself
    // alters the model, the check reports it.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SeriesExaminationReportTopView_ onBind(
      OnModelBoundListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener) {
    // onMutation runs before the assignment so a change to an already-added model can be flagged.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(SeriesExaminationReportTopView.Holder object) {
    // The base unbind finishes before the listener is told about the holder.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public SeriesExaminationReportTopView_ onUnbind(
      OnModelUnboundListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      SeriesExaminationReportTopView.Holder dataBindingHolder) {
    // The visibility state reaches the listener first and the base implementation second.
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public SeriesExaminationReportTopView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, SeriesExaminationReportTopView.Holder object) {
    // The listener gets the same percentages and pixel sizes that the base implementation receives
    // right after.
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SeriesExaminationReportTopView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener = listener;
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ bean(SeriesExaminationInfoBean bean) {
    // A new bean that equals the old one leaves equals and hashCode unchanged, so diffing sees no
    // change.
    onMutation();
    this.bean = bean;
    return this;
  }

  public SeriesExaminationInfoBean bean() {
    return this.bean;
  }

  @Override
  public SeriesExaminationReportTopView_ block(Function1<? super SeriesExaminationInfoBean, Unit> block) {
    // block receives a SeriesExaminationInfoBean. Only whether block is null matters for equality,
    // so replacing it with another non-null function is not seen as a change.
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super SeriesExaminationInfoBean, Unit> block() {
    return this.block;
  }

  @Override
  public SeriesExaminationReportTopView_ id(long id) {
    // The id overloads only delegate to the base model and return this type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ id(CharSequence key1,
      CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ layout(int layoutRes) {
    // This replaces the default from getDefaultLayout for this model.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ show() {
    super.show();
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SeriesExaminationReportTopView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected SeriesExaminationReportTopView.Holder createNewHolder(ViewParent parent) {
    // Each call builds a new holder; parent is ignored.
    return new SeriesExaminationReportTopView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This resource is used unless layout(int) supplied another.
    return R.layout.layout_series_examin_top_report;
  }

  @Override
  public SeriesExaminationReportTopView_ reset() {
    // Listeners, bean and block are set back to null before super.reset clears the base model's
    // fields.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    onModelVisibilityStateChangedListener = null;
    onModelVisibilityChangedListener = null;
    this.bean = null;
    this.block = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SeriesExaminationReportTopView_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SeriesExaminationReportTopView_ that = (SeriesExaminationReportTopView_) o;
    // Two models with different listener objects are still equal here; only one having a listener
    // and the other not makes them differ.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    // A null bean equals only another null bean; otherwise bean.equals decides.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Terms fold in as result times 31 plus term. With r as the value before bean, a null bean and
    // a set block give (31r + 0) * 31 + 1 = 961r + 1.
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block == null ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    // Only bean appears, then the base toString; listeners and block are left out.
    return "SeriesExaminationReportTopView_{"
        + "bean=" + bean
        + "}"
        + super.toString();
  }
}
