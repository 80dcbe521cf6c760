package com.melrinex.app.library.home

import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.http.ZDXHttpView
import kotlinx.android.synthetic.main.fragment_home_layout.*
import org.greenrobot.eventbus.EventBus

/**
 * Home fragment. Holds the helpers that switch the check-mark images for the
 * home settings, validate that the required selections have been made, handle
 * the list selection for the LY settings, and manage the lifecycle and
 * HTTP callbacks.
 */
class NewHomeFragment : NewBaseFragment(), ZDXHttpView {

    private lateinit var colorList1: Array<String>

    private lateinit var lyList: List<String>

    private var checkTrueSun = false
    private var checkRankYear = false

    private var checkFPSetting = 0

    private var lyClick1 = 0
    private var lyClick2 = 0
    private var lyClick3 = 0
    private var lyClick4 = 0
    private var lyClick5 = 0
    private var lyClick6 = 0

    private var lyClick11 = 0
    private var lyClick21 = 0
    private var lyClick31 = 0
    private var lyClick41 = 0
    private var lyClick51 = 0
    private var lyClick61 = 0

    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0
    private var checkDB = false
    private var checkMHDouble = false
    private var checkMHSingle = false
    private var mhBoSettingIndex = 0
    private var checkGRStyle = false
    private var checkSCStyle = false
    private var checkHJStyle = false

    private var lyStr: String? = null
    private var currentLYCheckIndex = 0

