package com.melrinex.app.epoxy.view.message.group;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatHistoryBean;

/**
 * A builder interface for generating {@link com.airbnb.epoxy.EpoxyModel}s from {@link com.melrinex.app.epoxy.view.message.group.HisGroupChatVoiceItemView}.
 */
public interface HisGroupChatVoiceItemViewBuilder {
  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder id(@Nullable CharSequence key, long id);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder id(long id1, long id2);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder id(@Nullable Number... ids);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder id(long id);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder id(@Nullable CharSequence id);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder layout(@LayoutRes int layoutRes);

  /**
   * @param chatGroupItemBean Model field value for chatGroupItemBean
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder chatGroupItemBean(@NonNull ChatHistoryBean chatGroupItemBean);

  /**
   * @param currentIndex Model field value for currentIndex
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder currentIndex(int currentIndex);

  /**
   * @param currentPlayIndex Model field value for currentPlayIndex
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder currentPlayIndex(int currentPlayIndex);

  /**
   * Holder's onClick function
   *
   * @param onClickListener Model field value for onClickListener
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder onClickListener(
      @Nullable kotlin.jvm.functions.Function2<? super Integer, ? super ChatHistoryBean, kotlin.Unit> onClickListener);

  /**
   * change select button style
   *
   * @param onSelectClickStyleChangeListener Model field value for onSelectClickStyleChangeListener
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder onSelectClickStyleChangeListener(
      @Nullable kotlin.jvm.functions.Function2<? super Integer, ? super ChatHistoryBean, kotlin.Unit> onSelectClickStyleChangeListener);

  /**
   * @param onModelBoundListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder onBind(
      OnModelBoundListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelBoundListener
      );

  /**
   * @param onModelUnboundListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder onUnbind(OnModelUnboundListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelUnboundListener);

  /**
   * @param onModelVisibilityStateChangedListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelVisibilityStateChangedListener);

  /**
   * @param onModelVisibilityChangedListener Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<HisGroupChatVoiceItemView_, HisGroupChatVoiceItemView.Holder> onModelVisibilityChangedListener);

  /**
   * @param spanSizeOverride Object param may be null.
   * @return
   *  this builder for chaining additional calls to set other attributes
   */
  @SuppressWarnings("unchecked")
  @NonNull
  HisGroupChatVoiceItemViewBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
