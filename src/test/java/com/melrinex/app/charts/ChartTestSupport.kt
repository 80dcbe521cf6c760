package com.melrinex.app.charts

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the app's requests go to the API stand-in on 127.0.0.1). */
fun waitFor(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** The texts of the visible text views under [root]. */
fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Signs the app in as a fresh account of the API stand-in; returns its UID. */
fun signIn(server: apistub.ApiStubServer): String {
    val uid = server.newId()
    val user = com.google.gson.JsonObject()
    user.addProperty("UID", uid)
    user.addProperty("token", "tk$uid")
    user.addProperty("nickName", "测试用户")
    server.add("users", user)
    // the app keeps the signed-in account in its user globals (ext/UserExt.kt)
    com.blankj.utilcode.util.SPStaticUtils.put("G_UID", uid)
    com.blankj.utilcode.util.SPStaticUtils.put("G_TOKEN", "tk$uid")
    return uid
}
