package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.HandScrollLinearLayout
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.io.Serializable
import java.util.Calendar

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var pvTime: TimePickerView? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null

    var mLRPlateBean: LRPlateBean? = null
    var nsBean: MyTimeUtils.NSStringBean? = null

    var scIsRun = 0
    var scIsNong = 0
    private var isPublic = true

    private var mPlatePostBean: PlatePostBean? = null

    private var checkSex = 1
    private val checkUserList = ArrayList<PlateItemBean?>()
    private var checkUser: PlateItemBean? = null
    private lateinit var lymhOptions: OptionsPickerView<String>
    var lymhOptionsItems: MutableList<String> = ArrayList()

    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvShowSet).setOnClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlPlateForm).visibility == View.VISIBLE) {
                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlPlateForm).visible()
            }
        }
        findViewById<MyTextView>(R.id.mTvYSCanKao).setOnClickListener {
            val url = "https://cdn.example/ys_chart.html"
            gotoActivityC(com.melrinex.app.ui.activity.WebViewActivity::class.java, "url", url)
        }

        findViewById<MyTextView>(R.id.mTvJpNote).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).visible()
        }
        findViewById<MyImageView>(R.id.mIvCloseNoteDialog).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).gone()
        }
        findViewById<MyLinearLayout>(R.id.mLlPublic).setOnClickListener {
            if (isPublic) {
                isPublic = false
                // Turning public off also hides the title row, since a private note needs no
                // recommendation line.
                findViewById<MyImageView>(R.id.mIvPlateCheck).setImageResource(R.drawable.icon_discover_unlike)
                findViewById<MyLinearLayout>(R.id.mLlTitle).gone()
            } else {
                isPublic = true
                findViewById<MyImageView>(R.id.mIvPlateCheck).setImageResource(R.drawable.icon_discover_like)
                findViewById<MyLinearLayout>(R.id.mLlTitle).visible()
            }
        }
        val mEtContent = findViewById<MyEditText>(R.id.mEtContent)
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val contentTrim = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                if (contentTrim.isNotEmpty()) {
                    // The counter shows the trimmed length, so leading and trailing spaces are not
                    // counted.
                    findViewById<MyTextView>(R.id.mTvRightNum).text = contentTrim.length.toString()
                } else {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
                }
            }
        })

        findViewById<MyTextView>(R.id.mTvNoteDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtTitle).text.toString()
            // A recommendation line is required only for public notes; private notes skip it and
            // send no summary.
            if (isPublic && TextUtils.isEmpty(title)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            val map = HashMap<String, String?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "LR"
            // open is 1 for public and 0 for private, matching the isPublic toggle whose default
            // is public.
            if (isPublic) {
                map["summary"] = title
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = content
            // A missing bean gives "null-null" as the title, since string templates print null.
            map["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            map["ppinfo"] = mLRPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map)
        }

        findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp).setOnSingleTapUp {
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
        }

        findViewById<MyFrameLayout>(R.id.mFlJpLayout).setOnClickListener {
            // Opening the interpretation needs a login; the tap stops after sending the user to
            // log in.
            if (!UserUtils.isLogin()) {
                LoginActivity.startAction(it.context)
                return@setOnClickListener
            }
            // Shows this layer and hides the note layer so only one of the two is open.
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).gone()
            stepToInterpretationByH5()
        }
        findViewById<MyImageView>(R.id.mTvJpChat).setOnClickListener {
            ActivityUtils.startActivity(WebViewActivity2::class.java)
        }

        findViewById<MyImageView>(R.id.mIvOnlineJp3).setOnClickListener {
            stepToInterpretation3(3)
        }
        findViewById<MyImageView>(R.id.mIvOnlineJp1).setOnClickListener {
            stepToInterpretation3(1)
        }

        findViewById<MyTextView>(R.id.mTvFindThing).setOnClickListener {
            // Each category tab first clears all tab backgrounds, then colours only the tapped
            // one.
            setDefaultBg()
            it.background = mContext?.drawableBgColors(HalfTop.HALF_HEIGHT, "#434271", "#434271", 0)
            // initArray entries 0, 1 and 2 pair with language strings 4, 5 and 6 for the three
            // tabs.
            configPlate(initArray()[0], getLanguageString(4))
        }
        findViewById<MyTextView>(R.id.mTvEmotion).setOnClickListener {
            setDefaultBg()
            it.background = mContext?.drawableBgColors(HalfTop.HALF_HEIGHT, "#55a590", "#55a590", 0)
            configPlate(initArray()[1], getLanguageString(5))
        }
        findViewById<MyTextView>(R.id.mTvWork).setOnClickListener {
            setDefaultBg()
            it.background = mContext?.drawableBgColors(HalfTop.HALF_HEIGHT, "#807aa2", "#807aa2", 0)
            configPlate(initArray()[2], getLanguageString(6))
        }

        findViewById<MyFrameLayout>(R.id.mPlateLayout0).setOnClickListener {
            val list = mPlatePostBean?.list
            // Only the first entry's state gates every section toggle below; a missing or empty
            // list leaves all sections unchanged.
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                // The flag lives on mPlatePostBean, so the shown or hidden state follows the bean
                // rather than the view and a new bean resets it.
                mPlatePostBean?.showMingQian = !mPlatePostBean!!.showMingQian
                convertPlate0(mPlatePostBean?.showMingQian)

                // Opening a section also collapses the settings form so the plate stays in view.
                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout1).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showJiChu = !mPlatePostBean!!.showJiChu
                convertPlate1(mPlatePostBean?.showJiChu)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout2).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showGetNan = !mPlatePostBean!!.showGetNan
                convertPlate2(mPlatePostBean?.showGetNan)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout3).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showGetHun = !mPlatePostBean!!.showGetHun
                convertPlate3(mPlatePostBean?.showGetHun)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout4).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showHuanJing = !mPlatePostBean!!.showHuanJing
                convertPlate4(mPlatePostBean?.showHuanJing)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout5).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showJuHes = !mPlatePostBean!!.showJuHes
                convertPlate5(mPlatePostBean?.showJuHes)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout6).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showFenXi = !mPlatePostBean!!.showFenXi
                convertPlate6(mPlatePostBean?.showFenXi)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout7).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showTiYong = !mPlatePostBean!!.showTiYong
                convertPlate7(mPlatePostBean?.showTiYong)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout8).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showKeFa = !mPlatePostBean!!.showKeFa
                convertPlate8(mPlatePostBean?.showKeFa)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout9).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showCdstk = !mPlatePostBean!!.showCdstk
                convertPlate9(mPlatePostBean?.showCdstk)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout10).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showXiYong = !mPlatePostBean!!.showXiYong
                convertPlate10(mPlatePostBean?.showXiYong)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }
        findViewById<MyFrameLayout>(R.id.mPlateLayout11).setOnClickListener {
            val list = mPlatePostBean?.list
            if (list?.get(0)?.state == 0) {
                if (mPlatePostBean == null) return@setOnClickListener
                mPlatePostBean?.showWuXing = !mPlatePostBean!!.showWuXing
                convertPlate11(mPlatePostBean?.showWuXing)

                findViewById<MyLinearLayout>(R.id.mLlPlateForm).gone()
            }
        }

        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            if (!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                // An empty or missing QR link shows an error toast instead of opening the viewer.
                val imgUrl = mLRPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val imageInfos: ArrayList<String> = ArrayList()
                imageInfos.add(imgUrl)
                val transBean = TransBean()
                transBean.aValue = imgUrl
                transBean.qValue = imageInfos
                // The viewer receives one image, given both as the current value and as the single
                // list entry.
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }

        // The arrow hides the interpretation, note and online layers together.
        findViewById<MyImageView>(R.id.mIvArrow).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            findViewById<MyFrameLayout>(R.id.mFlPanNoteLayout).gone()
            findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp).gone()
        }

        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE) {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
            } else {
                findViewById<MyLinearLayout>(R.id.mLlRwList).visible()
            }
        }

        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()

            // a plate that already has a record needs no user details
            val pzlid = mLRPlateBean?.data?.PZLID
            // With a record id the save only needs a question, so the user fields stay hidden;
            // without one they keep whatever state they had.
            if (!TextUtils.isEmpty(pzlid)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        }
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }

        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            val searchName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            // Any earlier pick is dropped before a new search so a stale user cannot be saved
            // against a new name.
            checkUser = null
            // An empty name resets the form to the pick-or-add state and hides sex and birthday.
            if (TextUtils.isEmpty(searchName)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            } else {
                getPlateList(searchName)
            }
        }

        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.drawable.zhb_3)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.drawable.zhb_9)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 0
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.drawable.zhb_2)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.drawable.zhb_10)
        }
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener {
            // The picker is built once and reused, so its callbacks keep the first configuration
            // and later taps just show it again.
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(this) { date, _, _ ->
                val sStr = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = sStr
                if (pvTime?.isLunarCalendar == true) {
                    val birStr = "农历 " + sStr.normalLunarCalendarString
                    findViewById<MyTextView>(R.id.mTvBirthday).text = birStr
                    // A lunar date that contains the leap-month character sets scIsRun to 1;
                    // scIsRun and scIsNong are only updated here, on each confirmed pick.
                    if (birStr.contains("闰")) scIsRun = 1 else scIsRun = 0
                    scIsNong = 1
                } else {
                    findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 " + sStr.solarCalendarString
                    // Choosing a solar date resets scIsNong but leaves scIsRun at its last value.
                    scIsNong = 0
                }
            }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ -> }
                .setTimeRunSelectChangeListener { _ -> }
                .setTimeBaZiClickListener {
                    // A new dialog instance is fetched on each tap of this picker button.
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(EightDialogSureClickListener(this))
                    nsBirthDialog?.show()
                }
                .build()
            // The first opening starts on the current date and time.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val inputTitle = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(inputTitle)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = HashMap<String, String?>()
            map["termid"] = "LR"
            map["question"] = inputTitle
            map["canshu"] = mLRPlateBean?.canshu

            // without a record id, the plate is saved for a picked or newly entered user
            val pzlid = mLRPlateBean?.data?.PZLID
            // Three outcomes decide plid or user fields: an existing record id wins, then a picked
            // user, then a new name with sex and birthday.
            if (TextUtils.isEmpty(pzlid)) {
                // checkUser is cleared on every search, so a name typed after a search counts as a
                // new user until one is picked again.
                if (checkUser == null) {
                    val inputName = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    if (TextUtils.isEmpty(inputName)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["name"] = inputName
                    // checkSex is 1 for the boy option and 0 for the girl option, and starts at 1.
                    map["usex"] = checkSex.toString()

                    // The name is checked before the birthday, so with both missing only the name
                    // prompt shows.
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }

                    // Only the submit form of the chosen date is sent, with datetype fixed at 0.
                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                } else {
                    map["plid"] = checkUser?.PLID.toString()
                }
            } else {
                // toString on a null id would send the text "null", but this branch is only
                // reached when the id is non-empty.
                map["plid"] = mLRPlateBean?.data?.PZLID.toString()
            }
            vm?.savePlateResult(map)
        }

        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
        }

        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener {
            // The picker only opens when the last search returned two or more users; with one or
            // none, tapping this row does nothing.
            if (checkUserList.size > 1) {
                // Labels are built once and reused, so a later search that changes checkUserList
                // leaves the old labels in place unless the list is cleared first; the picked
                // index then maps label and user out of step.
                if (lymhOptionsItems == null || lymhOptionsItems.isEmpty()) {
                    for (item in checkUserList) {
                        // Each label reads name, sex in full-width brackets, a dash run, then
                        // zodiac; a null field prints as the text "null".
                        lymhOptionsItems.add(""+item?.trueName + "（" + item?.xingBie + "）———" + item?.shengXiao)
                    }
                }
                lymhOptions = OptionsPickerBuilder(this) { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx = if (lymhOptionsItems.isNotEmpty()) lymhOptionsItems[options1] else ""
                    // options1 indexes both lists at once, so each label must sit at the same
                    // position as its user in checkUserList.
                    checkUser = checkUserList[options1]
                    findViewById<MyTextView>(R.id.mTvGlName).text = tx
                }.setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(16777216)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }

        }
    }

}
