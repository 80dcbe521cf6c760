// Stand-in for LoadSir's com.kingja.loadsir.core.LoadLayout: the FrameLayout that takes a registered view's place
// and holds it together with the state pages.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

public class LoadLayout extends FrameLayout {

    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private View callbackView;
    private Class<? extends Callback> currentCallback;

    LoadLayout(Context context, View successView, Callback.OnReloadListener listener) {
        super(context);
        this.successView = successView;
        this.onReloadListener = listener;
        addView(successView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void showSuccess() {
        if (callbackView != null) {
            removeView(callbackView);
            callbackView = null;
        }
        currentCallback = null;
        successView.setVisibility(View.VISIBLE);
    }

    /**
     * Switches on the calling thread in this stub, whereas LoadSir's own LoadLayout posts the
     * switch to the main thread when called from another thread.
     */
    void showCallback(final Callback callback) {
        if (callbackView != null) removeView(callbackView);
        final View view = LayoutInflater.from(getContext()).inflate(callback.layoutId(), this, false);
        callback.viewCreated(getContext(), view);
        view.setOnClickListener(v -> {
            if (callback.reloadEvent(getContext(), view)) return;
            if (onReloadListener != null) onReloadListener.onReload(v);
        });
        callbackView = view;
        currentCallback = callback.getClass();
        addView(view);
        successView.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
    }

    Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }
}
