package com.melrinex.app.library.home

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.http.ZDXHttpView
import java.util.Random

class NewHomeFragment : NewBaseFragment(), ZDXHttpView {

    //六爻click 处理
    private var lyClick1 = 0
    private var lyClick2 = 0
    private var lyClick3 = 0
    private var lyClick4 = 0
    private var lyClick5 = 0
    private var lyClick6 = 0

    //六爻摇动处理逻辑
    private var rollBol = false
    private var clickNum = 1
    private val lyList: List<String>
    private val colorList: Array<String>

    private var checkSave = false
    private fun onSaveListClick(view: View) {
        // Passes the opposite of the current flag. The other toggle handlers follow the same
        // pattern.
        switchSaveList(!checkSave)
    }

    private var checkUse = false
    private fun onUseClick(view: View) {
        switchUse(!checkUse)
    }

    private fun startPaiPanClick(view: View) {
        startPaiPan(true)
    }

    private var checkTrueSun = false
    private fun onTrueSunClick(view: View) {
        switchTrueSun(!checkTrueSun)
    }

    private var checkRankYear = false
    private fun onRankYearClick(view: View) {
        switchRankYear(!checkRankYear)
    }

    private var checkGRStyle = false
    private fun onGRStyleOnClick(view: View) {
        // Tapping "on" while already on does nothing, so switchGRStyle runs only on a real change.
        // The off handler mirrors this.
        if (checkGRStyle) return
        switchGRStyle(true)
    }

    private fun onGRStyleOffClick(view: View) {
        if (!checkGRStyle) return
        switchGRStyle(false)
    }

    private var checkSCStyle = false
    private fun onSCStyleOnClick(view: View) {
        if (checkSCStyle) return
        switchSCStyle(true)
    }

    private fun onSCStyleOffClick(view: View) {
        if (!checkSCStyle) return
        switchSCStyle(false)
    }

    private var checkHJStyle = false
    private fun onHJStyleOnClick(view: View) {
        if (checkHJStyle) return
        switchHJStyle(true)
    }

    private fun onHJStyleOffClick(view: View) {
        if (!checkHJStyle) return
        switchHJStyle(false)
    }

    /**
     * Clears the six stored yao values and the on-screen labels and colors, and stops any running
     * rotation.
     */
    private fun resetRollClick(view: View) {
        endRotation()
        // view!! throws if the fragment's view has already been destroyed. The same holds for
        // every this.view!! lookup in this class.
        this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "点击开始摇卦"

        lyClick1 = 0
        lyClick2 = 0
        lyClick3 = 0
        lyClick4 = 0
        lyClick5 = 0
        lyClick6 = 0

        //第一爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo1).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo1).setTextColor(Color.parseColor(colorList[0]))

        //第二爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo2).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo2).setTextColor(Color.parseColor(colorList[0]))

        //第三爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo3).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo3).setTextColor(Color.parseColor(colorList[0]))

        //第四爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo4).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo4).setTextColor(Color.parseColor(colorList[0]))

        //第五爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo5).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo5).setTextColor(Color.parseColor(colorList[0]))

        //第六爻位置
        this.view!!.findViewById<TextView>(R.id.mTvBo6).text = "未选择"
        this.view!!.findViewById<TextView>(R.id.mTvBo6).setTextColor(Color.parseColor(colorList[0]))
    }

