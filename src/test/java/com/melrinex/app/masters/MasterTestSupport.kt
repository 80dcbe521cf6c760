/*
 * Helpers for the masters, orders, chat and Q&A tests. They hold the two master ids from the stub
 * server's data, collect the activities started so far, launch screens with a TransBean "data"
 * extra, read and type into views, tap inside dialogs, and add answers to the stub server's
 * service data. Everything goes through the shared app instance and the given ApiStubRule, so
 * these helpers hold no state of their own.
 */
package com.melrinex.app.masters

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melrinex.app.ApiStubRule
import com.melrinex.app.entity.TransBean
import com.melrinex.app.learning.tapText
import com.melrinex.app.shell.app
import com.melrinex.app.shell.dialogWith
import com.melrinex.app.shell.open
import org.robolectric.Shadows.shadowOf

/** What the masters, orders, chat and Q&A tests add to learning/LearningTestSupport.kt and shell/ShellScreens.kt. */

/** The stand-in's masters (data/service.json): 青松老师 and 明月老师. */
const val MASTER = "1000000000000501"
/**
 * The id of the second master in the stub server's data.
 */
const val MASTER_2 = "1000000000000502"

/** The activities started since the last look that [cls] names (for "nothing was opened" checks). */
fun startedNow(cls: Class<out Activity>): List<Intent> {
    val out = ArrayList<Intent>()
    // The app's started-activity queue is drained until it returns null, so each call sees only
    // the starts since the previous drain. Starts of other classes are consumed and dropped as
    // well.
    while (true) out.add(shadowOf(app).nextStartedActivity ?: break)
    return out.filter { it.component?.className == cls.name }
}

/** Starts [cls] with the "data" extra the app's routes pass (a TransBean). */
fun <T : Activity> launch(cls: Class<T>, data: TransBean): T = open(cls, Intent(app, cls).putExtra("data", data))

/**
 * Fills a TransBean's three values; b and c default to null.
 */
fun trans(a: String?, b: String? = null, c: String? = null) = TransBean().apply { aValue = a; bValue = b; cValue = c }

/** The TransBean an activity was started with. */
fun transOf(intent: Intent) = intent.getSerializableExtra("data") as TransBean

fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

fun textOf(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

/** Taps [text] in the showing dialog that holds it. */
fun tapInDialog(text: String) = tapText(dialogWith(text).window!!.decorView, text)

/**
 * The data the API stand-in answers at [path] when none of its areas answers that endpoint (what its data
 * files' "answers" would say), set for this test.
 */
fun serverAnswers(api: ApiStubRule, path: String, json: String) {
    val service = api.server.data("service")
    // The "answers" object is created on the service data if it is missing. The path's entry is
    // then added or replaced, and malformed JSON throws while it is parsed.
    val answers = service.getAsJsonObject("answers") ?: JsonObject().also { service.add("answers", it) }
    answers.add(path, JsonParser.parseString(json))
}

/** The stand-in's record of account [uid]. */
fun userRecord(api: ApiStubRule, uid: String): JsonObject = api.server.find("users", "UID", uid)!!
