/*
 * Builds a platform DatePickerDialog opened at today's date and forwards the picked date to a
 * listener; without a listener the choice is dropped.
 */
package com.melrinex.app.library.widget

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/** Date picker dialog (birthday on the profile form); reports the month 1-12. */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    fun interface OnSelectListener {
        fun onSelect(view: DatePicker, year: Int, month: Int, dayOfMonth: Int)
    }

    private var selectListener: OnSelectListener? = null

    fun setSelectListener(listener: OnSelectListener) {
        selectListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        // Calendar.MONTH is 0-based, as DatePickerDialog expects, so no shift is needed here.
        return DatePickerDialog(requireContext(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Shifts the month to 1-based: January arrives as 0 and is reported as 1.
        selectListener?.onSelect(view, year, month + 1, dayOfMonth)
    }
}
