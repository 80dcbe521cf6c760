/*
 * Small helpers the six-line and plum-blossom setups call. SplitTrait and GuaTrait use the
 * "liuyao" preferences file, Trait reads the app's default SPStaticUtils preferences, and ClickNum
 * keeps an in-memory set. God computes its result from gua and the numbers passed in, reading no
 * storage.
 */
package com.melrinex.app.library.home

import android.content.Context

private const val LIU_YAO_PREFS = "liuyao"

/** The split/unsplit chart layout choice of the six-line setup, kept per host activity. */
object SplitTrait {
    @JvmStatic
    fun setIsSplit(context: Context, split: Int) {
        // apply() writes the file in the background, so a read right after sees the new value in
        // memory before it is on disk.
        context.getSharedPreferences(LIU_YAO_PREFS, Context.MODE_PRIVATE).edit().putInt("isSplit", split).apply()
    }
}

/** The hexagram last built by tapping the lines ("" before any). */
object GuaTrait {
    @JvmStatic
    fun getClickGua(context: Context): String =
        context.getSharedPreferences(LIU_YAO_PREFS, Context.MODE_PRIVATE).getString("clickGua", "") ?: ""
}

/** Month settings stored per chart date under "chich_" + date. */
object Trait {
    @JvmStatic
    fun getYueBuYue(key: String): Int = com.blankj.utilcode.util.SPStaticUtils.getInt(key, 0)
}

/**
 * Chooses the god chart type of the two-person six-line chart: the six relations (liu qin) chart,
 * or, with a subject (kemu) set, the chart of that subject's god.
 */
object God {
    /** Chart type of the six relations; mode is the requested relation chart (0 = plain). */
    @JvmStatic
    fun getLiuQin(date: String, gua: String, mode: Int): Int = if (gua.isEmpty()) 0 else mode

    /** Chart type for the god of subject kemu; yue 1 counts the month, 0 not. */
    @JvmStatic
    fun getGuaGod(date: String, gua: String, kemu: Int, yue: Int): Int = if (gua.isEmpty()) 0 else 1 + yue
}

/** Moving-line numbers picked in the plum-blossom setup. */
object ClickNum {
    /**
     * Held only in memory for the life of the process; removep on a key that is not there does
     * nothing.
     */
    private val picked = mutableSetOf<String>()

    @JvmStatic
    fun removep(key: String) {
        picked.remove(key)
    }
}
