/*
 * Holds the say-menu item's bean, selected index and two callbacks inherited from
 * MasterSayMenuView, plus four optional lifecycle listeners. It fills them through chained setters
 * that call onMutation before writing. Epoxy drives the rest: addTo registers the model,
 * handlePreBind and handlePostBind fail if its state changed after it was added, and unbind and
 * the visibility hooks forward to the listeners. equals and hashCode feed Epoxy's diffing; they
 * compare bean and selectIndex by value but compare callbacks and listeners only by whether they
 * are set.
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
import com.melrinex.app.entity.MasterSayInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Generated file. Do not modify! */
public class MasterSayMenuView_ extends MasterSayMenuView implements GeneratedModel<MasterSayMenuView.Holder>, MasterSayMenuViewBuilder {
  /**
   * Null means no listener. Each is set by its same-named setter, cleared by reset, and compared
   * only by presence in equals.
   */
  private OnModelBoundListener<MasterSayMenuView_, Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MasterSayMenuView_, Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MasterSayMenuView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MasterSayMenuView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;


  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model to the controller; the following call then records its state so
    // the validateStateHasNotChangedSinceAdded checks have something to compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final MasterSayMenuView.Holder dataBindingHolder, final int position) {
    // Runs before the view is bound; a setter called on this model after addTo makes this check
    // fail with the message shown.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final MasterSayMenuView.Holder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model is
    // caught there.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MasterSayMenuView_ onBind(
      OnModelBoundListener<MasterSayMenuView_, Holder> onModelBoundListener_epoxyGeneratedModel)
  {
    // Epoxy's guard against editing a model after it has been added; each data and listener setter
    // in this class calls it before the field is written.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // The parent's unbind runs first and then the listener, so the listener sees the holder after
    // the base class is done with it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MasterSayMenuView_ onUnbind(
      OnModelUnboundListener<MasterSayMenuView_, Holder> onModelUnboundListener_epoxyGeneratedModel)
  {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final Holder object) {
    // Here the listener runs before the parent's handling, the reverse of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MasterSayMenuView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<MasterSayMenuView_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel)
  {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public MasterSayMenuView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<MasterSayMenuView_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel)
  {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public MasterSayMenuView_ bean(MasterSayInfoBean bean) {
    onMutation();
    this.bean = bean;
    return this;
  }

  public MasterSayInfoBean bean() {
    return bean;
  }

  @Override
  public MasterSayMenuView_ selectIndex(Integer selectIndex) {
    onMutation();
    // selectIndex is read and written through the parent's setter and getter rather than a field
    // on this class, including in reset, equals and hashCode.
    super.setSelectIndex(selectIndex);
    return this;
  }

  public Integer selectIndex() {
    return super.getSelectIndex();
  }

  @Override
  public MasterSayMenuView_ block(Function1<? super MasterSayInfoBean, Unit> block) {
    onMutation();
    this.block = block;
    return this;
  }

  public Function1<? super MasterSayInfoBean, Unit> block() {
    return block;
  }

  @Override
  public MasterSayMenuView_ changeBlock(Function1<? super Integer, Unit> changeBlock) {
    onMutation();
    this.changeBlock = changeBlock;
    return this;
  }

  public Function1<? super Integer, Unit> changeBlock() {
    return changeBlock;
  }

  @Override
  public MasterSayMenuView_ id(long id) {
    // The id, layout, span and show/hide overrides only delegate to the parent and return this, so
    // a chain keeps the MasterSayMenuView_ type. Unlike the data setters, they do not call
    // onMutation here.
    super.id(id);
    return this;
  }

  @Override
  public MasterSayMenuView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MasterSayMenuView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MasterSayMenuView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MasterSayMenuView_ id(CharSequence key1, CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public MasterSayMenuView_ id(CharSequence key, long id2) {
    super.id(key, id2);
    return this;
  }

  @Override
  public MasterSayMenuView_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MasterSayMenuView_ spanSizeOverride(
      @androidx.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public MasterSayMenuView_ show() {
    super.show();
    return this;
  }

  @Override
  public MasterSayMenuView_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MasterSayMenuView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Layout inflated when layout() is never called.
    return com.melrinex.app.R.layout.item_master_say_menu;
  }

  @Override
  protected Holder createNewHolder(ViewParent parent) {
    // Epoxy creates one empty holder per view it builds for this model.
    return new Holder();
  }

  @Override
  public MasterSayMenuView_ reset() {
    // Clears every field this class and its setters touch, then the parent's own state, so a
    // reused model starts from nothing. selectIndex is cleared through the setter, as everywhere
    // else.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    super.setSelectIndex(null);
    this.block = null;
    this.changeBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MasterSayMenuView_)) return false;
    // super.equals covers the base model state such as id and layout; the checks below compare
    // this class's fields.
    if (!super.equals(o)) return false;

    MasterSayMenuView_ that = (MasterSayMenuView_) o;

    // Listeners count as equal whenever both or neither are set, so building a new listener
    // instance each time does not by itself make Epoxy see a changed item.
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
    // bean is compared with MasterSayInfoBean.equals, so what counts as a change depends on that
    // class; two null beans are equal.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
      return false;
    }
    // Null-safe Integer comparison: null against 0 is a difference, while 3 against another boxed
    // 3 is not.
    if (getSelectIndex() != null ? !getSelectIndex().equals(that.getSelectIndex()) : that.getSelectIndex() != null) {
      return false;
    }
    if ((block == null) != (that.block == null)) {
      return false;
    }
    if ((changeBlock == null) != (that.changeBlock == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals step by step, so equal models give equal hashes. Listeners and callbacks add
    // 1 when set and 0 when not. For selectIndex 3 that step adds 3, since Integer's hash is its
    // value.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (getSelectIndex() != null ? getSelectIndex().hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (changeBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only bean and selectIndex before the parent's text; listeners and callbacks are left
    // out.
    return "MasterSayMenuView_{" +
        "bean=" + bean +
        ", selectIndex=" + getSelectIndex() +
        "}" + super.toString();
  }
}
