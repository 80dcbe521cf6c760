// Stand-in for LoadSir's com.kingja.loadsir.callback.Callback: one state page (loading, empty, error …) shown over
// a registered view. A subclass gives its layout; a tap on the page asks onReloadEvent, then the reload listener.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public abstract class Callback implements Serializable {

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /** Called once the page's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** true: the tap is handled here and the reload listener is not told. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Whether the registered view stays visible under this page. */
    public boolean getSuccessVisible() {
        return false;
    }

    public final int layoutId() {
        return onCreateView();
    }

    public final void viewCreated(Context context, View view) {
        onViewCreate(context, view);
    }

    public final boolean reloadEvent(Context context, View view) {
        return onReloadEvent(context, view);
    }
}
