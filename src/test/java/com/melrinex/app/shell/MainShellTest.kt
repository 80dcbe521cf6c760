/*
 * Tests MainActivity's start-up behaviour against the stubbed API: the first-run privacy dialog,
 * the chat login and unread badge, tab switching, the home advert, the update prompt and the
 * notification prompt. setUp clears preferences and the update flag before each test, since both
 * would otherwise carry over from earlier tests. Tests that must not see the privacy dialog call
 * consentGiven first, and tests that shape the update or the advert edit systemInfo before the
 * activity asks for it. Every wait goes through until, which runs the main looper with its clock
 * moving.
 */
package com.melrinex.app.shell

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.NotificationMessage
import com.google.gson.JsonObject
import com.hyphenate.chat.EMClient
import com.melrinex.app.ApiStubRule
import com.melrinex.app.MyConstants
import com.melrinex.app.MyJpushReceiver
import com.melrinex.app.R
import com.melrinex.app.dialog.OpenNotificationDialog
import com.melrinex.app.dialog.PrivacyDialog
import com.melrinex.app.ext.G_AD
import com.melrinex.app.ext.G_NOTIFICATION_DIALOG_TIME
import com.melrinex.app.ext.IS_FIRST_OPEN
import com.melrinex.app.learning.consentGiven
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.signIn
import com.melrinex.app.learning.tap
import com.melrinex.app.learning.tapText
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.MyWebViewActivity
import com.melrinex.app.ui.activity.SplashActivity
import com.melrinex.app.ui.fragment.NewMineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Jobs 4–8: MainActivity's first-run consent, tabs with chat login and badge, advert, update and notification prompts. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @Before
    fun setUp() {
        // Clears preferences, so the first-run flag and consent are as on a new install.
        freshDevice()
        // a new process: no update prompt is up
        MyConstants.IS_SHOW_UPDATE = false
    }

    @get:Rule
    val api = ApiStubRule()

    /**
     * open runs the full create–start–resume setup, as the system would.
     */
    private fun main() = open(MainActivity::class.java)

    @Test
    fun acceptingThePrivacyPolicyOnFirstRunStartsTheServices() {
        val a = main()
        val dialog = shownDialog<PrivacyDialog>()
        tap(dialog.findViewById(R.id.btn_agree))

        assertFalse(dialog.isShowing)
        // Agreeing clears the first-run flag; declining in the next test leaves it true.
        assertFalse(Unit.IS_FIRST_OPEN)
        assertEquals(View.GONE, a.findViewById<View>(R.id.agreement_layout_1).visibility)
        // The system info request only appears once agreeing has let the app go on.
        until("the update check") { api.last("Consult/Login/systemInfo") }
    }

    @Test
    fun decliningThePrivacyPolicyClosesTheApp() {
        val a = main()
        tap(shownDialog<PrivacyDialog>().findViewById(R.id.btn_disagree))
        assertTrue(a.isFinishing)
        assertTrue(Unit.IS_FIRST_OPEN)
    }

    @Test
    fun tabsSwitchAfterChatLoginAndTheBadgeCountsUnreadNotices() {
        consentGiven()
        // Logging chat out first means the login asserted below must be the activity's own.
        EMClient.getInstance().logout(true, null)
        val uid = signIn(api.server)
        // One arrived notice counts as unread, which is why the badge must read "1".
        MyJpushReceiver().onNotifyMessageArrived(app, NotificationMessage().apply {
            msgId = "m1"; notificationTitle = "系统通知"; notificationContent = "新课上线"
        })
        val a = main()
        until("the member info") { api.last("Consult/Users/userInfo") }
        // The chat user is the app's uid in lower case.
        assertEquals(uid.lowercase(), EMClient.getInstance().currentUser)
        until("the unread badge") { a.findViewById<TextView>(R.id.all_not_read_msg).text.toString() == "1" }

        tap(a.findViewById(R.id.button4))
        // Fragments are tagged by tab index, "0" to "3". Showing tag "3" hides tag "0", and going
        // back hides "3" again.
        assertTrue(a.supportFragmentManager.findFragmentByTag("3") is NewMineFragment)
        assertTrue(a.supportFragmentManager.findFragmentByTag("0")!!.isHidden)
        tap(a.findViewById(R.id.button0))
        assertTrue(a.supportFragmentManager.findFragmentByTag("3")!!.isHidden)
    }

    @Test
    fun theHomeAdvertFromTheConfigOpensItsPage() {
        consentGiven()
        // Added before SplashActivity runs, because the splash stores the advert in G_AD and
        // MainActivity reads it from there.
        systemInfo(api).add("HomeAdvert", JsonObject().apply {
            addProperty("Path", "ad.png"); addProperty("Url", "http://127.0.0.1/advert.html"); addProperty("Size", "750|300")
        })
        open(SplashActivity::class.java)
        until("the advert saved") { Unit.G_AD.contains("advert.html") }

        val a = main()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.mFlAdLayout).visibility)
        tap(a.findViewById(R.id.mIvAd))
        assertEquals("http://127.0.0.1/advert.html", started(MyWebViewActivity::class.java).getStringExtra("URL"))
    }

    @Test
    fun aNewerVersionIsOfferedAndOpensItsDownload() {
        consentGiven()
        systemInfo(api).apply {
            addProperty("Version", "9.0"); addProperty("UpgradeMSG", "修复了已知问题"); addProperty("DownloadURL", "http://127.0.0.1/app.apk")
        }
        main()
        // dialogWith returns as soon as one prompt is up; the check below then waits until both
        // version answers are in.
        val prompt = dialogWith("修复了已知问题")
        // the start checks twice (create and resume); once both answers are in, one prompt is up
        until("both version checks") { api.requests("Consult/Login/systemInfo").count { it.answered } >= 2 }
        // An extra half second, so a second prompt from the later check would already be showing
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        tapText(prompt.window!!.decorView, "升级")
        assertEquals("http://127.0.0.1/app.apk", started("the download") { it.action == Intent.ACTION_VIEW }.dataString)
        // No showing dialog still holds the message. If two prompts had been up, tapping one would
        // leave the other showing and this would fail.
        assertNull(ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && findText(it.window!!.decorView, "修复了已知问题") != null })
    }

    @Test
    fun aTwoDigitMinorVersionIsOfferedOverAOneDigitOne() {
        consentGiven()
        // Installed 1.9 against offered 1.10: the prompt appears only if the minor parts are
        // compared as numbers (10 > 9). Read as decimals, 1.10 would be lower than 1.9.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.9"
        systemInfo(api).apply { addProperty("Version", "1.10"); addProperty("UpgradeMSG", "新版本1.10") }
        main()
        dialogWith("新版本1.10")
    }

    @Test
    fun aForcedUpdateCannotBePutOff() {
        consentGiven()
        systemInfo(api).apply { addProperty("Version", "9.0"); addProperty("UpgradeMSG", "必须升级"); addProperty("ForceUpdateAndroid", "1") }
        main()
        val dialog = dialogWith("必须升级")
        // A forced update has no 下次吧 button and cannot be cancelled.
        assertNull(findText(dialog.window!!.decorView, "下次吧"))
        assertFalse(shadowOf(dialog).isCancelable)
    }

    @Test
    fun withNotificationsOffThePromptShowsAndCanBeClosed() {
        consentGiven()
        // With notifications switched off, MainActivity shows OpenNotificationDialog.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        main()
        val dialog = shownDialog<OpenNotificationDialog>()
        tap(dialog.findViewById<View>(R.id.iv_close)!!)
        assertFalse(dialog.isShowing)
        // Closing the prompt records G_NOTIFICATION_DIALOG_TIME starting with "1|"; the rest of
        // the value is not checked.
        assertTrue(Unit.G_NOTIFICATION_DIALOG_TIME.startsWith("1|"))
    }
}