    /**
     * Each tap alternates between starting and stopping a roll, tracked by rollBol. The start tap
     * increments clickNum first, so a stop tap sees clickNum 2 to 7 and writes yao 1 to 6. For
     * example, the first start sets clickNum from 1 to 2, and the matching stop fills mTvBo1.
     */
    private fun rollClick(view: View) {
        if (rollBol) {
            // After the stop that fills the sixth yao, clickNum is 7. The label then offers
            // another round instead of a seventh throw.
            if (clickNum >= 7) {
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "再摇一次"
                ToastUtils.showShort("已完成")
            }else{
                // At this point clickNum already names the next throw, because it was raised on
                // the start tap.
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "点击第${clickNum}次"
            }

            rollBol = false
            endRotation()

            // Yields 1 to 4 inclusive. Index 0 of lyList and colorList is kept for the "未选择"
            // state, so both lists need at least five entries or the lookups below go out of
            // range.
            val str = Random().nextInt(4) +1

            // When clickNum is outside 2 to 7, the throw is drawn but not stored.
            when (clickNum) {
                2 -> {
                    lyClick1 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo1).text = lyList[lyClick1]
                    this.view!!.findViewById<TextView>(R.id.mTvBo1).setTextColor(Color.parseColor(colorList[lyClick1]))
                }
                3 -> {
                    lyClick2 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo2).text = lyList[lyClick2]
                    this.view!!.findViewById<TextView>(R.id.mTvBo2).setTextColor(Color.parseColor(colorList[lyClick2]))
                }
                4 -> {
                    lyClick3 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo3).text = lyList[lyClick3]
                    this.view!!.findViewById<TextView>(R.id.mTvBo3).setTextColor(Color.parseColor(colorList[lyClick3]))
                }
                5 -> {
                    lyClick4 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo4).text = lyList[lyClick4]
                    this.view!!.findViewById<TextView>(R.id.mTvBo4).setTextColor(Color.parseColor(colorList[lyClick4]))
                }
                6 -> {
                    lyClick5 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo5).text = lyList[lyClick5]
                    this.view!!.findViewById<TextView>(R.id.mTvBo5).setTextColor(Color.parseColor(colorList[lyClick5]))

                }
                7 -> {
                    lyClick6 = str
                    this.view!!.findViewById<TextView>(R.id.mTvBo6).text = lyList[lyClick6]
                    this.view!!.findViewById<TextView>(R.id.mTvBo6).setTextColor(Color.parseColor(colorList[lyClick6]))
                }
            }
        }else{
            // A start tap with clickNum below 7 begins the next throw. A start tap at 7 takes the
            // else branch, which only clears all six yao and sets clickNum back to 1. It does not
            // start a rotation, so the next throw needs another tap.
            if (clickNum < 7) {
                clickNum ++
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "停止"
                rollBol = true
                startRotation()
            }else{
                // Resetting to 1 means the following start tap raises it to 2, which fills yao 1
                // again.
                clickNum = 1
                this.view!!.findViewById<TextView>(R.id.mTvClickNum).text = "点击第${clickNum}次"

                lyClick1 = 0
                lyClick2 = 0
                lyClick3 = 0
                lyClick4 = 0
                lyClick5 = 0
                lyClick6 = 0

                //第一爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo1).text = "未选择"

                //第二爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo2).text = "未选择"

                //第三爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo3).text = "未选择"

                //第四爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo4).text = "未选择"

                //第五爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo5).text = "未选择"

                //第六爻位置
                this.view!!.findViewById<TextView>(R.id.mTvBo6).text = "未选择"

                this.view!!.findViewById<TextView>(R.id.mTvBo1).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo2).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo3).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo4).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo5).setTextColor(Color.parseColor(colorList[0]))
                this.view!!.findViewById<TextView>(R.id.mTvBo6).setTextColor(Color.parseColor(colorList[0]))
            }
        }
    }

    private fun hideMhCheckYao(view: View) {
        this.view!!.findViewById<FrameLayout>(R.id.mFlMHCheckYao).visibility = View.GONE
    }

    private fun onPanFa1Click(view: View) {
        switchPanFa(1)
    }

    private fun onPanFa0Click(view: View) {
        switchPanFa(0)
    }

    private fun onLRType2Click(view: View) {
        switchLRType(2)
    }

    private fun onLRType1Click(view: View) {
        switchLRType(1)
    }

    private fun onLRType0Click(view: View) {
        switchLRType(0)
    }

    private fun onJKJType2Click(view: View) {
        switchJKJType(2)
    }

    private fun onJKJType1Click(view: View) {
        switchJKJType(1)
    }

    private fun onJKJType0Click(view: View) {
        switchJKJType(0)
    }

    private fun onFPSetting1Click(view: View) {
        switchFPSetting(1)
    }

    private fun onFPSetting2Click(view: View) {
        switchFPSetting(2)
    }

    private fun onSex1Click(view: View) {
        switchSex(1)
    }

    private fun onSex2Click(view: View) {
        switchSex(2)
    }

    private var checkDB = false
    private fun onDBClick(view: View) {
        switchDB(!checkDB)
    }

    private var checkMHDouble = false
    private fun onMHDoubleClick(view: View) {
        switchMHDouble(!checkMHDouble)
    }

    private var checkMHSingle = false
    private fun onMHSingleClick(view: View) {
        switchMHSingle(!checkMHSingle)
    }

    private var dfStyleOptions: OptionsPickerView<String>? = null
    private lateinit var dfStyleOptionsItems: List<String>
    private var dfStyleStr = ""
    /**
     * The picker is built once, on the first tap, and reused afterwards. setPicker takes the items
     * as they are at that moment.
     */
    private fun onDFStyleClick(view: View) {
        if (dfStyleOptions == null) {
            val pvOptions = OptionsPickerBuilder(mActivity, OnOptionsSelectListener { options1, option2, options3, v ->
                val tx = if (dfStyleOptionsItems.size > 0) {
                    dfStyleOptionsItems[options1]
                } else {
                    ""
                }
                dfStyleStr = tx
                this.view!!.findViewById<TextView>(R.id.mTvDFStyle).text = dfStyleStr
                // "选定" shows the option row and hides the text input. "报数" does the reverse. "随机"
                // hides the whole block. Any other text leaves the visibility unchanged.
                when(tx){
                    "选定"->{
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZLayout).visibility = View.VISIBLE
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZStyle).visibility = View.VISIBLE
                        this.view!!.findViewById<EditText>(R.id.mEtDFZStyle).visibility = View.GONE
                    }
                    "随机"->{
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZLayout).visibility = View.GONE
                    }
                    "报数"->{
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZLayout).visibility = View.VISIBLE
                        this.view!!.findViewById<LinearLayout>(R.id.mLlDFZStyle).visibility = View.GONE
                        this.view!!.findViewById<EditText>(R.id.mEtDFZStyle).visibility = View.VISIBLE
                    }
                }
            })
                    .setSubmitText("确定")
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
                    .build<String>()

            // Stored before setPicker, so later taps skip the build and only call show().
            dfStyleOptions = pvOptions
            pvOptions.setPicker(dfStyleOptionsItems)
        }
        dfStyleOptions!!.show()
    }

    private var dfValueOptions: OptionsPickerView<String>? = null
    private val dfValueOptionsItems: List<String>
    private var dfValueStr = ""
    private fun onDFValueClick(view: View) {
        if (dfValueOptions == null) {
            val pvOptions = OptionsPickerBuilder(mActivity, OnOptionsSelectListener { options1, option2, options3, v ->
                val tx = if (dfValueOptionsItems.size > 0) {
                    dfValueOptionsItems[options1]
                } else {
                    ""
                }
                // Maps 子 through 戌 to "1" through "11", and 亥 to "0". Unmatched text, including
                // the empty string from an empty list, also gives "0", so it cannot be told apart
                // from 亥. For example, 午 gives "7".
                dfValueStr = when(tx){
                    "子"->{
                        "1"
                    }
                    "丑"->{
                        "2"
                    }
                    "寅"->{
                        "3"
                    }
                    "卯"->{
                        "4"
                    }
                    "辰"->{
                        "5"
                    }
                    "巳"->{
                        "6"
                    }
                    "午"->{
                        "7"
                    }
                    "未"->{
                        "8"
                    }
                    "申"->{
                        "9"
                    }
                    "酉"->{
                        "10"
                    }
                    "戌"->{
                        "11"
                    }
                    "亥"->{
                        "0"
                    }
                    else->{
                        "0"
                    }
                }

                // The label shows the chosen branch text, while dfValueStr keeps the number from
                // the mapping above.
                this.view!!.findViewById<TextView>(R.id.mTvDFZStyle).text = tx
            })
                    .setSubmitText("确定")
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
                    .build<String>()

            dfValueOptions = pvOptions
            pvOptions.setPicker(dfValueOptionsItems)
        }
        dfValueOptions!!.show()
    }

}
