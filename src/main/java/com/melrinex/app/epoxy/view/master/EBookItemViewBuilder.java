/*
 * Declares the chainable setters for an e-book item row model: six id overloads, a layout, a
 * span-size override, bind, unbind and visibility listeners typed to EBookItemView_ and its
 * Holder, and the BookItemsBean to show. Every method returns this builder type, so calls chain.
 */
package com.melrinex.app.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.BookItemsBean;

public interface EBookItemViewBuilder {
    /**
     * As in the other item builders, ids can be given as numbers, text or a mix of the two.
     */
    EBookItemViewBuilder id(long id);
    EBookItemViewBuilder id(Number... ids);
    EBookItemViewBuilder id(long key1, long key2);
    EBookItemViewBuilder id(CharSequence key);
    EBookItemViewBuilder id(CharSequence key, CharSequence... otherKeys);
    EBookItemViewBuilder id(CharSequence key, long otherKey);
    EBookItemViewBuilder layout(int layoutRes);
    EBookItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
    EBookItemViewBuilder onBind(OnModelBoundListener<EBookItemView_, EBookItemView.Holder> listener);
    EBookItemViewBuilder onUnbind(OnModelUnboundListener<EBookItemView_, EBookItemView.Holder> listener);
    EBookItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<EBookItemView_, EBookItemView.Holder> listener);
    EBookItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EBookItemView_, EBookItemView.Holder> listener);
    /**
     * bean is the only setter for row data here, and it takes the same bean type as the case item
     * builder.
     */
    EBookItemViewBuilder bean(BookItemsBean bean);
}
