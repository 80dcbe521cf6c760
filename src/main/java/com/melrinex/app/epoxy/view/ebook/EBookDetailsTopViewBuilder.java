package com.melrinex.app.epoxy.view.ebook;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.BookInfoBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for creating a model using the {@link EBookDetailsTopView} view.
 * <p>
 * You can use this to call the model setters in a chain instead of creating a variable for the model and
 * calling setters on that.
 */
public interface EBookDetailsTopViewBuilder {
    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id a key that uniquely identifies the model
     */
    EBookDetailsTopViewBuilder id(long id);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id        a key that uniquely identifies the model
     * @param secondKey More keys can be passed to further diff this model from others
     */
    EBookDetailsTopViewBuilder id(long id, long secondKey);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id a key that uniquely identifies the model
     */
    EBookDetailsTopViewBuilder id(CharSequence id);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id        a key that uniquely identifies the model
     * @param secondKey More keys can be passed to further diff this model from others
     */
    EBookDetailsTopViewBuilder id(CharSequence id, long secondKey);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id  a key that uniquely identifies the model
     * @param ids More keys can be passed to further diff this model from others
     */
    EBookDetailsTopViewBuilder id(CharSequence id, CharSequence... ids);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param ids keys that together uniquely identify the model
     */
    EBookDetailsTopViewBuilder id(Number... ids);

    /**
     * Sets the layout of the model.
     *
     * @param layoutRes Model layout resources, used to identify similar models for the recycler view pool.
     */
    EBookDetailsTopViewBuilder layout(int layoutRes);

    /**
     * Set a listener that will be called when the model is bound to its view.
     * Use this to set additional listeners on the view.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsTopViewBuilder onBind(
            OnModelBoundListener<EBookDetailsTopView_, EBookDetailsTopView.Holder> listener
    );

    /**
     * Set a listener that will be called when the model is unbound from its view.
     * Clear additional listeners on the view here to free memory.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsTopViewBuilder onUnbind(
            OnModelUnboundListener<EBookDetailsTopView_, EBookDetailsTopView.Holder> listener
    );

    /**
     * Set a listener that will be called whenever the model and its view are considered visible or
     * hidden.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsTopViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<EBookDetailsTopView_, EBookDetailsTopView.Holder> listener
    );

    /**
     * Set a listener that will be called whenever the model's view is considered visible or hidden.
     * The method provides information about how visible the model's view is.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsTopViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<EBookDetailsTopView_, EBookDetailsTopView.Holder> listener
    );

    /**
     * Sets a callback that overrides the span size of this model.
     */
    EBookDetailsTopViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Sets the book info this model binds; as in the picture builder, it is the value that drives
     * diffing.
     */
    EBookDetailsTopViewBuilder bean(BookInfoBean bean);

    /**
     * Sets the callback that receives the book info; only whether it is null is expected to affect
     * diffing.
     */
    EBookDetailsTopViewBuilder block(Function1<? super BookInfoBean, Unit> block);

}
