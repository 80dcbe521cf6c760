package com.melrinex.app.library.splash

import android.view.View
import com.melrinex.app.adapter.TargetAdapter
import kotlin.jvm.internal.Ref

//填空题的检查/继续按钮
class TianKongClickListener(
    private val isCheck: Ref.BooleanRef,
    private val fragment: DynamicQuestionFragment,
    private val targetAdapter: TargetAdapter
) : (View) -> Unit {
    /**
     * While checking, grades the filled words; otherwise advances to the next page.
     */
    override fun invoke(it: View) {
        if (isCheck.element) {
            // 先按答案位置标记每个填入的词是否正确，再统计
            // A word at slot i is right when its index in optionList equals answers[i], e.g.
            // answers [2, 0] need option 2 first and option 0 second.
            fragment.targetWords.forEachIndexed { index, item ->
                item.isRight = fragment.answers?.get(index) == fragment.optionList?.indexOf(item)
            }
            // Counts are taken from the slots after the loop above marks them; selectCount is the
            // number of distinct options placed, so one word put in two slots is not right twice.
            val rightCount = fragment.targetWords.count { item -> item.isRight == true }
            val selectCount = fragment.optionList?.count { it in fragment.targetWords } ?: 0
            //如果回答正确
            if (rightCount == fragment.answers?.size && selectCount == rightCount) {
                isCheck.element = false
                fragment.playSound(true)
                fragment.tvBtn?.text = "继续"
                fragment.saveAnswer("1")

                fragment.showHintDialog(true)
            } else {
                // When correctContinue is 0, a wrong answer still moves on; otherwise the button
                // stays on check for a retry.
                isCheck.element = if (fragment.splashBean.correctContinue == 0) false else true
                fragment.tvBtn?.text = if (isCheck.element) "检查" else "继续"
                fragment.playSound(false)
                fragment.saveAnswer("0")

                fragment.showHintDialog(false)
            }
            // Shows the per-slot marks set above.
            targetAdapter.setCheck(true)
        } else {
            fragment.nextPage()
        }
    }

}
