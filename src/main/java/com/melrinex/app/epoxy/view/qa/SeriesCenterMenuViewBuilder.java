package com.melrinex.app.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Builder view of the SeriesCenterMenuView_ model; each setter returns the builder so calls can be
 * chained before the model is added.
 */
public interface SeriesCenterMenuViewBuilder {
  /**
   * @param layoutRes
   *     Layout resource ID to be used to create views for this model
   */
  SeriesCenterMenuViewBuilder layout(int layoutRes);

  /**
   * The string takes part in equality and hashing, so a different value makes the model count as
   * changed on the next diff.
   */
  SeriesCenterMenuViewBuilder str(String str);

  /**
   * The id is what the controller uses to match this model across rebuilds; keep it stable for the
   * same menu entry.
   */
  SeriesCenterMenuViewBuilder id(long id);

  SeriesCenterMenuViewBuilder id(long id1, long id2);

  SeriesCenterMenuViewBuilder id(CharSequence id);

  /**
   * The long key is combined with the string id, so equal strings with different keys give
   * different ids.
   */
  SeriesCenterMenuViewBuilder id(CharSequence id, long key);

  SeriesCenterMenuViewBuilder id(CharSequence id, CharSequence... others);

  SeriesCenterMenuViewBuilder id(Number... ids);

  /**
   * @param spanSizeCallback {@linkplain EpoxyModel#getSpanSize(int, int, int) Span size callback}
   * @see EpoxyModel#spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback)
   */
  SeriesCenterMenuViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * @param listener The "bind" callback to be added, or null to remove.
   */
  SeriesCenterMenuViewBuilder onBind(
      OnModelBoundListener<SeriesCenterMenuView_, com.melrinex.app.epoxy.view.qa.SeriesCenterMenuView.Holder> listener);

  /**
   * @param listener The "unbind" callback to be added, or null to remove.
   */
  SeriesCenterMenuViewBuilder onUnbind(
      OnModelUnboundListener<SeriesCenterMenuView_, com.melrinex.app.epoxy.view.qa.SeriesCenterMenuView.Holder> listener);

  /**
   * @param listener The "visibility state changed" callback to be added, or null to remove.
   */
  SeriesCenterMenuViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SeriesCenterMenuView_, com.melrinex.app.epoxy.view.qa.SeriesCenterMenuView.Holder> listener);

  /**
   * @param listener The "visibility changed" callback to be added, or null to remove.
   */
  SeriesCenterMenuViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SeriesCenterMenuView_, com.melrinex.app.epoxy.view.qa.SeriesCenterMenuView.Holder> listener);
}
