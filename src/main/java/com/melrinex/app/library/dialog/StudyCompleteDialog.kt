/*
 * Shows the dialog that appears when a study unit is finished. It inflates its layout in init, so
 * its views can be used right after construction. Three buttons and a close icon share one click
 * handler that forwards each tap to the single OnDialogCallBack. setIsEvaluation switches the
 * first button between an evaluation entry and a next-chapter entry.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melrinex.app.R

class StudyCompleteDialog(context: Context) : Dialog(context, R.style.Dialog), View.OnClickListener {

    private val tvName: TextView
    private val btnContinueStudy: Button
    private val btnBackList: Button
    private val btnReplay: Button
    private val ivCloseDialog: ImageView
    private var callBack: OnDialogCallBack? = null

    init {
        val completeDialog =  layoutInflater.inflate(R.layout.study_complete_dialog, null, false)
        setContentView(completeDialog)
        tvName = completeDialog.findViewById(R.id.tv_curriculum_name)
        btnContinueStudy = completeDialog.findViewById(R.id.btn_continue_study)
        btnBackList = completeDialog.findViewById(R.id.btn_back_list)
        btnReplay = completeDialog.findViewById(R.id.btn_replay)
        ivCloseDialog = completeDialog.findViewById(R.id.iv_close_dialog)
        // All four views share this dialog as their listener, and onClick tells them apart by view
        // id.
        listOf(btnContinueStudy,btnBackList,btnReplay,ivCloseDialog).forEach {
            it.setOnClickListener (this)
        }
        setCanceledOnTouchOutside(false)
    }

    fun setDialogCallBack(callBack: OnDialogCallBack?) {
        this.callBack = callBack
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the close icon dismisses the dialog here; the other three leave dismissing to
            // the callback.
            R.id.btn_continue_study -> {
                callBack?.onContinueStudyClick()
            }
            R.id.btn_back_list -> {
                callBack?.onBackListClick()
            }
            R.id.btn_replay -> {
                callBack?.onReplayClick()
            }
            R.id.iv_close_dialog -> {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dismiss()
                callBack?.onCloseDialogClick()
            }
        }
    }


    interface OnDialogCallBack {
        fun onContinueStudyClick()
        fun onReplayClick()
        fun onBackListClick()
        fun onCloseDialogClick()
    }

    //是否为小节测评学习完成弹窗
    private var isEvaluation:Boolean = false

    fun setIsEvaluation(isEvaluation: Boolean) {
        this.isEvaluation = isEvaluation

        if (isEvaluation){
            // Both the background and the text are replaced on every call, so toggling back and
            // forth stays consistent.
            btnContinueStudy.background = context.getDrawable(R.mipmap.img_evaluation_bg)
            btnContinueStudy.text = "进入小节测评"
        }else{
            btnContinueStudy.background = context.getDrawable(R.mipmap.login_btn_enable)
            btnContinueStudy.text = "学习下一章节"
        }
    }

    fun getIsEvaluation(): Boolean = isEvaluation
}
