/*
 * Click handler for a nine-grid question button. While isCheck is set, a click grades the selected
 * options and stores the result in splashBean.isCorrect and through saveAnswer. It then sets the
 * button text to continue, or to check when a retry is allowed. A click with isCheck cleared moves
 * to the next page.
 */
package com.melrinex.app.library.splash

import android.view.View
import com.melrinex.app.adapter.SplashNineGongAdapter
import kotlin.jvm.internal.Ref

internal class NineGongClickHandler(private val isCheck: Ref.BooleanRef,
                                    private val fragment: DynamicQuestionFragment,
                                    private val nineGongAdapter: SplashNineGongAdapter) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (isCheck.element) {
            val rightCount = fragment.optionList?.count { it.isRight == true } ?: 0
            val selectCount = fragment.optionList?.count { it.isSelect == true } ?: 0
            // This is false when answers is null or its size differs from the number of right
            // options.
            val isRightAnswer = !(fragment.answers == null || rightCount != fragment.answers?.size)
            // No selected option may be wrong. A null optionList makes none() null, which still
            // passes the != false test.
            if (isRightAnswer && selectCount == rightCount &&
                fragment.optionList?.none { it.isSelect == true && it.isRight != true } != false) {
                fragment.splashBean.isCorrect = true
                isCheck.element = false
                fragment.playSound(true)
                fragment.tvBtn?.text = "继续"
                fragment.saveAnswer("1")
                fragment.showHintDialog(true)
            } else {
                // After a wrong answer, checking stays active only if correctContinue is nonzero.
                isCheck.element = fragment.splashBean.correctContinue != 0
                fragment.tvBtn?.text = if (isCheck.element) "检查" else "继续"
                fragment.splashBean.isCorrect = false
                fragment.playSound(false)
                fragment.showHintDialog(false)
                fragment.saveAnswer("0")
            }
            // The adapter is marked as checked in both outcomes.
            nineGongAdapter.setCheck(true)
        } else {
            // 跳到下一页
            fragment.nextPage()
        }
    }
}
