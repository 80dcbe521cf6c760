package com.melrinex.app.masters

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melrinex.app.ApiStubRule
import com.melrinex.app.ScreenUtil
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.findText
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the P5 tests (masters, orders, chat, Q&A) share besides learning/LearningTestSupport.kt. */

/** Runs the main looper with its clock moving (the app posts delayed callbacks) until [done] holds. */
fun soon(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

/** The activities the app started since the last call (from any context), oldest first. */
fun startedSoFar(): List<Intent> {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    val out = ArrayList<Intent>()
    while (true) out.add(app.nextStartedActivity ?: break)
    return out
}

/** Waits until the app starts [cls] and returns the intent it used. */
fun started(cls: Class<out Activity>): Intent {
    var found: Intent? = null
    soon("${cls.simpleName} to start") {
        found = startedSoFar().lastOrNull { it.component?.className == cls.name }
        found != null
    }
    return found!!
}

/** Starts the activity an intent of the app names, with that intent, as Android would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): T {
    val cls = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Starts [cls] with the "data" extra the app's routes pass (a TransBean). */
fun <T : Activity> launch(cls: Class<T>, data: TransBean): T =
    launch(Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", data))

fun trans(a: String?, b: String? = null, c: String? = null) = TransBean().apply { aValue = a; bValue = b; cValue = c }

/** The TransBean an activity was started with. */
fun transOf(intent: Intent) = intent.getSerializableExtra("data") as TransBean

/** Lays [a] out and waits until [text] shows on it. */
fun shows(a: Activity, text: String) = soon("\"$text\" on screen") {
    ScreenUtil.settle(a)
    findText(a.window.decorView, text) != null
}

fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

/**
 * The data the API stand-in answers at [path] when none of its areas answers that endpoint (its data files'
 * "answers"), set for this test.
 */
fun serverAnswers(api: ApiStubRule, path: String, json: String) {
    val service = api.server.data("service")
    val answers = service.getAsJsonObject("answers") ?: JsonObject().also { service.add("answers", it) }
    answers.add(path, JsonParser.parseString(json) as JsonElement)
}

/** The signed-in account's record on the stand-in. */
fun account(api: ApiStubRule, uid: String): JsonObject = api.server.find("users", "UID", uid)!!

/** The showing dialog that holds [text] (plain dialogs and dialog fragments alike). */
fun dialogWith(text: String): android.app.Dialog {
    var found: android.app.Dialog? = null
    soon("a dialog with \"$text\"") {
        found = org.robolectric.shadows.ShadowDialog.getShownDialogs()
            .lastOrNull { it.isShowing && findText(it.window!!.decorView, text) != null }
        found != null
    }
    return found!!
}

/** Taps [text] in the showing dialog that holds it. */
fun tapInDialog(text: String) = com.melrinex.app.learning.tapText(dialogWith(text).window!!.decorView, text)

/** The showing pay dialog. */
fun payDialog(): com.melrinex.app.library.pay.PayDialog {
    var found: com.melrinex.app.library.pay.PayDialog? = null
    soon("the pay dialog") {
        found = org.robolectric.shadows.ShadowDialog.getShownDialogs()
            .filterIsInstance<com.melrinex.app.library.pay.PayDialog>().lastOrNull { it.isShowing }
        found != null
    }
    return found!!
}

fun textOf(a: Activity, id: Int) = a.findViewById<android.widget.TextView>(id).text.toString()
