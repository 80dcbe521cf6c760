/*
 * Declares the chainable setters for an Epoxy model that shows a MasterSayQaItemBean. Besides the
 * usual id, listener, layout and span options, it takes two callback functions, block and mBlock,
 * each of which receives the item bean.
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
 * A interface for generating model builder methods.
 */
public interface LiveRoomQaItemViewBuilder {
  LiveRoomQaItemViewBuilder id(CharSequence key);

  LiveRoomQaItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  LiveRoomQaItemViewBuilder id(CharSequence key, long id);

  LiveRoomQaItemViewBuilder id(long value);

  LiveRoomQaItemViewBuilder id(long value1, long value2);

  LiveRoomQaItemViewBuilder id(Number... keys);

  LiveRoomQaItemViewBuilder onBind(
      OnModelBoundListener<LiveRoomQaItemView_, LiveRoomQaItemView.Holder> listener);

  LiveRoomQaItemViewBuilder onUnbind(
      OnModelUnboundListener<LiveRoomQaItemView_, LiveRoomQaItemView.Holder> listener);

  /**
   * onVisibilityStateChanged reports discrete visibility states, while onVisibilityChanged reports
   * how much of the view is visible, in percentages and pixels.
   */
  LiveRoomQaItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<LiveRoomQaItemView_, LiveRoomQaItemView.Holder> listener
      );

  LiveRoomQaItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<LiveRoomQaItemView_, LiveRoomQaItemView.Holder> listener);

  LiveRoomQaItemViewBuilder layout(int layoutRes);

  /**
   * 为BaseModel设置data对象
   * @param t  basemodel持有的对象
   */
  LiveRoomQaItemViewBuilder bean(MasterSayQaItemBean t);

  /**
   * block and mBlock share the same Function1 type, so the compiler cannot catch one passed in
   * place of the other. The Unit result means only the side effect of each call matters.
   */
  LiveRoomQaItemViewBuilder block(Function1<? super MasterSayQaItemBean, Unit> block);

  LiveRoomQaItemViewBuilder mBlock(Function1<? super MasterSayQaItemBean, Unit> mBlock);

  LiveRoomQaItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
