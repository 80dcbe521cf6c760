package com.melrinex.app.epoxy.view.ebook;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.PictureItemBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builder interface for creating a model using the {@link EBookDetailsPicItemView} view.
 * <p>
 * You can use this to call the model setters in a chain instead of creating a variable for the model and
 * calling setters on that.
 */
public interface EBookDetailsPicItemViewBuilder {
    /**
     * Sets the picture data this model binds; it is compared with equals() when Epoxy diffs
     * models, so a changed bean makes the model count as changed.
     */
    EBookDetailsPicItemViewBuilder bean(PictureItemBean bean);

    /**
     * Sets the callback that receives the bean; only whether it is null is compared when diffing,
     * so swapping one callback for another does not by itself mark the model as changed.
     */
    EBookDetailsPicItemViewBuilder block(Function1<? super PictureItemBean, Unit> block);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id a key that uniquely identifies the model
     */
    EBookDetailsPicItemViewBuilder id(long id);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id        a key that uniquely identifies the model
     * @param secondKey More keys can be passed to further diff this model from others
     */
    EBookDetailsPicItemViewBuilder id(long id, long secondKey);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id a key that uniquely identifies the model
     */
    EBookDetailsPicItemViewBuilder id(CharSequence id);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id        a key that uniquely identifies the model
     * @param secondKey More keys can be passed to further diff this model from others
     */
    EBookDetailsPicItemViewBuilder id(CharSequence id, long secondKey);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param id  a key that uniquely identifies the model
     * @param ids More keys can be passed to further diff this model from others
     */
    EBookDetailsPicItemViewBuilder id(CharSequence id, CharSequence... ids);

    /**
     * Add a model to be diffed by Epoxy with all other models.
     *
     * @param ids keys that together uniquely identify the model
     */
    EBookDetailsPicItemViewBuilder id(Number... ids);

    /**
     * Sets the layout of the model.
     *
     * @param layoutRes Model layout resources, used to identify similar models for the recycler view pool.
     */
    EBookDetailsPicItemViewBuilder layout(int layoutRes);

    /**
     * Set a listener that will be called when the model is bound to its view.
     * Use this to set additional listeners on the view.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsPicItemViewBuilder onBind(
            OnModelBoundListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> listener
    );

    /**
     * Set a listener that will be called when the model is unbound from its view.
     * Clear additional listeners on the view here to free memory.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsPicItemViewBuilder onUnbind(
            OnModelUnboundListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> listener
    );

    /**
     * Set a listener that will be called whenever the model and its view are considered visible or
     * hidden.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsPicItemViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> listener
    );

    /**
     * Set a listener that will be called whenever the model's view is considered visible or hidden.
     * The method provides information about how visible the model's view is.
     *
     * Avoid doing costly or memory intensive work in this method.
     */
    EBookDetailsPicItemViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<EBookDetailsPicItemView_, EBookDetailsPicItemView.Holder> listener
    );

    /**
     * Sets a callback that overrides the span size of this model.
     */
    EBookDetailsPicItemViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
