package com.melrinex.app.library.home

import android.graphics.Color
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.home.response.CitysBean
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.library.utils.DensityUtil
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.util.MyTimeUtils
import java.util.ArrayList
import java.util.Calendar

class NewHomeFragment : NewBaseFragment(), ZDXHttpView {
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private var qpBirthDialog: EightCharBirthdayDialog? = null
    private var inputBirthDialog: InputBirthdayDialog? = null
    private val yearOptionsItems: MutableList<String> = arrayListOf()
    private val options1Items: MutableList<String> = arrayListOf()
    private val options2Items: MutableList<MutableList<String>> = arrayListOf()
    private val options3Items: MutableList<MutableList<MutableList<String>>> = arrayListOf()
    private var areaListData: List<CitysBean> = ArrayList()
    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var newNsBean: MyTimeUtils.NewNSStringBean? = null
    private var qpBean: MyTimeUtils.NSStringBean? = null
    private var pvOptions: OptionsPickerView<String>? = null
    private var yearOptions: OptionsPickerView<String>? = null
    private var pvTime: TimePickerView? = null
    private var qpTime: TimePickerView? = null
    private var isBirthdayCheck = true
    private var addressStr = ""
    private var qpAddress: String? = null
    private var qpIsNong = 0
    private var scIsNong = 0
    private var scIsRun = 0
    private var mPanIndex = 0
    private var mhBoSettingIndex = 0
    private var mTeamWindow: PopupWindow? = null
    private var yearStr: String? = null

    /**
     * 年份选择框
     */
    private fun initListener51(v: View) {
        // The picker is built once and keeps the year list handed to setPicker at that time; later
        // changes to yearOptionsItems are seen only because the same list instance is reused.
        if (yearOptions == null) {
            yearOptions = OptionsPickerBuilder(this@NewHomeFragment.mActivity) { options1: Int, _, _, _ ->
                yearStr = if (yearOptionsItems.size > 0) yearOptionsItems[options1] else ""
                requireView().findViewById<TextView>(R.id.mTvNLYear).text = yearStr
            }.setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()

            yearOptions?.setPicker(yearOptionsItems)
        }
        // Safe to force-unwrap here because the branch above assigns yearOptions whenever it was
        // null.
        yearOptions!!.show()
    }

    /**
     * 地址选择框
     */
    private fun initListener54(v: View) {
        // Area data is parsed from the bundled area.json only on first use; initAreaBean then
        // fills the three option lists from it, so they stay empty until this runs.
        if (areaListData.isEmpty()) {
            val moduleListStr = JavaAreaUtil.getJson("area.json", this@NewHomeFragment.mActivity)
            areaListData = GsonUtils.fromJson(moduleListStr, object : TypeToken<ArrayList<CitysBean>>() {}.type)
            initAreaBean()
        }

        // 条件选择器
        pvOptions = OptionsPickerBuilder(this@NewHomeFragment.mActivity) { options1: Int, option2: Int, options3: Int, _ ->
            var tx = if (options1Items.size > 0) options1Items[options1] else ""
            // The result is always three comma-joined parts, even when a level is empty, e.g.
            // "A,B," for a province and city with no district.
            tx += "," + (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "")
            // The guard checks options2Items.size rather than options3Items.size, so it relies on
            // both outer lists being filled to the same length by initAreaBean.
            tx += "," + (if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else "")
            addressStr = tx


            // Confirming sets the chosen text in the normal dark colour; clearing below restores
            // the prompt text and its grey colour, so both branches must change text and colour
            // together.
            requireView().findViewById<TextView>(R.id.mTvAddress).text = addressStr
            requireView().findViewById<TextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#333333"))

        }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757")).addOnCancelClickListener { _ ->
                    addressStr = ""
                    requireView().findViewById<TextView>(R.id.mTvAddress).text = "点击选取"
                    requireView().findViewById<TextView>(R.id.mTvAddress).setTextColor(Color.parseColor("#9F9DA7"))
                }
                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()

