/*
 * These helpers are shared by the screen tests. signIn writes a users row on the stub, sets the
 * app-wide uid, token and nickname, and logs the chat client in. start builds an activity with its
 * "data" extra, and answered blocks until the n-th request to a path is answered, then runs the
 * main looper. tap and click press a view and then wait out the click debouncing. texts and click
 * walk only the views that are shown. The expected order is signIn before start, and answered
 * after each step that makes a request.
 */
package com.melrinex.app.mastersay

import com.melrinex.app.ScreenUtil
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.melrinex.app.ApiStubRule
import com.melrinex.app.ext.G_NICKNAME
import com.melrinex.app.ext.G_TOKEN
import com.melrinex.app.ext.G_UID
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Serializable
import java.time.Duration

/** What the master-say, room, case, e-book and question-bank tests share: a signed-in account on the API stand-in and in the chat stand-in, and screen lookups. */
object SignedInScreens {

    /** Creates the account on the stand-in and signs the app in as it (preferences and chat). */
    fun signIn(api: ApiStubRule, uid: String, credit: String = "0", balance: String = "0", name: String = "学员$uid") {
        val user = JsonObject()
        user.addProperty("UID", uid)
        // The token is "tk-" plus the uid, the same value set app-wide below, so the app's
        // requests carry the row's token.
        user.addProperty("token", "tk-$uid")
        user.addProperty("NickName", name)
        user.addProperty("Credit", credit)
        user.addProperty("Balance", balance)
        api.server.add("users", user)
        // The app-wide uid, token and nickname are set directly, so no login screen is needed.
        Unit.G_UID = uid
        Unit.G_TOKEN = "tk-$uid"
        Unit.G_NICKNAME = name
        // The chat login's callbacks are empty, so a failed chat login does not fail the test
        // here.
        EMClient.getInstance().login(uid, "pw", object : EMCallBack {
            override fun onSuccess() {}
            override fun onError(code: Int, error: String?) {}
        })
    }

    /** Runs the main looper, its delayed tasks and frames included, for a while (loading views hide after 300 ms). */
    fun settle(ms: Long = 1500) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        // The looper advances in 100 ms steps, so 1500 ms takes 15 steps; a value that is not a
        // multiple of 100 rounds up, and 250 runs 3 steps, or 300 ms.
        while (left > 0) {
            looper.idleFor(Duration.ofMillis(100))
            left -= 100
        }
    }

    /** Waits for the stand-in to be asked [path] more than [before] times and for its answer to come back, then settles the screen. */
    fun answered(api: ApiStubRule, path: String, before: Int = 0) {
        // it[before] is the (before + 1)-th request, so before = 0 waits for the first and 1 for
        // the second; the size check keeps that index in range.
        api.await { api.requests(path).let { it.size > before && it[before].answered } }
        // the answer written by the stand-in is not yet on the screen: the app reads it on OkHttp's threads
        // (real time) and hands it to the main looper
        val end = System.currentTimeMillis() + 800
        // For 800 ms of wall time, the loop idles the looper every 20 ms, so results posted late
        // from other threads still get run.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // This adds 1500 ms of looper time for delayed work, such as loading views that hide after
        // 300 ms.
        settle()
    }

    /** The texts of the shown text views of the screen. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // A hidden view is skipped together with its whole subtree.
            if (!v.isShown) return
            // Edit texts are left out, so typed input is not taken for screen text, and empty
            // texts are dropped.
            if (v is TextView && v !is EditText && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Taps the shown view whose text is [text] (then waits out the app's one-second click debouncing). */
    fun click(activity: Activity, text: String) {
        var found: View? = null
        fun walk(v: View) {
            // The walk is depth-first and stops at the first exact match.
            if (found != null || !v.isShown) return
            if (v is TextView && v.text.toString() == text) found = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // When nothing matches, the error lists the visible texts.
        val v = checkNotNull(found) { "no \"$text\" on the screen: ${texts(activity)}" }
        var target: View = v
        // The walk climbs to the nearest ancestor with a click listener, since a row often takes
        // the click rather than its label; it stops at the root if none has one.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        ScreenUtil.tap(target)
        // 1100 ms exceeds the one-second debounce, so the next tap is accepted.
        settle(1100)
    }

    /** Starts [cls] with the "data" extra its callers put in, as Android would. */
    fun <T : Activity> start(cls: Class<T>, data: Serializable? = null): T {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), cls)
        if (data != null) intent.putExtra("data", data)
        // setup runs create, start and resume before the activity is returned.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The next activity the app asked Android to start, or null. */
    fun nextStarted(): android.content.Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Taps the view [id]. */
    fun tap(activity: Activity, id: Int) {
        ScreenUtil.tap(activity.findViewById<View>(id))
        // The same 1100 ms wait as click, so back-to-back taps clear the debounce.
        settle(1100)
    }
}
