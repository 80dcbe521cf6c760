/*
 * Declares the chained setters for a Q&A list item model, in the same shape as the say-menu
 * builder: identity, layout and span, one MasterSayQaItemBean and four lifecycle listeners. Each
 * setter returns the builder so calls chain. Unlike the say-menu builder, it has a single callback
 * and no selection index.
 */
package com.melrinex.app.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.MasterSayQaItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for configuring {@link MasterSayQaItemView_} models.
 */
@SuppressWarnings({"MissingBuildMethod"})
public interface MasterSayQaItemViewBuilder {
    
      MasterSayQaItemViewBuilder id(long id);

      MasterSayQaItemViewBuilder id(long id1, long id2);

      MasterSayQaItemViewBuilder id(CharSequence id);

      MasterSayQaItemViewBuilder id(CharSequence id, long id2);

      MasterSayQaItemViewBuilder id(CharSequence id, CharSequence... otherIds);

      MasterSayQaItemViewBuilder id(Number... ids);

      MasterSayQaItemViewBuilder layout(int layoutRes);

      MasterSayQaItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

      // The item's data; the block callback below receives the same MasterSayQaItemBean type.
      MasterSayQaItemViewBuilder bean(MasterSayQaItemBean bean);

      MasterSayQaItemViewBuilder block(Function1<? super MasterSayQaItemBean, Unit> block);

      // Listener types name the concrete MasterSayQaItemView_ and its Holder, so callbacks get the
      // model itself rather than this interface.
      MasterSayQaItemViewBuilder onBind(OnModelBoundListener<MasterSayQaItemView_, MasterSayQaItemView.Holder> onModelBoundListener);

      MasterSayQaItemViewBuilder onUnbind(OnModelUnboundListener<MasterSayQaItemView_, MasterSayQaItemView.Holder> onModelUnboundListener);

      MasterSayQaItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayQaItemView_, MasterSayQaItemView.Holder> onModelVisibilityStateChangedListener);

      MasterSayQaItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayQaItemView_, MasterSayQaItemView.Holder> onModelVisibilityChangedListener);
      }
