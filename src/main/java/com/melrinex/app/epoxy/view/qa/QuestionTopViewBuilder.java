package com.melrinex.app.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.QuestionDetailsBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builder view of the QuestionTopView_ model; each setter returns the builder so calls can be
 * chained before the model is added to a controller.
 */
public interface QuestionTopViewBuilder {
  /**
   * @param layoutRes
   *     Layout resource ID to be used to create views for this model
   */
  QuestionTopViewBuilder layout(int layoutRes);

  /**
   * The bean takes part in equality and hashing, so changing it makes the model count as changed
   * on the next diff.
   */
  QuestionTopViewBuilder bean(QuestionDetailsBean bean);

  /**
   * Only whether a block is set affects equality, so swapping one non-null block for another does
   * not mark the model as changed.
   */
  QuestionTopViewBuilder block(
      Function2<? super Integer, ? super Boolean, Unit> block);

  /**
   * The id is what the controller uses to match this model across rebuilds; reuse the same id for
   * the same item.
   */
  QuestionTopViewBuilder id(long id);

  QuestionTopViewBuilder id(long id1, long id2);

  QuestionTopViewBuilder id(CharSequence id);

  /**
   * The long key is combined with the string id, so equal strings with different keys give
   * different ids.
   */
  QuestionTopViewBuilder id(CharSequence id, long key);

  QuestionTopViewBuilder id(CharSequence id, CharSequence... others);

  /**
   * All numbers given together form one id.
   */
  QuestionTopViewBuilder id(Number... ids);

  /**
   * @param spanSizeCallback {@linkplain EpoxyModel#getSpanSize(int, int, int) Span size callback}
   * @see EpoxyModel#spanSizeOverride(com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback)
   */
  QuestionTopViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * @param listener The "bind" callback to be added, or null to remove.
   */
  QuestionTopViewBuilder onBind(
      OnModelBoundListener<QuestionTopView_, com.melrinex.app.epoxy.view.qa.QuestionTopView.Holder> listener);

  /**
   * @param listener The "unbind" callback to be added, or null to remove.
   */
  QuestionTopViewBuilder onUnbind(
      OnModelUnboundListener<QuestionTopView_, com.melrinex.app.epoxy.view.qa.QuestionTopView.Holder> listener);

  /**
   * @param listener The "visibility state changed" callback to be added, or null to remove.
   */
  QuestionTopViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<QuestionTopView_, com.melrinex.app.epoxy.view.qa.QuestionTopView.Holder> listener);

  /**
   * @param listener The "visibility changed" callback to be added, or null to remove.
   */
  QuestionTopViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<QuestionTopView_, com.melrinex.app.epoxy.view.qa.QuestionTopView.Holder> listener);
}
