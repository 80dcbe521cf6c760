package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.ui.activity.NewTermListActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private var checkHwUse = false
    private var checkHwSave = false
    private var checkSave = false
    private var checkUse = false
    private var checkTrueSun = false
    /**
     * These flags start true, unlike the ones above, so their first press turns the option off.
     */
    private var checkDB = true
    private var checkMHDouble = true
    private var checkMHSingle = true
    private var checkGRStyle = true

    private var checkRankYear = false

    /**
     * Current step of the six-throw yao roll; 1 means no throw started yet.
     */
    private var clickNum = 1

    /**
     * Index 0 is the grey used for the unselected state; indices 1 to 4 pair with a rolled result
     * of the same number.
     */
    private val colorList = arrayListOf(
        "#9F9DA7", "#008000", "#0000FF", "#FF0000", "#FFA500",
    )

    /**
     * Each holds the rolled value for one yao slot, 0 meaning unselected and 1 to 4 a result; it
     * doubles as the index into lyList and colorList.
     */
    private var lyClick1 = 0
    private var lyClick2 = 0
    private var lyClick3 = 0
    private var lyClick4 = 0
    private var lyClick5 = 0
    private var lyClick6 = 0
    private val lyList = ArrayList<String>()

    var mBolAddPic = false

    private fun onLyYao1Click(view: View) {
        switchLYYao(1)
    }

    private fun onLyYao2Click(view: View) {
        switchLYYao(2)
    }

    private fun onLyYao3Click(view: View) {
        switchLYYao(3)
    }

    private fun onLyYao4Click(view: View) {
        switchLYYao(4)
    }

    private fun onMhYao1Click(view: View) {
        switchMHYao(1)
    }

    private fun onMhYao2Click(view: View) {
        switchMHYao(2)
    }

    private fun onLyCheckYaoCloseClick(view: View) {
        requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
    }

    private fun onMhCheckYaoCloseClick(view: View) {
        requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
    }

    /**
     * The image's selected state and the layout's visibility both follow mBolAddPic, so the two
     * stay in step on every toggle.
     */
    private fun onAddPicClick(view: View) {
        mBolAddPic = !mBolAddPic
        requireView().findViewById<MyImageView>(R.id.mIvAddPic).isSelected = mBolAddPic
        requireView().findViewById<MyFrameLayout>(R.id.mFlAddPicLayout)
            .visibility = if (mBolAddPic) View.VISIBLE else View.GONE
    }

    private fun onHwLayout0Click(view: View) {
        switchHwLayout(0)
    }

    private fun onHwLayout1Click(view: View) {
        switchHwLayout(1)
    }

    private fun onTermListClick(view: View) {
        ActivityUtils.startActivity(NewTermListActivity::class.java)
    }

    private fun onShowSsClick(view: View) {
        requireView().findViewById<ConstraintLayout>(R.id.mCLss).visibility = View.VISIBLE
    }

    private fun onHideSsClick(view: View) {
        requireView().findViewById<ConstraintLayout>(R.id.mCLss).visibility = View.GONE
    }

    /**
     * When a login is required, the early return skips everything below; the list then opens only
     * when isAuditSwitch() is false.
     */
    private fun onMasterListOpenClick(view: View) {
        if (needLoginIISuccessCallback()) {
            return
        }
        if (!isAuditSwitch()) {
            switchMasterList(true)
        }
    }

    private fun onMasterListCloseClick(view: View) {
        switchMasterList(false)
    }

    private fun onBdListOpenClick(view: View) {
        if (needLoginIISuccessCallback()) {
            return
        }
        switchBdList(true)
    }

    private fun onBdListCloseClick(view: View) {
        switchBdList(false)
    }

    /**
     * The list is shown before getPlateList(false) runs, so the load happens with the panel
     * already visible.
     */
    private fun onRoomListOpenClick(view: View) {
        if (needLoginIISuccessCallback()) {
            return
        }
        switchRoomList(true)
        getPlateList(false)
    }

    private fun onRoomListCloseClick(view: View) {
        switchRoomList(false)
    }

    private var rollBol = false

    /**
     * Clears the counter and the rolling flag and stops the rotation, so a reset in the middle of
     * a throw does not leave the animation running. The labels then read as before any throw.
     */
    private fun onResetClick(view: View) {
        clickNum = 1
        rollBol = false
        endRotation()
        requireView().findViewById<MyTextView>(R.id.mTvClickNum).text = "点击开始摇卦"
        lyClick1 = 0
        lyClick2 = 0
        lyClick3 = 0
        lyClick4 = 0
        lyClick5 = 0
        lyClick6 = 0
        requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo1)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo2)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo3)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo4)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo5)
            .setTextColor(Color.parseColor(colorList[0]))
        requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
        requireView().findViewById<MyTextView>(R.id.mTvBo6)
            .setTextColor(Color.parseColor(colorList[0]))
    }

    /**
     * Two-phase button: a press with rollBol false starts a throw, the next press stops it and
     * records the result. clickNum is always one ahead of the slot being filled, so stopping at
     * clickNum 2 fills slot 1 and stopping at 7 fills slot 6.
     */
    private fun onRollClick(view: View) {
        // The label is updated before the result is drawn, so it already names the next throw
        // number, or the finished text once clickNum has reached 7.
        if (rollBol) {
            if (clickNum >= 7) {
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text = "再摇一次"
                showShortMsg("已完成")
            } else {
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text =
                    "点击第${clickNum}次"
            }
            rollBol = false
            endRotation()

            // The result is 1..4 inclusive. Index 0 is reserved for the unselected state, so
            // lyList needs entries at indices 1 to 4, and colorList must keep its five entries.
            val random = (1..4).random()
            // clickNum is never 1 here, because starting a throw always increments it first; a
            // stop press therefore never leaves every slot empty.
            when (clickNum) {
                2 -> {
                    lyClick1 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo1).text =
                        lyList[lyClick1]
                    requireView().findViewById<MyTextView>(R.id.mTvBo1)
                        .setTextColor(Color.parseColor(colorList[lyClick1]))
                }

                3 -> {
                    lyClick2 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo2).text =
                        lyList[lyClick2]
                    requireView().findViewById<MyTextView>(R.id.mTvBo2)
                        .setTextColor(Color.parseColor(colorList[lyClick2]))
                }

                4 -> {
                    lyClick3 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo3).text =
                        lyList[lyClick3]
                    requireView().findViewById<MyTextView>(R.id.mTvBo3)
                        .setTextColor(Color.parseColor(colorList[lyClick3]))
                }

                5 -> {
                    lyClick4 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo4).text =
                        lyList[lyClick4]
                    requireView().findViewById<MyTextView>(R.id.mTvBo4)
                        .setTextColor(Color.parseColor(colorList[lyClick4]))
                }

                6 -> {
                    lyClick5 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo5).text =
                        lyList[lyClick5]
                    requireView().findViewById<MyTextView>(R.id.mTvBo5)
                        .setTextColor(Color.parseColor(colorList[lyClick5]))
                }

                7 -> {
                    lyClick6 = random
                    requireView().findViewById<MyTextView>(R.id.mTvBo6).text =
                        lyList[lyClick6]
                    requireView().findViewById<MyTextView>(R.id.mTvBo6)
                        .setTextColor(Color.parseColor(colorList[lyClick6]))
                }
            }
        } else {
            // Starting a throw increments clickNum before rotating, so six start/stop cycles take
            // it from 1 to 7.
            if (clickNum < 7) {
                clickNum++
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text = "停止"
                rollBol = true
                startRotation()
            } else {
                // A press after all six slots are filled starts no rotation. It only clears the
                // slots and counter, and the following press begins throw 1.
                clickNum = 1
                requireView().findViewById<MyTextView>(R.id.mTvClickNum).text =
                    "点击第${clickNum}次"
                lyClick1 = 0
                lyClick2 = 0
                lyClick3 = 0
                lyClick4 = 0
                lyClick5 = 0
                lyClick6 = 0
                requireView().findViewById<MyTextView>(R.id.mTvBo1).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo1)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo2).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo2)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo3).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo3)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo4).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo4)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo5).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo5)
                    .setTextColor(Color.parseColor(colorList[0]))
                requireView().findViewById<MyTextView>(R.id.mTvBo6).text = "未选择"
                requireView().findViewById<MyTextView>(R.id.mTvBo6)
                    .setTextColor(Color.parseColor(colorList[0]))
            }
        }
    }

    private fun onLrType2Click(view: View) {
        switchLRType(2)
    }

    private fun onLrType1Click(view: View) {
        switchLRType(1)
    }

    private fun onLrType0Click(view: View) {
        switchLRType(0)
    }

    private fun onJkjType2Click(view: View) {
        switchJKJType(2)
    }

    private fun onJkjType1Click(view: View) {
        switchJKJType(1)
    }

    private fun onJkjType0Click(view: View) {
        switchJKJType(0)
    }

    private fun onSex1Click(view: View) {
        switchSex(1)
    }

    private fun onHwSex1Click(view: View) {
        switchHwSex(1)
    }

    private fun onSex2Click(view: View) {
        switchSex(2)
    }

    private fun onHwSex2Click(view: View) {
        switchHwSex(2)
    }

    private fun onPanFa1Click(view: View) {
        switchPanFa(1)
    }

    private fun onPanFa0Click(view: View) {
        switchPanFa(0)
    }

    private fun onFpSetting1Click(view: View) {
        switchFPSetting(1)
    }

    private fun onFpSetting2Click(view: View) {
        switchFPSetting(2)
    }

    /**
     * The toggles below pass the negated current flag; each switch function is expected to store
     * the new value so the next press flips it back.
     */
    private fun onSaveListClick(view: View) {
        switchSaveList(!checkSave)
    }

    private fun onHwSaveListClick(view: View) {
        switchHwSaveList(!checkHwSave)
    }

    private fun onUseClick(view: View) {
        switchUse(!checkUse)
    }

    private fun onHwUseClick(view: View) {
        switchHwUse(!checkHwUse)
    }

    private fun onTrueSunClick(view: View) {
        switchTrueSun(!checkTrueSun)
    }

    private fun onDbClick(view: View) {
        switchDB(!checkDB)
    }

    private fun onMhDoubleClick(view: View) {
        switchMHDouble(!checkMHDouble)
    }

    private fun onMhSingleClick(view: View) {
        switchMHSingle(!checkMHSingle)
    }

    private fun onRankYearClick(view: View) {
        switchRankYear(!checkRankYear)
    }

    /**
     * Selecting the style that is already active does nothing, so switchGRStyle runs only when the
     * state actually changes.
     */
    private fun onGrStyleOnClick(view: View) {
        if (checkGRStyle) {
            return
        }
        switchGRStyle(true)
    }

    /**
     * Same guard as the "on" handler, for the opposite state.
     */
    private fun onGrStyleOffClick(view: View) {
        if (!checkGRStyle) {
            return
        }
        switchGRStyle(false)
    }
}
