/*
 * Holds one coupon row for an Epoxy list: on top of EpoxyNewCouponItemModel it stores a
 * CouponItemBean, a callback block that takes that bean, and a selected index, and it adds
 * optional bind, unbind and visibility listeners. Each setter calls onMutation before writing and
 * returns this so calls can chain. Equality and hashCode compare the bean and selected index by
 * value but the listeners and the block only by whether they are set. The bind hooks use that
 * state to check the model against what was captured when it was added to a controller.
 */
package com.melrinex.app.epoxy.view;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.library.pay.entity.CouponItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EpoxyNewCouponItemModel_
		extends EpoxyNewCouponItemModel
		implements GeneratedModel<EpoxyNewCouponItemModel.Holder>,
		EpoxyNewCouponItemModelBuilder {
	/**
	 * Optional listeners, each null until set through its matching method; reset clears all four,
	 * and equality looks only at whether each one is null.
	 */
	private OnModelBoundListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> onModelBoundListener_epoxyGeneratedModel;
	private OnModelUnboundListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> onModelUnboundListener_epoxyGeneratedModel;
	private OnModelVisibilityStateChangedListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
	private OnModelVisibilityChangedListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

	public EpoxyNewCouponItemModel_() {
		super();
	}

	@Override
	public void addTo(EpoxyController controller) {
		super.addTo(controller);
		// Adds the model through Epoxy's debug-validation path, which records its state at add
		// time so the pre- and post-bind checks below can detect later changes.
		addWithDebugValidation(controller);
	}

	@Override
	public void handlePreBind(final EpoxyViewHolder holder,
			final EpoxyNewCouponItemModel.Holder object, final int position) {
		// Runs before the view is bound; with debug validation on, it fails with this message if
		// the model's hashCode no longer matches the one recorded when it was added, meaning a
		// setter ran after adding.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public void handlePostBind(final EpoxyNewCouponItemModel.Holder object, int position) {
		// The bound listener runs first and the same check follows, so a listener or bind code
		// that changes the model is reported as a change during bind.
		if (onModelBoundListener_epoxyGeneratedModel != null) {
			onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
		}
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	@Override
	public EpoxyNewCouponItemModel_ onBind(
			OnModelBoundListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> listener) {
		// onMutation runs before the field is written so Epoxy can reject the change once the
		// model is already added to a controller; every setter below follows this pattern.
		onMutation();
		this.onModelBoundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void unbind(final EpoxyNewCouponItemModel.Holder holder) {
		// The superclass unbind runs before the listener, so the listener sees the holder after
		// the model's own cleanup.
		super.unbind(holder);
		if (onModelUnboundListener_epoxyGeneratedModel != null) {
			onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
		}
	}

	@Override
	public EpoxyNewCouponItemModel_ onUnbind(
			OnModelUnboundListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> listener) {
		onMutation();
		this.onModelUnboundListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void onVisibilityStateChanged(final int visibilityState,
			final EpoxyNewCouponItemModel.Holder object) {
		// Unlike unbind, the listener is notified before the superclass handles the new visibility
		// state.
		if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
		}
		super.onVisibilityStateChanged(visibilityState, object);
	}

	@Override
	public EpoxyNewCouponItemModel_ onVisibilityStateChanged(
			OnModelVisibilityStateChangedListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> listener) {
		onMutation();
		this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, EpoxyNewCouponItemModel.Holder object) {
		// Same order as the visibility-state hook: listener first, then the superclass.
		if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
			onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
		}
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
	}

	@Override
	public EpoxyNewCouponItemModel_ onVisibilityChanged(
			OnModelVisibilityChangedListener<EpoxyNewCouponItemModel_, EpoxyNewCouponItemModel.Holder> listener) {
		onMutation();
		this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ bean(CouponItemBean bean) {
		onMutation();
		this.bean = bean;
		return this;
	}

	public CouponItemBean bean() {
		return this.bean;
	}

	@Override
	public EpoxyNewCouponItemModel_ block(Function1<? super CouponItemBean, Unit> block) {
		onMutation();
		this.block = block;
		return this;
	}

	public Function1<? super CouponItemBean, Unit> block() {
		return this.block;
	}

	@Override
	public EpoxyNewCouponItemModel_ selectIndex(Integer selectIndex) {
		onMutation();
		// The selected index is stored through the superclass setter rather than a field, and the
		// getter below reads it back the same way; null is accepted and is what reset restores.
		super.setSelectIndex(selectIndex);
		return this;
	}

	public Integer selectIndex() {
		return super.getSelectIndex();
	}

	/**
	 * The id, layout, span and show/hide overrides only delegate to EpoxyModel and narrow the
	 * return type so calls keep chaining on this class.
	 */
	@Override
	public EpoxyNewCouponItemModel_ id(long id) {
		super.id(id);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ id(Number... ids) {
		super.id(ids);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ id(long id1, long id2) {
		super.id(id1, id2);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ id(CharSequence key) {
		super.id(key);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ id(CharSequence key1, CharSequence... keys) {
		super.id(key1, keys);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ id(CharSequence key1, long id2) {
		super.id(key1, id2);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ layout(int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ spanSizeOverride(
			EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
		super.spanSizeOverride(spanSizeCallback);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ show() {
		super.show();
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ show(boolean show) {
		super.show(show);
		return this;
	}

	@Override
	public EpoxyNewCouponItemModel_ hide() {
		super.hide();
		return this;
	}

	@Override
	protected EpoxyNewCouponItemModel.Holder createNewHolder(ViewParent parent) {
		// The parent view is ignored and a fresh Holder is returned on each call.
		return new EpoxyNewCouponItemModel.Holder();
	}

	@Override
	public EpoxyNewCouponItemModel_ reset() {
		// Clears the listeners, bean, block and selected index here, then lets the superclass
		// reset its own state.
		onModelBoundListener_epoxyGeneratedModel = null;
		onModelUnboundListener_epoxyGeneratedModel = null;
		onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
		onModelVisibilityChangedListener_epoxyGeneratedModel = null;
		this.bean = null;
		this.block = null;
		super.setSelectIndex(null);
		super.reset();
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof EpoxyNewCouponItemModel_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		EpoxyNewCouponItemModel_ that = (EpoxyNewCouponItemModel_) o;
		// Listeners and the block count only by presence, so two models with the same bean and
		// selected index but different lambdas are equal; replacing block with a new lambda does
		// not make the diff treat the row as changed.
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
		// The bean and selected index use null-safe value equality; null on both sides counts as a
		// match.
		if (bean != null ? !bean.equals(that.bean) : that.bean != null) {
			return false;
		}
		if ((block == null) != (that.block == null)) {
			return false;
		}
		if (getSelectIndex() != null ? !getSelectIndex().equals(that.getSelectIndex()) : that.getSelectIndex() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		// Mirrors equals: each listener and the block add 1 when set and 0 when not. For example,
		// with r as the value after the four listener steps, bean null, block set and selectIndex
		// null turn r into 31r, then 961r+1, then 29791r+31.
		result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
		result = 31 * result + (bean != null ? bean.hashCode() : 0);
		result = 31 * result + (block != null ? 1 : 0);
		result = 31 * result + (getSelectIndex() != null ? getSelectIndex().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Prints only the bean and selected index, followed by the superclass text; the listeners
		// and the block are left out.
		return "EpoxyNewCouponItemModel_{" +
				"bean=" + bean +
				", selectIndex=" + getSelectIndex() +
				"}" + super.toString();
	}

	@Override
	protected int getDefaultLayout() {
		// Layout used when layout() has not been called on this model.
		return com.melrinex.app.R.layout.epoxy_new_coupon_item_model;
	}
}
