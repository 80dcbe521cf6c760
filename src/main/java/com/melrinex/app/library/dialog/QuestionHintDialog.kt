/*
 * Shows a bottom-anchored, full-width result dialog after a question is answered, in one of three
 * modes: correct, wrong, or try again. Callers store optional click lambdas through the two
 * setters. After the dialog is shown, they call setDialogRightOrWrong, which fills the title, the
 * explanation and the button text from the given analysis and BottomTipEntity, falling back to
 * built-in texts. setDialogRightOrWrong looks up views that onCreate inflates, so it needs to run
 * after the dialog has been shown. Both clickable views run their stored lambda first and then
 * dismiss the dialog.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.BottomTipEntity

class QuestionHintDialog(context: Context):Dialog(context) {

    private var btnSureClick: (() -> Unit)? = null
    private var feedClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.question_error_right_dialog_layout)
        // A transparent background, zero decor padding and the MATCH_PARENT width set below let
        // the layout fill the bottom edge without the default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        // Touching outside does not cancel the dialog, and FLAG_NOT_TOUCH_MODAL passes outside
        // touches on to the window behind it.
        setCanceledOnTouchOutside(false)
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        val attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
        }
        // The changed attributes are assigned back so the window applies the new width.
        window?.attributes = attributes
        setInitListener()
    }

    private fun setInitListener() {
        // The listeners read the fields when a click happens, so callbacks set after show() still
        // take effect; a null callback only dismisses.
        findViewById<Button>(R.id.btn_sure).singleClickVibrateListener {
            btnSureClick?.invoke()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_error_right_qi).singleClickVibrateListener {
            feedClick?.invoke()
            dismiss()
        }

    }

    fun setBtnSureClick(sureClick: (() -> Unit)?) {
        this.btnSureClick = sureClick
    }

    fun setFeedBackClick(click: (() -> Unit)?) {
        this.feedClick = click
    }

    /**
     * 底部弹出答对答错显示
     * @param [isCorrect] 是否回答正确
     * @param [analysis] 题目解析
     * @param [bottomTipEntity] 底部提示文案配置
     * @param [isCf] 答错时为0显示回答错误提示，否则显示再试一次提示
     */
    fun setDialogRightOrWrong(
        isCorrect: Boolean,
        analysis: String?,
        bottomTipEntity: BottomTipEntity?,
        isCf: Int
    ) {
        // Every view gets the selected state equal to isCorrect, so any selected-state styling in
        // the layout follows the result.
        findViewById<ImageView>(R.id.iv_error_left).isSelected = isCorrect
        findViewById<TextView>(R.id.tv_error_right).isSelected = isCorrect
        findViewById<ImageView>(R.id.iv_error_right_share).isSelected = isCorrect
        findViewById<ImageView>(R.id.iv_error_right_qi).isSelected = isCorrect
        findViewById<TextView>(R.id.tv_error_right_content).isSelected = isCorrect
        findViewById<LinearLayout>(R.id.llRoot).isSelected = isCorrect
        findViewById<Button>(R.id.btn_sure).isSelected = isCorrect

        // This is the default prefix used when the entity has no smallName for the matching mode.
        var title = "题目解析："
        var btnResult = ""
        var result: String? = analysis
        if (isCorrect) {
            //传入的解析不为空时在前面拼接correctData的smallName，否则显示后台返回的correctData的analysisInfo

            if (null != result && result.isNotEmpty()) {
                // With a non-empty analysis, smallName (or the default title) goes in front of it.
                // For example, with analysis "X" and no correctData, the text becomes "题目解析：X".
                result = bottomTipEntity?.correctData?.smallName ?: title
                btnResult = result + analysis
            } else {
                // With an empty or null analysis, the entity's analysisInfo is shown instead, or
                // an empty text if that is missing.
                btnResult = bottomTipEntity?.correctData?.analysisInfo ?: ""
            }
            findViewById<TextView>(R.id.tv_error_right_content).text = btnResult

            val correctText =
                if (bottomTipEntity?.correctData?.bigName?.isNotEmpty() == true) {
                    bottomTipEntity?.correctData?.bigName
                } else "回答正确"
            findViewById<TextView>(R.id.tv_error_right).text = correctText
            // A null or empty btn falls back to the default label, as TextUtils.isEmpty treats
            // both alike.
            val errorBtnSt =
                if (TextUtils.isEmpty(bottomTipEntity?.correctData?.btn)) "继续答题" else bottomTipEntity?.correctData?.btn
            findViewById<Button>(R.id.btn_sure).text = errorBtnSt

        } else if (isCf == 0) {
            //传入的解析不为空时在前面拼接errorData的smallName，否则显示后台返回的errorData的analysisInfo
            val errorText =
                if (bottomTipEntity?.errorData?.bigName?.isNotEmpty() == true) {
                    bottomTipEntity?.errorData?.bigName
                } else "回答错误"
            findViewById<TextView>(R.id.tv_error_right).text = errorText

            if (null != result && result.isNotEmpty()) {
                result = bottomTipEntity?.errorData?.smallName ?: title
                btnResult = result + analysis
            } else {
                // If both the analysis and the entity are missing, the content text stays empty.
                if (bottomTipEntity != null) {
                    btnResult = bottomTipEntity.errorData?.analysisInfo ?: ""
                }
            }

            findViewById<TextView>(R.id.tv_error_right_content).text = btnResult

            val errorBtnSt =
                if (TextUtils.isEmpty(bottomTipEntity?.errorData?.btn)) "知道了" else bottomTipEntity?.errorData?.btn
            findViewById<Button>(R.id.btn_sure).text = errorBtnSt

        } else {

            // This branch runs when the answer is wrong and isCf is not 0, and it ignores
            // analysis. Here a null smallName falls back to "再试一次吧", but an empty one is shown as
            // is.
            val correctText =
                if (bottomTipEntity?.againData?.bigName?.isNotEmpty() == true) bottomTipEntity?.againData?.bigName else "哎呀，不对哦"
            findViewById<TextView>(R.id.tv_error_right).text = correctText

            val correctContent = bottomTipEntity?.againData?.smallName ?: "再试一次吧"
            findViewById<TextView>(R.id.tv_error_right_content).text = correctContent

            val errorBtnSt =
                if (TextUtils.isEmpty(bottomTipEntity?.againData?.btn)) "知道了" else bottomTipEntity?.againData?.btn
            findViewById<Button>(R.id.btn_sure).text = errorBtnSt


        }
    }
}
