/*
 * Shows a divination plate built from the request passed in the intent extra "data". fetchData
 * reads that request and has PlateViewModel build the plate in one of two ways, chosen by
 * fromHome. The observer set in initObserver takes the LRPlateBean from the view model's LiveData
 * and calls showPlate. showPlate fills the header texts, the twelve-cell grid, three rows of
 * reversed item lists and a list of inflated rows. mPlatePostBean, set in fetchData, decides both
 * the request and whether the zty row is shown. mLRPlateBean, set by the observer, feeds showPlate
 * and the QR-code click set up in onCreateV.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.io.Serializable

class LRenPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Null until the observer first gets a model with a plate. Until then the QR-code click only
     * shows its error toast.
     */
    private var mLRPlateBean: LRPlateBean? = null
    /**
     * Set only in fetchData from the intent. Both request builders read it, and showPlate reads
     * its zty flag when deciding on the extra time row.
     */
    private var mPlatePostBean: PlatePostBean? = null
    override fun fetchData() {
        super.fetchData()
        // The loading state is shown over mainLayout until the observer gets a plate and calls
        // hideViewLoadSir. If no plate arrives, that state stays up.
        val failLayout: SmartRefreshLayout = findViewById(R.id.mainLayout)
        showViewLoadSir(failLayout)

        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean

        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // Only fromHome == 0 sends the individual fields. Any other value, null included, sends
        // the prepared canshu object instead.
        if (mPlatePostBean?.fromHome == 0) {
            createLRPlate()
        } else {
            createLRPlatePost()
        }
    }

    private fun createLRPlatePost() {
        // The map holds a single entry: the canshu value, passed as it is under the key "canshu".
        val map = HashMap<String, Serializable?>()
        map["canshu"] = mPlatePostBean?.canshu
        vm?.startLRPlatePost(map)
    }

    private fun createLRPlate() {
        // Each field goes through Kotlin's nullable toString(), so a null field is sent as the
        // text "null" and not left out. For example, an unset pid is sent as pid="null".
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["scpg"] = mPlatePostBean?.scpg.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLRPlate(map)
    }

    override fun initObserver() {
        super.initObserver()
        // A null model, or a model without lRPlateBean, is ignored, so the loading state stays.
        vm?.liveData?.observe(this) { model ->
            if (model != null) {
                if (model.lRPlateBean != null) {
                    hideViewLoadSir()
                    mLRPlateBean = model.lRPlateBean
                    // showPlate reads fixed list indices and builds views. Any exception stops the
                    // filling at that point, and the views already set keep their values.
                    try {
                        showPlate()
                    } catch (e: Exception) {
                        // incomplete plate data leaves the remaining views unfilled
                    }
                }
            }
        }
    }

    private fun showPlate() {
        // Only zty == 1 shows the extra row, which has truedatestr followed by the address in
        // full-width parentheses.
        if (mPlatePostBean?.zty == 1) {
            findViewById<MyLinearLayout>(R.id.mLlZtysLayout).visible()
            findViewById<MyTextView>(R.id.mTvZtys).text =
                    "${mLRPlateBean?.truedatestr}（${mLRPlateBean?.address}）"
        } else {
            findViewById<MyLinearLayout>(R.id.mLlZtysLayout).gone()
        }
        //公历
        findViewById<MyTextView>(R.id.mTvTime2)?.text = mLRPlateBean?.glstr
        //性别
        findViewById<MyTextView>(R.id.mTvSex)?.text =
                if (TextUtils.equals("1", mLRPlateBean?.canshu?.sex)) "男" else "女"
        //农历
        findViewById<MyTextView>(R.id.mTvTime3)?.text = mLRPlateBean?.nlstr
        //节气
        mLRPlateBean?.qstr?.run {
            // The last two characters of qstr become the label, and the rest becomes the time
            // text. For example, "abcdXY" gives the label "XY：" and the text "abcd". A qstr of two
            // characters or fewer leaves both views unchanged.
            if (this.length > 2) {
                val s1 = this.substring(this.length - 2)
                findViewById<MyTextView>(R.id.mTvjq1)?.text = "$s1："
                val s2 = this.substring(0, this.length - 2)
                findViewById<MyTextView>(R.id.mTvTime4)?.text = s2
            }
        }
        //四柱
        findViewById<MyTextView>(R.id.mTvFourZhu1)?.text = mLRPlateBean?.ygz
        findViewById<MyTextView>(R.id.mTvFourZhu2)?.text = mLRPlateBean?.mgz
        findViewById<MyTextView>(R.id.mTvFourZhu3)?.text = mLRPlateBean?.dgz
        findViewById<MyTextView>(R.id.mTvFourZhu4)?.text = mLRPlateBean?.hgz
        //空亡(四个)
        findViewById<MyTextView>(R.id.mTvxk1)?.text = mLRPlateBean?.yxk
        findViewById<MyTextView>(R.id.mTvxk2)?.text = mLRPlateBean?.mxk
        findViewById<MyTextView>(R.id.mTvxk3)?.text = mLRPlateBean?.dxk
        findViewById<MyTextView>(R.id.mTvxk4)?.text = mLRPlateBean?.hxk
        //月将
        findViewById<MyTextView>(R.id.mTvyj)?.text = "${mLRPlateBean?.yuej}将"
        //出生年干支
        if (TextUtils.isEmpty(mLRPlateBean?.birygz)) {
            findViewById<MyTextView>(R.id.mTvnm).gone()
            findViewById<MyTextView>(R.id.mTvnm1).gone()
        } else {
            findViewById<MyTextView>(R.id.mTvnm).visible()
            findViewById<MyTextView>(R.id.mTvnm1).visible()
            findViewById<MyTextView>(R.id.mTvnm).text = mLRPlateBean?.birygz
        }
        //行年
        if (TextUtils.isEmpty(mLRPlateBean?.hangn)) {
            findViewById<MyTextView>(R.id.mTvxm1).gone()
            findViewById<MyTextView>(R.id.mTvxm).gone()
        } else {
            findViewById<MyTextView>(R.id.mTvxm1).visible()
            findViewById<MyTextView>(R.id.mTvxm).visible()
            findViewById<MyTextView>(R.id.mTvxm).text = mLRPlateBean?.hangn
        }
        /**
         * 式盘数据  ----------------------start -----------------------
         */
        findViewById<MyTextView>(R.id.nTvGongOther0)?.text = mLRPlateBean?.guishens?.get(0)
        findViewById<MyTextView>(R.id.nTvGongCenter0)?.text = mLRPlateBean?.tianpan?.get(1)
        findViewById<MyTextView>(R.id.nTvGongOther1)?.text = mLRPlateBean?.guishens?.get(1)
        findViewById<MyTextView>(R.id.nTvGongCenter1)?.text = mLRPlateBean?.tianpan?.get(2)
        findViewById<MyTextView>(R.id.nTvGongOther2)?.text = mLRPlateBean?.guishens?.get(2)
        findViewById<MyTextView>(R.id.nTvGongCenter2)?.text = mLRPlateBean?.tianpan?.get(3)
        findViewById<MyTextView>(R.id.nTvGongOther3)?.text = mLRPlateBean?.guishens?.get(3)
        findViewById<MyTextView>(R.id.nTvGongCenter3)?.text = mLRPlateBean?.tianpan?.get(4)
        findViewById<MyTextView>(R.id.nTvGongOther4)?.text = mLRPlateBean?.guishens?.get(4)
        findViewById<MyTextView>(R.id.nTvGongCenter4)?.text = mLRPlateBean?.tianpan?.get(5)
        findViewById<MyTextView>(R.id.nTvGongOther5)?.text = mLRPlateBean?.guishens?.get(5)
        findViewById<MyTextView>(R.id.nTvGongCenter5)?.text = mLRPlateBean?.tianpan?.get(6)
        findViewById<MyTextView>(R.id.nTvGongOther6)?.text = mLRPlateBean?.guishens?.get(6)
        findViewById<MyTextView>(R.id.nTvGongCenter6)?.text = mLRPlateBean?.tianpan?.get(7)
        findViewById<MyTextView>(R.id.nTvGongOther7)?.text = mLRPlateBean?.guishens?.get(7)
        findViewById<MyTextView>(R.id.nTvGongCenter7)?.text = mLRPlateBean?.tianpan?.get(8)
        findViewById<MyTextView>(R.id.nTvGongOther8)?.text = mLRPlateBean?.guishens?.get(8)
        findViewById<MyTextView>(R.id.nTvGongCenter8)?.text = mLRPlateBean?.tianpan?.get(9)
        findViewById<MyTextView>(R.id.nTvGongOther9)?.text = mLRPlateBean?.guishens?.get(9)
        findViewById<MyTextView>(R.id.nTvGongCenter9)?.text = mLRPlateBean?.tianpan?.get(10)
        findViewById<MyTextView>(R.id.nTvGongOther10)?.text = mLRPlateBean?.guishens?.get(10)
        findViewById<MyTextView>(R.id.nTvGongCenter10)?.text = mLRPlateBean?.tianpan?.get(11)
        findViewById<MyTextView>(R.id.nTvGongOther11)?.text = mLRPlateBean?.guishens?.get(11)
        findViewById<MyTextView>(R.id.nTvGongCenter11)?.text = mLRPlateBean?.tianpan?.get(0)
        // items are shown in reverse order
        var temp: LinearLayout
        var textView: MyTextView
        var view: View
        var layoutParams: LinearLayout.LayoutParams
        // gs, sk and xk are each drawn into their own row by the same steps. A null or empty list
        // hides its row.
        val skels1 = mLRPlateBean?.sik?.gs
        if (!skels1.isNullOrEmpty()) {
            findViewById<MyLinearLayout>(R.id.mSkLayout1).visible()
            var index1a = 0
            temp = findViewById(R.id.mSkLayout1)
            // Earlier items are removed so that a second delivery of the plate does not add a
            // duplicate row.
            if (temp.childCount > 0) {
                temp.removeAllViews()
            }
            for (s in skels1) {
                view = View.inflate(this, R.layout.layout_sk_item, null)
                textView = view.findViewById(R.id.mText)
                // index1a counts the loop passes, so item i shows the element at size - 1 - i. For
                // three items, the elements at 2, 1 and 0 are shown in that order.
                textView.text = skels1[skels1.size - 1 - index1a]
                temp.addView(view)
                // This copy must come after addView. A view inflated with a null root has no
                // layout params until its LinearLayout parent gives it some, and copying null
                // would throw.
                layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                // The width left after 200.dp is split evenly among the items. For example, if the
                // screen is 1080 and 200.dp is 600, four items get 120 each.
                layoutParams.width = (getScreenWidth(this) - 200.dp) / skels1.size
                layoutParams.height = 30.dp
                view.layoutParams = layoutParams
                index1a++
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mSkLayout1).gone()
        }
        // Built the same way as the gs row, for the sk list.
        val skels2 = mLRPlateBean?.sik?.sk
        if (!skels2.isNullOrEmpty()) {
            findViewById<MyLinearLayout>(R.id.mSkLayout2).visible()
            var index1a = 0
            temp = findViewById(R.id.mSkLayout2)
            if (temp.childCount > 0) {
                temp.removeAllViews()
            }
            for (s in skels2) {
                view = View.inflate(this, R.layout.layout_sk_item, null)
                textView = view.findViewById(R.id.mText)
                textView.text = skels2[skels2.size - 1 - index1a]
                temp.addView(view)
                layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                layoutParams.width = (getScreenWidth(this) - 200.dp) / skels2.size
                layoutParams.height = 30.dp
                view.layoutParams = layoutParams
                index1a++
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mSkLayout2).gone()
        }
        // Built the same way as the gs row, for the xk list.
        val skels3 = mLRPlateBean?.sik?.xk
        if (!skels3.isNullOrEmpty()) {
            findViewById<MyLinearLayout>(R.id.mSkLayout3).visible()
            var index1a = 0
            temp = findViewById(R.id.mSkLayout3)
            if (temp.childCount > 0) {
                temp.removeAllViews()
            }
            for (s in skels3) {
                view = View.inflate(this, R.layout.layout_sk_item, null)
                textView = view.findViewById(R.id.mText)
                textView.text = skels3[skels3.size - 1 - index1a]
                temp.addView(view)
                layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                layoutParams.width = (getScreenWidth(this) - 200.dp) / skels3.size
                layoutParams.height = 30.dp
                view.layoutParams = layoutParams
                index1a++
            }
        } else {
            findViewById<MyLinearLayout>(R.id.mSkLayout3).gone()
        }
        /**
         * 式盘数据  ----------------------end -----------------------
         */
        var index = 0
        var index2: Int
        val mLlScLayout = findViewById<MyLinearLayout>(R.id.mLlScLayout)
        // The rows are cleared so that rebuilding the list does not stack a second copy.
        if (mLlScLayout.childCount > 0) {
            mLlScLayout.removeAllViews()
        }
        // A null scname leaves the list empty. Each of lq, sctg, chuan and scgs needs at least as
        // many entries as scname, or get() throws.
        mLRPlateBean?.scname?.let {
            for (s in it) {
                index2 = index + 1
                var tips: String? = s
                val inflate = View.inflate(this, R.layout.layout_item_sc, null)
                val mTVThreeText1: MyTextView = inflate.findViewById(R.id.mTVThreeText1)
                val mTVThreeText2: MyTextView = inflate.findViewById(R.id.mTVThreeText2)
                val mTVThreeText3: MyTextView = inflate.findViewById(R.id.mTVThreeText3)
                val mTVThreeText4: MyTextView = inflate.findViewById(R.id.mTVThreeText4)
                val mTVThreeText5: MyTextView = inflate.findViewById(R.id.mTVThreeText6)
                mTVThreeText1.text = "$tips"
                mTVThreeText2.text = mLRPlateBean?.lq?.get(index)
                // An empty sctg entry hides only this column through inVisible, while the other
                // columns of the row are still filled.
                if (TextUtils.isEmpty(mLRPlateBean?.sctg?.get(index))) {
                    mTVThreeText3.inVisible()
                } else {
                    mTVThreeText3.visible()
                    mTVThreeText3.text = mLRPlateBean?.sctg?.get(index)
                }
                if (TextUtils.isEmpty(mLRPlateBean?.chuan?.get(index))) {
                    mTVThreeText4.inVisible()
                } else {
                    mTVThreeText4.visible()
                    mTVThreeText4.text = mLRPlateBean?.chuan?.get(index)
                }
                if (TextUtils.isEmpty(mLRPlateBean?.scgs?.get(index))) {
                    mTVThreeText5.inVisible()
                } else {
                    mTVThreeText5.visible()
                    mTVThreeText5.text = mLRPlateBean?.scgs?.get(index)
                }
                findViewById<MyLinearLayout>(R.id.mLlScLayout).addView(inflate)
                // As with the item rows above, the params are copied only after addView, and then
                // set to full width and a height of 30.dp.
                val layoutParams = LinearLayout.LayoutParams(inflate.layoutParams)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = 30.dp
                inflate.layoutParams = layoutParams
                index = index2
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The title is set and the toolbar line hidden before the QR-code click is bound. The
        // click reads mLRPlateBean at the time of the tap, not when it is bound.
        sTitle("六壬排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            // A tap before the plate arrives, or with an empty qrcodeURL, only shows a toast.
            if (!TextUtils.isEmpty(mLRPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                // fullImageUrl turns the stored path into the full image URL. That URL goes to the
                // viewer twice: as aValue and as the only element of qValue.
                val imagePath = mLRPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val arrayList = ArrayList<String>()
                arrayList.add(imagePath)
                val transBean = TransBean()
                transBean.aValue = imagePath
                transBean.qValue = arrayList
                // The viewer gets the TransBean under the same "data" key that this activity reads
                // its own request from.
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
    }

    /**
     * Each call creates a new PlateViewModel, whose startLRPlate or startLRPlatePost must post to
     * the liveData observed in initObserver.
     */
    override fun createVm(): PlateViewModel = PlateViewModel()
    override fun getLayoutId(): Int = R.layout.activity_lr_plate
    override fun needUseSoftInput(): Boolean {
        return true
    }

}
