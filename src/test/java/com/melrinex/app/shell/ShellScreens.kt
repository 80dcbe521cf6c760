/*
 * Shared helpers for the shell tests: seeding accounts and system info on the stub server, opening
 * activities through Robolectric, and waiting for texts, dialogs and started activities. Nearly
 * everything waits through until, which moves the main looper's clock forward in 100 ms steps and
 * polls a getter. Callers therefore pass a lambda that returns null or false until the thing is
 * ready. started keeps the intents it drained but did not match, so a later call can still find
 * them.
 */
package com.melrinex.app.shell

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.ScreenUtil
import com.melrinex.app.ext.G_USER_PHONE
import com.melrinex.app.learning.findText
import com.melrinex.app.learning.signIn
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.WeakHashMap

/** What the screen tests share: accounts on the API stand-in, opening screens, and what the app started. */

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Runs the main looper with its clock moving (the app's countdowns and delayed routes are posted
 * with delays) until [get] gives something, and returns it.
 */
fun <T> until(what: String, timeoutMs: Long = 20_000, get: () -> T?): T {
    // The timeout runs on the wall clock, 20 s by default, while each round moves the looper's
    // clock forward 100 ms.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        get()?.let { if (it != false) return it }
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
    // fail always throws; this line only gives the function an ending of type T.
    throw IllegalStateException()
}

/**
 * A device as on first install: the app's preferences (SPStaticUtils keeps one SharedPreferences
 * object for the whole JVM, so what an earlier test wrote would otherwise still be there).
 */
fun freshDevice() = SPStaticUtils.clear(true)

/** A signed-in account of the stand-in (as after login), with the phone and name the profile shows. */
fun account(api: ApiStubRule, phone: String = "13900000000", name: String = "小林", password: String? = null): JsonObject {
    // signIn creates the user on the server and signs it in; the profile fields are then set on
    // that stored JSON row.
    val user = api.server.find("users", "UID", signIn(api.server))!!
    user.addProperty("CellPhone", phone)
    user.addProperty("NickName", name)
    if (password != null) user.addProperty("PassWord", password)
    // The phone is also written to the app's preferences, where the app reads it.
    Unit.G_USER_PHONE = phone
    return user
}

/** An account that exists on the stand-in but is not signed in on this device. */
fun registered(api: ApiStubRule, phone: String, password: String): JsonObject = api.server.add("users", JsonObject().apply {
    addProperty("UID", api.server.newId())
    addProperty("CellPhone", phone)
    addProperty("PassWord", password)
    // The nickname ends with the phone's last four digits, so 13912345678 gives 用户5678.
    addProperty("NickName", "用户" + phone.takeLast(4))
})

/** The system info the stand-in answers (change it before the app asks). */
fun systemInfo(api: ApiStubRule): JsonObject = api.server.data("account").getAsJsonObject("systemInfo")

/** Starts [cls] with [intent] (default: a plain intent for it), as Android does. */
fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
    Robolectric.buildActivity(cls, intent).setup().get()

/** Lays [a] out and waits until [text] shows on it. */
fun shows(a: Activity, text: String) = until("\"$text\" on screen") {
    ScreenUtil.settle(a)
    findText(a.window.decorView, text)
}

/** The showing dialog of type [T]. */
inline fun <reified T : Dialog> shownDialog(): T = until("a ${T::class.java.simpleName}") {
    // lastOrNull picks the most recently shown dialog of that type that is still showing.
    ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }
}

/** The showing dialog that holds [text]. */
fun dialogWith(text: String): Dialog = until("a dialog with \"$text\"") {
    ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && findText(it.window!!.decorView, text) != null }
}

/**
 * Keyed weakly by the application, so each test's application gets its own list and an old list
 * can be collected.
 */
private val seen = WeakHashMap<Application, MutableList<Intent>>()

/** Waits for the app to start an activity that [match] accepts (from any context) and returns its intent. */
fun started(what: String, match: (Intent) -> Boolean): Intent {
    val list = seen.getOrPut(app) { ArrayList() }
    return until(what) {
        // Drains every intent started so far into the list. Robolectric hands each one out only
        // once, so intents that do not match must be kept here.
        while (true) list.add(shadowOf(app).nextStartedActivity ?: break)
        // The match is removed, so calling again returns the next matching start.
        list.firstOrNull(match)?.also { list.remove(it) }
    }
}

/**
 * Matches on the exact component class name, so intents with no component never match.
 */
fun started(cls: Class<out Activity>): Intent = started(cls.simpleName) { it.component?.className == cls.name }
