/*
 * Models one list row that displays a TalkNow bean, with only the four optional listeners besides
 * it. Setters call onMutation before storing, and addTo registers the model and records its state.
 * The bind hooks throw if that state, as measured by hashCode, moved afterwards. equals and
 * hashCode let the controller tell an unchanged row from a changed one: bean is compared by value,
 * and listeners only by whether they are set.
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
import com.melrinex.app.entity.TalkNow;

//自动生成
public class NewMasterSayTopView_
        extends NewMasterSayTopView
        implements GeneratedModel<NewMasterSayTopView.Holder>,
        NewMasterSayTopViewBuilder {

    /**
     * Invoked from handlePostBind, and counted in equals and hashCode only as set or unset.
     */
    private OnModelBoundListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    /**
     * Adding comes before addWithDebugValidation so that the recorded state is the model as added.
     */
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Fails when bean or any other hashed field was set between addTo and this bind.
     */
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final NewMasterSayTopView.Holder object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Listener first, check second: a listener that changes a hashed field is caught by the check
     * that follows it.
     */
    @Override
    public void handlePostBind(final NewMasterSayTopView.Holder object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }

        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Setting or clearing the listener goes through onMutation, so doing it on a model already
     * added is reported.
     */
    @Override
    public NewMasterSayTopView_ onBind(OnModelBoundListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener) {
        onMutation();
        onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The listener fires only after the superclass unbind has finished with the holder.
     */
    @Override
    public void unbind(NewMasterSayTopView.Holder holder) {
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }

    }

    @Override
    public NewMasterSayTopView_ onUnbind(OnModelUnboundListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener) {
        onMutation();
        onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * The listener sees the new state before the superclass handler runs.
     */
    @Override
    public void onVisibilityStateChanged(int visibilityState, NewMasterSayTopView.Holder holder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public NewMasterSayTopView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener) {
        onMutation();
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, NewMasterSayTopView.Holder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public NewMasterSayTopView_ onVisibilityChanged(OnModelVisibilityChangedListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener) {
        onMutation();
        onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * equals compares the bean with bean.equals, so an equal TalkNow keeps the row unchanged. The
     * getter below reads it without onMutation.
     */
    @Override
    public NewMasterSayTopView_ bean(TalkNow bean) {
        onMutation();
        this.bean = bean;
        return this;
    }

    public TalkNow bean() {
        return bean;
    }

    /**
     * The id, layout, show and hide overloads forward to the superclass and return this as
     * NewMasterSayTopView_, so a chain can still reach bean(...).
     */
    @Override
    public NewMasterSayTopView_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public NewMasterSayTopView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public NewMasterSayTopView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public NewMasterSayTopView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public NewMasterSayTopView_ id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public NewMasterSayTopView_ id(CharSequence key, long id2) {
        super.id(key, id2);
        return this;
    }

    @Override
    public NewMasterSayTopView_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public NewMasterSayTopView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public NewMasterSayTopView_ show() {
        super.show();
        return this;
    }

    @Override
    public NewMasterSayTopView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override public NewMasterSayTopView_ hide() {
        super.hide();
        return this;
    }


    /**
     * Ignores parent; each call yields a new Holder.
     */
    @Override
    protected NewMasterSayTopView.Holder createNewHolder(ViewParent parent) {
        return new NewMasterSayTopView.Holder();
    }

    /**
     * Layout used unless layout(...) picked another one for this instance.
     */
    @Override
    protected int getDefaultLayout() {
        return com.melrinex.app.R.layout.view_new_master_say_top_layout;
    }

    /**
     * Clears the listeners and bean before super.reset restores the superclass state, so a reused
     * instance carries nothing from its earlier use.
     */
    @Override
    public NewMasterSayTopView_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.bean = null;

        super.reset();
        return this;
    }

    /**
     * Two models are equal when both are instances of this class, their superclass state is equal,
     * their listeners match set-for-set and their beans are equal or both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewMasterSayTopView_)) return false;
        if (!super.equals(o)) return false;

        NewMasterSayTopView_ that = (NewMasterSayTopView_) o;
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
        return true;
    }

    /**
     * Mirrors equals so that equal models hash alike. Example: with super.hashCode() 0, bean null
     * and only the bound listener set, the steps give 1, then 31, 961, 29791, and 923521 after the
     * bean step.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (bean != null ? bean.hashCode() : 0);
        return result;
    }

    /**
     * Only bean is printed, followed by the superclass text.
     */
    @Override
    public String toString() {
        return "NewMasterSayTopView_{" +
                "bean=" + bean +
                "}" + super.toString();
    }
}
