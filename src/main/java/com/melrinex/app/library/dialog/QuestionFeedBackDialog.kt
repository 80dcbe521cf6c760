/*
 * Shows a feedback picker anchored to the bottom of the screen, listing strings in a RecyclerView.
 * Tapping a row passes its position to the onItemClicked callback and then closes the dialog,
 * while the cancel button only closes it. The list goes to a lazily created adapter; that same
 * instance is attached in initView, so setFeedList works whether it is called before or after
 * onCreate.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.splash.adapter.QuestionFeedAdapter

/**
 * 问题反馈 弹框
 */
class QuestionFeedBackDialog(context: Context) : Dialog(context) {

    private var onItemClicked: ((Int) -> Unit)? = null
    private var lastOnItemClicked: ((Int) -> Unit)? = null
    private val feedAdapter by lazy { QuestionFeedAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_question_feedback)

        // A transparent window background lets the decor-view padding show as an empty margin
        // beside the layout.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(7.5.dp, 0, 7.5.dp, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)

        // Reassigning the attributes pushes the MATCH_PARENT width to the window.
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = window?.attributes

        initView()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = feedAdapter

        // The callback receives the adapter position and runs before dismiss, so the receiver can
        // react while the dialog is still showing.
        feedAdapter.setOnItemClickListener { _, _, position ->
            onItemClicked?.invoke(position)

            dismiss()
        }

        findViewById<Button>(R.id.btn_cancel).singleClickVibrateListener {
            dismiss()
        }

    }

    /**
     * Passing null clears the callback, and row taps then only dismiss the dialog.
     */
    fun setOnItemClicked(onItemClick: ((Int) -> Unit)?) {
        onItemClicked = onItemClick
    }

    fun setLastOnItemClicked(onItemClick: ((Int) -> Unit)?) {
        lastOnItemClicked = onItemClick
    }

    fun setFeedList(list: MutableList<String>) {
        feedAdapter.setList(list)
    }
}
