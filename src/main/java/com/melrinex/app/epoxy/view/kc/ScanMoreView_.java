/*
 * Extends ScanMoreView into an Epoxy list model that holds a CourseDetailsBean, a list of
 * ComItemBean, two callbacks that take the bean, and optional bind, unbind and visibility
 * listeners. Each setter calls onMutation before storing its value and returns this, so calls
 * chain and a change made after the model was added can be caught. equals and hashCode compare the
 * two beans by value but the listeners and callbacks only by whether they are set. addTo records
 * that state, and the bind hooks check it again before and after binding.
 */
package com.melrinex.app.epoxy.view.kc;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ComItemBean;
import com.melrinex.app.entity.CourseDetailsBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implementing ScanMoreViewBuilder lets every chained setter return ScanMoreView_ rather than the
 * base type.
 */
public class ScanMoreView_ extends ScanMoreView
    implements GeneratedModel<ScanMoreView.Holder>, ScanMoreViewBuilder {
  /**
   * Each listener field stays null until its setter is called, and a null listener is skipped when
   * events are dispatched.
   */
  private OnModelBoundListener<ScanMoreView_, ScanMoreView.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ScanMoreView_, ScanMoreView.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<ScanMoreView_, ScanMoreView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<ScanMoreView_, ScanMoreView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo registers the model first, and addWithDebugValidation then records the state
    // that both validate calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder_, ScanMoreView.Holder holder, int position) {
    // Runs before the holder is filled; if a field that feeds hashCode was changed after addTo,
    // the recorded and current state differ and this message is reported.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ScanMoreView.Holder holder, int position) {
    // The listener runs before the second check, so a listener that changes a bean or sets or
    // clears a listener or callback is reported with the message below.
    OnModelBoundListener<ScanMoreView_, ScanMoreView.Holder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ScanMoreView_ onBind(
      OnModelBoundListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    // Because onMutation runs before the assignment, a change it rejects by throwing leaves the
    // field as it was.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ScanMoreView.Holder holder) {
    super.unbind(holder);
    // The listener runs only after the base class's own unbind step has finished with the holder.
    OnModelUnboundListener<ScanMoreView_, ScanMoreView.Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onModelUnbound(this, holder);
    }
  }

  @Override
  public ScanMoreView_ onUnbind(
      OnModelUnboundListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int state, ScanMoreView.Holder holder) {
    OnModelVisibilityStateChangedListener<ScanMoreView_, ScanMoreView.Holder> listener = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      // The listener hears the new state before the base class handles it.
      listener.onVisibilityStateChanged(this, holder, state);
    }
    super.onVisibilityStateChanged(state, holder);
  }

  @Override
  public ScanMoreView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ScanMoreView.Holder holder) {
    OnModelVisibilityChangedListener<ScanMoreView_, ScanMoreView.Holder> listener = onModelVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null)  {
      listener.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public ScanMoreView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ScanMoreView_, ScanMoreView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ScanMoreView_ bean(CourseDetailsBean bean) {
    onMutation();
    // Stored by reference, so edits made later inside the same bean object do not pass through
    // onMutation.
    this.bean = bean;
    return this;
  }

  public CourseDetailsBean bean() {
    return this.bean;
  }

  @Override
  public ScanMoreView_ beanList(List<ComItemBean> beanList) {
    onMutation();
    // Compared through List.equals, so two lists with equal items in the same order count as the
    // same state, while null and an empty list differ.
    this.beanList = beanList;
    return this;
  }

  public List<ComItemBean> beanList() {
    return this.beanList;
  }

  @Override
  public ScanMoreView_ goAskBlock(
      Function1<? super CourseDetailsBean, Unit> goAskBlock) {
    onMutation();
    // Only whether goAskBlock is null counts in equals and hashCode, so replacing one callback
    // with another does not by itself mark the model as changed.
    this.goAskBlock = goAskBlock;
    return this;
  }

  public Function1<? super CourseDetailsBean, Unit> goAskBlock() {
    return this.goAskBlock;
  }

  @Override
  public ScanMoreView_ scanMoreBlock(
      Function1<? super CourseDetailsBean, Unit> scanMoreBlock) {
    onMutation();
    this.scanMoreBlock = scanMoreBlock;
    return this;
  }

  public Function1<? super CourseDetailsBean, Unit> scanMoreBlock() {
    return this.scanMoreBlock;
  }

  @Override
  public ScanMoreView_ id(long id) {
    // Each id overload delegates to the base class and returns this, so the chain keeps the
    // ScanMoreView_ type.
    super.id(id);
    return this;
  }

  @Override
  public ScanMoreView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ScanMoreView_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ScanMoreView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ScanMoreView_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ScanMoreView_ id(CharSequence key, long otherKey) {
    super.id(key, otherKey);
    return this;
  }

  @Override
  public ScanMoreView_ layout(int layoutRes) {
    // A layout set here takes the place of the one from getDefaultLayout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ScanMoreView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback override) {
    super.spanSizeOverride(override);
    return this;
  }

  @Override
  public ScanMoreView_ show() {
    super.show();
    return this;
  }

  @Override
  public ScanMoreView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ScanMoreView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ScanMoreView.Holder createNewHolder(ViewParent parent) {
    // Every call gives a new, empty Holder, and the parent is not used.
    return new ScanMoreView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    return com.melrinex.app.R.layout.layout_scan_more;
  }

  @Override
  public ScanMoreView_ reset() {
    // Clears every field this class adds before super.reset clears the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.beanList = null;
    this.goAskBlock = null;
    this.scanMoreBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ScanMoreView_)) return false;
    if (!super.equals(o)) return false;

    ScanMoreView_ that = (ScanMoreView_) o;

    // Listeners count only by presence, so two models that each have a different bound listener
    // still pass this check.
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
    // Both null counts as equal, and one null against a non-null bean does not.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    if (beanList != null ? !beanList.equals(that.beanList) : that.beanList != null) {
      return false;
    }
    if ((goAskBlock == null) != (that.goAskBlock == null)) {
      return false;
    }
    if ((scanMoreBlock == null) != (that.scanMoreBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // For example, with super.hashCode() at 0 and only scanMoreBlock set, every step before the
    // last yields 0 and the last yields 31*0+1 = 1; with only the bound listener set, the result
    // is 31^7 = 27512614111, which overflows int and wraps to 1742810335.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (beanList != null ? beanList.hashCode() : 0);
    result = 31 * result + (goAskBlock != null ? 1 : 0);
    result = 31 * result + (scanMoreBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the two beans are printed; listeners and callbacks are left out, and the base class's
    // text is appended after the closing brace.
    return "ScanMoreView_{" +
        "bean=" + bean +
        ", beanList=" + beanList +
        "}" + super.toString();
  }
}
