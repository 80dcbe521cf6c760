/*
 * Declares a chainable builder for a comment row model in an Epoxy list, where each setter returns
 * the same builder type so calls can be strung together. Its type parameters tie the bind, unbind
 * and visibility listeners to QuestionCommentView_ and its Holder. Besides identity, layout and
 * listener settings, it carries the QuestionCommentItemBean to show and a Kotlin callback that
 * takes that bean.
 */
package com.melrinex.app.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.QuestionCommentItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface QuestionCommentViewBuilder {

    QuestionCommentViewBuilder id(long id);

    QuestionCommentViewBuilder id(long id1, long id2);

    QuestionCommentViewBuilder id(CharSequence key);

    QuestionCommentViewBuilder id(CharSequence key, long id1);

    /**
     * Epoxy needs a stable id for each model in a list to diff changes; these overloads turn
     * numbers or string keys into that id.
     */
    QuestionCommentViewBuilder id(CharSequence key, CharSequence... otherKeys);

    QuestionCommentViewBuilder id(Number... ids);

    QuestionCommentViewBuilder layout(int arg);

    QuestionCommentViewBuilder onBind(OnModelBoundListener<QuestionCommentView_, QuestionCommentView.Holder> opt);

    QuestionCommentViewBuilder onUnbind(OnModelUnboundListener<QuestionCommentView_, QuestionCommentView.Holder> opt);

    QuestionCommentViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QuestionCommentView_, QuestionCommentView.Holder> opt);

    QuestionCommentViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QuestionCommentView_, QuestionCommentView.Holder> opt);

    QuestionCommentViewBuilder bean(QuestionCommentItemBean bean);

    /**
     * Function1 returning Unit is how a Kotlin lambda with no result appears in Java; here the
     * callback receives the item bean.
     */
    QuestionCommentViewBuilder block(Function1<? super QuestionCommentItemBean, Unit> block);

    QuestionCommentViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0);

}
