/*
 * Handles taps on the first list of a two-list matching question, with all selection state held in
 * Ref holders passed in. The second list's pick (selectItem2, selectPosition2) is only read and
 * cleared here. A tap is compared with that pick by answer key, and both picks are cleared
 * afterwards. isCommitAnswer lets only the first saveAnswer call happen: "0" on a mismatch or "1"
 * on completion.
 */
package com.melrinex.app.library.splash

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.melrinex.app.adapter.PeiDuiAdapter
import com.melrinex.app.library.entity.Option
import kotlin.jvm.internal.Ref

@SuppressLint("NotifyDataSetChanged")
class PeiDuiItemClickListener(
    private val matchedSuccess: Ref.BooleanRef,
    private val selectPosition1: Ref.IntRef,
    private val selectItem1: Ref.ObjectRef<String>,
    private val peiDuiList: Ref.ObjectRef<List<Option>>,
    private val mapAnswersBean: Ref.ObjectRef<HashMap<Int, Int>>,
    private val selectItem2: Ref.ObjectRef<String>,
    private val peiDuiList2: Ref.ObjectRef<List<Option>>,
    private val selectPosition2: Ref.IntRef,
    private val isCommitAnswer: Ref.BooleanRef,
    private val fragment: DynamicQuestionFragment,
    private val peiDuiAdapter2: PeiDuiAdapter,
    private val peiDuiAdapter: PeiDuiAdapter
) : PeiDuiAdapter.MyOnItemClickListener {

    override fun onItemClick(position: Int, item: Option) {
        // For one second after a match, taps are ignored.
        if (matchedSuccess.element) return
        if (selectPosition1.element == position) {
            selectItem1.element = ""
            selectPosition1.element = -1
            peiDuiList.element?.get(position)?.isSelect = false
            peiDuiAdapter.notifyDataSetChanged()
        } else {
            peiDuiList.element?.forEach { it.isSelect = false }
            // The key is this position's mapped value as a string, for example 7 becomes "7". It
            // is empty when the position has no mapping.
            selectItem1.element = (mapAnswersBean.element.get(position) ?: "").toString()
            selectPosition1.element = position
            peiDuiList.element?.get(position)?.isSelect = true
            // Without a pick in the second list, this item simply stays selected.
            if (!TextUtils.isEmpty(selectItem2.element)) {
                if (TextUtils.equals(selectItem1.element, selectItem2.element)) {
                    peiDuiList.element?.get(position)?.isEnable = false
                    peiDuiList2.element?.get(selectPosition2.element)?.isEnable = false
                    // An isMatched value of 2 marks a matched pair. A value of 1 marks a mismatch,
                    // and onErrorClick resets it to 0.
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 2
                    peiDuiList2.element?.get(selectPosition2.element)?.isMatched = 2
                    matchedSuccess.element = true
                    // This releases the tap lock after 1000 ms on the main looper.
                    val mHandler = Handler(Looper.getMainLooper())
                    mHandler.postDelayed({
                        matchedSuccess.element = false
                    }, 1000)
                } else {
                    peiDuiList.element?.get(selectPosition1.element)?.isMatched = 1
                    peiDuiList2.element?.get(selectPosition2.element)?.isMatched = 1
                    // Only the first mismatch is saved. Clearing the flag also stops a later
                    // completion from saving "1".
                    if (isCommitAnswer.element) {
                        isCommitAnswer.element = false
                        fragment.saveAnswer("0")
                    }
                }
                selectItem1.element = ""
                selectItem2.element = ""
                selectPosition1.element = -1
                selectPosition2.element = -1
                peiDuiAdapter2.notifyDataSetChanged()
                // The question is complete when every item in either list is matched. With a null
                // list, both sides are null and the test also passes.
                if (peiDuiList.element?.count { option -> option.isMatched == 2 } == peiDuiList.element?.size ||
                    peiDuiList2.element?.count { option -> option.isMatched == 2 } == peiDuiList2.element?.size
                ) {
                    fragment.tvBtn?.isEnabled = true
                    if (isCommitAnswer.element) {
                        isCommitAnswer.element = false
                        fragment.saveAnswer("1")
                    }
                }
            }
            // The first list is refreshed on every selecting tap, whether or not a pair was
            // compared.
            peiDuiAdapter.notifyDataSetChanged()
        }
    }

    /**
     * This clears an item's mismatch mark without refreshing any adapter.
     */
    override fun onErrorClick(position: Int, item: Option) {
        peiDuiList.element?.get(position)?.isMatched = 0
    }
}
