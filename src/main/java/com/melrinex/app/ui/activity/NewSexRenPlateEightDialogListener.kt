/*
 * Connects the birthday dialog to the plate activity: the submitted year, month, day and hour
 * values go to the home view model as one map, and a picked result becomes the activity's solar
 * birthday, shown in its birthday text.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

class NewSexRenPlateEightDialogListener(private val activity: NewSexRenPlateActivity) : EightCharBirthdayDialog.OnEightDialogSureClickListener{

    /**
     * 提交 八字 干支
     */
    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        HashMap<String, String>().apply {

            put("ygz", year);put("mgz", month);put("dgz", day);put("hgz", hour)

        }.let {
            activity.mHomeViewModel.getEightBirthday(it)
        }
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // Parsing throws ParseException unless gl0 matches this exact pattern, for example
        // 1990-05-01 08:30.
        val mTimeS = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
        activity.nsBean = MyTimeUtils.getTimeByDate(mTimeS,false)
        activity.findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 ${activity.nsBean?.solarCalendarString}"

        // The shown date is solar, so both flags are reset to 0.
        activity.scIsNong = 0
        activity.scIsRun = 0
    }


}
