/*
 * Shows a full-width text-input dialog. Confirm hands the typed text to the callback registered
 * with setCallBack and then closes the dialog, while cancel only closes it.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.ext.singleClickVibrateListener

class InputDialog (context: Context): Dialog(context) {

    private var callback:((String)->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.input_layout)

        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Assigning the attributes back to the window applies the new width; changing the returned
        // object alone does not update the window.
        window?.attributes = window?.attributes

        initListener()
    }

    private fun initListener(){
        findViewById<Button>(R.id.btnCancel).singleClickVibrateListener {
            dismiss()
        }
        findViewById<Button>(R.id.btnSure).singleClickVibrateListener {
            val edit = findViewById<EditText>(R.id.etInput).text.toString()
            // An empty string returns early, so the callback never receives empty text and the
            // dialog stays open. Whitespace-only input still passes this check.
            if(edit.isEmpty()){
                ToastUtils.showShort("请输入内容")

                return@singleClickVibrateListener
            }
            // With no callback set, confirm still dismisses the dialog and the text is dropped.
            callback?.let { it(edit) }
            dismiss()
        }
    }

    fun setCallBack(itemClick:((String)->Unit)?) {
        this.callback = itemClick
    }
}
