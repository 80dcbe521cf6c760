/*
 * Declares the chained setters that configure an XGTermView model for an Epoxy controller:
 * identity, layout, bind and visibility listeners, grid span, and the model's own data, a list of
 * TermItemBean and a callback that takes one TermItemBean. Every method returns the builder so
 * calls chain, and XGTermView_ implements each one by storing the value and returning itself.
 */
package com.melrinex.app.epoxy.view.term;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.TermItemBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for {@link XGTermView}
 */
public interface XGTermViewBuilder {

    XGTermViewBuilder id(long id);

    XGTermViewBuilder id(long id1, long id2);

    XGTermViewBuilder id(CharSequence key);

    XGTermViewBuilder id(CharSequence key, long id);

    /**
     * The varargs overloads build one id from several keys or numbers, which Epoxy combines into
     * the model's single long id.
     */
    XGTermViewBuilder id(CharSequence key1, CharSequence... keys);

    XGTermViewBuilder id(Number... ids);

    XGTermViewBuilder layout(@LayoutRes int layoutRes);

    XGTermViewBuilder onBind(OnModelBoundListener<XGTermView_, XGTermView.Holder> listener);

    XGTermViewBuilder onUnbind(OnModelUnboundListener<XGTermView_, XGTermView.Holder> listener);

    XGTermViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<XGTermView_, XGTermView.Holder> listener);

    XGTermViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<XGTermView_, XGTermView.Holder> listener);

    /**
     * A null callback leaves the span size to Epoxy's default.
     */
    XGTermViewBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * 数据集合
     */
    XGTermViewBuilder list(List<TermItemBean> list);

    /**
     * 接口
     */
    XGTermViewBuilder block(Function1<? super TermItemBean, Unit> block);
}
