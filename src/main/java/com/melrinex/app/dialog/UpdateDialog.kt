/*
 * Builds a confirm dialog with a title, a confirm button and a cancel button, with a width of the
 * screen width minus 100dp. The chained setters store their values in fields and also write them
 * to the views if they exist, and initView applies the stored values once the layout is inflated.
 * That lets callers configure the dialog before it is shown. One callback passed to setOnClick
 * reports which action happened as an integer code.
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

class UpdateDialog : NormalDialog<CommonDialog>() {
    override fun provideDialogWidth(): Int {
        return getScreenWidth() - getDp(100)
    }

    override fun provideContentLayout(): Int {
        return R.layout.dialog_update
    }

    private var title: MyTextView? = null
    private var cancel: MyTextView? = null
    private var enter: MyTextView? = null
    private var line: View? = null
    /**
     * Callback codes: 0 after confirm, 1 after cancel, 2 from the dismiss listener.
     */
    private var block: ((Int) -> Unit)? = null
    private var titleText: CharSequence? = null
    private var enterStr: String? = null
    private var cancelStr: String? = null
    /**
     * This flag is stored so that a cancleGone call made before initView still hides the cancel
     * button and its divider.
     */
    private var hideCancel = false
    override fun initView(dialog: AppCompatDialog?, view: View?) {
        super.initView(dialog, view)
        windowBackground(R.drawable.white_bg_round5)
        title = view?.findViewById(R.id.title)
        cancel = view?.findViewById(R.id.cancel)
        enter = view?.findViewById(R.id.enter)
        line = view?.findViewById(R.id.line)
        titleText?.let { title?.text = it }
        enterStr?.let { enter?.text = it }
        cancelStr?.let { cancel?.text = it }
        if (hideCancel) {
            cancel?.gone()
            line?.gone()
        }

        // The button click dismisses the dialog before it invokes the callback with its code.
        enter?.setOnClickListener {
            dismiss()
            block?.let { it(0) }
        }

        cancel?.setOnClickListener {
            dismiss()
            block?.let { it(1) }
        }

        dialogDismissListener {
            block?.let { it(2) }
        }

    }

    /**
     * Values passed to the text setters before initView has found the views are kept and
     * applied there.
     */
    fun title(str: String): UpdateDialog {
        titleText = str
        title?.text = str
        return this
    }

    fun title(builder: SpannableStringBuilder): UpdateDialog {
        titleText = builder
        title?.text = builder
        return this
    }

    /**
     * Hides the cancel button and the line view, leaving only the confirm button.
     */
    fun cancleGone(): UpdateDialog {
        hideCancel = true
        cancel?.gone()
        line?.gone()
        return this
    }

    fun enterText(
        str: String
    ): UpdateDialog {
        enterStr = str
        enter?.text = str
        return this
    }

    fun cancelText(
        str: String
    ): UpdateDialog {
        cancelStr = str
        cancel?.text = str
        return this
    }

    /**
     * Passing nothing or null clears the callback, so no code is reported.
     */
    fun setOnClick(
        block: ((Int) -> Unit)? = null,
    ): UpdateDialog {
        this.block = block
        return this
    }

    companion object {
        fun getInstance(): UpdateDialog {
            return UpdateDialog()
        }
    }
}
