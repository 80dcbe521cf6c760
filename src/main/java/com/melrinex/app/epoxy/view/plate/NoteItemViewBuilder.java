package com.melrinex.app.epoxy.view.plate;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.melrinex.app.entity.BookItemsBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Chained setter interface for the note item model, so controller code can set properties without
 * naming the model class.
 */
public interface NoteItemViewBuilder {
  /**
   * @param layoutRes Layout resource used when building view holders
   */
  NoteItemViewBuilder layout(int layoutRes);

  /**
   * A changed bean rebinds the item; it is compared with its equals in the model.
   */
  NoteItemViewBuilder bean(BookItemsBean bean);

  /**
   * In the model only null versus non-null counts for the block, so passing a new lambda alone
   * does not force a rebind.
   */
  NoteItemViewBuilder block(Function1<? super BookItemsBean, Unit> block);

  /**
   * @param id Explicit id of the model.
   */
  NoteItemViewBuilder id(long id);

  /**
   * @param key Key used to build the id of the model.
   * @param identifier Number combined with the key to build the id of the model.
   */
  NoteItemViewBuilder id(CharSequence key, long identifier);

  /**
   * @param key Key used to build the id of the model.
   */
  NoteItemViewBuilder id(CharSequence key);

  /**
   * @param key1 First number used to build the id of the model.
   * @param key2 Second number used to build the id of the model.
   */
  NoteItemViewBuilder id(long key1, long key2);

  /**
   * @param key First key used to build the id of the model.
   * @param otherKeys Further keys used to build the id of the model.
   */
  NoteItemViewBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * @param keys Numbers used to build the id of the model.
   */
  NoteItemViewBuilder id(Number... keys);

  /**
   * Set a listener that is called when the model is bound to a view.
   * Passing null clears the current binding listener.
   */
  NoteItemViewBuilder onBind(
      OnModelBoundListener<NoteItemView_, NoteItemView.Holder> listener);

  /**
   * Set a listener that is called when the model is unbound from a view.
   * Passing null clears the current unbinding listener.
   */
  NoteItemViewBuilder onUnbind(
      OnModelUnboundListener<NoteItemView_, NoteItemView.Holder> listener);

  /**
   * Set a listener that is called when the visibility state of the model's view changes.
   * Passing null clears the current listener.
   */
  NoteItemViewBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoteItemView_, NoteItemView.Holder> listener);

  /**
   * Set a listener that is called when the visible part of the model's view changes.
   * Passing null clears the current listener.
   */
  NoteItemViewBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NoteItemView_, NoteItemView.Holder> listener);

  /**
   * Set a callback that overrides the span size of this model.
   */
  NoteItemViewBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
