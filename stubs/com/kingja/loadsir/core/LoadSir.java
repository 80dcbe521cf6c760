// Stand-in for LoadSir's com.kingja.loadsir.core.LoadSir: wraps an activity's content or a view in a LoadLayout and
// shows the default state page (if one was set with the builder) until showSuccess.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoadSir {

    private static volatile LoadSir defaultInstance;

    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private Class<? extends Callback> defaultCallback;

    private LoadSir() {
    }

    private LoadSir(Builder builder) {
        callbacks.putAll(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (defaultInstance == null) {
            synchronized (LoadSir.class) {
                if (defaultInstance == null) defaultInstance = new LoadSir();
            }
        }
        return defaultInstance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** A callback added to the builder, or (not added) one made with its no-argument constructor. */
    synchronized Callback callback(Class<? extends Callback> type) {
        Callback c = callbacks.get(type);
        if (c == null) {
            try {
                // LoadSir itself throws IllegalArgumentException for a callback class never added
                // with addCallback; this stub instead builds and caches one, and throws only when
                // that class cannot be constructed.
                c = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(String.format("The Callback (%s) is nonexistent.", type.getSimpleName()), e);
            }
            callbacks.put(type, c);
        }
        return c;
    }

    public LoadService<Object> register(Object target) {
        return register(target, null);
    }

    /** target: an Activity (its content view is wrapped) or a View (wrapped in place, or alone if it has no parent). */
    public LoadService<Object> register(Object target, Callback.OnReloadListener onReloadListener) {
        View view;
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            view = content.getChildAt(0);
        } else if (target instanceof View) {
            view = (View) target;
        } else {
            throw new IllegalArgumentException("The target must be within Activity, Fragment, View.");
        }
        LoadLayout layout;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeViewAt(index);
            layout = new LoadLayout(view.getContext(), view, onReloadListener);
            parent.addView(layout, index, lp);
        } else {
            layout = new LoadLayout(view.getContext(), view, onReloadListener);
        }
        LoadService<Object> service = new LoadService<>(this, layout);
        if (defaultCallback != null) {
            service.showCallback(defaultCallback);
        } else {
            service.showSuccess();
        }
        return service;
    }

    public static class Builder {
        private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.put(callback.getClass(), callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public void commit() {
            synchronized (LoadSir.class) {
                defaultInstance = new LoadSir(this);
            }
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
