/*
 * Contract for a view that exposes its BaseActivity, an IActivityStarter and a needLogin flag.
 */
package com.melrinex.app.library.impl;

import com.melrinex.app.library.BaseActivity;

public interface IView {

    BaseActivity getBaseActivity();
    IActivityStarter getActivityStarter();
    boolean needLogin();
}