    private fun switchTrueSun(sun: Boolean) {
        checkTrueSun = sun
        mIvCheckTrueSun.setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchRankYear(year: Boolean) {
        checkRankYear = year
        mIvCheckRankYear.setImageResource(if (checkRankYear) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }


    /**
     * Unregistering before the super call stops EventBus from posting to a destroyed fragment. The
     * isRegistered guard lets this run even if the fragment never registered.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun getLayoutView(): Int {
        return R.layout.fragment_home_layout
    }

    /**
     * The HTTP callbacks are required by ZDXHttpView; responses are ignored here.
     */
    override fun onHttpSuccess(requestCode: Int, strSuccess: String) {

    }

    override fun onHttpFail(requestCode: Int, strFail: String) {

    }

    override fun onHttpProgress(requestCode: Int, lengthLoaded: Long, totalLength: Long, isEnd: Boolean) {

    }

    /**
     * Reselecting the current option does nothing. Only 1 and 2 have images, so any other value
     * clears both marks but is still stored.
     */
    private fun switchFPSetting(pf: Int) {
        if (checkFPSetting != pf) {
            checkFPSetting = pf
            mIvFPSetting1.setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            mIvFPSetting2.setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    /**
     * Zero means "not chosen", so a chosen index must never be 0. If a valid pick were stored as
     * 0, that line would always fail this check. Lines are checked from the first to the top and
     * only the first missing one is reported, then the check returns false.
     */
    private fun hasAllLySet(): Boolean {
        if (lyClick1 == 0) {
            ToastUtils.showShort("请先设置初爻")
            return false
        }
        if (lyClick2 == 0) {
            ToastUtils.showShort("请先设置二爻")
            return false
        }
        if (lyClick3 == 0) {
            ToastUtils.showShort("请先设置三爻")
            return false
        }
        if (lyClick4 == 0) {
            ToastUtils.showShort("请先设置四爻")
            return false
        }
        if (lyClick5 == 0) {
            ToastUtils.showShort("请先设置五爻")
            return false
        }
        if (lyClick6 == 0) {
            ToastUtils.showShort("请先设置上爻")
            return false
        }

        return true
    }

    /**
     * Same check as hasAllLySet, run on the second set of six fields that switchLYYao fills.
     */
    private fun hasAllLySet2(): Boolean {
        if (lyClick11 == 0) {
            ToastUtils.showShort("请先设置初爻")
            return false
        }
        if (lyClick21 == 0) {
            ToastUtils.showShort("请先设置二爻")
            return false
        }
        if (lyClick31 == 0) {
            ToastUtils.showShort("请先设置三爻")
            return false
        }
        if (lyClick41 == 0) {
            ToastUtils.showShort("请先设置四爻")
            return false
        }
        if (lyClick51 == 0) {
            ToastUtils.showShort("请先设置五爻")
            return false
        }
        if (lyClick61 == 0) {
            ToastUtils.showShort("请先设置上爻")
            return false
        }

        return true
    }

    /**
     * Takes an index into lyList and colorList1, so it must be valid for both; a bad index throws
     * before any field changes. The value is stored in the lyClickN1 field picked by
     * currentLYCheckIndex, and any index other than 1 to 6 stores nothing.
     */
    fun switchLYYao(lyClick11: Int) {
        lyStr = lyList[lyClick11]

        when (currentLYCheckIndex) {

            1 -> {
                mTvBo11.text = lyStr
                // The parameter shadows the field of the same name, so "this." is needed here;
                // without it the parameter would be assigned to itself and the field would stay 0.
                this.lyClick11 = lyClick11
                // colorList1 must hold colour strings that Color.parseColor accepts, such as
                // "#RRGGBB"; a malformed entry throws IllegalArgumentException after the text has
                // already been set.
                mTvBo11.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            2 -> {
                mTvBo21.text = lyStr
                lyClick21 = lyClick11
                mTvBo21.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            3 -> {
                mTvBo31.text = lyStr
                lyClick31 = lyClick11
                mTvBo31.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            4 -> {
                mTvBo41.text = lyStr
                lyClick41 = lyClick11
                mTvBo41.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            5 -> {
                mTvBo51.text = lyStr
                lyClick51 = lyClick11
                mTvBo51.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
            6 -> {
                mTvBo61.text = lyStr
                lyClick61 = lyClick11
                mTvBo61.setTextColor(Color.parseColor(colorList1[lyClick11]))
            }
        }
        // The picker is hidden even when currentLYCheckIndex matched no case, so a click with an
        // unset index closes the panel without recording anything.
        mFlLYCheckYao111.visibility = View.GONE

    }

    private fun switchDB(dbo: Boolean) {
        checkDB = dbo
        mIvCheckDB.setImageResource(if (checkDB) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * The two images are exclusive: true marks style 1 and false marks style 2, so one of them
     * always shows as selected.
     */
    private fun switchGRStyle(gr: Boolean) {
        checkGRStyle = gr
        mIvGRStyle1.setImageResource(if (checkGRStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvGRStyle2.setImageResource(if (checkGRStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * true marks the first image and false the second, as in switchGRStyle.
     */
    private fun switchSCStyle(sc: Boolean) {
        checkSCStyle = sc
        mIvSCStyle1.setImageResource(if (checkSCStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvSCStyle2.setImageResource(if (checkSCStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * true marks the first image and false the second, as in switchGRStyle.
     */
    private fun switchHJStyle(sc: Boolean) {
        checkHJStyle = sc
        mIvHJStyle1.setImageResource(if (checkHJStyle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvHJStyle2.setImageResource(if (checkHJStyle) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        mIvCheckDMHDouble.setImageResource(if (checkMHDouble) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        mIvCheckDMHSingle.setImageResource(if (checkMHSingle) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Unlike switchFPSetting, this always redraws. An index outside 1 to 6 clears every mark, and
     * 0 is the unset value that hasAllMhSet rejects.
     */
    private fun switchMHBoSettingIndex(i: Int) {
        mhBoSettingIndex = i

        mIvMHSetting1.setImageResource(if (mhBoSettingIndex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting2.setImageResource(if (mhBoSettingIndex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting3.setImageResource(if (mhBoSettingIndex == 3) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting4.setImageResource(if (mhBoSettingIndex == 4) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting5.setImageResource(if (mhBoSettingIndex == 5) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvMHSetting6.setImageResource(if (mhBoSettingIndex == 6) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * The six line fields are checked before the moving-line choice, so a user who has set nothing
     * is told about the first line rather than the movement.
     */
    private fun hasAllMhSet(): Boolean {
        if (mhClick1 == 0) {
            ToastUtils.showShort("请先设置第一爻")
            return false
        }
        if (mhClick2 == 0) {
            ToastUtils.showShort("请先设置第二爻")
            return false
        }
        if (mhClick3 == 0) {
            ToastUtils.showShort("请先设置第三爻")
            return false
        }
        if (mhClick4 == 0) {
            ToastUtils.showShort("请先设置第四爻")
            return false
        }
        if (mhClick5 == 0) {
            ToastUtils.showShort("请先设置第五爻")
            return false
        }
        if (mhClick6 == 0) {
            ToastUtils.showShort("请先设置第六爻")
            return false
        }
        if (mhBoSettingIndex == 0) {
            ToastUtils.showShort("请设置爻动")
            return false
        }
        return true
    }
}