        // A new picker is built on every call, so the lists are bound again each time and any
        // earlier selection is not kept.
        pvOptions?.setPicker(options1Items, options2Items, options3Items)
        pvOptions?.show()
    }

    /**
     * 起盘地址选择框
     */
    private fun initListener57(v: View) {
        if (areaListData.isEmpty()) {
            val moduleListStr: String = JavaAreaUtil.getJson("area.json", mActivity)
            // This parses the same file as the address picker but with a nullable element type;
            // both paths write the shared areaListData, so whichever opens first loads it for the
            // other.
            areaListData = GsonUtils.fromJson(moduleListStr, object : TypeToken<List<CitysBean?>?>() {}.getType())
            initAreaBean()
        }

        // 条件选择器
        pvOptions = OptionsPickerBuilder(mActivity) { option1: Int, option2: Int, option3: Int, v ->
            var tx: String = if (options1Items.size > 0) options1Items[option1] else ""
            // Same three-part "a,b,c" format as the address picker, stored in qpAddress instead of
            // addressStr.
            tx += "," + (if (options2Items.size > 0 && options2Items[option1].size > 0) options2Items[option1][option2] else "")
            tx += "," + (if (options2Items.size > 0 && options3Items[option1].size > 0 && options3Items[option1][option2].size > 0) options3Items[option1][option2][option3] else "")
            qpAddress = tx
            requireView().findViewById<TextView>(R.id.mTvCheckAddress).text = qpAddress
        }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757")).addOnCancelClickListener { v ->
                    qpAddress = ""
                    // Clearing sets qpAddress to an empty string, not null; null means the value
                    // was never chosen or cleared.
                    requireView().findViewById<TextView>(R.id.mTvCheckAddress).text = "点击选取起盘地区"
                }
                .setTitleText("出生地")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()
        pvOptions?.setPicker(options1Items, options2Items, options3Items)
        pvOptions?.show()
    }

    /**
     * 年月日时分秒 选择框
     */
    private fun initListener63(v: View) {
        // The time picker is built once; later opens reuse it, so its last selected date and
        // lunar/solar mode carry over.
        if (pvTime != null) {
            pvTime!!.show()
            return

        }
        pvTime = TimePickerBuilder(mActivity) { date1, date2, v ->
            nsBean = MyTimeUtils.getTimeByDate(date1, pvTime?.forgetHour())
            // Lunar results also set scIsRun from the displayed text: 1 when it contains the
            // leap-month mark "闰", otherwise 0.
            if (pvTime!!.isLunarCalendar) {

                val stringTime: CharSequence = "农历 ${nsBean!!.normalLunarCalendarString}"
                requireView().findViewById<TextView>(R.id.mTvBirth).text = stringTime
                if (stringTime.contains("闰")) {
                    scIsRun = 1
                } else {
                    scIsRun = 0
                }
                scIsNong = 1
            } else {
                requireView().findViewById<TextView>(R.id.mTvBirth).text = "公历 " + nsBean!!.solarCalendarString
                scIsNong = 0
            }

            requireView().findViewById<TextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))


            // A date picked directly clears newNsBean, so the eight-character result from the
            // dialog path does not outlive a later manual pick.
            newNsBean = null
        }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { date1, date2 -> initListener63Lambda59(date1, date2) }
                .setTimeRunSelectChangeListener { b -> initListener63Lambda60(b) }
                .setRangYear()
                .setTimeBaZiClickListener {
                    // isBirthdayCheck true marks the birth picker as the dialog's caller; the
                    // start-time picker sets it false.
                    isBirthdayCheck = true
                    // A fresh dialog instance and listener are made on every click, unlike the
                    // input dialog below, which is built once.
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(mActivity)
                    nsBirthDialog!!.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
                        override fun onEightDialogSureClick(nsBean: MyTimeUtils.NewNSStringBean) {
                            this@NewHomeFragment.nsBean = transform_Bazi(nsBean)
                            // The dialog result is reformatted with time2Format before display,
                            // and scIsNong is set to 0 because the shown value is a solar date.
                            this@NewHomeFragment.nsBean!!.solarCalendarString = MyTimeUtils.time2Format(this@NewHomeFragment.nsBean!!.solarCalendarString, false);
                            requireView().findViewById<TextView>(R.id.mTvBirth).text = this@NewHomeFragment.nsBean!!.solarCalendarString
                            scIsNong = 0
                            newNsBean = nsBean
                            // Moving the picker to the converted date and showing it again lets
                            // the user confirm or adjust the eight-character result.
                            pvTime!!.setDate(this@NewHomeFragment.nsBean!!.solarCalendar)
                            pvTime!!.show()
                        }
                    })
                    nsBirthDialog!!.show()
                }
                .setTimeInputClickListener {
                    // The input dialog and its listener are created only once; clearDate runs on
                    // every open so old entries are not shown again.
                    if (inputBirthDialog == null) {
                        inputBirthDialog = InputBirthdayDialog.getInstance(mActivity)
                        inputBirthDialog!!.setOnInputBirthDialogClickListener(object : InputBirthdayDialog.OnInputBirthDialogClickListener {
                            override fun onInputBirthDialogClick(bean: MyTimeUtils.NSStringBean) {
                                this@NewHomeFragment.nsBean = bean
                                this@NewHomeFragment.nsBean!!.solarCalendarString = MyTimeUtils.time2Format(this@NewHomeFragment.nsBean!!.solarCalendarString, false);
                                requireView().findViewById<TextView>(R.id.mTvBirth).text = this@NewHomeFragment.nsBean!!.solarCalendarString
                                scIsNong = 0
                                // Typed input replaces the eight-character result, so newNsBean is
                                // reset as in the direct pick path.
                                newNsBean = null
                                pvTime!!.setDate(this@NewHomeFragment.nsBean!!.solarCalendar)
                                pvTime!!.show()
                            }
                        })
                    }
                    inputBirthDialog!!.clearDate()
                    inputBirthDialog!!.show()
                }
                .build()

        // Setup below runs only on the first build; later opens return early above.
        pvTime?.setDate(Calendar.getInstance())
        pvTime?.showEightLayout(true)
        pvTime?.showInputLayout(true)
        pvTime?.show()
    }

    /**
     * 年月日时分秒 选择框(起盘)
     */
    private fun initListener67(v: View) {
        // The start-time picker is also built once and reused, with its own date and mode kept
        // apart from pvTime.
        if (qpTime != null) {
            qpTime!!.show()
            return
        }
        qpTime = TimePickerBuilder(mActivity) { date1, date2, v ->
            qpBean = MyTimeUtils.getTimeByDate(date1, qpTime?.forgetHour())
            // qpTime is read from inside its own callback, which only fires after the build below
            // has assigned it.
            if (qpTime?.isLunarCalendar == true) {
                requireView().findViewById<TextView>(R.id.mTvQPTime).text = "农历 " + qpBean!!.normalLunarCalendarString
                qpIsNong = 1
            } else {
                requireView().findViewById<TextView>(R.id.mTvQPTime).text = "公历 " + qpBean!!.solarCalendarString
                qpIsNong = 0
            }
        }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { date1, date2 -> initListener67Lambda66(date1, date2) }
                .setTimeBaZiClickListener {
                    isBirthdayCheck = false
                    qpBirthDialog = EightCharBirthdayDialog.getInstance(mActivity)
                    qpBirthDialog!!.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
                        override fun onEightDialogSureClick(bean: MyTimeUtils.NewNSStringBean) {
                            qpBean = transform_Bazi(bean)
                            qpBean!!.solarCalendarString = MyTimeUtils.time2Format(this@NewHomeFragment.qpBean!!.solarCalendarString, false);
                            requireView().findViewById<TextView>(R.id.mTvQPTime).text = qpBean!!.solarCalendarString
                            qpIsNong = 0
                            // This writes the shared newNsBean, not a start-time field, so it
                            // overwrites any value from the birth picker.
                            newNsBean = bean
                            qpTime!!.setDate(qpBean!!.solarCalendar)
                            qpTime!!.show()
                        }
                    })
                    qpBirthDialog?.show()
                }
                .build()

        qpTime?.setDate(Calendar.getInstance())
        qpTime?.showEightLayout(true)
        qpTime?.showInputLayout(true)
        qpTime?.show()
    }

    /**
     * 点击团队弹窗
     */
    private fun initListener68(v: View) {
        // Requires mTeamWindow to be created first; the drop-down sits 2dp below the anchor view.
        mTeamWindow!!.showAsDropDown(v, 0, DensityUtil.dpToPx(mActivity, 2f).toInt())
    }

    private fun initListener69(v: View) {
        StartActivityUtils.getInstance().startActivity(mActivity, null, 8)
    }

    private fun initListener70(v: View) {
        val bean = PlatePostBean()
        // The current mPanIndex is passed as a string in aValue.
        bean.aValue = "$mPanIndex"
        StartActivityUtils.getInstance().startActivity(mActivity, bean, 9)
    }

    private fun initListener71(v: View) {
        // Each of these handlers switches only when the tapped index differs from the current one,
        // so repeat taps on the active option do nothing.
        if (mhBoSettingIndex != 1) {
            switchMHBoSettingIndex(1)
        }
    }

    private fun initListener72(v: View) {
        if (mhBoSettingIndex != 2) {
            switchMHBoSettingIndex(2)
        }
    }

    private fun initListener73(v: View) {
        if (mhBoSettingIndex != 3) {
            switchMHBoSettingIndex(3)
        }
    }

    private fun initListener74(v: View) {
        if (mhBoSettingIndex != 4) {
            switchMHBoSettingIndex(4)
        }
    }

    private fun initListener75(v: View) {
        if (mhBoSettingIndex != 5) {
            switchMHBoSettingIndex(5)
        }
    }

    private fun initListener76(v: View) {
        if (mhBoSettingIndex != 6) {
            switchMHBoSettingIndex(6)
        }
    }

}
