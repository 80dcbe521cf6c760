/*
 * Declares chainable setters for a QuestionNoShareView_ Epoxy model, each returning the builder so
 * the settings compose in one expression. It has only the shared options (ids, layout, bind,
 * unbind, visibility listeners and span size) and no data setter.
 */
package com.melrinex.app.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to set attributes on QuestionNoShareView
 */
public interface QuestionNoShareViewBuilder {
    QuestionNoShareViewBuilder id(long id);

    QuestionNoShareViewBuilder id(long id1, long id2);

    QuestionNoShareViewBuilder id(CharSequence s);

    QuestionNoShareViewBuilder id(CharSequence s, long id);

    QuestionNoShareViewBuilder id(CharSequence s1, CharSequence... s2);

    /**
     * With Number varargs, ids of mixed numeric types can be passed together, e.g. id(1, 2L), each
     * argument boxed.
     */
    QuestionNoShareViewBuilder id(Number... ids);

    QuestionNoShareViewBuilder layout(int layoutRes);

    QuestionNoShareViewBuilder onBind(OnModelBoundListener<QuestionNoShareView_, QuestionNoShareView.Holder> listener);

    QuestionNoShareViewBuilder onUnbind(OnModelUnboundListener<QuestionNoShareView_, QuestionNoShareView.Holder> listener);

    QuestionNoShareViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QuestionNoShareView_, QuestionNoShareView.Holder> listener);

    QuestionNoShareViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QuestionNoShareView_, QuestionNoShareView.Holder> listener);

    /**
     * Lets a grid give this item its own span count in place of the default.
     */
    QuestionNoShareViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

}
