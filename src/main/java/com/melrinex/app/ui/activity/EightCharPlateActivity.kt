package com.melrinex.app.ui.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.PlateTipListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.KindItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.getG_EC_CLICK
import com.melrinex.app.ext.getG_EC_SET
import com.melrinex.app.ext.getG_EC_SYBL
import com.melrinex.app.ext.getG_EC_YJGW
import com.melrinex.app.ext.getG_EC_YXNL
import com.melrinex.app.ext.getG_EC_YZLM
import com.melrinex.app.ext.showBZAlert
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mPlatePostBean: PlatePostBean? = null

    var mEightPlateBean: EightCharPlateBean? = null

    private var canClick = false

    private var sizhuStr = ""

    private var suiyunblSet = false

    private var yizhuSet = false

    private var gongweiSet = false

    private var yxageSet = false

    var lyBzKindOptionsItems: MutableList<String> = mutableListOf()

    private var lyBzKindOptions: OptionsPickerView<String>? = null

    private var gl_birthday = ""

    var luckyId = 1

    var yearId = -1

    var monthId = -1

    private var showTab1 = true
    private var showTab2 = true
    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    private var showTab6 = true

    private var checkKind = 0

    private var isZty = 0

    private var isOpenLN2 = false

    private var mQYMerry = ""

    private var mQYMoney = ""

    private val plateTipAdapter by lazy { PlateTipListAdapter() }

    private var xysDataBean: XysDataBean? = null

    private val bzKindList = arrayListOf<KindItemBean>()

    private var changeDay = 0
    private var changeHour = 0

    override fun createVm() = PlateViewModel()

    /**
     * Groups are rebuilt from scratch on each call; ids 0 to 4 are what checkKind refers to, with
     * 0 as the default "未分组".
     */
    private fun initData() {
        //加载分组名
        bzKindList.clear()
        var bean1 = KindItemBean()
        bean1.name = "未分组"
        bean1.id = 0
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "客户"
        bean1.id = 1
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "亲人"
        bean1.id = 2
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "朋友"
        bean1.id = 3
        bzKindList.add(bean1)
        bean1 = KindItemBean()
        bean1.name = "同事"
        bean1.id = 4
        bzKindList.add(bean1)
    }

    override fun fetchData() {
        super.fetchData()

        val mainLayout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(mainLayout)

        // The plate cannot be built without this bean; finish() does not return, so the null-safe
        // calls below still run once before the activity closes.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        initData()
        // Display flags are read from stored preferences each time data is fetched.
        canClick = getG_EC_CLICK(this)
        yizhuSet = getG_EC_YZLM(this)
        gongweiSet = getG_EC_YJGW(this)
        yxageSet = getG_EC_YXNL(this)
        suiyunblSet = getG_EC_SYBL(this)

        // toString() on a null birthday gives the text "null", not an empty string.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()

        isZty = mPlatePostBean?.zty ?: 0

        createEightCharPlate()

        // Every tab starts visible again after a reload.
        showTab1 = true
        showTab2 = true
        showTab3 = true
        showTab4 = true
        showTab5 = true
        showTab6 = true
    }


    /**
     * bol is passed through to the view model unchanged.
     */
    private fun createEightCharPlate(bol: Boolean = true) {
        var postDataUrl = "https://api.plate-service.example/Paipan/Bazi/index?gl_birthday=${mPlatePostBean?.gl_birthday}"
        postDataUrl += "&name=${mPlatePostBean?.name}"
        postDataUrl += "&usex=${mPlatePostBean?.usex}"
        postDataUrl += "&datetype=${mPlatePostBean?.datetype}"
        // ifrun is only meaningful for datetype 1, so it is appended only then.
        if (mPlatePostBean?.datetype == 1)
            postDataUrl += "&ifrun=${mPlatePostBean?.ifrun}"
        postDataUrl += "&zty=${mPlatePostBean?.zty}"
        postDataUrl += "&area=${mPlatePostBean?.area}"
        postDataUrl += "&pid=${mPlatePostBean?.pid}"
        postDataUrl += "&sid=${mPlatePostBean?.sid}"
        postDataUrl += "&cid=${mPlatePostBean?.cid}"
        postDataUrl += "&save=${mPlatePostBean?.save}"

        postDataUrl += "&kindid=${mPlatePostBean?.kindid}"
        // When tp is -1 the parameter is sent empty; otherwise the current luckyId is sent, not tp
        // itself.
        postDataUrl += "&tp=${if (mPlatePostBean?.tp == -1) "" else luckyId}"

        postDataUrl += "&yly=${mPlatePostBean?.yly}"
        postDataUrl += "&ylm=${mPlatePostBean?.ylm}"

        postDataUrl += "&plid=${mPlatePostBean?.plid}"

        postDataUrl += "&glshengri=${mPlatePostBean?.glshengri}"

        var setJson = ""
        // With no saved settings, "set" is posted as an empty string rather than an empty JSON
        // list.
        if (!getG_EC_SET(this).isNullOrEmpty()) {
            val postSet: MutableList<SaveSettingItemBean> = GsonUtils.fromJson(
                getG_EC_SET(this),
                object : TypeToken<MutableList<SaveSettingItemBean>>() {}.type
            )
            //通过添加参数的方式确定是否开启、关闭对应功能
            val mPostList = mutableListOf<SaveSettingItemPostBean>()
            if (postSet.isNotEmpty()) {
                // A setting's name may appear more than once; each entry is counted against the
                // whole list, so a name found once is sent with value "1", and a repeated name is
                // sent only through its entries whose show is "1", carrying their own value. A
                // repeated name with no "1" entry is left out.
                postSet.forEach { itemB ->
                    var nameCount = 0
                    postSet.forEach {
                        if (TextUtils.equals(itemB.name, it.name))
                            nameCount += 1
                    }
                    if (nameCount == 1 && TextUtils.equals("1", itemB.show)) {//1,单个然后为1的直接加入
                        val postBean = SaveSettingItemPostBean()
                        postBean.name = itemB.name
                        postBean.value = "1"
                        mPostList.add(postBean)
                    } else if (nameCount > 1 && TextUtils.equals("1", itemB.show)) {//1,多个有为1的跟随为1的值加入
                        val postBean = SaveSettingItemPostBean()
                        postBean.name = itemB.name
                        postBean.value = itemB.value
                        mPostList.add(postBean)
                    }
                    //多个无为1都不加入传值
                }
            }
            // An empty saved list still serialises to "[]", so the server receives an explicit
            // empty set.
            setJson = GsonUtils.toJson(mPostList)
        }
        val map = HashMap<String, String>()
        map["set"] = setJson
        getVm()?.startEightCharPlateAndSet(postDataUrl, map, bol)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, { data ->
            if (data != null && data.eightCharPlateBean != null) {
                hideViewLoadSir()
                mEightPlateBean = data.eightCharPlateBean
                // When the server returns a corrected true date, it replaces the birthday so later
                // requests are built from the corrected time.
                if (!TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
                    mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                    mPlatePostBean?.glshengri = mEightPlateBean?.let {
                        it.glstr ?: ""
                    } ?: ""
                }
                // Reset after the first result so a rebuild does not apply zty again or save the
                // plate a second time.
                mPlatePostBean?.zty = 0
                mPlatePostBean?.save = 0
                // A rendering failure is swallowed so the alert below is still shown.
                try {
                    showPlate()
                    initSettingLayout()
                } catch (ex: Exception) {
                }

                // The callback closes this screen, so the alert is run after the plate is drawn.
                showBZAlert(mEightPlateBean?.alertWords) { finish() }
            }
            if (data != null && data.tagContentBean != null) {
                showTipDialog(data.tagContentBean!!)
            }
            if (data != null && data.eightXysBean != null) {
                xysDataBean = data.eightXysBean
                //五行
                if (findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0)
                    findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                // Rows are added in this fixed order, so the order of calls sets the order on
                // screen.
                createWxView("金")
                createWxView("水")
                createWxView("木")
                createWxView("火")
                createWxView("土")
                createWxDescView(0)
                createWxDescView(1)
                createWxDescView(2)
                createWxDescView(3)
                if (findViewById<MyLinearLayout>(R.id.mLlCkLayout).childCount > 0)
                    findViewById<MyLinearLayout>(R.id.mLlCkLayout).removeAllViews()
                createGjView(0)
                createGjView(1)
            }
            val saveBzPlateBean = data?.saveBzPlateBean
            // After a save the input form is reset to the default group (id 0) and the new PLID is
            // kept, so later requests refer to the saved plate.
            if (saveBzPlateBean != null) {
                findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                mPlatePostBean?.plid = saveBzPlateBean.PLID ?: ""
                val intent = Intent(this, RemarkActivity::class.java)
                val bean = TransBean()
                bean.aValue = saveBzPlateBean.PLID
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        })
    }


    //称骨
    private fun createCGView(index: Int) {
        try {
            val cgView = View.inflate(this, R.layout.layout_item_cg, null)
            val tvItem = cgView.findViewById<MyTextView>(R.id.tvItem)
            val viewLineSS = cgView.findViewById<View>(R.id.mViewLiness)
            val mLlClick = cgView.findViewById<MyLinearLayout>(R.id.mLlClick)


            // Index 0 to 2 picks weight, verse or explanation from chengGu; any other index falls
            // back to weight. chengGu must hold at least index+1 entries, or get throws and the
            // row is skipped by the catch below.
            val entry =
                    when (index) {
                        0 -> {
                            "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(0) + "</font>"
                        }
                        1 -> {
                            "<font color='#C41D21'>歌诀：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(1) + "</font>"
                        }
                        2 -> {
                            "<font color='#C41D21'>详解：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(2) + "</font>"
                        }
                        else -> {
                            "<font color='#C41D21'>重量：</font><font color='#000000'>" + mEightPlateBean?.chengGu?.get(0) + "</font>"
                        }
                    }

            // Only the weight row offers the link to the full reading.
            mLlClick.visibility = if (index == 0) View.VISIBLE else View.GONE
            //打开称骨详情
            mLlClick.singleClickListener {
                startWebViewActivity(this, mEightPlateBean?.chengguURL)
            }

            tvItem.text = Html.fromHtml(entry)
            // The divider is hidden under the last row, index 2.
            viewLineSS.visibility = if (index == 2) View.GONE else View.VISIBLE
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(cgView)

        } catch (ex: Exception) {
        }
    }

}
