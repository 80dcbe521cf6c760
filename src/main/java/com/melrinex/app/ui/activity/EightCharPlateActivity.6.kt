package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.KindItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_eight_char_plate.*

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    private var isZty: Int = 0
    internal var mEightPlateBean: EightCharPlateBean? = null

    internal var mPlatePostBean: PlatePostBean? = null

    private val bzKindList = ArrayList<KindItemBean>()
    private lateinit var lyBzKindOptions: OptionsPickerView<String>
    private var checkKind: Int = 0
    private var gl_birthday = ""
    internal var luckyId = 1
    internal var yearId = -1
    internal var monthId = -1

    private fun initListener() {
        mIvYsbgClose.singleClickListener {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            mIvOpenYs.visible()
        }
        mIvOpenYs.singleClickListener {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            mIvOpenYs.gone()
        }
        mLinYsbg.setOnSingleTapUp {
            showPhotoDialog()
        }
        mIvCloseNewDialog.setOnClickListener {
            mFlSaveLayout.gone()
            mLinNetMonitoring.gone()
        }
        mTemp50.setOnClickListener { showNewDialog(1) }
        mTemp51.setOnClickListener { showNewDialog(2) }
        mTemp52.setOnClickListener {
            showNewDialog(3)
        }
        mTemp53.setOnClickListener {
            showNewDialog(4)
        }
        mTemp54.setOnClickListener {
            showNewDialog(5)
        }
        mTemp55.setOnClickListener {
        }

        mTemp2.setOnClickListener {
            mFlSaveLayout.gone()
            mLinNetMonitoring.gone()
        }

        mTvJjxx.setOnClickListener {
            mTvJjxxTip2.visible()

        }

        mTvGzgx.setOnClickListener {
            mTvGzgxTip2.visible()

        }

        mTvDayJia.setOnClickListener {

        }

        mTvDayJian.setOnClickListener {

        }

        mTvHourJia.setOnClickListener {

        }

        mTvHourJian.setOnClickListener {

        }

        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        mIvCloseBzNewDialog.singleClickListener {
            mFlSaveBzPlateLayout.gone()
        }

        mLlBzKind.singleClickListener {
            KeyboardUtils.hideSoftInput(this)

            // The picker items are built from bzKindList only once and then reused on later opens;
            // if bzKindList is still empty on the first tap, filling is tried again on the next
            // tap.
            if (lyBzKindOptionsItems.size == 0) {
                bzKindList.forEach {
                    lyBzKindOptionsItems.add(it.name.toString())
                }
            }


            val listener = OnOptionsSelectListener { options1, option2, options3, v ->
                var tx = ""
                // This guard avoids indexing an empty item list when the picker is confirmed with
                // no groups.
                if (lyBzKindOptionsItems.count() > 0) {
                    tx = lyBzKindOptionsItems[options1]
                }
                // checkKind stores the picker index, not a group id, and it is reset to 0 ("未分组")
                // whenever the save dialog opens.
                checkKind = options1
                mTvGlBzName.text = tx
            }

            val pvOptions = OptionsPickerBuilder(
                this,
                listener
            ).setSubmitText("确定")
                //确定按钮文字

                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色

                .setCancelText("取消")//取消按钮文字

                .setTitleText("")//标题

                .setBgColor(0x1000000)

                .setContentTextSize(16)//滚轮文字大小

                .setLabels("", "", "")//设置选择的三级单位

                .setCyclic(false, false, false)//循环与否

                .setSelectOptions(0, 0, 0)  //设置默认选中项

                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)
                .build<String>()
            lyBzKindOptions = pvOptions

            lyBzKindOptions.setPicker(lyBzKindOptionsItems)//一级选择器

            lyBzKindOptions.show()
        }


        // 未存档时弹出保存框，已存档时打开备注
        mTvScanBZ.singleClickListener {
            // A null or empty plid means the chart has not been saved yet, so the save dialog
            // opens instead of the remark screen.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mFlSaveBzPlateLayout.visible()
                mEtInputBzName.setText("")
                mTvGlBzName.text = "未分组"
                checkKind = 0
            } else {
                val intent = Intent(this, RemarkActivity::class.java)
                val b = TransBean()
                b.aValue = mPlatePostBean?.plid
                intent.putExtra("data", b)
                ActivityUtils.startActivity(intent)
            }
        }
        mTvDialogBzSure.singleClickListener {
            KeyboardUtils.hideSoftInput(this)

            val name = mEtInputBzName.text.toString().trim()

            // A blank name, or one made only of spaces since it is trimmed first, is rejected
            // before any request is sent.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")

                return@singleClickListener
            }

            val map = HashMap<String, Any?>()
            map["termid"] = "BZ"
            map["name"] = name
            map["usex"] = mPlatePostBean?.usex
            // The saved birthday is the screen's gl_birthday, not the value held in
            // mPlatePostBean.
            map["gl_birthday"] = gl_birthday

            getVm()?.saveBZPlateResult(map)
        }

