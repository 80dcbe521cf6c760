package com.melrinex.app.library.splash

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.Option
import com.melrinex.app.library.home.response.CitysBean
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.mvvm.vm.NewSplashModel
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.lang.reflect.Type
import java.util.Calendar
import java.util.HashMap

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<MutableList<String>> = ArrayList()
    private val options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    internal lateinit var splashBean: KnowledgeEntity

    internal var tvBtn: TextView? = null

    private var selectPosition: Int = 0

    private var isSplash = true

    private var shiErisSingleSelect = false

    private var shiErGongIsCheck = false

    private lateinit var mapSelectedView: MutableMap<Int, View>

    private var onPageChangeListener: OnPageChangeListener? = null

    private var areaListData = mutableListOf<CitysBean>()

    //是否使用真太阳时
    private var useZTYTime = false
    //是否勾选记录答案
    private var isSave = false
    //设置生日输入框数据
    private var sex: String? = null
    private var addressStr: String = ""

    private var pvTime: TimePickerView? = null
    private var pvOptions: OptionsPickerView<String>? = null

    private var answers: MutableList<Int?>? = null

    interface OnPageChangeListener {
        fun nextPage(position: Int, next: Int? = 0)
        fun pauseTime()
        fun submitBirthday(data: MutableMap<String, String>)
        fun saveAnswerCallBack(data: SaveQuestionAnswerEntity)
    }

    private fun updateUI(isCorrect: Boolean, isSingleSelect: Boolean, selectPosition: Int?) {
        splashBean.correct = isCorrect
        // The button reads "检查" only after a wrong answer while shiErGongIsCheck is set; otherwise
        // it moves on.
        tvBtn?.text = if (isCorrect || !shiErGongIsCheck) "继续" else "检查"
        playSound(isCorrect)
        val blueDrawable = R.drawable.shadow_a3f0_round10
        if (isSingleSelect) {
            // In single-select mode only the cell at selectPosition is recoloured, red when wrong.
            mapSelectedView[selectPosition]?.setBackgroundResource(if (!isCorrect) R.drawable.shadow_red_fb7b7b_round10 else blueDrawable)
        } else {
            // In multi-select mode every chosen cell is coloured by itself: blue if its position
            // is in answers, red if not. When answers is null nothing is recoloured.
            answers?.let {
                mapSelectedView.forEach { (k, v) ->
                    v.setBackgroundResource(if (it.contains(k)) blueDrawable else R.drawable.shadow_red_fb7b7b_round10)
                }
            }
        }
        showHintDialog(isCorrect)
        //record user's answer
        saveAnswer(if(isCorrect) "1" else "0")
    }

    private fun fillSmallGrid(rootView: View, smallGridId: Int, item: Option, position:Int) {
        val grid = rootView.findViewById<View>(smallGridId)

        val tvTitle = grid.findViewById<TextView>(R.id.small_title)
        val ivImage = grid.findViewById<ImageView>(R.id.imageView)
        // An exact "0" is shown as text; any other value is loaded as an image, so mainTitle is
        // used either as a label or as an image source.
        if (TextUtils.equals(item.mainTitle, "0")) {
            tvTitle.text = item.mainTitle
            ivImage.gone()
        } else {
            ivImage.loadTLRound(item.mainTitle)
            tvTitle.gone()
        }
        // Cells react to taps unless this is the splash flow with enabled set to 0.
        if (splashBean.enabled != 0 || !isSplash) {
            grid.singleClickVibrateListener {
                onGridItemClick(grid, item, position)
            }
        }
    }

    private fun onGridItemClick(grid: View, item: Option, position:Int) {
        tvBtn?.isEnabled = true
        // In single-select mode only the last chosen cell keeps the highlight; in multi-select a
        // tap on a chosen cell resets it first, then it is highlighted again below, so a tap never
        // removes a choice.
        if (shiErisSingleSelect) {
            mapSelectedView.remove(selectPosition)?.setBackgroundResource(R.drawable.shadow_background)
        } else {
            mapSelectedView[position]?.let {
                it.setBackgroundResource(R.drawable.shadow_background)
                mapSelectedView.remove(position)
            }
        }
        grid.setBackgroundResource(R.drawable.shadow_blue_background)
        // The map is keyed by option position, and updateUI compares these keys with answers to
        // colour each chosen cell.
        mapSelectedView[position] = grid
        selectPosition = position
    }

    private fun addBirthdayView() {
        val childView = LayoutInflater.from(mActivity)
            .inflate(R.layout.layout_input_birthday, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        val mTvTime = childView.findViewById<MyTextView>(R.id.mTvTime)
        val mCbSelectBoy = childView.findViewById<CheckBox>(R.id.cb_select_boy)
        val mCbSelectGirls = childView.findViewById<CheckBox>(R.id.cb_select_girls)
        val mSelectAddress = childView.findViewById<MyTextView>(R.id.mSelectAddress)
        val mLLTYCheck = childView.findViewById<MyLinearLayout>(R.id.mLlTYCheck)
        val mIvTYTime = childView.findViewById<MyImageView>(R.id.mIvTYTime)
        val mEdtName = childView.findViewById<MyEditText>(R.id.mEdtName)
        val mLlSaveCheck = childView.findViewById<MyLinearLayout>(R.id.mLlSaveCheck)
        val mIvSaveRecord = childView.findViewById<MyImageView>(R.id.mIvSaveRecord)

        //是否使用真太阳时
        mLLTYCheck.singleClickVibrateListener {
            useZTYTime = !useZTYTime
            if (useZTYTime) {
                mIvTYTime.setImageResource(R.mipmap.ds_fw_xz)
            } else {
                mIvTYTime.setImageResource(R.mipmap.ds_fw_yx)
            }
        }


        //是否记录答案
        mLlSaveCheck.singleClickVibrateListener {
            isSave = !isSave
            if (isSave) {
                mIvSaveRecord.setImageResource(R.mipmap.ds_fw_xz)
            } else {
                mIvSaveRecord.setImageResource(R.mipmap.ds_fw_yx)
            }
        }

        mTvTime.singleClickVibrateListener {
            // The time picker is built once and reused, so a date picked earlier stays selected
            // when it is reopened.
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickVibrateListener
            }
            pvTime = TimePickerBuilder(mActivity) { date, _, _ ->
                mTvTime.text = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour()).getSubmitCalendarString().toString()
            }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener {}
                .build()
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }

        mCbSelectBoy.setOnCheckedChangeListener{ _, isChecked ->
            if (isChecked) {
                sex = "1"
            }
            // The two boxes act as a radio pair: checking one unchecks the other. Unchecking one
            // checks the other, so once chosen, sex is never blank again.
            mCbSelectGirls.isChecked = !isChecked
        }

        mCbSelectGirls.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sex = "2"
            }
            mCbSelectBoy.isChecked = !isChecked
        }

        mSelectAddress.singleClickVibrateListener {
            // The area list is parsed from the bundled area.json only on the first tap; after that
            // the loaded lists are reused for every later picker.
            if (areaListData.size == 0) {
                val json = JavaAreaUtil.getJson("area.json", mActivity)
                val type: Type = object : TypeToken<MutableList<CitysBean?>?>() {}.type
                areaListData = GsonUtils.fromJson(json, type)
                initAreaBean()
            }
            //条件选择器
            pvOptions = OptionsPickerBuilder(
                mActivity
            ) { options1: Int, option2: Int, options3: Int, _: View? ->
                //返回的分别是三个级别的选中位置
                val tx = (if (options1Items.size > 0) options1Items[options1] else "") +
                    "," +
                    (if (options2Items.size > 0
                                && options2Items[options1].isNotEmpty()
                        ) options2Items[options1][option2] else "") +
                    "," +
                    if (options2Items.size > 0
                        && options3Items[options1].isNotEmpty()
                        && options3Items[options1][option2].isNotEmpty()
                    ) {
                        options3Items[options1][option2][options3]
                    } else {
                        ""
                    }
                addressStr = tx
                mSelectAddress.text = addressStr
                mSelectAddress.setTextColor(Color.parseColor("#333333"))
            }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener {
                    // Clearing sets addressStr back to blank, which the submit check treats as no
                    // address when true solar time is on.
                    addressStr = ""
                    mSelectAddress.text = "点击选取"
                    mSelectAddress.setTextColor(Color.parseColor("#9F9DA7"))
                }//标题
                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build<String>()


            pvOptions?.setPicker(options1Items, options2Items, options3Items)
            pvOptions?.show()

        }

        createTvBtn(splashBean.button).let {
            requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(it)
            it.singleClickVibrateListener {
                // The checks run in order sex, birthday, name, then address, and the first one
                // missing stops the submit with its own message.
                if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showShort("请选择性别")
                    return@singleClickVibrateListener
                }
                if (TextUtils.isEmpty(mTvTime.text.toString())) {
                    ToastUtils.showShort("请选择生日")
                    return@singleClickVibrateListener
                }
                if (TextUtils.isEmpty(mEdtName.text)) {
                    ToastUtils.showShort("请输入姓名")
                    return@singleClickVibrateListener
                }
                if (useZTYTime) {
                    if (TextUtils.isEmpty(addressStr)) {
                        ToastUtils.showShort("请选择地址")
                        return@singleClickVibrateListener
                    }
                }
                // A blank addressStr splits to one element, so pid, sid and cid are sent only
                // after a full picker choice; without true solar time the address may be blank and
                // these keys are then left out.
                val split = addressStr.split(",")
                val map = HashMap<String, String>()
                map["usex"] = sex.toString()
                map["gl_birthday"] = mTvTime.text.toString()
                if (split.size == 3) {
                    map["pid"] = split[0]
                    map["sid"] = split[1]
                    map["cid"] = split[2]
                }
                // The flags go out as "1" or "0" strings because every value in this map is a
                // String.
                map["is_truesun"] = if (useZTYTime) "1" else "0"
                map["save"] = if (!isSave) "0" else "1"
                map["name"] = mEdtName.text.toString()
                onPageChangeListener?.submitBirthday(map)
            }
        }
    }
}
