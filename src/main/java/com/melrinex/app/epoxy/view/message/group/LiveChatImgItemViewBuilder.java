package com.melrinex.app.epoxy.view.message.group;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatGroupItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface for generating {@link com.airbnb.epoxy.EpoxyModel}s from {@link com.melrinex.app.epoxy.view.message.group.LiveChatImgItemView}.
 */
public interface LiveChatImgItemViewBuilder {
  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder id(@Nullable CharSequence key, long id);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder id(long id1, long id2);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder id(@Nullable Number... ids);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder id(long id);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder id(@Nullable CharSequence id);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder layout(@LayoutRes int layoutRes);

  /**
   * @param chatGroupItemBean Model field value for chatGroupItemBean
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder chatGroupItemBean(@NonNull ChatGroupItemBean chatGroupItemBean);

  /**
   * @param block Model field value for block
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder block(@NonNull Function1<? super ChatGroupItemBean, Unit> block);

  /**
   * @param onModelBoundListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder onBind(
      OnModelBoundListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelBoundListener
      );

  /**
   * @param onModelUnboundListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder onUnbind(OnModelUnboundListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelUnboundListener);

  /**
   * @param onModelVisibilityStateChangedListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelVisibilityStateChangedListener);

  /**
   * @param onModelVisibilityChangedListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LiveChatImgItemView_, LiveChatImgItemView.Holder> onModelVisibilityChangedListener);

  /**
   * @param spanSizeOverride Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  LiveChatImgItemViewBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
