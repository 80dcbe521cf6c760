/*
 * Declares the chainable setters for a case item row model: six ways to set its id, a layout, a
 * span-size override, bind, unbind and visibility listeners, and the BookItemsBean it shows. Each
 * method returns the builder type, so calls can be chained; CaseItemView_ implements it and
 * returns itself.
 */
package com.melrinex.app.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.BookItemsBean;

public interface CaseItemViewBuilder {
    /**
     * The id overloads take numbers or text keys, alone or combined, so a row can be keyed by more
     * than one value.
     */
    CaseItemViewBuilder id(long id);
    CaseItemViewBuilder id(Number... ids);
    CaseItemViewBuilder id(long key1, long key2);
    CaseItemViewBuilder id(CharSequence key);
    CaseItemViewBuilder id(CharSequence key, CharSequence... otherKeys);
    CaseItemViewBuilder id(CharSequence key, long otherKey);
    CaseItemViewBuilder layout(int layoutRes);
    CaseItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    CaseItemViewBuilder onBind(OnModelBoundListener<CaseItemView_, CaseItemView.Holder> listener);
    CaseItemViewBuilder onUnbind(OnModelUnboundListener<CaseItemView_, CaseItemView.Holder> listener);
    CaseItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<CaseItemView_, CaseItemView.Holder> listener);
    CaseItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CaseItemView_, CaseItemView.Holder> listener);
    CaseItemViewBuilder bean(BookItemsBean bean);
}
