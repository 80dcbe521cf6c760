package com.melrinex.app.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView

/**
 * Tracks two six-slot selections: the LY slots use indexes 1 to 6 and the MH slots use indexes 11
 * to 16. A stored value of 0 always means the slot has not been set.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {

 
    /**
     * These are lateinit, so startRotation or endRotation throws
     * UninitializedPropertyAccessException if it runs before all three are assigned.
     */
    private lateinit var rotation1: ObjectAnimator
    private lateinit var rotation2: ObjectAnimator
    private lateinit var rotation3: ObjectAnimator
    private val xyList = ArrayList<String>() // 选中结果
    private val lyList = ArrayList<String>() // 选中结果
    private val mhList = ArrayList<String>() // 选中结果
    private val colorList = arrayListOf(
        "#303dfa",
        "#303dfa",
        "#303dfa",
        "#303dfa",
        "#303dfa"
    )

    /**
     * Indexed by the same type value as lyList, so a type must be a valid index here too. With
     * five entries, only types 0 to 4 work, and any other type throws IndexOutOfBoundsException.
     * Color.parseColor needs each entry in "#RRGGBB" form.
     */
    private val colorList1 = arrayListOf(
        "#9F9DA7",
        "#008000",
        "#FFA500",
        "#FF0000",
        "#0000FF"
    )

    private lateinit var xyStr: String
    private var lyStr: String? = null
    private var lymhStr: String? = null

    /**
     * Only 1 to 6 select a slot in switchLYYao. Any other value just hides the picker.
     */
    private var currentLYCheckIndex = 1 // 当前正在选中的爻位置
    /**
     * Only 11 to 16 select a slot in switchMHYao. Any other value just hides the picker.
     */
    private var currentMHCheckIndex = 11 // 当前正在选中的爻位置

    // 各爻的选择结果，0 表示尚未设置
    private var lyClick1 = 0
    private var lyClick2 = 0
    private var lyClick3 = 0
    private var lyClick4 = 0
    private var lyClick5 = 0
    private var lyClick6 = 0

    /**
     * These are the slots that switchLYYao writes and that setPreYao and hasAllLySet2 read.
     * hasAllLySet reads lyClick1 to lyClick6 instead.
     */
    private var lyClick11 = 0
    private var lyClick21 = 0
    private var lyClick31 = 0
    private var lyClick41 = 0
    private var lyClick51 = 0
    private var lyClick61 = 0

    // 各爻的选择结果，0 表示尚未设置
    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0
    /**
     * hasAllMhSet requires this to be nonzero in addition to all six MH slots.
     */
    private var mhBoSettingIndex = 0

    private fun endRotation() {
        // end() jumps each animator to its final value instead of leaving it where it is.
        rotation1.end()
        rotation2.end()
        rotation3.end()
  
    }

    private fun startRotation() {
        rotation1.start()
        rotation2.start()
        rotation3.start()
    }

    override fun setXmlLayoutResId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Intentionally empty. This screen shows no loading indicator.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    /**
     * Returns true when the slot at cIndex must not be set yet, after showing a message. The
     * checks run from the nearest lower slot down to the first, so the message names the nearest
     * gap. For example, cIndex 4 with slots one and three empty reports slot three. Indexes 1 and
     * 11, and any unlisted value, are never blocked.
     */
    private fun setPreYao(cIndex: Int): Boolean {
        when (cIndex) {
            2 -> {
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            3 -> {
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            4 -> {
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            5 -> {
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            6 -> {
                if (lyClick51 == 0) {
                    showShortMsg("请先设置五爻")
                    return true
                }
                if (lyClick41 == 0) {
                    showShortMsg("请先设置四爻")
                    return true
                }
                if (lyClick31 == 0) {
                    showShortMsg("请先设置三爻")
                    return true
                }
                if (lyClick21 == 0) {
                    showShortMsg("请先设置二爻")
                    return true
                }
                if (lyClick11 == 0) {
                    showShortMsg("请先设置初爻")
                    return true
                }
            }
            // Cases 12 to 16 guard the MH slots and read only mhClick1 to mhClick5.
            12 -> {
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            13 -> {
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            14 -> {
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            15 -> {
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
            16 -> {
                if (mhClick5 == 0) {
                    showShortMsg("请先设置第五爻")
                    return true
                }
                if (mhClick4 == 0) {
                    showShortMsg("请先设置第四爻")
                    return true
                }
                if (mhClick3 == 0) {
                    showShortMsg("请先设置第三爻")
                    return true
                }
                if (mhClick2 == 0) {
                    showShortMsg("请先设置第二爻")
                    return true
                }
                if (mhClick1 == 0) {
                    showShortMsg("请先设置第一爻")
                    return true
                }
            }
        }
        return false
    }
    /**
     * Reports only the lowest unset slot, then returns false. It returns true only when all six
     * are nonzero.
     */
    private fun hasAllLySet(): Boolean {
        if (lyClick1 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick2 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick3 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick4 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick5 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick6 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    private fun hasAllLySet2(): Boolean {
        if (lyClick11 == 0) {
            showShortMsg("请先设置初爻")
            return false
        }
        if (lyClick21 == 0) {
            showShortMsg("请先设置二爻")
            return false
        }
        if (lyClick31 == 0) {
            showShortMsg("请先设置三爻")
            return false
        }
        if (lyClick41 == 0) {
            showShortMsg("请先设置四爻")
            return false
        }
        if (lyClick51 == 0) {
            showShortMsg("请先设置五爻")
            return false
        }
        if (lyClick61 == 0) {
            showShortMsg("请先设置上爻")
            return false
        }
        return true
    }

    /**
     * Unlike the LY checks, completeness here also needs mhBoSettingIndex, which is checked last.
     * So its message appears only once all six slots are set.
     */
    private fun hasAllMhSet(): Boolean {
        if (mhClick1 == 0) {
            showShortMsg("请先设置第一爻")
            return false
        }
        if (mhClick2 == 0) {
            showShortMsg("请先设置第二爻")
            return false
        }
        if (mhClick3 == 0) {
            showShortMsg("请先设置第三爻")
            return false
        }
        if (mhClick4 == 0) {
            showShortMsg("请先设置第四爻")
            return false
        }
        if (mhClick5 == 0) {
            showShortMsg("请先设置第五爻")
            return false
        }
        if (mhClick6 == 0) {
            showShortMsg("请先设置第六爻")
            return false
        }
        if (mhBoSettingIndex == 0) {
            showShortMsg("请设置爻动")
            return false
        }
        return true
    }

    /**
     * 把所选的爻写入当前选中的位置
     */
    private fun switchLYYao(type: Int) {
        // Reads lyList before any slot is chosen, so an out-of-range type throws even when
        // currentLYCheckIndex matches no case. A type of 0 is stored as 0, so the checks still
        // treat that slot as unset even though it now shows text.
        lyStr = lyList[type]
        when (currentLYCheckIndex) {
            1 -> {
                // view!! throws NullPointerException if this runs while the fragment has no view,
                // for example after onDestroyView.
                view!!.findViewById<MyTextView>(R.id.mTvBo11).text = lyStr
                lyClick11 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo11).setTextColor(Color.parseColor(colorList1[type]))
            }
            2 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo21).text = lyStr
                lyClick21 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo21).setTextColor(Color.parseColor(colorList1[type]))
            }
            3 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo31).text = lyStr
                lyClick31 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo31).setTextColor(Color.parseColor(colorList1[type]))
            }
            4 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo41).text = lyStr
                lyClick41 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo41).setTextColor(Color.parseColor(colorList1[type]))
            }
            5 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo51).text = lyStr
                lyClick51 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo51).setTextColor(Color.parseColor(colorList1[type]))
            }
            6 -> {
                view!!.findViewById<MyTextView>(R.id.mTvBo61).text = lyStr
                lyClick61 = type
                view!!.findViewById<MyTextView>(R.id.mTvBo61).setTextColor(Color.parseColor(colorList1[type]))
            }
        }
        // Runs for every index, so the picker closes even when nothing was written.
        view!!.findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).gone()
    }

    /**
     * 把所选的爻写入当前选中的位置
     */
    private fun switchMHYao(type: Int) {
        // The MH text also comes from lyList, so type must be a valid index there as well as in
        // colorList1.
        lymhStr = lyList[type]
        when (currentMHCheckIndex) {
            11 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1).text = lymhStr
                mhClick1 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo1).setTextColor(Color.parseColor(colorList1[type]))

            }
            12 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2).text = lymhStr
                mhClick2 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo2).setTextColor(Color.parseColor(colorList1[type]))

            }
            13 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3).text = lymhStr
                mhClick3 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo3).setTextColor(Color.parseColor(colorList1[type]))

            }
            14 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4).text = lymhStr
                mhClick4 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo4).setTextColor(Color.parseColor(colorList1[type]))

            }
            15 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5).text = lymhStr
                mhClick5 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo5).setTextColor(Color.parseColor(colorList1[type]))

            }
            16 -> {
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6).text = lymhStr
                mhClick6 = type
                view!!.findViewById<MyTextView>(R.id.mTvMHBo6).setTextColor(Color.parseColor(colorList1[type]))

            }
        }
        // Runs for every index, so the MH picker closes even when currentMHCheckIndex is outside
        // 11 to 16.
        view!!.findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).gone()
    }
}
