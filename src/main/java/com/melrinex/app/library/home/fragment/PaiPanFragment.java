/*
 * Supplies the layout for a home-screen fragment; the view and init hooks are empty, so the screen
 * shows only that layout's static content.
 */
package com.melrinex.app.library.home.fragment;

import android.view.View;

import com.melrinex.app.R;
import com.melrinex.app.library.NewBaseFragment;

/**
 * 首页  排盘
 */
public class PaiPanFragment extends NewBaseFragment {

    /**
     * fragment布局
     */
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_paipan_layout;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void init() {

    }
}
