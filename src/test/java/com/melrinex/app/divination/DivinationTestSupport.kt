/*
 * Shared helpers for the screen tests: signIn and addRecord seed the API stub server and the saved
 * session, openRecords and launch build screens through Robolectric, and the rest walk, lay out or
 * touch the view tree. Waiting helpers loop through ApiStubRule.await and lay the window out on
 * every pass, because list rows only exist as views after a layout. The tree walks are depth-first
 * and include views that are not shown, so callers needing visible rows add isShown themselves.
 */
package com.melrinex.app.divination

import com.melrinex.app.ScreenUtil
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiStubServer
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.JsonObject
import com.melrinex.app.ApiStubRule
import com.melrinex.app.ui.activity.AskQuestionListActivity
import com.melrinex.app.entity.TransBean
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signs the app in as a fresh account of the API stand-in (kept where ext/UserExt.kt reads it); returns its UID. */
fun signIn(server: ApiStubServer): String {
    val uid = server.newId()
    // The token in the users row and the one saved to preferences are built the same way from the
    // id, so the saved session matches the seeded user.
    server.add("users", JsonObject().apply { addProperty("UID", uid); addProperty("token", "tk$uid"); addProperty("NickName", "测试用户") })
    SPStaticUtils.put("G_UID", uid)
    SPStaticUtils.put("G_TOKEN", "tk$uid")
    return uid
}

/**
 * A saved divination record of [uid] for the person [plid], as the records list gets it (AskQuestionItemBean): cast on
 * 1990-05-12 08:30 by the time (mode 1), or by what [input] puts in its casting parameters.
 */
fun addRecord(server: ApiStubServer, uid: String, plid: String, term: String, termName: String, question: String,
              input: Map<String, String> = emptyMap()): String {
    // A new id per call, so records added for the same person never collide; it is returned for
    // matching later requests.
    val pzlid = server.newId()
    server.add("divinations", JsonObject().apply {
        addProperty("PZLID", pzlid); addProperty("UID", uid); addProperty("PLID", plid)
        addProperty("TermID", term); addProperty("TermName", termName); addProperty("TrueName", "张三")
        addProperty("Question", question); addProperty("Summary", ""); addProperty("CreateTime", "2024-03-01 10:00")
        add("JsonResult", JsonObject().apply {
            addProperty("date", "1990-05-12 08:30"); addProperty("sex", "1"); addProperty("datetype", "0"); addProperty("zty", "0")
            addProperty("mode", "1"); addProperty("panmode", "1"); addProperty("qjumode", "1"); addProperty("isbian", "0")
            // Applied last: Gson's JsonObject replaces a member of the same name on add, so an
            // entry such as mode in input overrides the default set just above.
            input.forEach { (k, v) -> addProperty(k, v) }
        })
    })
    return pzlid
}

/** The records list of the person [plid] opened the way the records room opens it (TransBean: name, plid). */
fun openRecords(plid: String): AskQuestionListActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), AskQuestionListActivity::class.java)
        .putExtra("data", TransBean().apply { aValue = "张三"; bValue = plid })
    // setup runs create, start, resume and makes the window visible, so the first list request has
    // been made when this returns.
    return Robolectric.buildActivity(AskQuestionListActivity::class.java, intent).setup().get()
}

/** Lays the window of [root] out at the display size, as the phone does, so a list's rows exist as views. */
fun layOut(root: View) = ScreenUtil.settle(root.rootView)

/**
 * Waits until the list under [root] shows the row [id] holding [text] (the screen covers its list with a loading page
 * until the answer has been in for 300 ms); that row.
 */
fun shownRow(api: ApiStubRule, root: View, id: Int, text: String): View {
    var row: View? = null
    // isShown skips rows still covered by the loading page; the text match is a substring over
    // every text in the row.
    api.await { layOut(root); row = findView(root) { it.id == id && it.isShown && allTexts(it).any { t -> t.contains(text) } }; row != null }
    return row!!
}

/** Waits until [view] is shown (a chart screen sits under a loading page until 300 ms after its answer). */
fun waitShown(api: ApiStubRule, view: View) = api.await { layOut(view); view.isShown }

/** The text of the text view [id] under [root]. */
fun textOf(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

/** Swipes the row [row] (a SwipeMenuLayout) to the left, as a finger does, so its menu buttons slide in. */
fun swipeOpen(row: View) {
    // Starts 20 px inside the right edge at mid height; on a 1080 px row the finger goes 1060,
    // 1000, 660, then lifts at 660, with events 16 ms apart.
    val y = row.height / 2f
    val x = row.width - 20f
    val t = SystemClock.uptimeMillis()
    for ((i, pair) in listOf(MotionEvent.ACTION_DOWN to x, MotionEvent.ACTION_MOVE to x - 60, MotionEvent.ACTION_MOVE to x - 400,
            MotionEvent.ACTION_UP to x - 400).withIndex()) {
        val e = MotionEvent.obtain(t, t + i * 16L, pair.first, pair.second, y, 0)
        row.dispatchTouchEvent(e)
        e.recycle()
    }
    // Runs the main looper's clock 300 ms so whatever the row schedules after the release has
    // finished before the caller taps a menu button.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
}

/** The texts of every text view under [root], shown or not (menus the screen fills before they are opened). */
fun allTexts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // Empty texts are left out, so a blank label never matches a contains check.
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** The first view under [root] that [match] accepts. */
fun findView(root: View, match: (View) -> Boolean): View? {
    // Pre-order: the root is tested before its children, so an outer match wins over one nested
    // inside it.
    if (match(root)) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findView(root.getChildAt(i), match)?.let { return it }
    return null
}

/** Clicks the text [text] where the screen listens for it (the text view or the row holding it). */
fun clickText(root: View, text: String) {
    // Throws if no text view shows exactly this text; the loop then climbs parents until one has a
    // click listener, and throws again if none does.
    var v: View? = findView(root) { it is TextView && it.text.toString() == text }!!
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    ScreenUtil.tap(v!!)
}

/** The row of [id] whose texts hold [text]. */
fun rowWith(root: View, id: Int, text: String): View =
    findView(root) { it.id == id && allTexts(it).any { t -> t.contains(text) } }!!

/** The intent of the screen of class [cls] the app started (through ActivityUtils or a context), or null. */
fun started(cls: Class<*>): Intent? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var found: Intent? = null
    while (true) {
        // nextStartedActivity removes each intent it returns, so the loop empties the queue: for
        // queued starts A, login, login it returns the first login and a later call sees only
        // newer starts.
        val next = app.nextStartedActivity ?: return found
        if (found == null && next.component?.className == cls.name) found = next
    }
}

/** Builds and starts the screen [intent] names, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): T =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
