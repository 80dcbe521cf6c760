/*
 * Drives the check/continue button for C-type choice questions: while the shared isCheck flag is
 * true a tap grades the options, otherwise it moves to the next page.
 */
package com.melrinex.app.library.splash

import android.view.View
import com.melrinex.app.adapter.SplashSelect2Adapter
import kotlin.jvm.internal.Ref

//C 类选择题的检查/继续按钮
class SelectCClickListener(
    private val isCheck: Ref.BooleanRef,
    private val fragment: DynamicQuestionFragment,
    private val selectAdapter: SplashSelect2Adapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Grading passes when the right-option count equals the answers size and the selected
        // count equals the right count, e.g. 2 right, 2 answers, 2 selected.
        if (isCheck.element) {
            //如果回答正确
            if ((fragment.optionList?.count { item -> item.isRight == true } ?: 0) == fragment.answers?.size && fragment.optionList?.count { it.isSelect == true } == fragment.optionList?.count { it.isRight == true }) {
                isCheck.element = false
                fragment.playSound(true)
                fragment.tvBtn?.text = "继续"
                fragment.saveAnswer("1")

                fragment.showHintDialog(true)
            } else {
                // With correctContinue 0 a wrong answer also ends on continue; otherwise the
                // button stays on check for another try.
                isCheck.element = if (fragment.splashBean.correctContinue == 0) false else true
                fragment.tvBtn?.text = if (isCheck.element) "检查" else "继续"
                fragment.playSound(false)
                fragment.saveAnswer("0")

                fragment.showHintDialog(false)
            }
            selectAdapter.setCheck(true)
        } else {
            fragment.nextPage()
        }
    }
}
