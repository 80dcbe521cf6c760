/*
 * Handles taps on the second list of a pairing question against a selection made in the first
 * list. All state lives in kotlin.jvm.internal.Ref boxes shared with the caller, so writes here
 * are seen by whatever else holds those boxes, including the first list's handler. A tap selects
 * or deselects an item. When a first-list item is already chosen, the two are compared, marked
 * matched (2) or mismatched (1), and the selection is reset. The first outcome is reported once
 * through fragment.saveAnswer, and fragment.tvBtn is enabled when a list is fully matched.
 */
package com.melrinex.app.library.splash

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.melrinex.app.adapter.PeiDuiAdapter
import com.melrinex.app.library.entity.Option
import kotlin.jvm.internal.Ref

/**
 * 配对匹配
 */
class PeiDuiTargetClickListener(
    private val matchedSuccess: Ref.BooleanRef,
    private val selectPosition2: Ref.IntRef,
    private val selectItem2: Ref.ObjectRef<String>,
    private val peiDuiList2: Ref.ObjectRef<List<Option>>,
    private val selectItem1: Ref.ObjectRef<String>,
    private val peiDuiList: Ref.ObjectRef<List<Option>>,
    private val selectPosition1: Ref.IntRef,
    private val isCommitAnswer: Ref.BooleanRef,
    private val fragment: DynamicQuestionFragment,
    private val peiDuiAdapter: PeiDuiAdapter,
    private val peiDuiAdapter2: PeiDuiAdapter
) : PeiDuiAdapter.MyOnItemClickListener {
    /**
     * Handles a tap on the second list; a pair is compared only once an item from the first list
     * is also selected.
     */
    override fun onItemClick(
        position: Int,
        item: Option
    ) {
        // While a successful match is shown, taps are ignored until the 1000 ms timer below clears
        // the flag.
        if (matchedSuccess.element) {
            return
        }

        // Tapping the already selected item deselects it and does no comparison.
        if (selectPosition2.element == position) {
            // "" and -1 together mean nothing is selected; TextUtils.isEmpty treats "" as no
            // selection.
            selectItem2.element = ""
            selectPosition2.element = -1
            peiDuiList2.element?.get(position)?.isSelect = false
            peiDuiAdapter2.notifyDataSetChanged()
        } else {
            // Clears every flag first, so at most one item of this list shows as selected.
            peiDuiList2.element?.forEach { it.isSelect = false }
            // The selection is stored as the position string, so a match means selectItem1 holds
            // the same text as this position.
            selectItem2.element = position.toString()
            selectPosition2.element = position
            peiDuiList2.element?.get(position)?.isSelect = true
            if (!TextUtils.isEmpty(selectItem1.element)) {
                // Example: tapping position 3 sets selectItem2 to "3", which matches only if
                // selectItem1 is also "3". selectPosition1 must then index the chosen first-list
                // item, since get(-1) would throw.
                if (TextUtils.equals(selectItem1.element, selectItem2.element)) {
                    //一样
                    peiDuiList.element?.get(selectPosition1.element)?.isEnable = false
                    // Matched items are disabled and marked 2 in both lists; a mismatch marks them
                    // 1 instead.
                    peiDuiList2.element?.get(position)?.isEnable = false
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 2
                    peiDuiList2.element?.get(position)?.isMatched = 2
                    matchedSuccess.element = true
                    // Runs on the main looper, so the lock is released on the UI thread one second
                    // later.
                    Handler(Looper.getMainLooper()).postDelayed({
                        matchedSuccess.element = false
                    }, 1000L)
                } else {
                    //不一样
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 1
                    // selectPosition2 equals position here, as it was set just above.
                    peiDuiList2.element?.get(selectPosition2.element)?.isMatched = 1
                    // Only the first submission is saved: a first mismatch records "0" and clears
                    // the flag, so a later full match does not record "1".
                    if (isCommitAnswer.element) {
                        isCommitAnswer.element = false
                        fragment.saveAnswer("0")
                    }
                }
                // Both selections are cleared after every comparison, matched or not, so the next
                // pair starts fresh.
                selectItem1.element = ""
                selectItem2.element = ""
                selectPosition1.element = -1
                selectPosition2.element = -1

                // The first list changes only in this branch (its flags and its cleared
                // selection), so it is refreshed here and not on plain taps.
                peiDuiAdapter.notifyDataSetChanged()

                // Finishing either list enables the button; with both lists empty, 0 equals 0 and
                // this also passes.
                if (peiDuiList.element?.count { it.isMatched == 2 } == peiDuiList.element?.size || peiDuiList2.element?.count { it.isMatched == 2 } == peiDuiList2.element?.size) {
                    fragment.tvBtn?.isEnabled = true
                    //完成了所有配对
                    if (isCommitAnswer.element) {
                        isCommitAnswer.element = false
                        fragment.saveAnswer("1")
                    }
                }
            }
            // The second list is refreshed on every tap, including plain deselection.
            peiDuiAdapter2.notifyDataSetChanged()
        }
    }

    /**
     * Resets a tapped item's mark to 0, clearing an earlier mismatch shown with 1.
     */
    override fun onErrorClick(position: Int, item: Option) {
        peiDuiList2.element?.get(position)?.isMatched = 0
    }
}
