/*
 * Declares the chained setters used to configure a say-menu list model. Every method returns the
 * builder so calls can be strung together, and MasterSayMenuView_ implements each one by returning
 * itself. The setters cover the item's identity, layout and grid span, the data it shows, two
 * callbacks, and four listeners for bind, unbind and visibility events.
 */
package com.melrinex.app.epoxy.view.master;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.MasterSayInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for configuring {@link MasterSayMenuView_} models.
 */
@SuppressWarnings({"MissingBuildMethod"})
public interface MasterSayMenuViewBuilder {
    
      // Each id overload gives the model its Epoxy identity, which the diff uses to match this
      // item from one model build to the next.
      MasterSayMenuViewBuilder id(long id);

      MasterSayMenuViewBuilder id(long id1, long id2);

      MasterSayMenuViewBuilder id(CharSequence id);

      MasterSayMenuViewBuilder id(CharSequence id, long id2);

      MasterSayMenuViewBuilder id(CharSequence id, CharSequence... otherIds);

      MasterSayMenuViewBuilder id(Number... ids);

      MasterSayMenuViewBuilder layout(int layoutRes);

      MasterSayMenuViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

      MasterSayMenuViewBuilder bean(MasterSayInfoBean bean);

      // The index is a boxed Integer, so null is accepted; null is also the value the model's
      // reset leaves behind.
      MasterSayMenuViewBuilder selectIndex(Integer selectIndex);

      MasterSayMenuViewBuilder block(Function1<? super MasterSayInfoBean, Unit> block);

      MasterSayMenuViewBuilder changeBlock(Function1<? super Integer, Unit> changeBlock);

      MasterSayMenuViewBuilder onBind(OnModelBoundListener<MasterSayMenuView_, MasterSayMenuView.Holder> onModelBoundListener);

      MasterSayMenuViewBuilder onUnbind(OnModelUnboundListener<MasterSayMenuView_, MasterSayMenuView.Holder> onModelUnboundListener);

      MasterSayMenuViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MasterSayMenuView_, MasterSayMenuView.Holder> onModelVisibilityStateChangedListener);

      MasterSayMenuViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<MasterSayMenuView_, MasterSayMenuView.Holder> onModelVisibilityChangedListener);
      }
