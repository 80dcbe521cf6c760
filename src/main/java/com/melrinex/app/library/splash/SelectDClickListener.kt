/*
 * Handles the check/continue button for D-type choice questions, toggling the shared isCheck flag
 * between grading a tap and advancing the page.
 */
package com.melrinex.app.library.splash

import android.view.View
import com.melrinex.app.adapter.SplashSelectDAdapter
import kotlin.jvm.internal.Ref

//D 类选择题的检查/继续按钮
class SelectDClickListener(
    private val isCheck: Ref.BooleanRef,
    private val fragment: DynamicQuestionFragment,
    private val selectAdapter: SplashSelectDAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Graded as correct when the option list's right count matches the answers size and also
        // the number of selected options.
        if (isCheck.element) {
            //如果回答正确
            if ((fragment.optionList?.count { item -> item.isRight == true } ?: 0) == fragment.answers?.size && fragment.optionList?.count { it.isSelect == true } == fragment.optionList?.count { it.isRight == true }) {
                isCheck.element = false
                fragment.playSound(true)
                fragment.tvBtn?.text = "继续"
                fragment.saveAnswer("1")

                fragment.showHintDialog(true)
            } else {
                // A wrong answer keeps the button on check for retrying unless correctContinue is
                // 0.
                isCheck.element = if (fragment.splashBean.correctContinue == 0) false else true
                fragment.tvBtn?.text = if (isCheck.element) "检查" else "继续"
                fragment.playSound(false)
                fragment.saveAnswer("0")

                fragment.showHintDialog(false)
            }
            // Runs after either branch so the adapter knows grading has happened.
            selectAdapter.setCheck(true)
        } else {
            fragment.nextPage()
        }
    }
}
