package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.constant.SpString
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.MagicPlateBean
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
import kotlinx.android.synthetic.main.activity_new_magic_plate.*
import java.util.Calendar

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var mPlatePostBean: PlatePostBean? = null
    var mMagicPlateBean: MagicPlateBean? = null

    private var isPublic = true

    private var pvTime: TimePickerView? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    var scIsNong = 0
    var scIsRun = 0
    var nsBean: MyTimeUtils.NSStringBean? = null
    private var checkSex = 1
    private val checkUserList = ArrayList<PlateItemBean>()
    private var checkUser: PlateItemBean? = null
    private lateinit var lymhOptions: OptionsPickerView<String>
    private var lymhOptionsItems: MutableList<String> = ArrayList()


    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {

        mTvJpNote.setOnClickListener {

            // Notes belong to a loaded plate, so nothing opens until mMagicPlateBean is set.
            if (mMagicPlateBean == null) {
                return@setOnClickListener
            }

            mLlJpNoteDialogBg.visible()
            mTvNoteDialogTabBelieve.isSelected = true
            mTvNoteDialogTabUse.isSelected = false
            mTvNoteDialogTabNo.isSelected = false
            // Opening the dialog always resets it to public mode, whatever was chosen last time.
            isPublic = true
            val bean1 = mPlatePostBean?.pzlid
            // Existing notes are fetched only when the plate has been saved and has a pzlid. For
            // an unsaved plate the dialog opens empty.
            if (!TextUtils.isEmpty(bean1)) {
                val map: MutableMap<String, String?> = HashMap()
                map["type"] = "2"
                map["openid"] = SPUtils.getInstance().getString(SpString.MINIOPENID)
                map["kind"] = "3"
                map["termid"] = "QM"
                map["logs"] = "1"
                map["logid"] = bean1
                vm?.getNoteAndOther(map)
            }
        }

        //关闭笔记弹窗
        mIvCloseNoteDialog.setOnClickListener {
            mLlJpNoteDialogBg.gone()
        }

        mLlPublic.setOnClickListener {
            // Toggling public also shows or hides the title row and keyboard. Private notes need
            // no recommendation text, which matches the check in the submit handler.
            isPublic = !isPublic
            if (isPublic) {
                mLlVisible.visible()
                KeyboardUtils.showSoftInput(mEtTitle)
                mTvNoteTab1.text = "显示"
                mTvNoteTab1.isSelected = true
                mTvNoteTab2.isSelected = false
            } else {
                mLlVisible.gone()
                KeyboardUtils.hideSoftInput(this)
                mTvNoteTab1.text = "不显示"
                mTvNoteTab2.isSelected = true
                mTvNoteTab1.isSelected = false
            }
        }

        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // The counter shows the length after trimming, so leading and trailing spaces are
                // not counted.
                val string = mEtContent.text.toString().trim()
                if (string.isNotEmpty()) {
                    mTvRightNum.text = string.length.toString()
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })

        mTvNoteDialogSure.singleClickListener {
            val mNoteTitle = mEtTitle.text.toString()
            // The recommendation text is required only for public notes. Private notes send open
            // "0" and no summary.
            if (isPublic && TextUtils.isEmpty(mNoteTitle)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val mNoteContent = mEtContent.text.toString()
            if (TextUtils.isEmpty(mNoteContent)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            //提交参数
            //open : 是否打开
            val map: MutableMap<String, String?> = HashMap()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "QM"
            if (isPublic) {
                map["summary"] = mNoteTitle       //推荐语
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = mNoteContent
            // If the post bean is missing, Kotlin string templates write "null" into the title,
            // for example "null-null".
            map["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            //参数
            map["ppinfo"] = mMagicPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map)
        }


        mLinOnlineJp.setOnSingleTapUp {
            if (mMagicPlateBean == null) {
                return@setOnSingleTapUp
            }
            // When the summary popup is open, a tap only closes it and leaves the plate panel
            // unchanged.
            if (mFlShowPanItemLayout.visibility == View.VISIBLE) {
                mFlShowPanItemLayout.gone()
                return@setOnSingleTapUp
            }
            if (mLlShowPan.visibility == View.VISIBLE) {
                mLlShowPan.gone()
                mLlShowPanLook.visible()

            } else {
                mLlShowPan.visible()
                mLlShowPanLook.gone()
            }
        }

        mFlJpLayout.setOnClickListener {
            if (mLlShowPan.visibility == View.VISIBLE) {
                mLlShowPan.gone()
                mLlShowPanLook.visible()
            } else {
                mLlShowPan.visible()
                mLlShowPanLook.gone()
            }
        }

        //聊天
        mTvJpChat.setOnClickListener {
            ActivityUtils.startActivity(MyChatActivity::class.java)
        }

        mIvOnlineJp3.setOnClickListener {
            mFlShowPanItemLayout.gone()
        }

        mIvOnlineJp1.setOnClickListener {
            if (mLlShowPan.visibility == View.VISIBLE) {
                mLlShowPan.gone()
                mLlShowPanLook.visible()
            } else {
                mLlShowPan.visible()
                mLlShowPanLook.gone()
            }
        }


        mTvYSCanKao.setOnClickListener {
            showPlateDigest(mTvYSCanKao.text.toString())
        }

        mTvFindThing.setOnClickListener {
            showPlateDigest(mTvFindThing.text.toString())
        }

        mTvEmotion.setOnClickListener {
            showPlateDigest(mTvEmotion.text.toString())
        }

        mTvWork.setOnClickListener {
            showPlateDigest(mTvWork.text.toString())
        }

        //关闭弹窗摘要
        mIvClosePan.singleClickListener {
            mFlShowPanItemLayout.gone()
        }

        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        //保存排盘
        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            // A plate that already has a PZLID needs only the question, so the name, user,
            // birthday and sex rows are hidden. They are never shown again in this listener, so
            // they stay hidden for the rest of the activity.
            if (!TextUtils.isEmpty(mMagicPlateBean?.data?.getPZLID())) {
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }

        mIvCloseNewDialog.singleClickListener {
            mFlSavePlateLayout.gone()
        }

        mTvSearch.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val mInputName = mEtInputName.text.toString().trim()
            // The previous selection is cleared before every search, so an empty or new search
            // cannot leave a stale user attached to the save.
            checkUser = null
            if (TextUtils.isEmpty(mInputName)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
                return@singleClickListener
            }
            getPlateList(mInputName)
        }

        mLlBoy.setOnClickListener {
            mLlBoy.isSelected = true
            mLlGirl.isSelected = false
            checkSex = 1
        }

        mLlGirl.setOnClickListener {
            mLlBoy.isSelected = false
            mLlGirl.isSelected = true
            checkSex = 0
        }


        mTvBirthday.singleClickListener {
            //时间选择器
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _, _ ->
                val nsTimeBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = nsTimeBean
                //判断是否是阳历的，
                if (pvTime != null && pvTime!!.isLunarCalendar) {
                    val dateStr = "农历 " + nsTimeBean.getNormalLunarCalendarString()
                    mTvBirthday.text = dateStr
                    if (dateStr.contains("闰")) {
                        scIsRun = 1
                    } else {
                        scIsRun = 0
                    }
                    scIsNong = 1
                } else {
                    val dateStr = "公历 " + nsTimeBean.getSolarCalendarString()
                    mTvBirthday.text = dateStr
                    scIsNong = 0
                }
            })
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ ->

                }
                .setTimeRunSelectChangeListener {

                }
                .setTimeBaZiClickListener {
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(object : EightCharBirthdayDialog.OnEightDialogSureClickListener {
                        override fun onEightDialogSureClick(cn: theasmine.calendars.models.CalendarDate?) {
                            if (cn == null) {
                                return
                            }
                            // A date from the eight-character dialog is always treated as solar,
                            // so scIsNong is reset. Both the dialog and the time picker are then
                            // closed.
                            nsBean = MyTimeUtils.calendarDateToNSStringBean(cn);
                            if (nsBean == null) {
                                return
                            }
                            scIsNong = 0
                            mTvBirthday.setText("公历 ${nsBean!!.getSolarCalendarString()}")
                            pvTime?.dismiss()
                            nsBirthDialog?.dismiss()
                        }
                    })
                    nsBirthDialog?.show()
                }
                .build()
            // The first opening starts at the current time. Later openings keep the last chosen
            // date, because of the early return above.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }

        mTvDialogSure.singleClickListener {
            val mInputTitle = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(mInputTitle)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }

            //提交参数
            val map: MutableMap<String, String?> = HashMap()
            map["termid"] = "QM"
            map["question"] = mInputTitle
            map["canshu"] = mMagicPlateBean?.canshu
            // Without a PZLID the plate is new, so it is linked either to a user picked from the
            // search or to a user typed in by hand with name, sex and birthday. With a PZLID, that
            // id is sent as plid and the user fields are skipped.
            if (TextUtils.isEmpty(mMagicPlateBean?.data?.getPZLID())) {
                if (checkUser == null) {
                    //添加后马上保存
                    val mInputName = mEtInputName.text.toString().trim()
                    if (TextUtils.isEmpty(mInputName)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["name"] = mInputName
                    map["usex"] = checkSex.toString()
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    // datetype "0" is sent with the birthday from getSubmitCalendarString, whether
                    // the picker was in lunar or solar mode.
                    map["gl_birthday"] = nsBean?.getSubmitCalendarString().toString()
                    map["datetype"] = "0"
                } else {
                    //用老用户的pid,马上保存
                    map["plid"] = checkUser?.getPLID().toString()
                }
            } else {
                //用pzl里拿出来的
                map["plid"] = mMagicPlateBean?.data?.getPZLID().toString()
            }
            vm?.savePlateResult(map)
        }


        //添加用户
        mLlAddUser.setOnClickListener {
            startActivity(Intent(this, UserListActivity::class.java))
        }

        //选择用户
        mLlGlUser.singleClickListener {
            // With zero or one matching user there is nothing to choose, so the picker is not
            // opened.
            if (checkUserList.size <= 1) {
                return@singleClickListener
            }
            // The null check never fires because the getter returns a non-null list. Labels are
            // built only once, so later changes to checkUserList do not appear in the picker
            // unless the items list is cleared.
            if (getLymhOptionsItems() == null || getLymhOptionsItems().size == 0) {
                for (bean in checkUserList) {
                    getLymhOptionsItems().add("${bean.trueName}（${bean.xingBie}）———${bean.shengXiao}")
                }
            }

            // A new picker is built on every tap and replaces the previous one in lymhOptions.
            lymhOptions = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx: String = if (getLymhOptionsItems().size > 0) getLymhOptionsItems()[options1] else ""
                    // This relies on the label list and checkUserList sharing the same order and
                    // length, since the selected index from the labels is used on the user list.
                    checkUser = checkUserList[options1]
                    mTvGlName.text = tx
                }
            )
                .setSubmitText("确定")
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
            lymhOptions.setPicker(getLymhOptionsItems())
            lymhOptions.show()
        }

        //笔记
        mTvTab1.setOnClickListener {
            mTvTab1.isSelected = true
            mTvTab2.isSelected = false
            mTvTab3.isSelected = false
            mTvTab4.isSelected = false
            mTvTab5.isSelected = false
        }

        //电子书
        mTvTab2.setOnClickListener {
            mTvTab1.isSelected = false
            mTvTab2.isSelected = true
            mTvTab3.isSelected = false
            mTvTab4.isSelected = false
            mTvTab5.isSelected = false
            // The tab is highlighted even when no plate is loaded, but no request is sent in that
            // case.
            if (mMagicPlateBean == null) {
                return@setOnClickListener
            }
            val map: MutableMap<String, String?> = HashMap()
            map["uid"] = SPUtils.getInstance().getString(SpString.MINIOPENID)
            map["mapAkey"] = mMagicPlateBean?.textdistph?.akey
            val tagsList: MutableList<String>? = mMagicPlateBean?.tagTextAkey

            if (tagsList != null) {
                // This assumes tagTextAkey has at least one entry, and two when the first contains
                // "系统"; a shorter list throws an index error.
                var tag: String? = tagsList[0].toString()
                // A first tag containing "系统" is skipped, and the second tag is sent as pzltag
                // instead.
                tag = if (tag!!.contains("系统")) {
                    tagsList[1]
                } else {
                    tagsList[0]
                }
                map["pzltag"] = tag
            }

            vm?.getBookList(map)
        }

        //四盘
        mTvTab3.setOnClickListener {
            mTvTab1.isSelected = false
            mTvTab2.isSelected = false
            mTvTab3.isSelected = true
            mTvTab4.isSelected = false
            mTvTab5.isSelected = false

            if (mMagicPlateBean == null) {
                return@setOnClickListener
            }
            vm?.getPezlParamList(mMagicPlateBean?.textdistph?.akey)
        }

        //能量
        mTvTab4.setOnClickListener {
            mTvTab1.isSelected = false
            mTvTab2.isSelected = false
            mTvTab3.isSelected = false
            mTvTab4.isSelected = true
            mTvTab5.isSelected = false

            if (mMagicPlateBean == null) {
                return@setOnClickListener
            }
            vm?.pezlParaParam(mMagicPlateBean?.textdistph?.akey)
        }

        mTvTab5.setOnClickListener {

        }

        //查看二维码
        mIvQrCode.singleClickListener {
            // Empty or null QR URLs are caught here, so the viewer is always given a resolved full
            // URL.
            if (TextUtils.isEmpty(mMagicPlateBean?.qrcodeURL)) {
                ToastUtils.showShort("图片异常")
                return@singleClickListener
            }
            val intent = Intent(this, LookImageActivity::class.java)
            val mImageStr: String = mMagicPlateBean?.qrcodeURL?.fullImageUrl().toString()
            val qList: MutableList<String> = ArrayList()
            qList.add(mImageStr)
            val transBean = TransBean()
            transBean.aValue = mImageStr
            transBean.qValue = qList
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }

    }

}
