/*
 * Top-level helpers shared by the learning tests. `waitFor` alternates between running
 * Robolectric's paused main looper and real sleeps, so responses arriving on network threads can
 * be delivered to the UI. The view helpers walk only visible views, depth-first: `texts` collects
 * text, `findText` finds an exact match, and `tapText` taps the match or its nearest clickable
 * ancestor. `signIn` and `consentGiven` put the account record and the preference flags in place
 * before an activity is built.
 */
package com.melrinex.app.learning

import com.melrinex.app.ScreenUtil
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.JsonObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the main looper until [done] holds (the app's requests go to the API stand-in on 127.0.0.1). */
fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
    // The deadline uses wall-clock time because the replies come over real sockets, which looper
    // time does not advance.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // `idleFor` advances the looper clock by 20 ms and runs whatever falls due, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (done()) return
        // The real sleep gives background threads time to receive the server's replies.
        Thread.sleep(20)
    }
    // The label names the missing step when a test times out after the default 20 seconds.
    fail("timed out waiting for $what")
}

/** The texts of the visible text views under [root]. */
fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // A hidden parent ends the walk, so children of a GONE or INVISIBLE group are skipped even
        // if they are themselves VISIBLE.
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** The visible view under [root] showing exactly [text], or null. */
fun findText(root: View, text: String): View? {
    if (root.visibility != View.VISIBLE) return null
    if (root is TextView && root.text.toString() == text) return root
    // The first match in child order wins; later duplicates of the same text are never returned.
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Taps the visible view under [root] showing [text], or the row holding it (fails when there is none). */
fun tapText(root: View, text: String) {
    // The error message lists the visible texts, so a failed lookup shows what was actually on
    // screen.
    var v: View = findText(root, text) ?: error("no \"$text\" on screen: ${texts(root)}")
    // The climb stops at the root if nothing is clickable, and the root is then tapped.
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    tap(v)
}

fun tapText(activity: Activity, text: String) = tapText(activity.window.decorView, text)

/** Taps [v] as a user would (ScreenUtil.tap: laid out, shown, with a size), then lets a second pass. */
fun tap(v: View) = ScreenUtil.tap(v)

/** The text of the latest toast (plain or with a custom view). */
fun latestToast(): String? {
    // Plain toasts report their text here; a toast with a custom view gives null, so its view's
    // first visible text is used instead.
    ShadowToast.getTextOfLatestToast()?.let { return it }
    val toast: Toast = ShadowToast.getLatestToast() ?: return null
    return toast.view?.let { texts(it).firstOrNull() }
}

/** Signs the app in as a fresh account of the API stand-in (as the user globals keep it); returns its UID. */
fun signIn(server: apistub.ApiStubServer): String {
    // A new id per call keeps each test's account and its records apart.
    val uid = server.newId()
    val user = JsonObject()
    user.addProperty("UID", uid)
    // The token is "tk" plus the UID, the same form that is written to the preferences below and
    // that MyCoursesTest writes as well.
    user.addProperty("token", "tk$uid")
    user.addProperty("nickName", "学员")
    user.addProperty("Balance", "0")
    server.add("users", user)
    SPStaticUtils.put("G_UID", uid)
    SPStaticUtils.put("G_TOKEN", "tk$uid")
    return uid
}

/** Past the first-run consent, as after accepting it once. */
fun consentGiven() {
    SPStaticUtils.put("IS_FIRST_OPEN", false)
    SPStaticUtils.put("IS_COMPLETE_GUIDE", true)
}
