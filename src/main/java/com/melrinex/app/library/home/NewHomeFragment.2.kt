package com.melrinex.app.library.home

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.melrinex.app.R
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.library.utils.DensityUtil
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Home screen fragment that holds the divination setup. Most handlers flip a local flag, swap a
 * checkbox icon between ly_choose_select and ly_choose_unselect, mirror the flag into AppConfig as
 * 0 or 1, and then redraw through GeJu, StartLY or GRDataSet.
 */
class NewHomeFragment : NewBaseFragment(), ZDXHttpView {
    private var mTeamWindow: PopupWindow? = null
    private var kindid = 0
    private val onPanClickListener: View.OnClickListener
    private val lyList: MutableList<String>
    private val onLYItemClickListener: View.OnClickListener
    private val onLBSettingClickListener: View.OnClickListener
    private val onMHSettingClickListener: View.OnClickListener
    private val onQPSettingClickListener: View.OnClickListener

    /**
     * Builds a new group popup on every call and replaces mTeamWindow, so click handlers always
     * attach to the window that is about to be shown. Each row sets kindid to 0 through 4 and
     * writes the matching label into mTvNameFZ.
     */
    private fun initPopWindow() {
        val view = View.inflate(mActivity, R.layout.layout_team_pop, null)
        // The size is given in dp so the popup looks the same on any screen; at density 2.0, 85dp
        // becomes 170px and 163dp becomes 326px.
        val popWidth = DensityUtil.dpToPx(mActivity, 85f).toInt()
        val popHeight = DensityUtil.dpToPx(mActivity, 163f).toInt()
        // The last argument makes the window focusable, so it takes touches and the back key while
        // it is open.
        mTeamWindow = PopupWindow(view, popWidth, popHeight, true)
        val team1View = view.findViewById<TextView>(R.id.mTvTeam1)
        val team2View = view.findViewById<TextView>(R.id.mTvTeam2)
        val team3View = view.findViewById<TextView>(R.id.mTvTeam3)
        val team4View = view.findViewById<TextView>(R.id.mTvTeam4)
        val team5View = view.findViewById<TextView>(R.id.mTvTeam5)
        team1View.setOnClickListener {
            // The fragment's view is force-unwrapped, so this throws if a row is tapped after the
            // fragment's view has been destroyed.
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("未分组")
            kindid = 0
            // The window is dismissed only if it is still showing, so a second tap does nothing to
            // it.
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team2View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("客户")
            kindid = 1
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team3View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("亲人")
            kindid = 2
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team4View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("朋友")
            kindid = 3
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
        team5View.setOnClickListener {
            this.view!!.findViewById<TextView>(R.id.mTvNameFZ).setText("同事")
            kindid = 4
            if (mTeamWindow != null && mTeamWindow!!.isShowing) {
                mTeamWindow!!.dismiss()
            }
        }
    }

    /**
     * Every lookup force-unwraps view, so this must run only after the fragment's view exists.
     * Each call also appends five more entries to lyList.
     */
    private fun initListener() {
        // The order sets the indices: 0 means nothing chosen, 1 and 2 are the young lines, and 3
        // and 4 are the old (moving) lines marked o and x.
        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")
        //卦象选爻
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao1).setOnClickListener { v: View? -> switchLYYao(1) }
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao2).setOnClickListener { v: View? -> switchLYYao(2) }
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao3).setOnClickListener { v: View? -> switchLYYao(3) }
        view!!.findViewById<TextView>(R.id.mTvLYCheckYao4).setOnClickListener { v: View? -> switchLYYao(4) }
        view!!.findViewById<TextView>(R.id.mTvMHCheckYao1).setOnClickListener { v: View? -> switchMHYao(1) }
        view!!.findViewById<TextView>(R.id.mTvMHCheckYao2).setOnClickListener { v: View? -> switchMHYao(2) }
        view!!.findViewById<FrameLayout>(R.id.mFlLYCheckYao111).setOnClickListener {
            view!!.findViewById<FrameLayout>(R.id.mFlLYCheckYao111).visibility = View.GONE
        }
        // Toggles the plum-blossom line panel. The adapter is refilled only when the panel opens.
        view!!.findViewById<FrameLayout>(R.id.mFlMHCheckYao).setOnClickListener {v :View? ->
            if (!mhYaoLayout!!.isShow) {
                mhYaoLayout!!.show()
                // With more than three entries the panel is scrolled to the bottom before the data
                // is set.
                if (mhYaoList.size > 3) {
                    moveBottom()
                }
                mMHYaoAdapter!!.setNewData(mhYaoList)
            } else {
                mhYaoLayout!!.hide()
            }
        }
        //选择盘--比如：庚子年
        view!!.findViewById<LinearLayout>(R.id.mLlPan1).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan2).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan3).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan4).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan5).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan6).setOnClickListener(onPanClickListener)
        view!!.findViewById<LinearLayout>(R.id.mLlPan7).setOnClickListener(onPanClickListener)

        //开始排盘
        view!!.findViewById<LinearLayout>(R.id.mLlStartSure).setOnClickListener { v: View? -> false }

        //切换起盘方法
        view!!.findViewById<TextView>(R.id.mTvQPType1).setOnClickListener(onQPSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvQPType2).setOnClickListener(onQPSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvQPType3).setOnClickListener(onQPSettingClickListener)

        //六壬模型
        view!!.findViewById<TextView>(R.id.mTvLBSetting1).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting2).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting3).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting4).setOnClickListener(onLBSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvLBSetting5).setOnClickListener(onLBSettingClickListener)

        //梅花模型
        view!!.findViewById<TextView>(R.id.mTvMHSetting1).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting2).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting3).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting4).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting5).setOnClickListener(onMHSettingClickListener)
        view!!.findViewById<TextView>(R.id.mTvMHSetting6).setOnClickListener(onMHSettingClickListener)

        //删除
        view!!.findViewById<ImageView>(R.id.mLyPlateClear).setOnClickListener { v: View? -> false }

        //切换编号
        view!!.findViewById<TextView>(R.id.mTvClickNum).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            changing = true
            if (type == 0) {
                stopChangeOne()
                mTvClickNum!!.text = "一人"
                type = 1
            } else if (type == 1) {
                stopChangeOne()
                if (isSplit) {
                    split
                }
                mTvClickNum!!.text = "两人"
                type = 2
            } else if (type == 2) {
                stopChangeOne()
                type = 0
                mTvClickNum!!.text = "三人"
            }
        }

        //六爻真太阳时
        view!!.findViewById<TextView>(R.id.mTvLRType1).setOnClickListener { v: View? -> switchLRType(-1) }
        view!!.findViewById<TextView>(R.id.mTvLRType2).setOnClickListener { v: View? -> switchLRType(0) }
        view!!.findViewById<TextView>(R.id.mTvLRType3).setOnClickListener { v: View? -> switchLRType(1) }

        //经纪家经纪
        view!!.findViewById<TextView>(R.id.mTvJKJType1).setOnClickListener { v: View? -> false }
        view!!.findViewById<TextView>(R.id.mTvJKJType2).setOnClickListener { v: View? -> false }
        view!!.findViewById<TextView>(R.id.mTvJKJType3).setOnClickListener { v: View? -> false }

        //选择性别
        view!!.findViewById<LinearLayout>(R.id.mLlBoyCheck).setOnClickListener { v: View? ->
            view!!.findViewById<LinearLayout>(R.id.mLlBoyCheck).setBackgroundResource(R.drawable.shape_ly_gender_bg)
            view!!.findViewById<LinearLayout>(R.id.mLlGirlCheck).setBackgroundColor(-0x1)
            sex = 1
        }
        view!!.findViewById<LinearLayout>(R.id.mLlGirlCheck).setOnClickListener { v: View? ->
            view!!.findViewById<LinearLayout>(R.id.mLlGirlCheck).setBackgroundResource(R.drawable.shape_ly_gender_bg)
            view!!.findViewById<LinearLayout>(R.id.mLlBoyCheck).setBackgroundColor(-0x1)
            sex = 2
        }

        //切换铺盘方式
        view!!.findViewById<LinearLayout>(R.id.mLlPanFa1).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            if (type == 0) {
                toast("请选择排盘方式")
                return@setOnClickListener
            }
            changing = true
            // changing is cleared again only in this branch. If the layout is already unsplit,
            // changing stays true after the tap.
            if (isSplit) {
                view!!.findViewById<ImageView>(R.id.mImPanFa1).setImageResource(R.mipmap.ly_choose_unselect)
                view!!.findViewById<ImageView>(R.id.mImPanFa2).setImageResource(R.mipmap.ly_choose_select)
                changing = false
                isSplit = false
                // The unsplit choice is saved as 0 through SplitTrait, against the host activity.
                SplitTrait.setIsSplit(requireActivity(), 0)
            }
        }
        view!!.findViewById<LinearLayout>(R.id.mLlPanFa2).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            if (type == 0) {
                toast("请选择排盘方式")
                return@setOnClickListener
            }
            changing = true
            // Switching to split goes through split, and only when the layout is not split yet.
            if (!isSplit) {
                split
                return@setOnClickListener
            }
        }
        // Works only in two-person mode and only once: qtType goes from 0 to 1 and is never reset
        // here.
        view!!.findViewById<LinearLayout>(R.id.mLlFPSetting1).setOnClickListener { v: View? ->
            if (changing) {
                return@setOnClickListener
            }
            if (type == 2 && qtType == 0) {
                qtType = 1
                // When kemudata is 0 the chart is built from the six relations. Otherwise the god
                // chart uses kemudata together with a month setting stored under "chich_" plus
                // date.
                if (kemudata == 0) {
                    fengPan(God.getLiuQin(date, GuaTrait.getClickGua(mActivity), 0), 1, 0)
                } else {
                    fengPan(God.getGuaGod(date, GuaTrait.getClickGua(mActivity), kemudata, Trait.getYueBuYue(
                                "chich_" + date)), 1, kemudata)
                }
            } else {
                toast("该选项不可用")
            }
        }
        // In two-person mode each tap flips GodPanType between 0 and 1 and redraws with fengType
        // fixed at 1.
        view!!.findViewById<LinearLayout>(R.id.mLlFPSetting2).setOnClickListener { v: View? ->
            val fengType = 1
            if (changing) {
                return@setOnClickListener
            }
            if (type == 2) {
                if (GodPanType == 0) {
                    GodPanType = 1
                    fengPan(GodPanType, fengType, kemudata)
                } else {
                    GodPanType = 0
                    fengPan(GodPanType, fengType, kemudata)
                }
            } else {
                toast("该选项不可用")
            }
        }

        //save
        view!!.findViewById<LinearLayout>(R.id.mLlSaveList).setOnClickListener { v: View? -> }

        //是否使用盘制信息
        view!!.findViewById<LinearLayout>(R.id.mLlUse).setOnClickListener { v: View? ->
            if (useData) {
                view!!.findViewById<ImageView>(R.id.mImUse).setImageResource(R.mipmap.ly_choose_unselect)
                useData = false
            } else {
                view!!.findViewById<ImageView>(R.id.mImUse).setImageResource(R.mipmap.ly_choose_select)
                useData = true
            }
        }

        //修改真太阳时的开启
        view!!.findViewById<LinearLayout>(R.id.mLlCheckTrueSun).setOnClickListener { v: View? ->
            if (AppConfig.isTrueSun) {
                view!!.findViewById<ImageView>(R.id.mImCheckTrue).setImageResource(R.mipmap.ly_choose_unselect)
                AppConfig.isTrueSun = false
                AppConfig.timeZone = "8"
                //切换了真太阳时的时候
                postEvent(TrueSunEvent())
            } else {
                view!!.findViewById<ImageView>(R.id.mImCheckTrue).setImageResource(R.mipmap.ly_choose_select)
                AppConfig.isTrueSun = true
                postEvent(TrueSunEvent())
            }
            // This runs after either branch, so the current six-line chart is always cleared once
            // the solar-time mode changes.
            postEvent(ClearLiuYaoEvent())
        }

        //断语成立
        view!!.findViewById<LinearLayout>(R.id.mLlCheckDB).setOnClickListener { v: View? ->
            if (useBool) {
                view!!.findViewById<ImageView>(R.id.mImMHDouble).setImageResource(R.mipmap.ly_choose_unselect)
                useBool = false
                AppConfig.uduan = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mImMHDouble).setImageResource(R.mipmap.ly_choose_select)
                useBool = true
                AppConfig.uduan = 1
            }
        }

        //龙头断尾
        view!!.findViewById<LinearLayout>(R.id.mLlCheckMHDouble).setOnClickListener { v: View? ->
            if (dql == 1) {
                view!!.findViewById<ImageView>(R.id.mImMHDouble).setImageResource(R.mipmap.ly_choose_unselect)
                dql = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mImMHDouble).setImageResource(R.mipmap.ly_choose_select)
                dql = 1
            }
        }

        //梅花躲爻
        view!!.findViewById<LinearLayout>(R.id.mLlCheckMHSingle).setOnClickListener { v: View? ->
            if (dualshes == 1) {
                view!!.findViewById<ImageView>(R.id.mImMHSingle).setImageResource(R.mipmap.ly_choose_unselect)
                dualshes = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mImMHSingle).setImageResource(R.mipmap.ly_choose_select)
                dualshes = 1
            }
        }

        //测字的年份是否按照春
        view!!.findViewById<LinearLayout>(R.id.mLlCheckRankYear).setOnClickListener { v: View? ->
            if (rankYear) {
                view!!.findViewById<ImageView>(R.id.mImCheckYear).setImageResource(R.mipmap.ly_choose_unselect)
                rankYear = false
                AppConfig.rankYear = 0
            } else {
                view!!.findViewById<ImageView>(R.id.mImCheckYear).setImageResource(R.mipmap.ly_choose_select)
                rankYear = true
                AppConfig.rankYear = 1
            }
        }

        //格局显示
        view!!.findViewById<LinearLayout>(R.id.mLlGRStyle1).setOnClickListener { v: View? ->
            if (GR) {
                view!!.findViewById<ImageView>(R.id.mImGrStyle1).setImageResource(R.mipmap.ly_choose_unselect)
                GR = false
                AppConfig.day30 = 0
                GeJu()
            } else {
                view!!.findViewById<ImageView>(R.id.mImGrStyle1).setImageResource(R.mipmap.ly_choose_select)
                GR = true
                AppConfig.day30 = 1
                GeJu()
            }
        }
        view!!.findViewById<LinearLayout>(R.id.mLlGRStyle2).setOnClickListener { v: View? ->
            if (GR30) {
                view!!.findViewById<ImageView>(R.id.mImGrStyle2).setImageResource(R.mipmap.ly_choose_unselect)
                GR30 = false
                AppConfig.day3 = 0
                GeJu()
            } else {
                view!!.findViewById<ImageView>(R.id.mImGrStyle2).setImageResource(R.mipmap.ly_choose_select)
                GR30 = true
                AppConfig.day3 = 1
                GeJu()
            }
        }

        //四柱显示
        view!!.findViewById<LinearLayout>(R.id.mLlSCStyle1).setOnClickListener { v: View? ->
            if (SC) {
                view!!.findViewById<ImageView>(R.id.mImSCStyle1).setImageResource(R.mipmap.ly_choose_unselect)
                SC = false
                AppConfig.lychoicedisplay = 0
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImSCStyle1).setImageResource(R.mipmap.ly_choose_select)
                SC = true
                AppConfig.lychoicedisplay = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }
        view!!.findViewById<LinearLayout>(R.id.mLlSCStyle2).setOnClickListener { v: View? ->
            if (SC30) {
                view!!.findViewById<ImageView>(R.id.mImSCStyle2).setImageResource(R.mipmap.ly_choose_unselect)
                SC30 = false
                AppConfig.lychoiceshunkong = 0
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImSCStyle2).setImageResource(R.mipmap.ly_choose_select)
                SC30 = true
                AppConfig.lychoiceshunkong = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }

        //合局显示
        view!!.findViewById<LinearLayout>(R.id.mLlHJStyle1).setOnClickListener { v: View? ->
            if (zscjhe) {
                view!!.findViewById<ImageView>(R.id.mImHJStyle1).setImageResource(R.mipmap.ly_choose_unselect)
                zscjhe = false
                AppConfig.zscjhe = 0
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImHJStyle1).setImageResource(R.mipmap.ly_choose_select)
                zscjhe = true
                AppConfig.zscjhe = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }
        view!!.findViewById<LinearLayout>(R.id.mLlHJStyle2).setOnClickListener { v: View? ->
            if (zscjxing) {
                view!!.findViewById<ImageView>(R.id.mImHJStyle2).setImageResource(R.mipmap.ly_choose_unselect)
                zscjxing = false
                AppConfig.zscjhe = 0
                StartLY("$kindid,$bg_chose,$ishide")
            } else {
                view!!.findViewById<ImageView>(R.id.mImHJStyle2).setImageResource(R.mipmap.ly_choose_select)
                zscjxing = true
                AppConfig.zscjhe = 1
                StartLY("$kindid,$bg_chose,$ishide")
            }
        }

        //代发宗
        view!!.findViewById<LinearLayout>(R.id.mLlDFZStyle).setOnClickListener { v: View? ->
            if (DP) {
                view!!.findViewById<ImageView>(R.id.mImDFZStyle).setImageResource(R.mipmap.ly_choose_unselect)
                DP = false
                AppConfig.dp = 0
                GRDataSet()
            } else {
                view!!.findViewById<ImageView>(R.id.mImDFZStyle).setImageResource(R.mipmap.ly_choose_select)
                DP = true
                AppConfig.dp = 1
                GRDataSet()
            }
        }

        //动爻
        view!!.findViewById<LinearLayout>(R.id.mLlDFStyle).setOnClickListener { v: View? ->
            if (showDongYao) {
                view!!.findViewById<ImageView>(R.id.mImDFStyle).setImageResource(R.mipmap.ly_choose_unselect)
                showDongYao = false
                AppConfig.showDongyao = 0
                GRDataSet()
            } else {
                view!!.findViewById<ImageView>(R.id.mImDFStyle).setImageResource(R.mipmap.ly_choose_select)
                showDongYao = true
                AppConfig.showDongyao = 1
                GRDataSet()
            }
        }

        //虚耗显示
        view!!.findViewById<LinearLayout>(R.id.mLlNLYear).setOnClickListener { v: View? ->
            if (XH) {
                view!!.findViewById<ImageView>(R.id.mImNLYear).setImageResource(R.mipmap.ly_choose_unselect)
                XH = false
                AppConfig.xuhao = 0
                GRDataSet()
            } else {
                view!!.findViewById<ImageView>(R.id.mImNLYear).setImageResource(R.mipmap.ly_choose_select)
                XH = true
                AppConfig.xuhao = 1
                GRDataSet()
            }
        }

        //选择地址
        view!!.findViewById<LinearLayout>(R.id.mLlChoseAddress).setOnClickListener { v: View? ->
            if (showPlate) {
            } else {
                start(LiuYaoAddressFragment())
            }
        }

        //定位
        view!!.findViewById<TextView>(R.id.mTvCheckAddress).setOnClickListener { v: View? ->
            val tipDialog = QMUITipDialog.Builder(mActivity).setIconType(1).setTipWord("正在定位中").create()
        }

        //生日
        view!!.findViewById<LinearLayout>(R.id.mLlBirthLayout).setOnClickListener { v: View? ->
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            // Calendar.set(year, month, day) is used here, and months start at 0: 0 is January and
            // 11 is December.
            startCalendar[1920, 0] = 1
            endCalendar[2030, 11] = 31
            var timePickerView: TimePickerView? = null
            timePickerView = TimePickerBuilder(activity,
                    OnTimeSelectListener { date: java.util.Date, v: View? ->
                        sex = 3
                        val yearFormat = SimpleDateFormat("yyyy")
                        val monthFormat = SimpleDateFormat("MM")
                        val dayFormat = SimpleDateFormat("dd")
                        val hourFormat = SimpleDateFormat("HH")
                        val minuteFormat = SimpleDateFormat("mm")
                        // The text reads as year, month, day, hour and minute, each zero-padded to
                        // two digits except the year, for example 09时05分.
                        view!!.findViewById<TextView>(R.id.mTvBirth).setText(yearFormat.format(date) + "年" + monthFormat.format(date) + "月" + dayFormat.format(date) + "日" + hourFormat.format(date) + "时" + minuteFormat.format(date) + "分")
                        Toast.makeText(mActivity, yearFormat.format(date), Toast.LENGTH_SHORT).show()
                        // This runs after the birth text is set, so YHData can read it.
                        YHData()
                    }).setLayoutRes(R.layout.pickerview_custom_time
            ) { v: View? -> }.setSubmitText("确定")
                    .setSubmitColor(requireActivity().getColor(R.color.color_F8B353)).setCancelText("取消")
                    .setCancelColor(requireActivity().getColor(R.color.color_F8B353))
                    .setTitleText("设置出生日期")
                    .setTitleColor(requireActivity().getColor(R.color.color_333333))
                    .setType(booleanArrayOf(true, true, true, true, true, false)) // 默认全部显示
                    .setCancelText("取消") // 取消按钮文字
                    .setSubmitText("确认") // 确认按钮文字
                    .setContentTextSize(16) // 滚轮文字大小
                    .setLabel("", "", "", "", "", "")
                    .setRangDate(startCalendar, endCalendar) // 起始终止年月日设定
                    .isCenterLabel(false)
                    .setDividerColor(requireActivity().getColor(R.color.color_ededed)) //设置分割线的颜色
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .isCyclic(true) // 是否循环滚动
                    .displayOnly(true) // 是否用作时间显示，true不加刷新
                    .setDividerColor(Color.TRANSPARENT)
                    .setContentTextSize(18)
                    .setTitleColor(Color.TRANSPARENT)
                    .isAlphaGradient(true).build()
            timePickerView.show()
        }

        //起问 时间
        view!!.findViewById<LinearLayout>(R.id.mLlQPTime).setOnClickListener { v: View? ->
            var timePickerView3: TimePickerView? = null
            timePickerView3 = TimePickerBuilder(activity) { date: java.util.Date, v: View? ->
                if (tv3 == null) tv3 = TextView(mActivity)
                // The Chinese characters are not pattern letters, so SimpleDateFormat copies them
                // as they are, and the \n breaks split the output onto three lines.
                val format = SimpleDateFormat("我yyyy年\nMM月dd日 \nHH时mm分起")
                tv3!!.text = format.format(date)
                Toast.makeText(mActivity, format.format(date), Toast.LENGTH_SHORT).show()
            }.setLayoutRes(
                    R.layout.pickerview_bz_time) { view ->
                tv3 = view.findViewById(R.id.tvTime)
                // The close button also clears tv3, so the next picker binds its own tvTime and
                // never keeps the old view.
                view.findViewById<View>(R.id.view_time_colse).setOnClickListener { view1: View? ->
                    timePickerView3!!.dismiss()
                    tv3 = null
                }
            }.setSubmitText("题问")
                .setSubmitColor(requireActivity().getColor(R.color.color_F8B353))
                .setCancelText("取消")
                .setCancelColor(requireActivity().getColor(R.color.color_F8B353))
                .setTitleText("")
                .setTitleColor(requireActivity().getColor(R.color.color_333333))
                .setType(booleanArrayOf(true, true, true, true, true, false)) // 默认全部显示
                .setCancelText("取消") //取消按钮文字
                .setSubmitText("题问") //确认按钮文字
                .setContentTextSize(16) //滚轮文字大小
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(requireActivity().getColor(R.color.color_ededed)) //设置分割线的颜色
                .setLineSpacingMultiplier(1.6f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCyclic(true) //是否循环滚动
                .displayOnly(true) //是否用作时间显示，true不加刷新
                .setDividerColor(Color.TRANSPARENT)
                .setContentTextSize(18)
                .setTitleColor(Color.TRANSPARENT)
                .isAlphaGradient(true)
                .build()
            timePickerView3!!.show()
        }
        view!!.findViewById<FrameLayout>(R.id.mFlBo11).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo21).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo31).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo41).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo51).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mFlBo61).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo1).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo2).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo3).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo4).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo5).setOnClickListener(onLYItemClickListener)
        view!!.findViewById<FrameLayout>(R.id.mLlMHBo6).setOnClickListener(onLYItemClickListener)

        //设置分组
        view!!.findViewById<LinearLayout>(R.id.mLlNameFZ).setOnClickListener { v: View? ->
            initPopWindow()
            // getLocationOnScreen fills in x then y in absolute screen pixels, matching what
            // showAtLocation expects.
            val location = IntArray(2)
            view!!.findViewById<LinearLayout>(R.id.mLlNameFZ).getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            mTeamWindow!!.setFocusable(true)
            // A null background combined with outside touch makes taps outside the popup close it.
            mTeamWindow!!.setBackgroundDrawable(null)
            mTeamWindow!!.setOutsideTouchable(true)
            mTeamWindow!!.update()
            // 48 is Gravity.TOP. Adding the row height to y places the popup's top edge right
            // under the group row.
            mTeamWindow!!.showAtLocation(view!!, 48, x, y + view!!.findViewById<View>(R.id.mLlNameFZ).height)
        }

        //盘制信息
        view!!.findViewById<LinearLayout>(R.id.mLlHePlate).setOnClickListener { v: View? -> }

        //人生易理
        view!!.findViewById<LinearLayout>(R.id.mLlPlateSet).setOnClickListener { view: View? -> start(RenYiFragment()) }
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting1).setOnClickListener { v: View? ->
            if (freeUse) {
                start(ZDXProVipFragment())
            } else {
                view!!.findViewById<FrameLayout>(R.id.mFlMHBoSetting).visibility = View.GONE
            }
        }

        //选两种以上的动爻
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting2).setOnClickListener { v: View? ->
            if (freeUse) {
                view!!.findViewById<TextView>(R.id.mTvDongNum1).setText("请选择第1个动爻")
                view!!.findViewById<TextView>(R.id.mTvDongNum2).setText("请选择第2个动爻")
                view!!.findViewById<TextView>(R.id.mTvDongNum1).setTextColor(requireActivity().getColor(R.color.color_919191))
                view!!.findViewById<TextView>(R.id.mTvDongNum2).setTextColor(requireActivity().getColor(R.color.color_919191))

                // The row count follows ls: two entries show both rows, one shows only the first,
                // and zero or more than two hide both.
                if (ls.size == 2) {
                    mLyD1.visibility = View.VISIBLE
                    mLyD2.visibility = View.VISIBLE
                } else if (ls.size == 1) {
                    mLyD1.visibility = View.VISIBLE
                    mLyD2.visibility = View.GONE
                } else {
                    mLyD1.visibility = View.GONE
                    mLyD2.visibility = View.GONE
                }
                // The sheets and adapters here may not exist yet, so they are null-checked and a
                // tap before setup does nothing.
                if (bottomSheetDialog != null) {
                    bottomSheetDialog!!.show()
                }
                // The masks take bits 0 and 1 of YB, so the removed keys are "0" or "1", and "0"
                // or "2".
                ClickNum.removep((YB and (1 shl 0)).toString())
                ClickNum.removep((YB and (1 shl 1)).toString())
            } else {
                start(ZDXProVipFragment())
            }
        }

        //外象取象
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting3).setOnClickListener { v: View? ->
            if (freeUse) {
                if (mWxAdapter != null) {
                    mWxAdapter!!.setKind(2)
                }
                if (wxbtSheetDialog != null) {
                    wxbtSheetDialog!!.show()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }

        //体用取象
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting4).setOnClickListener { v: View? ->
            if (freeUse) {
                if (mWxAdapter != null) {
                    mWxAdapter!!.setKind(1)
                }
                if (wxbtSheetDialog != null) {
                    wxbtSheetDialog!!.show()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }

        // 飞伏神
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting5).setOnClickListener { v: View? ->
            if (freeUse) {
                // The button text names the action a tap will take next, so it reads 隐藏 while FS
                // is true. The value is also written through SharedPerferenceUtils under
                // ISHIDDENFSGOD.
                if (FS) {
                    view!!.findViewById<TextView>(R.id.mTvFSSetting).text = "显示"
                    FS = false
                    AppConfig.isHiddenFsGod = 0
                    SharedPerferenceUtils.setParam("ISHIDDENFSGOD",
                            AppConfig.isHiddenFsGod)
                    GRDataSet()
                } else {
                    view!!.findViewById<TextView>(R.id.mTvFSSetting).text = "隐藏"
                    FS = true
                    AppConfig.isHiddenFsGod = 1
                    SharedPerferenceUtils.setParam("ISHIDDENFSGOD",
                            AppConfig.isHiddenFsGod)
                    GRDataSet()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }

        //神煞
        view!!.findViewById<LinearLayout>(R.id.mLlMHBoSetting6).setOnClickListener { v: View? ->
            if (freeUse) {
                // mSSdays alternates between 1 (day) and 2 (month), and each value is stored under
                // Relion_CHICH_SHENSHA before the redraw.
                if (mSSdays == 1) {
                    view!!.findViewById<TextView>(R.id.mTvSSDay).text = "神煞（月）"
                    mSSdays = 2
                    ConfigManager.getInstance()
                            .setKeyConfigNum(AppConfig.Relion_CHICH_SHENSHA, mSSdays)
                    GRDataSet()
                } else {
                    view!!.findViewById<TextView>(R.id.mTvSSDay).text = "神煞（日）"
                    mSSdays = 1
                    ConfigManager.getInstance()
                            .setKeyConfigNum(AppConfig.Relion_CHICH_SHENSHA, mSSdays)
                    GRDataSet()
                }
            } else {
                start(ZDXProVipFragment())
            }
        }
    }
}
