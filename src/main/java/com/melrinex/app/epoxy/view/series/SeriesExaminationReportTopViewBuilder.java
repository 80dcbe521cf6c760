package com.melrinex.app.epoxy.view.series;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.SeriesExaminationInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for creating {@link EpoxyModel}s that also implement {@link com.airbnb.epoxy.GeneratedModel}.
 * Call {@link #id(long)} or other ID methods to build the model.
 */
public interface SeriesExaminationReportTopViewBuilder {
  /**
   * Set a stable unique ID for this model
   *
   * @param id A stable, unique, positive ID for the model.
   */
  SeriesExaminationReportTopViewBuilder id(long id);

  /**
   * Set a stable unique ID for this model
   */
  SeriesExaminationReportTopViewBuilder id(long id1, long id2);

  /**
   * Set a stable unique ID for this model
   *
   * @param key A key used to generate a unique ID for the model.
   */
  SeriesExaminationReportTopViewBuilder id(CharSequence key);

  /**
   * Set a stable unique ID for this model
   */
  SeriesExaminationReportTopViewBuilder id(CharSequence key1, CharSequence... otherKeys);

  /**
   * Set a stable unique ID for this model
   */
  SeriesExaminationReportTopViewBuilder id(Number... ids);

  /**
   * Set a stable unique ID for this model
   *
   * @param key A key used to generate a unique ID for the model.
   */
  SeriesExaminationReportTopViewBuilder id(CharSequence key, long secondaryId);

  /**
   * Layout resource for the view this model represents.
   */
  SeriesExaminationReportTopViewBuilder layout(int layoutRes);

  /**
   * Add a listener that will be notified when binding a view to this model.
   */
  SeriesExaminationReportTopViewBuilder onBind(
      OnModelBoundListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener);

  /**
   * Set a listener that will be notified when unbinding a view from this model.
   */
  SeriesExaminationReportTopViewBuilder onUnbind(
      OnModelUnboundListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener);

  /**
   * Set a listener that will be notified when a view bound to this model becomes visible/invisible.
   */
  SeriesExaminationReportTopViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener);

  /**
   * Set a listener that will be notified when a view bound to this model changes position on
   * screen, with information about how much of the view's height and width are visible.
   */
  SeriesExaminationReportTopViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SeriesExaminationReportTopView_, SeriesExaminationReportTopView.Holder> listener);

  /**
   * Set how many spans this model takes up if using a GridLayoutManager for its recyclerview.
   */
  SeriesExaminationReportTopViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the data shown by the top report view; because equals compares it, a different bean leads
   * to a rebind.
   */
  SeriesExaminationReportTopViewBuilder bean(SeriesExaminationInfoBean bean);

  /**
   * Sets the callback that receives a SeriesExaminationInfoBean; only whether it is null affects
   * model equality, so replacing it alone does not cause a rebind.
   */
  SeriesExaminationReportTopViewBuilder block(Function1<? super SeriesExaminationInfoBean, Unit> block);
}
