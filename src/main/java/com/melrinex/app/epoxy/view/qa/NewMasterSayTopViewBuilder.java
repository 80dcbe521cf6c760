package com.melrinex.app.epoxy.view.qa;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.TalkNow;

/**
 * Builder for a {@link NewMasterSayTopView}.
 */
public interface NewMasterSayTopViewBuilder {
    /**
     * @param id The stable id for this model
     */
    NewMasterSayTopViewBuilder id(long id);

    /**
     * @param id1 First part of the stable id for this model
     * @param id2 Second part of the stable id for this model
     */
    NewMasterSayTopViewBuilder id(long id1, long id2);

    /**
     * @param ids Numbers from which the stable id for this model is built
     */
    NewMasterSayTopViewBuilder id(Number... ids);

    /**
     * @param key A key from which the stable id for this model is built
     */
    NewMasterSayTopViewBuilder id(CharSequence key);

    /**
     * @param key A key from which the stable id for this model is built
     * @param id  A number that is combined with the key
     */
    NewMasterSayTopViewBuilder id(CharSequence key, long id);

    /**
     * @param key       A key from which the stable id for this model is built
     * @param otherKeys Further keys that are combined with the first one
     */
    NewMasterSayTopViewBuilder id(CharSequence key, CharSequence... otherKeys);

    /**
     * Model layout resource.
     * <p>
     * Default: {@code R.layout.layout_new_master_say_top}
     */
    NewMasterSayTopViewBuilder layout(int layoutRes);

    /**
     * A listener that will be called when this model is bound to a view.
     * <p>
     * Note that this model and view instances are reused as items are scrolled, so one view instance
     * may be bound to several different models during its lifetime.
     */
    NewMasterSayTopViewBuilder onBind(
            OnModelBoundListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener
    );

    /**
     * A listener that will be called when this model is unbound from a view.
     * <p>
     * Note that this model and view instances are reused as items are scrolled, so one view instance
     * may be bound to several different models during its lifetime.
     */
    NewMasterSayTopViewBuilder onUnbind(
            OnModelUnboundListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener
    );

    /**
     * A listener that will be called when the visibility state of the model changes.
     */
    NewMasterSayTopViewBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener
    );

    /**
     * A listener that will be called when the visible percentage of the model changed.
     */
    NewMasterSayTopViewBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<NewMasterSayTopView_, NewMasterSayTopView.Holder> listener
    );

    /**
     * Override this to customize the span size of this model in a grid.
     */
    NewMasterSayTopViewBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * Default: {@code null}
     */
    NewMasterSayTopViewBuilder bean(TalkNow bean);
}
