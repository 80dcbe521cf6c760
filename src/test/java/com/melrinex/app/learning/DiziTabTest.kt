/*
 * Checks that the learning tab's web page takes both its name and its URL from the system settings
 * that SplashActivity loads. The test resets the two preference keys, runs the splash screen and
 * waits until the URL key holds the server's `files/dizi.html`. It then opens MainActivity and
 * goes to the page. Because another tab holds a WebView with the same id, the test finds
 * DZFragment by searching the fragment tree and asks that fragment's WebView which URL it loaded
 * last.
 */
package com.melrinex.app.learning

import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.SPStaticUtils
import com.melrinex.app.ApiStubRule
import com.melrinex.app.R
import com.melrinex.app.library.xuetang.DZFragment
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 75: the learning tab's web page, shown only when the system settings name it. */
@RunWith(RobolectricTestRunner::class)
class DiziTabTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun theNamedTabShowsTheSettingsPage() {
        consentGiven()
        signIn(api.server)
        // the launcher's system settings name the tab and its page (on the stand-in)
        SPStaticUtils.put("G_DI_ZI_NAME", "")
        // Both keys are reset before the splash screen runs, so the wait and assert below can only
        // pass on values the splash screen wrote itself.
        SPStaticUtils.put("G_DI_ZI_URL", "")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The expected URL is built from the rule's own server address, so it matches wherever
        // that server happens to listen.
        val url = api.server.url() + "files/dizi.html"
        // The settings arrive from an asynchronous request, so the test polls the preference until
        // the splash screen has stored it.
        waitFor("the system settings") { SPStaticUtils.getString("G_DI_ZI_URL") == url }
        assertEquals("弟子", SPStaticUtils.getString("G_DI_ZI_NAME"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.button2))
        // `button2` opens the learning tab, and tapping `mFlLevel` then brings in the page that
        // DZFragment shows.
        tap(main.findViewById(R.id.mFlLevel))
        // the home tab's page has a WebView of the same id: look in the learning tab's web page fragment
        fun dz(fm: FragmentManager): DZFragment? =
            fm.fragments.firstNotNullOfOrNull { it as? DZFragment ?: dz(it.childFragmentManager) }
        // `requireView` throws if the fragment has no view yet, so a fragment that was never shown
        // fails here rather than at the URL check.
        val web = dz(main.supportFragmentManager)!!.requireView().findViewById<WebView>(R.id.webView)
        // The WebView shadow records the last `loadUrl` argument; no page is actually fetched.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
