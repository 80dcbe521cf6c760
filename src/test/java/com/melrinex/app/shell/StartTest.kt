package com.melrinex.app.shell

import android.widget.TextView
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.ext.G_AD
import com.melrinex.app.ext.G_NEED_TASK
import com.melrinex.app.ext.G_OPEN
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.tap
import com.melrinex.app.manager.ApiHost
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.ui.activity.AuditSplashActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 1 and 2: the launcher's splash and the audit-build launcher, both loading the system config. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = freshDevice()

    @get:Rule
    val api = ApiStubRule()

    private fun launch(): SplashActivity =
        open(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Test
    fun theSplashLoadsTheConfigCountsDownAndOpensTheApp() {
        consentGiven()
        systemInfo(api).addProperty("open", "0")
        systemInfo(api).add("HomeAdvert", JsonObject().apply { addProperty("Path", "ad.png"); addProperty("Url", "http://127.0.0.1/ad") })
        val a = launch()
        assertEquals("跳过  1s", a.findViewById<TextView>(R.id.skip_tv).text.toString())

        started(MainActivity::class.java)
        assertTrue(a.isFinishing)
        assertEquals("0", Unit.G_OPEN)
        assertTrue(Unit.G_AD.contains("ad.png"))
    }

    @Test
    fun theSplashOpensTheAppWhenTheConfigCannotBeLoaded() {
        consentGiven()
        // no connection: nothing listens on port 1
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:1/")
        val a = launch()
        started(MainActivity::class.java)
        assertTrue(a.isFinishing)
    }

    @Test
    fun skippingBeforeTheGuideIsDoneOpensTheQuestionnaire() {
        val a = launch()
        tap(a.findViewById(R.id.skip_tv))
        assertEquals("splash", started(NewQuestionActivity::class.java).getStringExtra("type"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun theAuditLauncherLoadsTheConfigAndOpensTheAppAfterItsDelay() {
        systemInfo(api).addProperty("NeedTask", "1")
        val a = open(AuditSplashActivity::class.java)
        until("the config") { Unit.G_NEED_TASK == "1" }
        started(MainActivity::class.java)
        assertTrue(a.isFinishing)
    }
}