//        紫微
        mTvScanZW.text = if (mPlatePostBean?.fromHome == 0) "查看紫微盘" else "返回紫微盘"

        mTvScanZW.singleClickListener {
            if (mPlatePostBean?.fromHome == 0) {
                val intent = Intent(this, ZWPlateActivity::class.java)
                // These resets make the opened chart start from the birth data (gl_birthday and
                // isZty) rather than from any year, month or day selection made on this screen.
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                mPlatePostBean?.glshengri = ""
                mPlatePostBean?.gl_birthday = gl_birthday
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                mPlatePostBean?.plid = "${mPlatePostBean?.plid}"

                intent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(intent)
                // The started screen receives the bean with fromHome set to 1, while this screen
                // puts its own value back to 0 so that the next tap here opens the chart again
                // instead of calling finish().
                mPlatePostBean?.fromHome = 0
            } else {
                finish()
            }
        }

        //        流年
        mLLDYLayout?.setOnClickListener {
            lyList.clear()
            // 流月
            if (mRefreshTimePanel == 0) {
                var newListuList = mEightPlateBean?.ylisliuYueList
                // The "1" list replaces the base list whenever it is non-null, even if it is
                // empty.
                mEightPlateBean?.ylisliuYueList1?.let {
                    newListuList = it
                }

                newListuList?.let { u ->
                    u.forEach {
                        // Only months whose ykun equals the chart's yykun and whose yjin equals
                        // the chart's ykun are kept, so the dialog lists just the months of the
                        // currently shown year.
                        if (it.ykun == mEightPlateBean?.yykun && it.yjin == mEightPlateBean?.ykun) {
                            lyList.add(it)
                        }
                    }

                }

                // The !! on ykun throws if the chart has no ykun, so this branch relies on a
                // loaded chart.
                showTransZwBottomDialog(mEightPlateBean, lyList, mEightPlateBean?.ykun!!, rlY, 0, 0)


            } else {
                var newListuList = mEightPlateBean?.yisliuNianList
                mEightPlateBean?.yisliuNianList1?.let {
                    newListuList = it
                }
                //              属于流年柱
                newListuList?.let { u ->
                    u.forEach {

                        // Every year entry is kept; unlike the month branch, no filter is applied.
                        lyList.add(it)
                    }

                }

                showTransZwBottomDialog(mEightPlateBean, lyList, mEightPlateBean?.ykun!!, rlY)
            }

        }

        // Setting luckyId, yearId and monthId to -1 and clearing ylm, yly and glshengri drops any
        // chosen period, so the rebuilt chart is centred on today.
        mIvJumpToday?.singleClickListener {
            monthId = -1
            yearId = -1
            luckyId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty

            createEightCharPlate()

        }
        mIvQrCode?.singleClickListener {
            if (!TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                // The string template turns a null result of fullImageUrl() into the text "null";
                // the isEmpty check above only rules out an empty or missing qrcodeURL.
                val imgUrl = "${mEightPlateBean?.qrcodeURL?.fullImageUrl()}"
                val imgList = ArrayList<String>()
                imgList.add(imgUrl)

                val b = TransBean()
                b.aValue = imgUrl

                b.qValue = imgList
                intent.putExtra("data", b)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        mTvFindThing?.setOnClickListener {
            mEightPlateBean?.let {

                // The !! throws when canfind is null; false stops the request with a toast before
                // the loading overlay is shown.
                if (!it.canfind!!) {
                    ToastUtils.showShort("八字错误，无法进行获取数据")
                    return@setOnClickListener
                }
                rlDialog?.visible()
                val map = HashMap<String, Any?>()
                // The field order in this string must stay identical in all three query handlers,
                // because only its MD5 is sent as "param"; reordering or dropping a field yields a
                // different key for the same chart.
                val param =
                    "${it.glusex}${it.termid}${it.gl_uiid}${it.gl_birthday}${it.iszty}${it.ykun}${it.yjin}${it.egan}${it.ddun}${it.mgan}${it.mjin}${it.wgan}${it.wjin}${it.rgan}${it.rdun}${it.lgan}${it.ldun}"
                map["param"] = param.md5()
                map["setthis"] = 1
                getVm()?.eightCharTimeFind(map)
            }
        }


        mTvEmotion?.setOnClickListener {
            mEightPlateBean?.let {
                if (mPlatePostBean?.fromHome == 1) {
                    // The canfind check applies only when fromHome is 1 and plid passes check();
                    // in every other case the emotion query is sent without it.
                    if (mPlatePostBean?.plid?.check() == true && !it.canfind!!) {
                        ToastUtils.showShort("八字错误，无法进行获取数据")
                        return@setOnClickListener
                    }
                }

                rlDialog?.visible()
                val map = HashMap<String, Any?>()
                val param =
                    "${it.glusex}${it.termid}${it.gl_uiid}${it.gl_birthday}${it.iszty}${it.ykun}${it.yjin}${it.egan}${it.ddun}${it.mgan}${it.mjin}${it.wgan}${it.wjin}${it.rgan}${it.rdun}${it.lgan}${it.ldun}"
                map["param"] = param.md5()
                map["setthis"] = 1
                getVm()?.eightCharTimeEmotion(map)
            }
        }

        mTvWork?.setOnClickListener {
            mEightPlateBean?.let {
                rlDialog?.visible()
                val map = HashMap<String, Any?>()
                val param =
                    "${it.glusex}${it.termid}${it.gl_uiid}${it.gl_birthday}${it.iszty}${it.ykun}${it.yjin}${it.egan}${it.ddun}${it.mgan}${it.mjin}${it.wgan}${it.wjin}${it.rgan}${it.rdun}${it.lgan}${it.ldun}"
                map["param"] = param.md5()
                map["setthis"] = 1
                getVm()?.eightCharTimeWork(map)
            }
        }
    }

}
