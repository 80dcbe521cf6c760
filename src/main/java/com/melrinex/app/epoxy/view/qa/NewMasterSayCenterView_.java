/*
 * Models one list row that shows a MasterSayMenuBean and carries three callbacks: block takes an
 * Integer, mblock takes nothing and sBlock takes a String. Callers chain the setters, and each
 * setter calls onMutation before it stores its value. They then add the model to an
 * EpoxyController through addTo. After that, the controller diffs rows with equals and hashCode.
 * The bind hooks compare the current hashCode with the one recorded at addTo, so a setter used
 * after adding shows up as an error instead of a stale row.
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
import com.melrinex.app.entity.MasterSayMenuBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

//自动生成
public class NewMasterSayCenterView_
        extends NewMasterSayCenterView
        implements GeneratedModel<NewMasterSayCenterView.Holder>,
        NewMasterSayCenterViewBuilder {

    /**
     * Called from handlePostBind after each bind. equals and hashCode only check whether it is
     * set, so swapping one listener for another does not mark the model as changed.
     */
    private OnModelBoundListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * The superclass adds the model first. addWithDebugValidation then records the model's state
     * as added, and handlePreBind and handlePostBind later compare against it.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Runs before binding and throws if any field that feeds hashCode changed after addTo, for
     * example a bean(...) call on a model already in the controller.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final NewMasterSayCenterView.Holder object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The bound listener runs after the view is bound. The check comes last so that a listener or
     * bind that changes a hashed field is caught at this position.
     */
    @Override
    public void handlePostBind(final NewMasterSayCenterView.Holder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * onMutation runs before the assignment, so setting a listener on a model that was already
     * added is reported instead of slipping past the diff.
     */
    @Override
    public NewMasterSayCenterView_ onBind(OnModelBoundListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> listener) {
        onMutation();
        onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The superclass unbinds the holder first, and only then does the unbound listener receive it.
     */
    @Override
    public void unbind(NewMasterSayCenterView.Holder holder) {
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public NewMasterSayCenterView_ onUnbind(OnModelUnboundListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> listener) {
        onMutation();
        onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Unlike unbind, the listener runs here before the superclass handler.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, NewMasterSayCenterView.Holder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public NewMasterSayCenterView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> listener) {
        onMutation();
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, NewMasterSayCenterView.Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public NewMasterSayCenterView_ onVisibilityChanged(OnModelVisibilityChangedListener<NewMasterSayCenterView_, NewMasterSayCenterView.Holder> listener) {
        onMutation();
        onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * equals compares the bean with bean.equals, so a new but equal bean leaves the model
     * unchanged for diffing.
     */
    @Override
    public NewMasterSayCenterView_ bean(MasterSayMenuBean bean) {
        onMutation();
        this.bean = bean;
        return this;
    }

    /**
     * Plain getter without onMutation, so reading is allowed after the model is added.
     */
    public MasterSayMenuBean bean() {
        return bean;
    }

    /**
     * The value lives in the superclass behind setBlock and getBlock, so it is written through
     * them. Unlike mblock and sBlock, it is compared with equals rather than only by presence.
     */
    @Override
    public NewMasterSayCenterView_ block(Function1<? super Integer, Unit> block) {
        onMutation();
        super.setBlock(block);
        return this;
    }

    public Function1<? super Integer, Unit> block() {
        return super.getBlock();
    }

    /**
     * mblock and sBlock count only by whether they are set, so replacing one callback with another
     * does not change equals or hashCode.
     */
    @Override
    public NewMasterSayCenterView_ mblock(Function0<Unit> mblock) {
        onMutation();
        this.mblock = mblock;
        return this;
    }

    public Function0<Unit> mblock() {
        return mblock;
    }

    @Override
    public NewMasterSayCenterView_ sBlock(Function1<? super String, Unit> sBlock) {
        onMutation();
        this.sBlock = sBlock;
        return this;
    }

    public Function1<? super String, Unit> sBlock() {
        return sBlock;
    }

    /**
     * Each id, layout, show and hide overload forwards to the superclass and returns this typed as
     * the subclass. This lets a chain such as id(5).bean(b) keep reaching this model's setters.
     */
    @Override
    public NewMasterSayCenterView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ show() {
        super.show();
        return this;
    }

    @Override
    public NewMasterSayCenterView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public NewMasterSayCenterView_ hide() {
        super.hide();
        return this;
    }

    /**
     * Ignores parent and returns a new Holder on every call.
     */
    @Override
    protected NewMasterSayCenterView.Holder createNewHolder(ViewParent parent) {
        return new NewMasterSayCenterView.Holder();
    }

    /**
     * Clears every listener, all three callbacks and the bean before super.reset, so a reused
     * instance carries none of them into its next use. block is cleared through setBlock because
     * the superclass holds it.
     */
    @Override
    public NewMasterSayCenterView_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.bean = null;
        super.setBlock(null);
        this.mblock = null;
        this.sBlock = null;
        super.reset();
        return this;
    }

    /**
     * Requires an instance of this class with equal superclass state. It then checks fields in the
     * same order that hashCode folds them in.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewMasterSayCenterView_)) return false;
        if (!super.equals(o)) return false;

        NewMasterSayCenterView_ that = (NewMasterSayCenterView_) o;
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
        if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
            return false;
        }
        if (getBlock() != null ? !getBlock().equals(that.getBlock()) : that.getBlock() != null) {
            return false;
        }
        if ((mblock == null) != (that.mblock == null)) {
            return false;
        }
        return (sBlock == null) == (that.sBlock == null);
    }

    /**
     * Set listeners and callbacks add 1 and unset ones add 0, while bean and block add their own
     * hash. Example: with super.hashCode() 0, no bean or block and only sBlock set, every earlier
     * step stays 0 and the result is 1. With only mblock set, the result is 31. Overflow simply
     * wraps the int.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (bean != null ? bean.hashCode() : 0);
        result = 31 * result + (getBlock() != null ? getBlock().hashCode() : 0);
        result = 31 * result + (mblock != null ? 1 : 0);
        result = 31 * result + (sBlock != null ? 1 : 0);
        return result;
    }

    /**
     * Prints only bean beside the superclass text; callbacks and listeners are left out.
     */
    @Override
    public String toString() {
        return "NewMasterSayCenterView_{" +
                "bean=" + bean +
                "}" + super.toString();
    }

    /**
     * Layout used when layout(...) was never called on this model.
     */
    @Override
    protected int getDefaultLayout() {
        return R.layout.layout_new_master_say_center;
    }
}
