/*
 * Shows a full-width dialog pinned to the bottom of the screen, listing ItemBean rows with a thin
 * divider between neighbouring rows. setItems fills the container, calling create() first if
 * onCreate has not yet run. Tapping a row dismisses the dialog, then hands the row's list position
 * and bean to the callback. Tapping the root view or the cancel view only dismisses. Exceptions
 * from show, dismiss and hide are swallowed.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.melrinex.app.R
import com.melrinex.app.entity.ItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.requestHeight
import com.melrinex.app.ext.requestWh
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * The constructor is private, so instances come only from getInstance, which applies the
 * custom_dialog3 theme.
 */
class ItemSelectDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    private val inf: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    private var rootView: MyFrameLayout? = null

    private var itemsLinearLayout: MyLinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_item_select)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        val attributes = window?.attributes
        // -1 is MATCH_PARENT, so the window spans the screen width.
        attributes?.width = -1
        // The attributes are assigned back so the window applies the new width.
        window?.attributes = attributes
        initView()
    }

    private fun initView() {
        rootView = findViewById(R.id.root_view)
        rootView?.setBackgroundColor(0)
        rootView?.setOnClickListener {
            dismiss()
        }
        itemsLinearLayout = findViewById(R.id.items_linearLayout)
        val cancel = findViewById<View>(R.id.cancel)
        cancel?.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun getInstance(context: Context): ItemSelectDialog {
            return ItemSelectDialog(context, R.style.custom_dialog3)
        }
    }

    fun setItems(items: List<ItemBean>? = null, block: ((index: Int, itemBean: ItemBean) -> Unit)? = null) {
        // A null list returns at once and leaves any existing rows in place.
        items?.let {
            // findViewById runs in onCreate, so before the first show the dialog is created here
            // to give the rows their layout.
            if (itemsLinearLayout == null) create()
            // Old rows are cleared so repeated calls replace the list instead of appending to it.
            if ((itemsLinearLayout?.childCount ?: 0) > 0) {
                itemsLinearLayout?.removeAllViews()
            }
            // Three items give five children (row, divider, row, divider, row). A null item adds
            // no row, but its divider is still added.
            for (i in 0 until it.size) {
                createTv(itemsLinearLayout, it[i], i, block)
                if (i != it.size - 1) {
                    createLine(itemsLinearLayout)
                }
            }
        }
    }

    private fun createLine(layout: MyLinearLayout?) {
        val view = View(context)
        view.setBackgroundColor(-0xf0f10)
        layout?.addView(view)
        view.requestWh(getScreenWidth(), getDp(0.3))
    }

    private fun createTv(layout: MyLinearLayout?, itenBean: ItemBean?, index: Int, block: ((index: Int, itemBean: ItemBean) -> Unit)? = null) {
        if (itenBean == null) {
            return
        }
        // The row is inflated without a parent, so its height is set explicitly after it is added.
        val tv = inf.inflate(R.layout.item_select_dialog_tv, null) as MyTextView
        if (itenBean.colorText.isNullOrEmpty()) {
            tv.text = itenBean.text.orEmpty()
        } else {
            val spannableStringBuilder = SpannableStringBuilder(itenBean.text + "    ")
            // This local index shadows the parameter only inside the else block, so the click
            // callback still receives the list position.
            val index = spannableStringBuilder.length
            spannableStringBuilder.append(itenBean.colorText.toString())
            // For example, text "Open" plus four spaces gives length 8, so a colorText of "New" is
            // coloured over characters 8 to 11.
            spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, itenBean.color)), index, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.setText(spannableStringBuilder)
        }
        layout?.addView(tv)
        tv.requestHeight(getDp(49))
        // The dialog is dismissed before the callback runs, so the callback always sees a closed
        // dialog.
        tv.setOnClickListener {
            dismiss()
            block?.invoke(index, itenBean)
        }
    }

    /**
     * Applies the same text-plus-coloured-suffix formatting as createTv, but to a text view the
     * caller supplies.
     */
    fun setColorText(tv: MyTextView, it: ItemBean) {
        if (it.colorText.isNullOrEmpty()) {
            tv.text = it.text.orEmpty()
        } else {
            val spannableStringBuilder = SpannableStringBuilder(it.text + "    ")
            val index = spannableStringBuilder.length
            spannableStringBuilder.append(it.colorText.toString())
            spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, it.color)), index, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.setText(spannableStringBuilder)
        }
    }

    override fun show() {
        // A failed show is silently ignored, so the caller gets no error and the dialog stays
        // hidden.
        try {
            super.show()
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the row container, which stays null until the dialog is created.
     */
    fun getRootLayoutView(): MyLinearLayout? {
        return itemsLinearLayout
    }
}
