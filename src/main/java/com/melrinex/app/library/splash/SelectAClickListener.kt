/*
 * Drives the check/continue button for A-type choice questions: the shared isCheck flag decides
 * whether a tap grades the selected options or advances, and grading sets the sound, button text,
 * saved result, hint dialog and adapter state.
 */
package com.melrinex.app.library.splash

import android.view.View
import com.melrinex.app.adapter.SplashSelectAdapter
import kotlin.jvm.internal.Ref

//A 类选择题的检查/继续按钮
class SelectAClickListener(
    private val isCheck: Ref.BooleanRef,
    private val fragment: DynamicQuestionFragment,
    private val selectAdapter: SplashSelectAdapter
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Correct means the right count equals the answers size, the selected count equals the
        // right count and no wrong option is picked; one right plus one wrong of two right options
        // fails only the last test.
        if (isCheck.element) {
            //如果回答正确
            if ((fragment.optionList?.count { it.isRight == true } ?: 0) == fragment.answers?.size && fragment.optionList?.count { it.isSelect == true } == fragment.optionList?.count { it.isRight == true } &&
                fragment.optionList?.none { it.isSelect == true && it.isRight != true } != false) {
                isCheck.element = false
                fragment.playSound(true)
                fragment.tvBtn?.text = "继续"
                fragment.saveAnswer("1")

                fragment.showHintDialog(true)
            } else {
                // With correctContinue 0 a wrong answer also switches to continue.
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
