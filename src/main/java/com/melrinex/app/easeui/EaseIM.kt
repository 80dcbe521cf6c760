/*
 * Lazily creates one EaseIM with double-checked locking on the volatile instance. The notifier is
 * built on first access from the Application that Utils.getApp() returns, so Utils must be
 * initialised before notifier is first read.
 */
package com.melrinex.app.easeui

import com.blankj.utilcode.util.Utils
import com.melrinex.app.easeui.model.EaseNotifier

/**
 * Entry of the app's chat kit: holds what the chat screens share (the new-message notifier).
 */
class EaseIM private constructor() {

    /** Shows new chat messages as system notifications, with sound and vibration. */
    val notifier: EaseNotifier by lazy { EaseNotifier(Utils.getApp()) }

    companion object {
        @Volatile
        private var instance: EaseIM? = null

        @JvmStatic
        fun getInstance(): EaseIM = instance ?: synchronized(this) { instance ?: EaseIM().also { instance = it } }
    }
}
