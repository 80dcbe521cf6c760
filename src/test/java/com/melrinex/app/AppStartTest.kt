package com.melrinex.app

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app starts as Android starts it: the Application from the manifest, the launcher entry. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun manifestCreatesMyApplicationAndLaunchesSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals("com.melrinex.app.ui.activity.SplashActivity", launch.component!!.className)
    }
}
