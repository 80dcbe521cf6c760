/*
 * Confirm/cancel dialog built on the smartshow NormalDialog, with a chainable setter for each text
 * and for the click handler. initView binds the title, the buttons and the divider, and routes
 * every outcome into one Int callback: DIALOG_ENTER, DIALOG_CANCEL or DIALOG_DISMISS.
 */
package com.melrinex.app.dialog

import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.coder.zzq.smartshow.dialog.NormalDialog
import com.melrinex.app.R
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.view.MyTextView

/**
 * 自定义dialog
 */
class CommonDialog : NormalDialog<CommonDialog>()  {

    companion object {
        fun getInstance() = CommonDialog()
    }

    private var title: MyTextView? = null
    private var cancel: MyTextView? = null
    private var enter: MyTextView? = null
    private var block: ((Int)->Unit)? = null
    private var line:View?=null

    override fun initView(dialog: AppCompatDialog, contentView: View?) {
        super.initView(dialog, contentView)
        windowBackground(R.drawable.white_bg_round5)
        title = contentView?.findViewById(R.id.title)
        cancel = contentView?.findViewById(R.id.cancel)
        enter = contentView?.findViewById(R.id.enter)
        line = contentView?.findViewById(R.id.line)
        // Each button dismisses the dialog first and then reports its code, so the callback runs
        // after dismiss has been called.
        enter?.setOnClickListener {
            dismiss()
            block?.invoke(DIALOG_ENTER)
        }
        cancel?.setOnClickListener {
            dismiss()
            block?.invoke(DIALOG_CANCEL)
        }
        dialogDismissListener {
            block?.invoke(DIALOG_DISMISS)
        }
    }
    
    /**
     * The setters write straight to views found in initView; if one is called before that, its
     * field is still null and the text is lost.
     */
    fun title(str: String):CommonDialog{
        title?.text = str
        return this
    }

    fun title(builder: SpannableStringBuilder):CommonDialog{
        title?.text = builder
        return this
    }

    /**
     * Hides the divider together with the cancel button, leaving a single enter button.
     */
    fun cancleGone():CommonDialog{
        cancel?.gone()
        line?.gone()
        return this
    }

    fun enterText(str: String):CommonDialog{
        enter?.text = str
        return this
    }

    fun cancelText(str: String):CommonDialog{
        cancel?.text = str
        return this
    }
    
    fun setOnClick(block: ((Int)->Unit)?= null):CommonDialog{
        this.block = block
        return this
    }

    /**
     * The dialog is as wide as the screen minus getDp(100), which is split between the two sides.
     */
    override fun provideDialogWidth() = getScreenWidth(this) - getDp(100)

    override fun provideContentLayout()= R.layout.dialog_common

}
