/*
 * Builds the dialog afresh on each call from the constructor values; the two subclasses change
 * only the title and keep the default five lessons.
 */
package com.melrinex.app.ui.fragment

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The "入门篇" chooser of a study tab on the old home tab (HomeFragment mLl_tab_6 / mLl_tab_7): lists the
 * lessons of the beginner part as a dialog; picking one closes it.
 */
open class LevelPop(
    private val context: Context,
    private val title: String = "入门篇",
    private val levels: Array<String> = arrayOf("第一课", "第二课", "第三课", "第四课", "第五课")
) {
    /**
     * Tapping an item or the cancel button closes the dialog; with a null listener, the negative
     * button has no other effect.
     */
    fun showPopupWindow() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setItems(levels) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton("取消", null)
            .show()
    }
}

/** The beginner chooser shown while the 合婚 exam type is not picked (mTvExamHwType1). */
class OneLevelPop(context: Context) : LevelPop(context, "入门篇（单人）")

/** The beginner chooser of the 梅花 study tab. */
class OneMHLevelPop(context: Context) : LevelPop(context, "梅花入门篇")
