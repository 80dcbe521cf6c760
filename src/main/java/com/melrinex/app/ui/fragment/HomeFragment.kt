package com.melrinex.app.ui.fragment

import android.animation.ObjectAnimator
import android.view.View
import android.widget.PopupWindow
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.melrinex.app.R
import com.melrinex.app.adapter.MFortuneAdapter
import com.melrinex.app.adapter.NewHomeBannerAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.dialog.PayDialog
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.HomeBannerItemBean
import com.melrinex.app.entity.HomeDataBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.OtherWise
import com.melrinex.app.ext.Success
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import java.util.Timer
import java.util.TimerTask

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    internal val mTermList = ArrayList<TermItemBean>()
    internal var mHomeData: HomeDataBean? = null
    /**
     * Plate index starts at 1, not 0.
     */
    internal var mPanIndex: Int = 1
    //轮播图片列表
    private val bannerList = ArrayList<HomeBannerItemBean>()
    /**
     * The adapter is built from bannerList on first access. Banner data should be written into
     * bannerList rather than into a new list.
     */
    internal val homeBannerAdapter: NewHomeBannerAdapter by lazy { NewHomeBannerAdapter(bannerList) }
    //选择年份
    private lateinit var inputYearOptions: YearPickerView<String>
    private val yearList = ArrayList<String>()
    internal var yearStr = ""
    var yearOptionsItems: List<String> = ArrayList()
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    //年份选择器
    internal var yearOptions: OptionsPickerView<String>? = null
    //时间选择器
    internal var pvTime: TimePickerView? = null
    private var pvHwTime: TimePickerView? = null
    internal var qpTime: TimePickerView? = null
    internal var pvOptions: OptionsPickerView<String>? = null
    //当前时间
    private var currentTime = ""
    private var currentTimeStr = ""
    private val lyList = ArrayList<String>()
    private var lyStr: String? = null
    private var lyOptions: OptionsPickerView<String>? = null
    var lyOptionsItems: List<String> = ArrayList()
    private val lymhList = ArrayList<String>()
    private var lymhStr: String? = null
    private var lymhOptions: OptionsPickerView<String>? = null
    var lymhOptionsItems: List<String> = ArrayList()
    private val dfStyleList = ArrayList<String>()
    /**
     * Default shown before the user picks a style from dfStyleOptions.
     */
    internal var dfStyleStr = "选定"
    internal var dfStyleOptions: OptionsPickerView<String>? = null
    var dfStyleOptionsItems: List<String> = ArrayList()
    private val dfValueList = ArrayList<String>()
    /**
     * Default value as a string, because the picker lists hold strings.
     */
    internal var dfValueStr = "0"
    internal var dfValueOptions: OptionsPickerView<String>? = null
    var dfValueOptionsItems: List<String> = ArrayList()
    //出生地址
    var areaListData = ArrayList<CitysBean>()
    var options1Items: List<String> = ArrayList()
    var options2Items: List<List<String>> = ArrayList()
    var options3Items: List<List<List<String>>> = ArrayList()
    internal var addressStr: String = ""
    internal var addressHwStr: String = ""
    internal var qpAddress: String = ""
    //输入出生日期八字
    internal var nsBirthDialog: EightCharBirthdayDialog? = null
    private var nsHwBirthDialog: EightCharBirthdayDialog? = null
    internal var qpBirthDialog: EightCharBirthdayDialog? = null
    //出生日期
    var optionsYearItems1: List<String> = ArrayList()
    var optionsYearItems2: List<String> = ArrayList()
    var optionsYearItems3: List<String> = ArrayList()
    var optionsYearItems4: List<String> = ArrayList()
    var optionsGlMonthItems1: List<String> = ArrayList()
    var optionsYlMonthItems1: List<String> = ArrayList()
    var optionsDayItems: List<String> = ArrayList()
    var optionsTimeItems: List<String> = ArrayList()

    //输入生辰弹窗
    internal var inputBirthDialog: InputBirthdayDialog? = null

    //是否生辰校验通过
    internal var isBirthdayCheck = true
    private var isHwBirthdayCheck = true
    internal var qpBean: MyTimeUtils.NSStringBean? = null
    /**
     * The 0/1 lunar and leap flags start at 0 until a date is chosen.
     */
    internal var qpIsNong: Int = 0
    private var qpStyle: Int = 0
    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null

    private var nsHwBean: MyTimeUtils.NSStringBean? = null
    private var newHwNsBean: MyTimeUtils.NewNSStringBean? = null

    internal var scIsNong: Int = 0
    internal var scIsRun: Int = 0
    private var scHwIsNong: Int = 0
    private var scHwIsRun: Int = 0
    internal var hasPostHwData: Boolean = false

    /**
     * mZhouye and mJkjZhouye both start at 2.
     */
    private var mZhouye = 2
    private var mJkjZhouye = 2

    /**
     * These view models are created directly on first use instead of through a ViewModelProvider.
     * Each one lives only as long as this fragment instance.
     */
    private val qaViewModel: QAViewModel by lazy { QAViewModel() }

    /**
     * Sex is 1 for the boy icon and 2 for the girl icon. The default is 1.
     */
    private var checkSex = 1
    private var checkHwSex = 1
    /**
     * Starts at 1, so the split-plate settings row is hidden until switchPanFa(0) is called.
     */
    private var checkPanFa = 1
    private var checkFPSetting = 1
    private var checkSave = false
    private var checkHwSave = false
    private var checkUse = false
    private var checkHwUse = false
    private var checkTrueSun = false
    private var checkImgType: Int = 0
    private var checkDB = true
    private var checkMHDouble = true
    private var checkMHSingle = true
    private var checkGRStyle = true
    private var checkSCStyle = true
    private var checkHJStyle = true
    private var clickNum = 1

    private val mFortuneAdapter: MFortuneAdapter by lazy { MFortuneAdapter() }
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }
    private val bookViewModel: BookViewModel by lazy { BookViewModel() }
    private val plateViewModel: PlateViewModel by lazy { PlateViewModel() }
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    /**
     * Half the screen width after removing 36dp of margins, as used for two side-by-side columns.
     * For example, on a 1080px-wide screen where 36dp is 108px, this gives (1080 - 108) / 2 =
     * 486px. It is computed once, when the fragment is constructed.
     */
    private val mWidth = (getScreenWidth() - getDp(36)) / 2

    internal var checkPlateBean: PlateItemBean? = null
    internal var checkPlateClickItemBean: PlateItemBean? = null
    internal var checkCoupon: CouponItemBean? = null
    internal var kindid: Int = 0

    private var checkRankYear: Boolean = false
    private var rollBol = false
    private var rotation1: ObjectAnimator? = null
    private var rotation2: ObjectAnimator? = null
    private var rotation3: ObjectAnimator? = null
    /**
     * activity!! is read on first access to payDialog, not at construction. The first use must
     * therefore happen while the fragment is attached, or it throws.
     */
    private val payDialog: PayDialog by lazy { PayDialog(activity!!) }
    private val homeTimer: Timer by lazy { Timer() }

    /**
     * run() is empty, so scheduling this task on homeTimer runs nothing.
     */
    private val timerTask: TimerTask by lazy {
        object : TimerTask() {
            override fun run() {
            }
        }
    }
    internal var scrollY = 0
    internal var mCreateTopicBean: CreateTopicBean? = null
    private var timeOptions: OptionsPickerView<String>? = null
    private var monthOptions: OptionsPickerView<String>? = null
    private var dayOptions: OptionsPickerView<String>? = null
    internal var mTeamWindow: PopupWindow? = null

    //创建圈子上传图片地址
    internal var mBolAddPic: Boolean = false
    internal var imagePath1 = ""
    internal var imagePath2 = ""
    internal var imagePath3 = ""
    internal var netWorkImagePath1 = ""
    internal var netWorkImagePath2 = ""
    internal var netWorkImagePath3 = ""
    //网络图片上传类
    private val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    private var mhBoSettingIndex: Int = 0

    /**
     * colorList1 has the same five colors as colorList, but with indexes 2 and 4 swapped (orange
     * and blue). Code that indexes either list must stay within 0..4.
     */
    private val colorList = arrayListOf("#9F9DA7", "#008000", "#0000FF", "#FF0000", "#FFA500")
    private val colorList1 = arrayListOf("#9F9DA7", "#008000", "#FFA500", "#FF0000", "#0000FF")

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

    /**
     * The two check indexes start in different ranges (1 and 11), which keeps the LY selection and
     * the MH selection distinguishable.
     */
    private var currentLYCheckIndex: Int = 1
    private var currentMHCheckIndex: Int = 11

    /**
     * Each listener is created once and kept in a field, so every view it is attached to shares
     * the same instance and routes to the matching handler.
     */
    private val onLYItemClickListener = View.OnClickListener { onLYItemClick(it) }

    private var plid = ""

    private val onPanClickListener = View.OnClickListener { onPanClick(it) }

    private val onStudyClickListener = View.OnClickListener { onStudyClick(it) }

    private var mhSettingIndex = 1

    private val onMHSettingClickListener = View.OnClickListener { onMHSettingClick(it) }

    private val onQPSettingClickListener = View.OnClickListener { onQPSettingClick(it) }

    private var lbSettingIndex = 1

    private val onLBSettingClickListener = View.OnClickListener { onLBSettingClick(it) }

    private fun switchSex(sex: Int) {
        if (checkSex != sex) {
            checkSex = sex
            // Re-selecting the current sex does nothing, so the two icons are only repainted when
            // the choice actually changes. Both icons are set together so exactly one of them
            // shows the selected image. This uses view!!, so it may only run while the fragment's
            // view exists.
            view!!.findViewById<MyImageView>(R.id.mIvBoy)
                .setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvGirl)
                .setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }
    }

    private fun switchHwSex(sex: Int) {
        if (checkHwSex != sex) {
            checkHwSex = sex
            // The second-person group keeps its own sex state in checkHwSex, separate from
            // checkSex, and is painted onto the mIvHwBoy/mIvHwGirl icons only.
            view!!.findViewById<MyImageView>(R.id.mIvHwBoy)
                .setImageResource(if (checkHwSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvHwGirl)
                .setImageResource(if (checkHwSex == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }
    }

    //排盘方式：1 与 0 两种，0 时显示分盘设置
    private fun switchPanFa(pf: Int) {
        // When checkPanFa becomes 0, the split-plate settings row (mLlFPSetting) is shown. Any
        // other value hides it, so checkFPSetting only matters while checkPanFa is 0.
        if (checkPanFa != pf) {
            checkPanFa = pf
            view!!.findViewById<MyImageView>(R.id.mIvPanFa1)
                .setImageResource(if (checkPanFa == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvPanFa2)
                .setImageResource(if (checkPanFa == 0) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting).visibility =
                if (checkPanFa == 0) View.VISIBLE else View.GONE
            Success(Unit)
        } else {
            OtherWise
        }
    }

    private fun switchFPSetting(pf: Int) {
        if (checkFPSetting != pf) {
            checkFPSetting = pf
            // Only the values 1 and 2 light an icon. Any other value leaves both icons unselected.
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting1)
                .setImageResource(if (checkFPSetting == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            view!!.findViewById<MyImageView>(R.id.mIvFPSetting2)
                .setImageResource(if (checkFPSetting == 2) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            Success(Unit)
        } else {
            OtherWise
        }
    }

    /**
     * Unlike the radio-style switches above, the toggles below have no "unchanged" guard. They
     * always store the flag and repaint the icon, so calling one with the current value is
     * harmless.
     */
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        view!!.findViewById<MyImageView>(R.id.mIvSaveList)
            .setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchHwSaveList(save: Boolean) {
        checkHwSave = save
        view!!.findViewById<MyImageView>(R.id.mIvHwSaveList)
            .setImageResource(if (checkHwSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchUse(use: Boolean) {
        checkUse = use
        view!!.findViewById<MyImageView>(R.id.mIvUse)
            .setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchHwUse(use: Boolean) {
        checkHwUse = use
        view!!.findViewById<MyImageView>(R.id.mIvHwUse)
            .setImageResource(if (checkHwUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    private fun switchTrueSun(sun: Boolean) {
        checkTrueSun = sun
        view!!.findViewById<MyImageView>(R.id.mIvCheckTrueSun)
            .setImageResource(if (checkTrueSun) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

}
