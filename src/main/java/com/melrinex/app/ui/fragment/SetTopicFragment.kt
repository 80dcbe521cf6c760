/*
 * Builds a form for writing a multiple-choice question, or for editing one loaded by id, and sends
 * it through QAViewModel.createQuestion. Up to ten answer rows A to J run on six parallel view
 * lists indexed 0 to 9. optionNum says how many rows are visible, and ten boolean flags mark which
 * rows are correct. Images are picked one slot at a time and uploaded, and the upload observer
 * writes the returned path into the slot recorded in checkImgType. Submit validates the inputs,
 * copies them into mPlatePostBean and turns that into a request map. A topic term list from
 * HomeViewModel supplies the level labels, and a successful create resets the form and notifies
 * the host activity.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.LevelItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.QuestionDetailsBean
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TopicTermListBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.BooleanExt
import com.melrinex.app.ext.G_SET_TOPIC_ID
import com.melrinex.app.ext.G_SET_TOPIC_NAME
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.ext.OtherWise
import com.melrinex.app.ext.Success
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.ui.activity.SetTopicActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import kotlinx.android.synthetic.main.fragment_set_topic.*

class SetTopicFragment : BaseVmFragment<QAViewModel>() {

    // 是否添加图片
    private var mBolAddPic = false

    // 问题数据
    private var quesBean: ReviewItemBean? = null
    // Holds the payload being built. termid comes from the global selection, from the picked type
    // or from loaded details, and the other fields are filled only when submit passes validation.
    // qid stays empty for a new question and carries the loaded id after showQuestionDetails.
    private val mPlatePostBean = PlatePostBean()

    // 层级选择
    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }
    // Filled by showTopicLayout with five entries, where position i stands for level i + 1. It
    // stays empty until a topic term list arrives, and the level label resets check for that.
    private val levelList = ArrayList<LevelItemBean>()
    // The chosen level, from 1 to 5. The picker sets it as position + 1, loaded details also set
    // it, and submit copies it into the payload. It defaults to 1 when nothing was picked.
    private var levelIndex = 1
    // Built on the first tap of the level row and reused on every later tap.
    private var levelOptions: OptionsPickerView<String>? = null
    // Picker labels copied from levelList in the same order, so picker position 0 is level 1 and
    // position 4 is level 5.
    var levelOptionsItems: MutableList<String> = ArrayList()

    // 图片部分
    var imagePath1 = ""
    // imagePath1 to imagePath3 are emptied together with the matching netWorkImagePath on delete
    // and on reset.
    var imagePath2 = ""
    var imagePath3 = ""
    // Which slot, 0, 1 or 2, the last image pick was for. The upload observer reads it to choose
    // the slot that receives the returned path, so it must be set before the picker opens.
    private var checkImgType = 0
    // Paths returned by the upload or loaded from details, one per slot. A non-empty value shows
    // that slot's delete button, and only these paths are sent as pictures on submit.
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""
    // Its liveData is observed in onCreateV, and each emission is taken as the result for slot
    // checkImgType.
    internal val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    // 选项数据
    private var optionNum = 2
    // checkA to checkJ are true when that row is marked as a correct answer. Marking a row needs
    // non-empty text, but unmarking does not, so a marked row can later be emptied.
    private var checkA = false
    private var checkB = false
    private var checkC = false
    private var checkD = false
    private var checkE = false
    private var checkF = false
    private var checkG = false
    private var checkH = false
    private var checkI = false
    private var checkJ = false
    // Filled with ten false values by initOptions. The handlers read and write the ten flags
    // above.
    private val optionCheckList = ArrayList<Boolean>()
    // This list and the five after it are parallel: index 0 to 9 means row A to J in every list.
    // initOptions fills them, so an index that is valid in one is valid in all.
    private val optionsLayoutList = ArrayList<MyLinearLayout>()
    private val optionsLineList = ArrayList<View>()
    private val optionsIconViewList = ArrayList<MyImageView>()
    private val optionsEditViewList = ArrayList<MyEditText>()
    private val optionsCheckLayoutList = ArrayList<MyLinearLayout>()
    private val optionsCheckViewList = ArrayList<MyImageView>()

    // 创建ViewModel
    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_set_topic
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        //去掉初始焦点
        mTvTempText.isFocusable = true
        mTvTempText.isFocusableInTouchMode = true
        mTvTempText.requestFocus()
        mTvTempText.requestFocusFromTouch()
        initListener()
        // Each upload result for slot 0, 1 or 2 hides the loading dialog. When the result carries
        // a path, the path is stored in that slot and shown, and an empty path leaves the slot
        // unchanged. The delete buttons are refreshed on every emission.
        imageUploadViewModel.liveData.observe(this, {
            when (checkImgType) {
                0 -> {
                    hideLoading2()
                    if (!TextUtils.isEmpty(it.path)) {
                        netWorkImagePath1 = "${it.path}"
                        mIvAddPic1.loadNormal(netWorkImagePath1)
                    }
                }
                1 -> {
                    hideLoading2()
                    if (!TextUtils.isEmpty(it.path)) {
                        netWorkImagePath2 = "${it.path}"
                        mIvAddPic2.loadNormal(netWorkImagePath2)
                    }
                }
                2 -> {
                    hideLoading2()
                    if (!TextUtils.isEmpty(it.path)) {
                        netWorkImagePath3 = "${it.path}"
                        mIvAddPic3.loadNormal(netWorkImagePath3)
                    }
                }
            }
            showDeleteLayout()
        })
        // Runs for each emission that carries topicTermListBean, keeps it and rebuilds the level
        // labels from it. Emissions without it are ignored.
        homeViewModel.liveData.observe(this, { it ->
            if (it != null && it.topicTermListBean != null) {
                mTopTermListBean = it.topicTermListBean
                showTopicLayout()
            }
        })
        // The order matters: initOptions fills the view lists that clearOptions loops over. If the
        // two calls were swapped, clearOptions would run over empty lists and rows E to J would
        // stay in their layout state.
        initOptions()
        clearOptions()
    }

    override fun fetchData() {
        // 初始化会刷新一次话题
        val map = HashMap<String, String>()
        // Requests the topic term list with fixed fun and type values, passed as strings. The
        // reply arrives through the homeViewModel observer and not as a return value.
        map["fun"] = "3"
        map["type"] = "1"
        homeViewModel.getSetTopicTermList(map)
        // With no global category, the prompt text is shown and termid is emptied, which submit
        // then rejects. Otherwise the global name and id are used.
        if (TextUtils.isEmpty(G_SET_TOPIC_NAME)) {
            mTvTypeResult.text = "请选择"
            mPlatePostBean.termid = ""
        } else {
            mTvTypeResult.text = G_SET_TOPIC_NAME
            mPlatePostBean.termid = G_SET_TOPIC_ID
        }
    }

    // The latest topic term list. Only showTopicLayout reads it.
    private var mTopTermListBean: TopicTermListBean? = null
    // This builds the five difficulty labels whose positions map to levels 1 to 5.
    private fun showTopicLayout() {
        // levelList is cleared first, so repeated replies replace the labels instead of adding to
        // them. Worked example: with a price list, the third label shows price[2]. With a null or
        // empty list, the amounts written into the strings are used instead.
        levelList.clear()
        if (mTopTermListBean?.price.isNullOrEmpty()) {
            levelList.add(LevelItemBean("1", "起步熟手（1颗星，奖励5元）"))
            levelList.add(LevelItemBean("2", "坚韧黑铁（2颗星，奖励8元）"))
            levelList.add(LevelItemBean("3", "顽强青铜（3颗星，奖励12元）"))
            levelList.add(LevelItemBean("4", "白银王者（4颗星，奖励16元）"))
            levelList.add(LevelItemBean("5", "超级大神（5颗星，奖励20元）"))
        } else {
            levelList.add(LevelItemBean("1", "起步熟手（1颗星，奖励${mTopTermListBean?.price?.get(0)}元）"))
            levelList.add(LevelItemBean("2", "坚韧黑铁（2颗星，奖励${mTopTermListBean?.price?.get(1)}元）"))
            levelList.add(LevelItemBean("3", "顽强青铜（3颗星，奖励${mTopTermListBean?.price?.get(2)}元）"))
            levelList.add(LevelItemBean("4", "白银王者（4颗星，奖励${mTopTermListBean?.price?.get(3)}元）"))
            levelList.add(LevelItemBean("5", "超级大神（5颗星，奖励${mTopTermListBean?.price?.get(4)}元）"))
        }
        // Refilled in place instead of replaced, so the picker built earlier keeps holding this
        // same list object.
        levelOptionsItems.clear()
        for (bean in levelList) {
            levelOptionsItems.add(bean.content)
        }
        // The cast requires this fragment to be hosted by SetTopicActivity. The alert is passed on
        // only when the text is not empty.
        val msg = "${mTopTermListBean?.alert}"
        if (!TextUtils.isEmpty(msg)) {
            (mActivity as SetTopicActivity).setAlertContent(msg)
        }
    }

    // 选项部分
    // 清空选项
    private fun clearOptions() {
        // Resets to the default of four rows, A to D. Rows E to J are hidden, and every row's text
        // and mark are cleared, hidden rows included. initOptions must have run first.
        optionNum = 4
        for ((index, view) in optionsLayoutList.withIndex()) {
            view.visibility = if (index < optionNum) View.VISIBLE else View.GONE
        }
        for ((index, view) in optionsLineList.withIndex()) {
            view.visibility = if (index < optionNum) View.VISIBLE else View.GONE
        }
        for ((index, view) in optionsCheckLayoutList.withIndex()) {
            view.visibility = if (index < optionNum) View.VISIBLE else View.GONE
        }
        for (view in optionsCheckViewList) {
            view.setImageResource(R.mipmap.ds_fw_yx)
        }
        for (view in optionsEditViewList) {
            view.setText("")
        }
        // Four rows never need the second check row or the minus button, which matches the "more
        // than four" rules in the add and minus handlers.
        mLlOptionCheckLayout2.gone()
        mLlAddOptions.visible()
        mLlJianOptions.gone()
        // All ten flags go back to false, so no earlier marks reach the next submit.
        checkA = false
        checkB = false
        checkC = false
        checkD = false
        checkE = false
        checkF = false
        checkG = false
        checkH = false
        checkI = false
        checkJ = false
    }

    // 初始化选项
    private fun initOptions() {
        // Clearing first keeps every list at exactly ten entries if this runs again.
        optionsLayoutList.clear()
        optionsLineList.clear()
        optionsIconViewList.clear()
        optionsEditViewList.clear()
        optionsCheckLayoutList.clear()
        optionsCheckViewList.clear()
        optionCheckList.clear()
        // Adding the views in order A to J is what fixes each row's index in every list.
        optionsLayoutList.add(mLlLayoutA)
        optionsLayoutList.add(mLlLayoutB)
        optionsLayoutList.add(mLlLayoutC)
        optionsLayoutList.add(mLlLayoutD)
        optionsLayoutList.add(mLlLayoutE)
        optionsLayoutList.add(mLlLayoutF)
        optionsLayoutList.add(mLlLayoutG)
        optionsLayoutList.add(mLlLayoutH)
        optionsLayoutList.add(mLlLayoutI)
        optionsLayoutList.add(mLlLayoutJ)
        optionsLineList.add(mViewLineA)
        optionsLineList.add(mViewLineB)
        optionsLineList.add(mViewLineC)
        optionsLineList.add(mViewLineD)
        optionsLineList.add(mViewLineE)
        optionsLineList.add(mViewLineF)
        optionsLineList.add(mViewLineG)
        optionsLineList.add(mViewLineH)
        optionsLineList.add(mViewLineI)
        optionsLineList.add(mViewLineJ)
        optionsIconViewList.add(mIvALeft)
        optionsIconViewList.add(mIvBLeft)
        optionsIconViewList.add(mIvCLeft)
        optionsIconViewList.add(mIvDLeft)
        optionsIconViewList.add(mIvELeft)
        optionsIconViewList.add(mIvFLeft)
        optionsIconViewList.add(mIvGLeft)
        optionsIconViewList.add(mIvHLeft)
        optionsIconViewList.add(mIvILeft)
        optionsIconViewList.add(mIvJLeft)
        optionsEditViewList.add(mEtAContent)
        optionsEditViewList.add(mEtBContent)
        optionsEditViewList.add(mEtCContent)
        optionsEditViewList.add(mEtDContent)
        optionsEditViewList.add(mEtEContent)
        optionsEditViewList.add(mEtFContent)
        optionsEditViewList.add(mEtGContent)
        optionsEditViewList.add(mEtHContent)
        optionsEditViewList.add(mEtIContent)
        optionsEditViewList.add(mEtJContent)
        optionsCheckLayoutList.add(mLlA)
        optionsCheckLayoutList.add(mLlB)
        optionsCheckLayoutList.add(mLlC)
        optionsCheckLayoutList.add(mLlD)
        optionsCheckLayoutList.add(mLlE)
        optionsCheckLayoutList.add(mLlF)
        optionsCheckLayoutList.add(mLlG)
        optionsCheckLayoutList.add(mLlH)
        optionsCheckLayoutList.add(mLlI)
        optionsCheckLayoutList.add(mLlJ)
        optionsCheckViewList.add(mIvA)
        optionsCheckViewList.add(mIvB)
        optionsCheckViewList.add(mIvC)
        optionsCheckViewList.add(mIvD)
        optionsCheckViewList.add(mIvE)
        optionsCheckViewList.add(mIvF)
        optionsCheckViewList.add(mIvG)
        optionsCheckViewList.add(mIvH)
        optionsCheckViewList.add(mIvI)
        optionsCheckViewList.add(mIvJ)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
        optionCheckList.add(false)
    }

    // 显示删除按钮
    private fun showDeleteLayout() {
        // Each slot's delete button is shown exactly when that slot's uploaded path is not empty.
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            mIvDeletePic1.gone()
        } else {
            mIvDeletePic1.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath2)) {
            mIvDeletePic2.gone()
        } else {
            mIvDeletePic2.visible()
        }
        if (TextUtils.isEmpty(netWorkImagePath3)) {
            mIvDeletePic3.gone()
        } else {
            mIvDeletePic3.visible()
        }
    }

    // 检测是否能添加选项
    private fun canAddOptions(): Boolean {
        // At ten rows no more fit, and it returns false without a message. The add button is
        // already hidden by then.
        if (optionNum >= 10) {
            return false
        }
        // Every visible row (index below optionNum) must have trimmed text before another row can
        // be added. Example: with four rows and C blank, a tap shows the message and nothing
        // changes.
        for ((index, edit) in optionsEditViewList.withIndex()) {
            val content = edit.text.toString().trim()
            if (index < optionNum && TextUtils.isEmpty(content)) {
                showShortMsg("请先完善已有选项")
                return false
            }
        }
        return true
    }

    // 检测是否能减少选项
    private fun canJianOptions(): Boolean {
        // Two rows is the floor. The minus button is only visible above four rows, so from the
        // buttons the count does not drop below four.
        if (optionNum <= 2) {
            showShortMsg("请最少输入两个选项")
            return false
        }
        return true
    }

    // 点击事件
    private fun initListener() {
        // Reveals the row at index optionNum, which is the first hidden one, with empty text and
        // no mark, and then counts it. Example: at four rows, row E (index 4) appears, optionNum
        // becomes 5, and the second check row and the minus button show.
        mLlAddOptions?.setOnClickListener {
            if (canAddOptions()) {
                optionsLayoutList[optionNum].visible()
                optionsLineList[optionNum].visible()
                optionsCheckLayoutList[optionNum].visible()
                optionsEditViewList[optionNum].setText("")
                // The newly shown row's flag is reset so that an earlier mark on it cannot carry
                // over.
                when (optionNum) {
                    0 -> checkA = false
                    1 -> checkB = false
                    2 -> checkC = false
                    3 -> checkD = false
                    4 -> checkE = false
                    5 -> checkF = false
                    6 -> checkG = false
                    7 -> checkH = false
                    8 -> checkI = false
                    9 -> checkJ = false
                }
                optionsCheckViewList[optionNum].setImageResource(R.mipmap.ds_fw_yx)
                optionNum++
                if (optionNum > 4) {
                    mLlOptionCheckLayout2.visible()
                } else {
                    mLlOptionCheckLayout2.gone()
                }
                // At ten rows, row J is the last one and the add button disappears.
                if (optionNum >= 10) {
                    mLlAddOptions.gone()
                } else {
                    mLlAddOptions.visible()
                }
                if (optionNum > 4) {
                    mLlJianOptions.visible()
                } else {
                    mLlJianOptions.gone()
                }
            }
        }
        // Removes the last visible row, index optionNum - 1, and clears its text and mark.
        // Example: at five rows, row E is hidden and optionNum becomes 4, and both the second
        // check row and the minus button hide.
        mLlJianOptions?.setOnClickListener {
            if (canJianOptions()) {
                optionsLayoutList[optionNum - 1].gone()
                optionsLineList[optionNum - 1].gone()
                optionsCheckLayoutList[optionNum - 1].gone()
                optionsEditViewList[optionNum - 1].setText("")
                when (optionNum - 1) {
                    0 -> checkA = false
                    1 -> checkB = false
                    2 -> checkC = false
                    3 -> checkD = false
                    4 -> checkE = false
                    5 -> checkF = false
                    6 -> checkG = false
                    7 -> checkH = false
                    8 -> checkI = false
                    9 -> checkJ = false
                }
                // The icon and flag are reset, so re-adding this row later starts with no mark.
                optionsCheckViewList[optionNum - 1].setImageResource(R.mipmap.ds_fw_yx)
                optionNum--
                if (optionNum > 4) {
                    mLlOptionCheckLayout2.visible()
                } else {
                    mLlOptionCheckLayout2.gone()
                }
                if (optionNum >= 10) {
                    mLlAddOptions.gone()
                } else {
                    mLlAddOptions.visible()
                }
                if (optionNum > 4) {
                    mLlJianOptions.visible()
                } else {
                    mLlJianOptions.gone()
                }
            }
        }
        // Row A can only be marked once it has text, but unmarking always works. The same pattern
        // repeats for B to J, each with its own flag, text field and icon. ds_fw_xz is set when
        // marked and ds_fw_yx when not.
        mLlA?.setOnClickListener {
            if (!checkA) {
                if (TextUtils.isEmpty(mEtAContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入A选项")
                    return@setOnClickListener
                }
            }
            checkA = !checkA
            mIvA.setImageResource(if (checkA) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlB?.setOnClickListener {
            if (!checkB) {
                if (TextUtils.isEmpty(mEtBContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入B选项")
                    return@setOnClickListener
                }
            }
            checkB = !checkB
            mIvB.setImageResource(if (checkB) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlC?.setOnClickListener {
            if (!checkC) {
                if (TextUtils.isEmpty(mEtCContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入C选项")
                    return@setOnClickListener
                }
            }
            checkC = !checkC
            mIvC.setImageResource(if (checkC) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlD?.setOnClickListener {
            if (!checkD) {
                if (TextUtils.isEmpty(mEtDContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入D选项")
                    return@setOnClickListener
                }
            }
            checkD = !checkD
            mIvD.setImageResource(if (checkD) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlE?.setOnClickListener {
            if (!checkE) {
                if (TextUtils.isEmpty(mEtEContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入E选项")
                    return@setOnClickListener
                }
            }
            checkE = !checkE
            mIvE.setImageResource(if (checkE) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlF?.setOnClickListener {
            if (!checkF) {
                if (TextUtils.isEmpty(mEtFContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入F选项")
                    return@setOnClickListener
                }
            }
            checkF = !checkF
            mIvF.setImageResource(if (checkF) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlG?.setOnClickListener {
            if (!checkG) {
                if (TextUtils.isEmpty(mEtGContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入G选项")
                    return@setOnClickListener
                }
            }
            checkG = !checkG
            mIvG.setImageResource(if (checkG) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlH?.setOnClickListener {
            if (!checkH) {
                if (TextUtils.isEmpty(mEtHContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入H选项")
                    return@setOnClickListener
                }
            }
            checkH = !checkH
            mIvH.setImageResource(if (checkH) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlI?.setOnClickListener {
            if (!checkI) {
                if (TextUtils.isEmpty(mEtIContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入I选项")
                    return@setOnClickListener
                }
            }
            checkI = !checkI
            mIvI.setImageResource(if (checkI) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
        mLlJ?.setOnClickListener {
            if (!checkJ) {
                if (TextUtils.isEmpty(mEtJContent.text.toString().trim())) {
                    ToastUtils.showShort("请先输入J选项")
                    return@setOnClickListener
                }
            }
            checkJ = !checkJ
            mIvJ.setImageResource(if (checkJ) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }

        // 点击添加图片
        mLlAddPic.singleClickListener {
            // Flips whether the image area is shown and whether pictures are sent. Success(0)
            // gives 0, which is View.VISIBLE, and OtherWise gives 8, which is View.GONE. Hiding
            // the area keeps the uploaded paths, but createQuestion leaves them out while this is
            // off.
            mBolAddPic = !mBolAddPic
            mIvAddPic.isSelected = mBolAddPic
            val ext: BooleanExt<Int> = if (mBolAddPic) Success(0) else OtherWise
            mFlAddPicLayout.visibility = when (ext) {
                is Success -> ext.data
                OtherWise -> 8
            }
        }

        // 选择题目类型
        mFlJumpType.singleClickListener {
            (mActivity as SetTopicActivity).jumpCheckQuestionType()
        }

        // 选择等级
        mLlCheckLevel?.singleClickListener {
            // The keyboard is hidden so it does not cover the picker.
            KeyboardUtils.hideSoftInput(mActivity)   //强制隐藏键盘
            // Built once and reused. Its callback turns the picker position into a level: position
            // 0 gives levelIndex 1 and position 4 gives 5. It then shows that label, or an empty
            // label when no items exist.
            if (levelOptions == null) {
                levelOptions = OptionsPickerBuilder(context
                ) { options1, option2, options3, v ->
                    val tx = if (levelOptionsItems.size > 0)
                        levelOptionsItems[options1]
                    else
                        ""
                    levelIndex = options1 + 1
                    mTvCheckLevel.text = tx
                }.setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0) //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build()
                // Receives the same levelOptionsItems object that showTopicLayout refills in
                // place.
                levelOptions?.setPicker(levelOptionsItems)
            }
            levelOptions?.show()
        }

        // 提交题目
        mTvPay?.singleClickListener {
            // 检查数据
            if (TextUtils.isEmpty(mPlatePostBean.termid)) {
                // Checks run in this order: category, question text, answer texts through
                // canSubmitOptions, at least one mark, then the analysis. The first failure shows
                // a message and nothing is sent.
                ToastUtils.showLong("请选择术数分类")
                return@singleClickListener
            }
            val question = mEtQuestion.text.toString().trim()
            if (TextUtils.isEmpty(question)) {
                ToastUtils.showLong("请输入问题")
                return@singleClickListener
            }
            if (!canSubmitOptions()) {
                return@singleClickListener
            }
            // A mark on any of the ten rows passes here, even on a row that is blank. The pruning
            // further down handles that case.
            if (!checkA && !checkB && !checkC && !checkD && !checkE && !checkF && !checkG && !checkH && !checkI && !checkJ) {
                ToastUtils.showLong("请添加正确选项")
                return@singleClickListener
            }
            val answer = mEtAnswer.text.toString().trim()
            if (TextUtils.isEmpty(answer)) {
                ToastUtils.showLong("请输入答案解析")
                return@singleClickListener
            }
            mPlatePostBean.content = question
            val options2 = ArrayList<String>()
            // Only visible rows with trimmed text are collected, in row order. Blank rows are
            // skipped, so later texts move up one place.
            for ((index, edit) in optionsEditViewList.withIndex()) {
                if (index < optionNum) {
                    val content2 = edit.text.toString().trim()
                    if (!TextUtils.isEmpty(content2)) {
                        options2.add(content2)
                    }
                }
            }
            mPlatePostBean.option = options2
            // Correct answers are sent as zero-based row indexes, from 0 for A to 9 for J.
            val rightList = ArrayList<Int>()
            if (checkA) rightList.add(0)
            if (checkB) rightList.add(1)
            if (checkC) rightList.add(2)
            if (checkD) rightList.add(3)
            if (checkE) rightList.add(4)
            if (checkF) rightList.add(5)
            if (checkG) rightList.add(6)
            if (checkH) rightList.add(7)
            if (checkI) rightList.add(8)
            if (checkJ) rightList.add(9)
            // Drops indexes that point past the collected texts. Example: four rows with A to C
            // filled and D blank but marked give three options, so index 3 is removed. If no index
            // is left, the submit stops with the same message as above.
            rightList.removeAll { it >= options2.size }
            if (rightList.isEmpty()) {
                ToastUtils.showLong("请添加正确选项")
                return@singleClickListener
            }
            mPlatePostBean.right = rightList
            // Stays 1 when the level picker was never used.
            mPlatePostBean.level = levelIndex
            mPlatePostBean.analysis = answer
            // Only uploaded paths are sent, in slot order, with empty slots skipped.
            val picList = ArrayList<String>()
            if (!TextUtils.isEmpty(netWorkImagePath1)) picList.add(netWorkImagePath1)
            if (!TextUtils.isEmpty(netWorkImagePath2)) picList.add(netWorkImagePath2)
            if (!TextUtils.isEmpty(netWorkImagePath3)) picList.add(netWorkImagePath3)
            mPlatePostBean.picture = picList

            createQuestion()
        }

        // 上传图片1
        mIvAddPic1?.singleClickListener {
            // Slot numbers 0, 1 and 2 match the cases in the upload observer in onCreateV.
            checkPicFromLocal(0)
        }

        // 上传图片2
        mIvAddPic2?.singleClickListener {
            checkPicFromLocal(1)
        }

        // 上传图片3
        mIvAddPic3?.singleClickListener {
            checkPicFromLocal(2)
        }

        // 删除图片1
        mIvDeletePic1?.singleClickListener {
            // Clears both paths for this slot, puts the placeholder back and hides this slot's
            // delete button. The same happens for slots 2 and 3 below.
            imagePath1 = ""
            netWorkImagePath1 = ""
            mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }

        // 删除图片2
        mIvDeletePic2?.singleClickListener {
            imagePath2 = ""
            netWorkImagePath2 = ""
            mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }

        // 删除图片3
        mIvDeletePic3?.singleClickListener {
            imagePath3 = ""
            netWorkImagePath3 = ""
            mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
    }

    // 检测是否能提交选项
    private fun canSubmitOptions(): Boolean {
        // Above four rows, every visible row must be filled. At four rows, only A and B are
        // required, and C may be blank only if D is blank too.
        for ((index, edit) in optionsEditViewList.withIndex()) {
            val content: String = edit.text.toString().trim()
            if (optionNum > 4) {
                if (index < optionNum && TextUtils.isEmpty(content)) {
                    showShortMsg("请先完善选项后提交")
                    return false
                }
            }
        }
        // Rows A to D are read even when hidden, which is safe because the lists always hold ten
        // entries.
        val optionA = optionsEditViewList[0].text.toString().trim()
        val optionB = optionsEditViewList[1].text.toString().trim()
        val optionC = optionsEditViewList[2].text.toString().trim()
        val optionD = optionsEditViewList[3].text.toString().trim()
        if (TextUtils.isEmpty(optionA) || TextUtils.isEmpty(optionB)) {
            showShortMsg("请先完善选项后提交")
            return false
        }
        // Without this rule, a blank C with a filled D would send D's text at position 2 while its
        // flag still points at 3. Example: A, B and D filled with C blank is rejected, while A and
        // B filled with C and D blank passes and sends two options.
        if (optionNum == 4 && TextUtils.isEmpty(optionC) && !TextUtils.isEmpty(optionD)) {
            showShortMsg("请先完善C选项后提交")
            return false
        }
        return true
    }

    // 选择图片
    private fun checkPicFromLocal(type: Int) {
        // The slot is stored before the picker opens so the later upload result can be sent to it.
        // The picker allows one image, offers the camera, compresses and does not crop.
        checkImgType = type
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE) // 单选 or 多选
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .isPreviewImage(true) // 是否可预览图片
            .isCamera(true) // 是否显示拍照按钮
            .isEnableCrop(false) // 是否裁剪
            .isCompress(true) // 是否压缩
            .withAspectRatio(1, 1) // 裁剪比例X、Y
            .minimumCompressSize(1) // 小于多少kb的图片不压缩
            .isPageStrategy(false)
            .queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(CheckPicFromLocalListener(type, this))
    }

    // 上传题目
    private fun createQuestion() {
        // Builds the request from mPlatePostBean. Pictures are added only when the image toggle is
        // on and at least one was uploaded. level is sent as a string, and qid is empty unless a
        // question was loaded for editing.
        val map = HashMap<String, Any>()
        map["termid"] = mPlatePostBean.termid
        map["content"] = mPlatePostBean.content
        if (mBolAddPic) {
            if (mPlatePostBean.picture.isNotEmpty()) {
                map["picture"] = mPlatePostBean.picture
            }
        }
        map["option"] = mPlatePostBean.option
        map["right"] = mPlatePostBean.right
        map["level"] = "${mPlatePostBean.level}"
        map["analysis"] = mPlatePostBean.analysis
        map["qid"] = mPlatePostBean.qid
        vm?.createQuestion(map)
    }

    // 初始化订阅
    override fun initObserver() {
        // One observer serves both replies. A created-question result resets the form, asks the
        // host to refresh and calls switchTag(1). A details result fills the form.
        super.initObserver()
        vm?.liveData?.observe(this, {
            if (it != null && it.createQuestionBean != null) {
                ToastUtils.showShort("创建题目成功")
                clearQuestion()
                (mActivity as SetTopicActivity).setRefresh()
                (mActivity as SetTopicActivity).switchTag(1)
            }
            if (it != null && it.questionDetailsBean != null) {
                // Any exception while filling the form is caught and dropped, for example from a
                // level that is not a number.
                try {
                    showQuestionDetails(it.questionDetailsBean!!)
                } catch (e: Exception) { }
            }
        })
    }

    // 清空发布或修改数据
    private fun clearQuestion() {
        // This resets the form to a new-question state. The category falls back to the global
        // selection, and the level goes back to 1.
        quesBean = null
        if (TextUtils.isEmpty(G_SET_TOPIC_NAME)) {
            mTvTypeResult.text = "请选择"
            mPlatePostBean.termid = ""
        } else {
            mTvTypeResult.text = G_SET_TOPIC_NAME
            mPlatePostBean.termid = G_SET_TOPIC_ID
        }
        mEtQuestion.setText("")
        // Emptying qid means the next submit carries no loaded question id.
        mPlatePostBean.qid = ""
        imagePath1 = ""
        imagePath2 = ""
        imagePath3 = ""
        netWorkImagePath1 = ""
        netWorkImagePath2 = ""
        netWorkImagePath3 = ""
        // The placeholder image goes back into all three slots, and the delete buttons hide
        // because the paths are now empty.
        mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
        mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
        mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
        showDeleteLayout()
        levelIndex = 1
        // The label is reset only once a topic term list has filled levelList.
        levelList.firstOrNull()?.let { mTvCheckLevel.text = it.content }
        mEtAnswer.setText("")
        // Returns to four blank rows with all ten marks cleared.
        clearOptions()
        mPlatePostBean.content = ""
        // The payload lists are replaced with new empty lists instead of being cleared.
        mPlatePostBean.picture = ArrayList()
        mPlatePostBean.option = ArrayList()
        mPlatePostBean.right = ArrayList()
        mPlatePostBean.level = 1
        mPlatePostBean.analysis = ""
    }

    // 显示返回题目类型
    fun showCheckQUesType(bean: TransBean) {
        // Shows the type picked in the host activity. Writing the globals makes later fetchData
        // and clearQuestion calls show the same category. aValue is used as the id and bValue as
        // the shown name.
        mTvTypeResult.text = bean.bValue
        G_SET_TOPIC_NAME = "${bean.bValue}"
        G_SET_TOPIC_ID = "${bean.aValue}"
        mPlatePostBean.termid = "${bean.aValue}"
    }

    // 设置问题数据
    fun setQuestionBean(bean: ReviewItemBean) {
        // Clears first so nothing from an earlier question remains, then requests the details. The
        // form is filled later, when the reply reaches the observer in initObserver.
        clearQuestion()
        quesBean = bean
        getQuestionDetails()
    }

    // 显示问题详情
    private fun showQuestionDetails(bean: QuestionDetailsBean) {
        // Category, text and qid come from the details and replace the global category for this
        // edit.
        mTvTypeResult.text = "${bean.termName}"
        mPlatePostBean.termid = "${bean.termID}"
        mEtQuestion.setText("${bean.content}")
        mPlatePostBean.qid = "${bean.QID}"
        val option = bean.Options
        if (!option.isNullOrEmpty()) {
            // The row count is at least four. Three options give four rows with D left blank, and
            // six options give six rows.
            optionNum = if (option.size > 4) option.size else 4
            // showOptionLayout first resets every mark icon. The loop then sets marks only for
            // rows that came with the details. On the setQuestionBean path, clearQuestion has
            // already set the other flags to false.
            showOptionLayout()
            for ((index, optionsItemBean) in option.withIndex()) {
                optionsEditViewList[index].setText(optionsItemBean.option)
                // An option is marked correct when its right field equals "1".
                val check = TextUtils.equals("1", optionsItemBean.right)
                when (index) {
                    0 -> checkA = check
                    1 -> checkB = check
                    2 -> checkC = check
                    3 -> checkD = check
                    4 -> checkE = check
                    5 -> checkF = check
                    6 -> checkG = check
                    7 -> checkH = check
                    8 -> checkI = check
                    9 -> checkJ = check
                }
                optionsCheckViewList[index].setImageResource(if (check) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
            }
        }
        // A missing level falls back to 1, and a non-numeric string throws, which the caller
        // catches. The label is set only once a topic term list has filled levelList.
        levelIndex = bean.Level?.toInt() ?: 1
        levelList.getOrNull(levelIndex - 1)?.let { mTvCheckLevel.text = it.content }
        mPlatePostBean.level = levelIndex
        mEtAnswer.setText("${bean.Analysis}")
        val pic = bean.picture
        // Up to three pictures fill the slots in order, and unused slots get the placeholder. Any
        // picture turns the image toggle on and none turns it off. Entries after the third are
        // ignored.
        if (!pic.isNullOrEmpty()) {
            mBolAddPic = true
            netWorkImagePath1 = "${pic[0]}"
            mIvAddPic1.loadNormal(netWorkImagePath1)
            if (pic.size > 1) {
                netWorkImagePath2 = "${pic[1]}"
                mIvAddPic2.loadNormal(netWorkImagePath2)
                if (pic.size > 2) {
                    netWorkImagePath3 = "${pic[2]}"
                    mIvAddPic3.loadNormal(netWorkImagePath3)
                } else {
                    netWorkImagePath3 = ""
                    mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
                }
            } else {
                netWorkImagePath2 = ""
                netWorkImagePath3 = ""
                mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
                mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
            }
        } else {
            mBolAddPic = false
            netWorkImagePath1 = ""
            netWorkImagePath2 = ""
            netWorkImagePath3 = ""
            mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
            mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
            mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
        }
        showDeleteLayout()
        // Same mapping as the toggle handler: 0 (VISIBLE) when on, 8 (GONE) when off.
        mIvAddPic.isSelected = mBolAddPic
        val ext: BooleanExt<Int> = if (mBolAddPic) Success(0) else OtherWise
        mFlAddPicLayout.visibility = when (ext) {
            is Success -> ext.data
            OtherWise -> 8
        }
    }

    // 显示选项
    private fun showOptionLayout() {
        // Uses the same visibility and button rules as clearOptions and the add and minus
        // handlers. It does not touch the texts or flags, so the caller can fill them.
        for ((index, view) in optionsLayoutList.withIndex()) {
            view.visibility = if (index < optionNum) View.VISIBLE else View.GONE
        }
        for ((index, view) in optionsLineList.withIndex()) {
            view.visibility = if (index < optionNum) View.VISIBLE else View.GONE
        }
        for ((index, view) in optionsCheckLayoutList.withIndex()) {
            view.visibility = if (index < optionNum) View.VISIBLE else View.GONE
        }
        for (view in optionsCheckViewList) {
            view.setImageResource(R.mipmap.ds_fw_yx)
        }
        if (optionNum > 4) {
            mLlOptionCheckLayout2.visible()
        } else {
            mLlOptionCheckLayout2.gone()
        }
        if (optionNum >= 10) {
            mLlAddOptions.gone()
        } else {
            mLlAddOptions.visible()
        }
        if (optionNum > 4) {
            mLlJianOptions.visible()
        } else {
            mLlJianOptions.gone()
        }
    }

    // 获取问题详情
    private fun getQuestionDetails() {
        val map = HashMap<String, String>()
        // The id comes from the question stored by setQuestionBean, and utype comes from the
        // global value.
        map["qid"] = "${quesBean?.QID}"
        map["utype"] = G_UTYPE
        vm?.getOneQuestionDetails(map)
    }

    // 序号转选项字母
    private fun intToByte(index: Int): String {
        // Maps 0 to 9 to the letters A to J. Any other value, negative or above 9, gives A.
        var value = "A"
        when (index) {
            1 -> value = "B"
            2 -> value = "C"
            3 -> value = "D"
            4 -> value = "E"
            5 -> value = "F"
            6 -> value = "G"
            7 -> value = "H"
            8 -> value = "I"
            9 -> value = "J"
        }
        return value
    }

    override fun onShow(show: Boolean) { }

    companion object {
        fun getInstance(): SetTopicFragment {
            return SetTopicFragment()
        }
    }
}
