/*
 * Declares chainable setters for configuring a QuestionCourseView_ Epoxy model: every method
 * returns the same builder type, so id, layout, listeners and data can be set in one expression.
 * Besides the shared Epoxy options, it takes a CourseItemBean and a Kotlin callback that receives
 * such a bean.
 */
package com.melrinex.app.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.CourseItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A builder interface to set attributes on QuestionCourseView
 */
public interface QuestionCourseViewBuilder {
    QuestionCourseViewBuilder id(long id);

    QuestionCourseViewBuilder id(long id1, long id2);

    QuestionCourseViewBuilder id(CharSequence s);

    QuestionCourseViewBuilder id(CharSequence s, long id);

    /**
     * A lone string still matches id(CharSequence), because Java prefers the fixed-arity overload
     * over this varargs one.
     */
    QuestionCourseViewBuilder id(CharSequence s1, CharSequence... s2);

    QuestionCourseViewBuilder id(Number... ids);

    QuestionCourseViewBuilder layout(int layoutRes);

    QuestionCourseViewBuilder onBind(OnModelBoundListener<QuestionCourseView_, QuestionCourseView.Holder> listener);

    QuestionCourseViewBuilder onUnbind(OnModelUnboundListener<QuestionCourseView_, QuestionCourseView.Holder> listener);

    QuestionCourseViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QuestionCourseView_, QuestionCourseView.Holder> listener);

    QuestionCourseViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QuestionCourseView_, QuestionCourseView.Holder> listener);

    QuestionCourseViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

    QuestionCourseViewBuilder bean(CourseItemBean bean);

    /**
     * Typed as a Kotlin Function1 returning Unit, so a Kotlin lambda can be passed directly; a
     * Java lambda must return Unit.INSTANCE.
     */
    QuestionCourseViewBuilder block(Function1<? super CourseItemBean, Unit> block);

}
