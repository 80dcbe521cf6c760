// Stand-in for LoadSir's com.kingja.loadsir.core.LoadService: switches a registered view between itself
// ("success") and a state page.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

public class LoadService<T> {

    private final LoadSir loadSir;
    private final LoadLayout loadLayout;

    LoadService(LoadSir loadSir, LoadLayout loadLayout) {
        this.loadSir = loadSir;
        this.loadLayout = loadLayout;
    }

    public void showSuccess() {
        loadLayout.showSuccess();
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(loadSir.callback(callback));
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
