/*
 * Click handler for a check/continue button on a chart question. While the shared isCheck flag is
 * set, a click grades the options, shows them on the chart and saves "1" or "0". Once the flag is
 * cleared, the next click moves to the next page.
 */
package com.melrinex.app.library.splash

import android.view.View
import com.melrinex.app.library.widget.CircleChartView
import kotlin.jvm.internal.Ref

/**
 * 检查/继续按钮的点击事件
 */
internal class CircleChartClickHandler(private val isCheck: Ref.BooleanRef,
                                       private val fragment: DynamicQuestionFragment,
                                       private val circleChartView: CircleChartView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (isCheck.element) {
            val rightCount = fragment.optionList?.count { it.isRight == true } ?: 0
            val selectCount = fragment.optionList?.count { it.isSelect == true } ?: 0
            fragment.optionList?.let {
                circleChartView.setIsCheck(true)
                circleChartView.setSectionTexts(it)
            }
            // A null answers list never equals an Int, so it takes the wrong branch. For example,
            // 2 answers with 2 right options and 2 selected counts as correct.
            if (rightCount == fragment.answers?.size && selectCount == rightCount) {
                isCheck.element = false
                fragment.playSound(true)
                fragment.tvBtn?.text = "继续"
                fragment.showHintDialog(true)
                fragment.saveAnswer("1")
            } else {
                isCheck.element = fragment.splashBean.correctContinue != 0
                fragment.tvBtn?.text = if (isCheck.element) "检查" else "继续"
                fragment.playSound(false)
                fragment.showHintDialog(false)
                fragment.saveAnswer("0")
            }
        } else {
            // 跳到下一页
            fragment.nextPage()
        }
        // This runs after both branches, so the chart stays tappable only while another check is
        // still pending.
        circleChartView.setIsCanClickable(isCheck.element)
    }
}
