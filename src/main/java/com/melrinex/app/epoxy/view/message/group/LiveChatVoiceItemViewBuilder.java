/*
 * Declares the chainable setters a chat voice item model exposes, and LiveChatVoiceItemView_
 * implements it. Each method returns the builder, so the identity, layout, lifecycle listeners,
 * item data and click callbacks can be set in one call chain before the model is added to a list.
 * The id overloads give the model its identity. The data setters supply the chat entry and two
 * indexes. The two callbacks each receive an Integer and the ChatGroupItemBean.
 */
package com.melrinex.app.epoxy.view.message.group;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.ChatGroupItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * GENERATED
 */
public interface LiveChatVoiceItemViewBuilder {

    LiveChatVoiceItemViewBuilder id(long id);

    /**
     * Both keys are combined into one model id, so the pair, not either key alone, identifies the
     * item.
     */
    LiveChatVoiceItemViewBuilder id(long key1, long key2);

    LiveChatVoiceItemViewBuilder id(CharSequence charSequence);

    LiveChatVoiceItemViewBuilder id(CharSequence charSequence, long key2);

    /**
     * The first key is required, so a call always has at least one string to build the id from.
     */
    LiveChatVoiceItemViewBuilder id(CharSequence charSequence, CharSequence... charSequences);

    LiveChatVoiceItemViewBuilder id(Number... numbers);

    LiveChatVoiceItemViewBuilder layout(int layoutRes);

    LiveChatVoiceItemViewBuilder onBind(OnModelBoundListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener);

    LiveChatVoiceItemViewBuilder onUnbind(OnModelUnboundListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener);

    LiveChatVoiceItemViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener);

    LiveChatVoiceItemViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LiveChatVoiceItemView_, LiveChatVoiceItemView.Holder> listener);

    LiveChatVoiceItemViewBuilder chatGroupItemBean(ChatGroupItemBean chatGroupItemBean);

    /**
     * currentIndex and currentPlayIndex are separate values, and the model compares each one on
     * its own when deciding whether it changed.
     */
    LiveChatVoiceItemViewBuilder currentIndex(int currentIndex);

    LiveChatVoiceItemViewBuilder currentPlayIndex(int currentPlayIndex);

    LiveChatVoiceItemViewBuilder onClickListener(Function2<? super Integer, ? super ChatGroupItemBean, Unit> onClickListener);

    /**
     * Has the same callback shape as onClickListener but is stored separately, so either callback
     * can be set without the other.
     */
    LiveChatVoiceItemViewBuilder onSelectClickStyleChangeListener(Function2<? super Integer, ? super ChatGroupItemBean, Unit> onSelectClickStyleChangeListener);

    LiveChatVoiceItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
