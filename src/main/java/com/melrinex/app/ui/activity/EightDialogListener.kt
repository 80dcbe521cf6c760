/*
 * Passes the birthday dialog's callbacks to NewMagicPlateActivity: submitted values become a
 * view-model request, and a picked result bean sets the activity's date and birthday label.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

class EightDialogListener(private val activity: NewMagicPlateActivity) :
    EightCharBirthdayDialog.OnEightDialogSureClickListener {
    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        val map = HashMap<String, String>()
        map["ygz"] = year
        map["mgz"] = month
        map["dgz"] = day
        map["hgz"] = hour
        activity.mHomeViewModel.getEightBirthday(map)
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // parse throws ParseException unless gl0 begins with this pattern, such as "2020-05-01
        // 13:45".
        val parse = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
        val timeByDate = MyTimeUtils.getTimeByDate(parse, false)
        activity.nsBean = timeByDate
        val findViewById = activity.findViewById<MyTextView>(R.id.mTvBirthday)
        findViewById.setText("公历 " + activity.nsBean?.solarCalendarString)
        // Both flags are reset to 0 after every pick, whatever state the activity held before.
        activity.scIsNong = 0
        activity.scIsRun = 0
    }
}
