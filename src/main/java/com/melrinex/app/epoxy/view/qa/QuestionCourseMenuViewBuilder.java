/*
 * Declares a chainable builder for a course-menu row model in an Epoxy list, with the same
 * identity, layout, listener and span options as the comment builder. It has no data setters, so
 * this interface passes no bean or callback to the row. Each method returns the builder so calls
 * chain.
 */
package com.melrinex.app.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface QuestionCourseMenuViewBuilder {

    QuestionCourseMenuViewBuilder id(long id);

    QuestionCourseMenuViewBuilder id(long id1, long id2);

    QuestionCourseMenuViewBuilder id(CharSequence key);

    QuestionCourseMenuViewBuilder id(CharSequence key, long id1);

    QuestionCourseMenuViewBuilder id(CharSequence key, CharSequence... otherKeys);

    QuestionCourseMenuViewBuilder id(Number... ids);

    QuestionCourseMenuViewBuilder layout(int arg);

    QuestionCourseMenuViewBuilder onBind(OnModelBoundListener<QuestionCourseMenuView_, QuestionCourseMenuView.Holder> opt);

    QuestionCourseMenuViewBuilder onUnbind(OnModelUnboundListener<QuestionCourseMenuView_, QuestionCourseMenuView.Holder> opt);

    QuestionCourseMenuViewBuilder onVisibilityChanged(OnModelVisibilityChangedListener<QuestionCourseMenuView_, QuestionCourseMenuView.Holder> opt);

    QuestionCourseMenuViewBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<QuestionCourseMenuView_, QuestionCourseMenuView.Holder> opt);

    /**
     * The callback returns how many grid spans the row occupies, given the total span count and
     * the row's position.
     */
    QuestionCourseMenuViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback arg0);

}
