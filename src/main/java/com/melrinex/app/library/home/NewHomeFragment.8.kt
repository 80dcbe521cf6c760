package com.melrinex.app.library.home

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.util.MyTimeUtils

class NewHomeFragment : NewBaseFragment(), ZDXHttpView {

    private var kindid = 0

    internal var nsBean: MyTimeUtils.NSStringBean? = null
    internal var scIsNong = 0
    internal var scIsRun = 0

    private var plid = ""
    private var addressStr = ""

    private var lbSettingIndex = 0
    private var mhSettingIndex = 0

    /**
     * i is expected in 1..7. Any other value leaves every mIvPan marker hidden and every mTvPan
     * label grey. Every view!! throws if this runs while the fragment has no view.
     */
    private fun switchPan(i: Int) {
        // 切换盘时先清空已载入记录的表单内容
        if (!TextUtils.isEmpty(plid)) {
            switchSex(1)
            switchSaveList(false)
            switchUse(false)
            // 0 pairs with the "未分组" label below, and both reset the group choice.
            kindid = 0
            view!!.findViewById<TextView>(R.id.mTvNameFZ).text = "未分组"
            view!!.findViewById<EditText>(R.id.mEtName).setText("")
            addressStr = ""
            view!!.findViewById<TextView>(R.id.mTvAddress).text = "点击选取"
            // scIsRun and scIsNong go back to 0 along with nsBean, so no old flags stay attached
            // to an empty birth time.
            nsBean = null
            view!!.findViewById<TextView>(R.id.mTvBirth).text = "请选择生辰"
            scIsRun = 0
            scIsNong = 0
            // The placeholder text and grey colour are set together, so the birth field looks
            // empty again after a record is cleared.
            view!!.findViewById<TextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#9F9DA7"))
        }
        // plid is cleared even when the reset was skipped, so after any switch the form no longer
        // counts as tied to a loaded record.
        plid = ""
        view!!.findViewById<EditText>(R.id.mEtQuestion).setText("")
        view!!.findViewById<ImageView>(R.id.mIvPan1).visibility = if (i == 1) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan2).visibility = if (i == 2) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan3).visibility = if (i == 3) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan4).visibility = if (i == 4) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan5).visibility = if (i == 5) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan6).visibility = if (i == 6) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.mIvPan7).visibility = if (i == 7) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<TextView>(R.id.mTvPan1).setTextColor(Color.parseColor(if (i == 1) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan2).setTextColor(Color.parseColor(if (i == 2) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan3).setTextColor(Color.parseColor(if (i == 3) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan4).setTextColor(Color.parseColor(if (i == 4) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan5).setTextColor(Color.parseColor(if (i == 5) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan6).setTextColor(Color.parseColor(if (i == 6) "#25c2b3" else "#333333"))
        view!!.findViewById<TextView>(R.id.mTvPan7).setTextColor(Color.parseColor(if (i == 7) "#25c2b3" else "#333333"))

        // i < 3 and i > 2 split the tabs into two groups with no overlap. Tabs 1–2 get the
        // personal-info rows and tabs 3–7 get the question rows, so the two groups never show
        // together.
        if (i < 3) {
            view!!.findViewById<LinearLayout>(R.id.mLlSC).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlZTYS).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlCSDQ).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlName).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.mFlPlateSet).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlSC).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlZTYS).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlCSDQ).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlName).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.mFlPlateSet).visibility = View.GONE
        }

        if (i > 2) {
            view!!.findViewById<LinearLayout>(R.id.mLlQPSJ).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlThings).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.mLlDQ).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlQPSJ).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlThings).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.mLlDQ).visibility = View.GONE
        }

        if (i == 3) {
            view!!.findViewById<LinearLayout>(R.id.mLlPF).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlQPType).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlPF).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlQPType).visibility = View.GONE
        }

        // 分割线
        if (i == 4 || i == 5) {
            view!!.findViewById<View>(R.id.mViewJ1).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.mViewJ1).visibility = View.GONE
        }

        if (i == 4) {
            view!!.findViewById<LinearLayout>(R.id.mLlLBSetting).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlLBSetting).visibility = View.GONE
        }

        if (i == 5) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHSetting).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHSetting).visibility = View.GONE
        }

        // Tabs 6 and 7 share the birth-year and GR rows. The when below then shows one tab's own
        // rows and hides the other's, so switching straight between 6 and 7 leaves no rows behind.
        if (i == 6 || i == 7) {
            view!!.findViewById<LinearLayout>(R.id.mLlBirthYear).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLlGR).visibility = View.VISIBLE
            when (i) {
                6 -> {
                    view!!.findViewById<LinearLayout>(R.id.mLlLRType).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(R.id.mLlSCPG).visibility = View.VISIBLE

                    view!!.findViewById<LinearLayout>(R.id.mLlJKJType).visibility = View.GONE

                    view!!.findViewById<LinearLayout>(R.id.mLlHJFS).visibility = View.GONE
                    view!!.findViewById<FrameLayout>(R.id.mFlDFFSLayout).visibility = View.GONE
                }
                7 -> {
                    view!!.findViewById<LinearLayout>(R.id.mLlHJFS).visibility = View.VISIBLE
                    view!!.findViewById<FrameLayout>(R.id.mFlDFFSLayout).visibility = View.VISIBLE

                    view!!.findViewById<LinearLayout>(R.id.mLlJKJType).visibility = View.VISIBLE

                    view!!.findViewById<LinearLayout>(R.id.mLlLRType).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.mLlSCPG).visibility = View.GONE
                }
            }
        } else {
            // Every row that tab 6 or 7 can turn on is hidden here, so leaving either tab clears
            // them all.
            view!!.findViewById<LinearLayout>(R.id.mLlBirthYear).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlGR).visibility = View.GONE

            view!!.findViewById<LinearLayout>(R.id.mLlLRType).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.mLlSCPG).visibility = View.GONE

            view!!.findViewById<LinearLayout>(R.id.mLlHJFS).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.mFlDFFSLayout).visibility = View.GONE

            view!!.findViewById<LinearLayout>(R.id.mLlJKJType).visibility = View.GONE
        }

        // The sub-panels below depend on lbSettingIndex, mhSettingIndex and checkPanFa, which
        // switchPan never resets. Returning to tab 4, 5 or 3 shows the same sub-panel that was
        // open before.
        if (i == 4 && lbSettingIndex == 2) {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).visibility = View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).visibility = View.GONE
        }

        if (i == 4 && lbSettingIndex == 3) {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).visibility = View.GONE
        }

        if (i == 4 && lbSettingIndex == 4) {
            view!!.findViewById<FrameLayout>(R.id.mLlLBSettingContent3).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FrameLayout>(R.id.mLlLBSettingContent3).visibility = View.GONE
        }

        if (i == 3 && checkPanFa == 0) {
            view!!.findViewById<LinearLayout>(R.id.mLlFPSetting).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlFPSetting).visibility = View.GONE
        }

        if (i == 5 && mhSettingIndex == 2) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent1).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent1).visibility = View.GONE
        }

        if (i == 5 && mhSettingIndex == 4) {
            view!!.findViewById<FrameLayout>(R.id.mLlMHContent2).visibility = View.VISIBLE
        } else {
            view!!.findViewById<FrameLayout>(R.id.mLlMHContent2).visibility = View.GONE
        }

        if (i == 5 && mhSettingIndex == 5) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent3).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent3).visibility = View.GONE
        }

        if (i == 5 && mhSettingIndex == 6) {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent4).visibility = View.VISIBLE
        } else {
            view!!.findViewById<LinearLayout>(R.id.mLlMHContent4).visibility = View.GONE
        }

    }

    /**
     * 0 means the method that shows mLlFPSetting. Any other value hides it.
     */
    private var checkPanFa = 0

    /**
     * Does nothing when pf equals the current choice. checkPanFa starts at 0, so an early call
     * with 0 leaves the icons as the layout set them.
     */
    private fun switchPanFa(pf: Int) {
        if (checkPanFa != pf) {
            checkPanFa = pf
            if (checkPanFa == 1) {
                view!!.findViewById<ImageView>(R.id.mIvPanFa1).setImageResource(R.mipmap.ds_fw_xz)
                view!!.findViewById<ImageView>(R.id.mIvPanFa2).setImageResource(R.mipmap.ds_fw_yx)
            } else {
                view!!.findViewById<ImageView>(R.id.mIvPanFa1).setImageResource(R.mipmap.ds_fw_yx)
                view!!.findViewById<ImageView>(R.id.mIvPanFa2).setImageResource(R.mipmap.ds_fw_xz)
            }
            // Only method 0 shows mLlFPSetting, matching the i == 3 && checkPanFa == 0 rule in
            // switchPan. This line does not check the current tab.
            view!!.findViewById<LinearLayout>(R.id.mLlFPSetting).visibility = if (checkPanFa == 0) View.VISIBLE else View.GONE
        }
    }

}
