/*
 * Declares the chained configuration calls for a NoMoreView_ model whose holder is EmptyHolder.
 * Every method returns the builder itself, so listeners, ids, layout and span size can be set in
 * one expression. The listener methods receive the concrete NoMoreView_ type with its EmptyHolder,
 * and the overloaded id methods accept numeric or text keys.
 */
package com.melrinex.app.epoxy.view;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.epoxy.EmptyHolder;

public interface NoMoreViewBuilder {

	NoMoreViewBuilder onBind(OnModelBoundListener<NoMoreView_, EmptyHolder> listener);

	NoMoreViewBuilder onUnbind(OnModelUnboundListener<NoMoreView_, EmptyHolder> listener);

	NoMoreViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<NoMoreView_, EmptyHolder> listener);

	NoMoreViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<NoMoreView_, EmptyHolder> listener);

	NoMoreViewBuilder id(long id);

	NoMoreViewBuilder id(long id1, long id2);

	NoMoreViewBuilder id(CharSequence key);

	NoMoreViewBuilder id(CharSequence key1, CharSequence... keys);

	NoMoreViewBuilder id(CharSequence key1, long id2);

	NoMoreViewBuilder id(Number... ids);

	NoMoreViewBuilder layout(int layoutRes);

	NoMoreViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
