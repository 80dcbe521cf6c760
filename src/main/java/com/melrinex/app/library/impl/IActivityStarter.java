/*
 * Contract for opening an activity by its class, with an optional Bundle of extras and, in the
 * result variants, an int request code.
 */
package com.melrinex.app.library.impl;

import android.os.Bundle;

public interface IActivityStarter {
    /**
     * 无返回
     */
    void startActivity(Class<?> cls);

    void startActivity(Class<?> cls, Bundle bundle);

    /**
     * 有结果
     */
    void startActivityForResult(Class<?> cls, int code);

    void startActivityForResult(Class<?> cls, Bundle bundle, int code);
}
