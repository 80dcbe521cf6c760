/*
 * Describes one list row for a TermInfoBean as an Epoxy model. The setters bean, block and dBlock
 * store values on inherited fields and return this so calls can chain, and each one first calls
 * onMutation so that a change made after the model joins a controller is caught. Epoxy drives the
 * rest: addTo registers the model, handlePreBind and handlePostBind check that its hash still
 * matches the one recorded when it was added, and unbind and the visibility callbacks pass events
 * on to the optional listeners. Equality and hashing compare the bean by value, but the listeners
 * and both callbacks only by whether they are set.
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
import com.melrinex.app.entity.TermInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NewTermTopView_ extends NewTermTopView
    implements GeneratedModel<NewTermTopView.Holder>, NewTermTopViewBuilder {
  /**
   * Optional listeners. Each one stays null until its matching setter sets it, and reset clears it
   * again.
   */
  private OnModelBoundListener<NewTermTopView_, NewTermTopView.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NewTermTopView_, NewTermTopView.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NewTermTopView_, NewTermTopView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NewTermTopView_, NewTermTopView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the model is already in the controller when the library's debug
    // checks are tied to it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, NewTermTopView.Holder dataBindingHolder,
      final int position) {
    // Reports an error when the model's hash no longer matches the one taken when it was added,
    // which means a setter ran after addTo. The position goes into the message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  @Override
  public void handlePostBind(NewTermTopView.Holder dataBindingHolder, final int position) {
    // The bound listener runs before the check below. If it changes any value that feeds hashCode,
    // the check reports that as a change made during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @SuppressWarnings("unchecked")
  @Override
  public NewTermTopView_ onBind(
      OnModelBoundListener<NewTermTopView_, NewTermTopView.Holder> listener) {
    // onMutation runs before the assignment, so a model already added to a controller is rejected
    // before any field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NewTermTopView.Holder dataBindingHolder) {
    // The base unbind runs first. The listener is told afterwards, and only when one was set.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public NewTermTopView_ onUnbind(
      OnModelUnboundListener<NewTermTopView_, NewTermTopView.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      NewTermTopView.Holder dataBindingHolder) {
    // The listener hears the new visibility state before the base handling runs. The same order
    // holds for onVisibilityChanged below.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @SuppressWarnings("unchecked")
  @Override
  public NewTermTopView_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NewTermTopView_, NewTermTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, NewTermTopView.Holder dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @SuppressWarnings("unchecked")
  @Override
  public NewTermTopView_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NewTermTopView_, NewTermTopView.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public NewTermTopView_ bean(TermInfoBean bean) {
    // bean feeds equals and hashCode by value, so a different bean makes the model differ from the
    // one it replaces.
    onMutation();
    this.bean = bean;
    return this;
  }

  public TermInfoBean bean() {
    return bean;
  }

  @SuppressWarnings("unchecked")
  @Override
  public NewTermTopView_ block(Function1<? super TermInfoBean, Unit> block) {
    onMutation();
    // Only whether block is null counts toward equals and hashCode. Swapping one non-null callback
    // for another therefore does not mark the model as changed.
    this.block = block;
    return this;
  }

  public Function1<? super TermInfoBean, Unit> block() {
    return block;
  }

  @SuppressWarnings("unchecked")
  @Override
  public NewTermTopView_ dBlock(Function1<? super TermInfoBean, Unit> dBlock) {
    // dBlock follows the same rule as block: only its presence is compared and hashed.
    onMutation();
    this.dBlock = dBlock;
    return this;
  }

  public Function1<? super TermInfoBean, Unit> dBlock() {
    return dBlock;
  }

  @Override
  public NewTermTopView_ id(long id) {
    // Each id overload delegates to the base and returns this typed as NewTermTopView_, so chained
    // calls keep access to this class's setters.
    super.id(id);
    return this;
  }

  @Override
  public NewTermTopView_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NewTermTopView_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NewTermTopView_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NewTermTopView_ id(CharSequence key1, CharSequence... key2s) {
    super.id(key1, key2s);
    return this;
  }

  @Override
  public NewTermTopView_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NewTermTopView_ layout(int res) {
    super.layout(res);
    return this;
  }

  @Override
  public NewTermTopView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public NewTermTopView_ show() {
    super.show();
    return this;
  }

  @Override
  public NewTermTopView_ show(boolean animated) {
    super.show(animated);
    return this;
  }

  @Override
  public NewTermTopView_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NewTermTopView.Holder createNewHolder(ViewParent parent) {
    // Each call gives a new, separate Holder.
    return new NewTermTopView.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) has set another one.
    return R.layout.item_new_term_top;
  }

  @SuppressWarnings({ "unchecked", "WeakerAccess" })
  @Override
  public NewTermTopView_ reset() {
    // Clears every listener and property this class adds before the base reset, so a reused model
    // starts with none of them set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.bean = null;
    this.block = null;
    this.dBlock = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Only another NewTermTopView_ can be equal, and the base comparison must pass before the
    // fields are checked.
    if (!(o instanceof NewTermTopView_)) return false;
    if (!super.equals(o)) return false;
    NewTermTopView_ that = (NewTermTopView_) o;
    // Listeners are compared by presence, not identity, so a fresh lambda made on each build still
    // matches.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
    // bean is the only field compared by value; a null bean equals only a null bean.
    if (bean != null ? !bean.equals(that.bean) : that.bean != null) return false;
    if ((block == null) != (that.block == null)) return false;
    if ((dBlock == null) != (that.dBlock == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals. Each listener, block and dBlock adds 1 if set and 0 if not, and bean adds
    // its own hash. For example, with a null bean, block set and dBlock null, the value r after
    // the bean step ends as (31*r + 1)*31.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (bean != null ? bean.hashCode() : 0);
    result = 31 * result + (block != null ? 1 : 0);
    result = 31 * result + (dBlock != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only bean and then appends the base class's text.
    return "NewTermTopView_{" +
        "bean=" + bean +
        "}" + super.toString();
  }
}
