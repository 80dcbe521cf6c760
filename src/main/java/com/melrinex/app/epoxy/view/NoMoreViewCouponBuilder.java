/*
 * Declares the chained configuration calls for a NoMoreViewCoupon_ model bound to
 * NoMoreViewCoupon.Holder. It has the same listener, id, layout and span methods, each returning
 * the builder so calls can be chained. It adds block, which takes a no-argument callback returning
 * Unit, so a Kotlin lambda can be passed in directly.
 */
package com.melrinex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface NoMoreViewCouponBuilder {

	NoMoreViewCouponBuilder onBind(OnModelBoundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

	NoMoreViewCouponBuilder onUnbind(OnModelUnboundListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

	NoMoreViewCouponBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

	NoMoreViewCouponBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreViewCoupon_, NoMoreViewCoupon.Holder> listener);

	NoMoreViewCouponBuilder id(long id);

	NoMoreViewCouponBuilder id(long id1, long id2);

	NoMoreViewCouponBuilder id(CharSequence key);

	NoMoreViewCouponBuilder id(CharSequence key1, CharSequence... keys);

	NoMoreViewCouponBuilder id(CharSequence key1, long id2);

	NoMoreViewCouponBuilder id(Number... ids);

	NoMoreViewCouponBuilder layout(int layoutRes);

	NoMoreViewCouponBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

	NoMoreViewCouponBuilder block(Function0<Unit> block);
}
