/*
 * Shows a Zi Wei chart and lets the user explore it. fetchData reads the PlatePostBean, and
 * createZWPlate turns it into a query for the view model. The observer stores the returned
 * ZWPlateBean, redraws the board with showPlate, and asks for the patterns. showPlate builds
 * twelve palace cells and the 大限 row, and attaches click and long-press handlers that depend on
 * the mode. After layout, layoutBoard places the cells on a 4×4 grid and fills pointList.
 * mPlatePostBean is the single set of request parameters: decade taps, today's chart and a record
 * picked in the 档案室 all change it and then cast again.
 */
package com.melrinex.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.adapter.ZWGJAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.PlateArrowItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.ZWItemDescBean
import com.melrinex.app.entity.ZWPlateBean
import com.melrinex.app.ext.G_ZW_DEFAULT_SHOW
import com.melrinex.app.ext.G_ZW_SET
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.home.fragment.HomePPChildFragment
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.PlateArrowLineView
import com.melrinex.app.view.PlateLineView
import java.io.Serializable
import java.util.Calendar
import kotlin.jvm.internal.Ref

/** A tap on a decade of the 大限 row: it becomes the selected one and the chart is cast for it. */
fun handleDaYunClick(
    self: ZWPlateActivity, i: Int, content: View?, mTvTitle: MyTextView, mItemLayout: MyLinearLayout,
    mTvContent: MyTextView, view: View
) {
    // Tapping the decade that is already selected does nothing, so no second request is sent.
    if (i == self.luckyId) return
    // Every selected child is cleared and unbolded, not just one, so at most one item ends up bold
    // after the tap.
    for (k in 0 until mItemLayout.childCount) {
        val child = mItemLayout.getChildAt(k)
        if (child.isSelected) {
            child.isSelected = false
            child.findViewById<MyTextView>(R.id.mTvTitle).typeface = Typeface.DEFAULT
            child.findViewById<MyTextView>(R.id.mTvContent).typeface = Typeface.DEFAULT
        }
    }
    content?.isSelected = true
    mTvTitle.typeface = Typeface.DEFAULT_BOLD
    mTvContent.typeface = Typeface.DEFAULT_BOLD
    // luckyId is set before the recast. When the new chart arrives, showDaYun rebuilds the row and
    // bolds the item whose index equals luckyId, so this decade stays marked.
    self.luckyId = i
    // tp carries the decade's index and save is set to 0. The cast then runs with loadNetData
    // false.
    self.mPlatePostBean?.tp = i
    self.mPlatePostBean?.save = 0
    self.createZWPlate(false)
}

/**
 * A long press on a palace in the 飞星 mode: the palace is marked and arrows are drawn from it to the
 * palaces its stars fly into.
 */
fun handleFeiXingLongClick(
    beans: MutableList<ZWItemDescBean>, index: Int, titles: MutableList<MyTextView>, contents: MutableList<MyTextView>,
    points: MutableList<TextView>, tags: List<ZWItemDescBean>?, names: List<ZWItemDescBean>,
    selected: Ref.ObjectRef<MyTextView?>, self: ZWPlateActivity, layout: ConstraintLayout, it: View
): Boolean {
    // selected is one holder shared by every cell's long-press listener, so the title highlighted
    // by another palace is reset here first and only one title carries the highlight colour.
    selected.element?.setTextColor(Color.parseColor("#333333"))
    titles[index].setTextColor(Color.parseColor("#D7262B"))
    selected.element = titles[index]
    // The title bar shows the palace name, a colon, and the star text of the same cell.
    self.findViewById<MyTextView>(R.id.mTvTitleContent).text = "${beans[index].name}：${contents[index].text}"
    val from = points[index]
    val arrows = ArrayList<PlateArrowItemBean>()
    val lineView = self.findViewById<PlateArrowLineView>(R.id.mPlateArrowLineView)
    // A tag whose index is outside names or points is skipped. With twelve palaces, an index of 12
    // draws no arrow.
    tags?.forEach { tag ->
        if (tag.index in names.indices && tag.index in points.indices) {
            val to = points[tag.index]
            // Both ends are converted into the arrow view's own coordinates, so the arrows line up
            // however the cells are nested.
            val f = centerIn(from, lineView)
            val t = centerIn(to, lineView)
            arrows.add(
                PlateArrowItemBean(
                    f[0], f[1],
                    t[0], t[1], HomePPChildFragment.sihuaColor(tag.content)
                )
            )
        }
    }
    // The view is handed the list even when it is empty, for example when tags is null, so the
    // arrows of an earlier long press are replaced.
    self.findViewById<PlateArrowLineView>(R.id.mPlateArrowLineView).startDrawLines(arrows)
    layout.isSelected = true
    // Returning true consumes the long press, so Android does not also run the cell's click
    // listener afterwards.
    return true
}

/** The centre of v in the coordinates of target. */
private fun centerIn(v: View, target: View): FloatArray {
    val a = IntArray(2)
    val b = IntArray(2)
    v.getLocationInWindow(a)
    target.getLocationInWindow(b)
    // Window positions are subtracted and half the size is added. For example, v at (100, 200)
    // sized 40×20 in a target at (10, 50) gives (110, 160).
    return floatArrayOf(a[0] - b[0] + v.width / 2f, a[1] - b[1] + v.height / 2f)
}

/** The 四化 mode's long press: the same marking, with the arrows of the year's transformations. */
fun handleSiHuaLongClick(
    beans: MutableList<ZWItemDescBean>, index: Int, titles: MutableList<MyTextView>, contents: MutableList<MyTextView>,
    points: MutableList<TextView>, tags: MutableList<ZWItemDescBean>?, names: MutableList<ZWItemDescBean>,
    selected: Ref.ObjectRef<MyTextView?>, self: ZWPlateActivity, layout: ConstraintLayout, it: View
): Boolean = handleFeiXingLongClick(beans, index, titles, contents, points, tags, names, selected, self, layout, it)

/**
 * The full Zi Wei chart of the "data" PlatePostBean: the twelve palaces in the mode
 * G_ZW_DEFAULT_SHOW names, a palace's readings on a tap, the patterns (格局), the 大限 row and the
 * chart menu (records, settings, readings, notes).
 */
class ZWPlateActivity : BaseVmActivity<PlateViewModel>() {

    // This is null until the first chart arrives, and showPlate and showGongInfo do nothing while
    // it is null.
    var mZWPlateBean: ZWPlateBean? = null
    // These are the request parameters for every cast. Taps, today's chart and a picked record
    // change them in place, and later casts reuse those values.
    var mPlatePostBean: PlatePostBean? = null

    /** The palace whose 三方四正 lines are drawn, 99 for none. */
    var gongIndex = 99
    /** The lines of each palace's 三方四正, four floats a segment, filled once the board is laid out. */
    val pointList = mutableListOf<FloatArray>()
    // lastCheckIndex and isClickItem together decide which cell showPlateTopLayout marks as
    // selected; -1 matches no cell.
    var lastCheckIndex = -1
    var isClickItem = false
    var needChangeLine = false
    /** The labels of the palaces seen from the tapped one (X之父 …), rotated to start at its index. */
    val gongStrList = mutableListOf<String?>()
    val zwTitleAdapter by lazy(ZWPlateActivityTitleAdapterProvider)
    // A value of -1 matches no decade index, so the 大限 row starts with nothing in bold.
    var luckyId = -1

    // These four lists run parallel by palace index 0 to 11. showPlate rebuilds them, and the
    // long-press listeners hold references to them.
    private val gongViews = mutableListOf<ConstraintLayout>()
    private val gongTitles = mutableListOf<MyTextView>()
    private val gongStars = mutableListOf<MyTextView>()
    private val gongPoints = mutableListOf<TextView>()
    // A single holder is shared by all twelve long-press listeners so that each can unhighlight
    // the title another one set.
    private val selectedGong = Ref.ObjectRef<MyTextView?>()

    override fun createVm() = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.activity_zw_plate

    override fun fetchData() {
        super.fetchData()
        // Without a PlatePostBean there is nothing to cast, so the screen shows a toast and
        // closes.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        createZWPlate()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("紫微排盘")
        findViewById<RecyclerView>(R.id.mRvZWTitle).apply {
            layoutManager = LinearLayoutManager(this@ZWPlateActivity, RecyclerView.HORIZONTAL, false)
            adapter = zwTitleAdapter
        }
        findViewById<RecyclerView>(R.id.mRvGeJu).layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.mFlTitleMore).visible()
        findViewById<View>(R.id.mFlTitleMore).singleClickListener { switchMenu() }
        findViewById<MyTextView>(R.id.mTvAlert).singleClickListener {
            ZWPlateActivityInitObserverAlertAction(this).invoke()
        }
        findViewById<MyTextView>(R.id.mTvJin).singleClickListener { createJinPlate() }
        // The button's position in the list (0, 1 or 2) is the mode. It is written to
        // G_ZW_DEFAULT_SHOW before redrawing because showPlate reads the mode from there.
        listOf(R.id.mTvMode0, R.id.mTvMode1, R.id.mTvMode2).forEachIndexed { mode, id ->
            findViewById<MyTextView>(id).setOnClickListener {
                G_ZW_DEFAULT_SHOW = mode
                showPlate()
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One reply can carry a chart, the title items and the patterns; each part that is present
        // is handled on its own.
        vm?.liveData?.observe(this) { data ->
            data?.zWPlateBean?.let {
                // The chart is stored first, because showPlate and postZWGeJu both read
                // mZWPlateBean rather than the reply.
                mZWPlateBean = it
                mPlatePostBean?.save = 0
                // plid is replaced only by a non-empty PLID, so an earlier plid survives a reply
                // that lacks one.
                if (!TextUtils.isEmpty(it.data?.PLID)) mPlatePostBean?.plid = it.data?.PLID.toString()
                showPlate()
                postZWGeJu()
                ZWPlateActivityInitObserverAlertAction(this).invoke()
            }
            data?.zWPlateListBean?.let { list ->
                if (list.isNotEmpty()) {
                    val listBean = list.toMutableList()
                    // The first item is marked selected and every other item is cleared, and the
                    // title text shows that first item's content.
                    listBean.forEachIndexed { index, bean -> bean.isSelect = index == 0 }
                    zwTitleAdapter.setItemListener(ZWPlateActivityInitObserverTitleListener(listBean, this))
                    zwTitleAdapter.setList(listBean)
                    findViewById<MyTextView>(R.id.mTvTitleContent).text = listBean[0].content
                }
            }
            data?.zWGeJuBean?.let {
                // A new adapter is created for each patterns reply.
                findViewById<RecyclerView>(R.id.mRvGeJu).adapter = ZWGJAdapter(this, it)
            }
        }
    }

    /** Casts the chart of mPlatePostBean; the saved ZW settings go along as "set". */
    fun createZWPlate(
        loadNetData: Boolean = true,
        settingType: TypeToken<ArrayList<SaveSettingItemBean>> = ZWPlateActivityCreateZWPlateType()
    ) {
        // Without parameters no request is sent.
        val bean = mPlatePostBean ?: return
        var url = IGlobal.RELEASE_IP + "Paipan/Ziwei/index"
        url += "?gl_birthday=${bean.gl_birthday}"
        url += "&name=${bean.name}"
        url += "&usex=${bean.usex}"
        url += "&datetype=${bean.datetype}"
        // Parameters are appended in a fixed order. ifrun is added only when datetype is 1, and
        // glshengri only when it is non-empty.
        if (bean.datetype == 1) url += "&ifrun=${bean.ifrun}"
        url += "&panshi=${bean.panshi}"
        url += "&zty=${bean.zty}"
        url += "&area=${bean.area}"
        url += "&pid=${bean.pid}"
        url += "&sid=${bean.sid}"
        url += "&cid=${bean.cid}"
        url += "&save=${bean.save}"
        url += "&kindid=${bean.kindid}"
        url += "&tp=${bean.tp}"
        url += "&yly=${bean.yly}"
        url += "&ylm=${bean.ylm}"
        url += "&ylr=${bean.ylr}"
        url += "&plid=${bean.plid}"
        url += "&mode=0"
        if (bean.glshengri.isNotEmpty()) url += "&glshengri=${bean.glshengri}"
        val map = HashMap<String, String>()
        // When no ZW settings are saved, "set" is sent as an empty string.
        map["set"] = settingJson(settingType)
        vm?.startZWPlateAndSet(url, map, loadNetData)
    }

    /** The chart with today's year, month and day as the flowing (流) ones. */
    private fun createJinPlate() {
        val bean = mPlatePostBean ?: return
        val now = Calendar.getInstance()
        bean.yly = now.get(Calendar.YEAR).toString()
        // Calendar.MONTH counts from 0, so March gives 2 and is sent as "3".
        bean.ylm = (now.get(Calendar.MONTH) + 1).toString()
        bean.ylr = now.get(Calendar.DAY_OF_MONTH).toString()
        bean.save = 0
        // This casts with the same parameters but today's year, month and day. A different
        // TypeToken is used to read the saved settings.
        createZWPlate(false, ZWPlateActivityCreateJinPlateType())
    }

    /** Asks for the patterns (格局) of the chart shown. */
    private fun postZWGeJu() {
        val map = HashMap<String, String>()
        map["canshu"] = GsonUtils.toJson(mZWPlateBean?.canshu)
        map["set"] = settingJson(ZWPlateActivityPostZWGeJuType())
        vm?.postZWGeJu(map)
    }

    /**
     * The switched-on ZW settings, as the chart endpoints take them: a name found once goes with
     * "1", a repeated name with the value of each of its entries that is on.
     */
    private fun settingJson(type: TypeToken<ArrayList<SaveSettingItemBean>>): String {
        val saved = G_ZW_SET
        if (TextUtils.isEmpty(saved)) return ""
        // The parse runs only when G_ZW_SET is non-empty.
        val list: ArrayList<SaveSettingItemBean> = GsonUtils.fromJson(saved, type.type)
        val post = ArrayList<SaveSettingItemPostBean>()
        list.forEach { b ->
            val count = list.count { it.name == b.name }
            if (b.show == "1") {
                post.add(SaveSettingItemPostBean().apply {
                    name = b.name
                    value = if (count == 1) "1" else b.value
                })
            }
        }
        return GsonUtils.toJson(post)
    }

    /** Draws the board: the twelve palaces, the centre, the 大限 row; the mode picks the handlers. */
    fun showPlate() {
        // Nothing is drawn until a chart has arrived.
        val bean = mZWPlateBean ?: return
        val board = findViewById<MyFrameLayout>(R.id.mFlPlateLayout)
        val mode = G_ZW_DEFAULT_SHOW
        listOf(R.id.mTvMode0, R.id.mTvMode1, R.id.mTvMode2).forEachIndexed { i, id ->
            findViewById<MyTextView>(id).isSelected = i == mode
        }
        // Only the cells added by the previous draw are removed, so the board's other children
        // stay.
        gongViews.forEach { board.removeView(it) }
        // Selection, highlight and labels all refer to the old cells, so they are reset together
        // with them.
        gongViews.clear(); gongTitles.clear(); gongStars.clear(); gongPoints.clear()
        selectedGong.element = null
        gongIndex = 99; lastCheckIndex = -1; isClickItem = false
        gongStrList.clear()
        // Missing names, stars, stems or ages become empty text through getOrNull, and exactly
        // twelve cells are always built.
        val names = bean.minggong?.toMutableList<String?>() ?: mutableListOf()
        val descs = mutableListOf<ZWItemDescBean>()
        for (i in 0 until 12) {
            val cell = LayoutInflater.from(this).inflate(R.layout.item_zw_gong, board, false) as ConstraintLayout
            val title = cell.findViewById<MyTextView>(R.id.mTvGongName)
            val stars = cell.findViewById<MyTextView>(R.id.mTvGongStars)
            title.text = names.getOrNull(i) ?: ""
            stars.text = bean.pan?.getOrNull(i)?.joinToString(" ") ?: ""
            cell.findViewById<MyTextView>(R.id.mTvGongGz).text = bean.dpgz?.getOrNull(i) ?: ""
            cell.findViewById<MyTextView>(R.id.mTvGongAge).text = bean.dayunq?.getOrNull(i) ?: ""
            val point = cell.findViewById<TextView>(R.id.mTvGongPoint)
            board.addView(cell)
            gongViews.add(cell); gongTitles.add(title); gongStars.add(stars); gongPoints.add(point)
            descs.add(ZWItemDescBean().apply { name = names.getOrNull(i); content = stars.text.toString(); index = i })
            // The tap handler is picked once per cell. Mode 1 and mode 2 have their own handlers,
            // and 0 or any other value falls to the SanHe handler.
            val click: (View) -> Unit = when (mode) {
                1 -> ZWPlateActivityFeiXingPlateTopClick(i, this, names)
                2 -> ZWPlateActivitySiHuaPlateTopClick(i, this, names)
                else -> ZWPlateActivitySanHePlateTopClick(i, this, names)
            }
            // A tap runs the mode's handler first and then asks for that palace's readings.
            cell.setOnClickListener {
                click(it)
                showGongInfo(i)
            }
            // Each arrow entry gives the target palace as element 0, parsed as an Int, with
            // content at 1 and name at 2. An entry such as ["5", c, n] targets palace 5, and one
            // whose first element is missing or not a number is dropped.
            val flies = bean.zihuajiantou?.getOrNull(i)?.mapNotNull { arrow ->
                val target = arrow.getOrNull(0)?.toIntOrNull() ?: return@mapNotNull null
                ZWItemDescBean().apply { name = arrow.getOrNull(2); content = arrow.getOrNull(1); index = target }
            }?.toMutableList()
            // Mode 0 gets no long-press listener.
            if (mode == 1) {
                cell.setOnLongClickListener(
                    ZWPlateFeiXingLongClickListener(descs, i, gongTitles, gongStars, gongPoints, flies, descs, selectedGong, this, cell)
                )
            } else if (mode == 2) {
                cell.setOnLongClickListener(
                    ZWPlateSiHuaLongClickListener(descs, i, gongTitles, gongStars, gongPoints, flies, descs, selectedGong, this, cell)
                )
            }
        }
        // The arrows and lines of the previous mode or chart are cleared.
        findViewById<PlateArrowLineView>(R.id.mPlateArrowLineView).startDrawLines(ArrayList())
        findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(FloatArray(0))
        findViewById<MyTextView>(R.id.mTvCenterName).text = bean.txtName ?: mPlatePostBean?.name
        findViewById<MyTextView>(R.id.mTvCenterBirth).text = "公历：${bean.glstr ?: ""}"
        findViewById<MyTextView>(R.id.mTvCenterLunar).text = "农历：${bean.nlstr ?: ""}"
        findViewById<MyTextView>(R.id.mTvCenterJu).text =
            "${bean.juname ?: ""}  命主：${bean.mingzhu ?: ""}  身主：${bean.shenzhu ?: ""}"
        findViewById<MyTextView>(R.id.mTvCenterGz).text =
            "${bean.ygz ?: ""} ${bean.mgz ?: ""} ${bean.dgz ?: ""} ${bean.hgz ?: ""}"
        // Layout waits until the board has been measured, because cell sizes come from its width
        // and height.
        board.post { layoutBoard(board) }
        showDaYun(bean)
    }

    /** Places the cells on the board and works out the 三方四正 lines of each palace. */
    private fun layoutBoard(board: View) {
        // Without the twelve cells from showPlate there is nothing to place.
        if (gongViews.size < 12) return
        // The board is a 4×4 grid. On an 800×800 board each cell is 200×200, and a cell at row 0,
        // column 3 gets left margin 600 and top margin 0.
        val cellW = board.width / 4
        val cellH = board.height / 4
        pointList.clear()
        gongViews.forEachIndexed { i, cell ->
            val lp = FrameLayout.LayoutParams(cellW, cellH)
            lp.leftMargin = HomePPChildFragment.GONG_CELLS[i][1] * cellW
            lp.topMargin = HomePPChildFragment.GONG_CELLS[i][0] * cellH
            cell.layoutParams = lp
        }
        val center = { i: Int ->
            floatArrayOf(
                HomePPChildFragment.GONG_CELLS[i][1] * cellW + cellW / 2f,
                HomePPChildFragment.GONG_CELLS[i][0] * cellH + cellH / 2f
            )
        }
        // pointList[i] holds palace i's lines as four segments of four floats. For palace 0 these
        // are 0→4, 4→8 and 8→0, forming a triangle, plus 0→6 to the opposite palace.
        for (i in 0 until 12) {
            val a = center(i)
            val b = center((i + 4) % 12)
            val c = center((i + 8) % 12)
            val d = center((i + 6) % 12)
            pointList.add(
                floatArrayOf(
                    a[0], a[1], b[0], b[1], b[0], b[1], c[0], c[1],
                    c[0], c[1], a[0], a[1], a[0], a[1], d[0], d[1]
                )
            )
        }
    }

    /** The 大限 row: one item a decade, the selected one in bold. */
    private fun showDaYun(bean: ZWPlateBean) {
        val layout = findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        // The row is rebuilt for every chart, with one item for each dayunq entry and the
        // stem-branch text from dpgz at the same index.
        layout.removeAllViews()
        bean.dayunq?.forEachIndexed { i, age ->
            val item = LayoutInflater.from(this).inflate(R.layout.item_zw_dayun, layout, false)
            val title = item.findViewById<MyTextView>(R.id.mTvTitle)
            val content = item.findViewById<MyTextView>(R.id.mTvContent)
            title.text = age
            content.text = bean.dpgz?.getOrNull(i) ?: ""
            if (i == luckyId) {
                item.isSelected = true
                title.typeface = Typeface.DEFAULT_BOLD
                content.typeface = Typeface.DEFAULT_BOLD
            }
            // The item view itself is passed as the content to mark, so the tap handler can select
            // it.
            item.setOnClickListener(ZWPlateDaYunClickListener(this, i, item, title, layout, content))
            layout.addView(item)
        }
    }

    /** Asks for the readings of palace i (its stars, 长生, 博士 …). */
    private fun showGongInfo(i: Int) {
        val bean = mZWPlateBean ?: return
        val map = HashMap<String, String>()
        map["gongwei"] = bean.minggong?.getOrNull(i) ?: ""
        map["xingyao"] = bean.pan?.getOrNull(i)?.joinToString(",") ?: ""
        map["zhangsheng"] = bean.changshen?.getOrNull(i) ?: ""
        map["boshi"] = bean.boshis?.getOrNull(i) ?: ""
        // sihua is the chart's whole mgsihuaARR, not something specific to palace i.
        map["sihua"] = bean.mgsihuaARR?.joinToString(",") ?: ""
        vm?.startZWShowItem(map, false)
    }

    /** Labels the palaces as seen from the tapped one; clears the lines when nothing is selected. */
    fun showPlateTopLayout() {
        gongViews.forEachIndexed { i, cell ->
            val label = cell.findViewById<MyTextView>(R.id.mTvGongTop)
            // Labels appear only while a palace is selected. A cell beyond gongStrList's size gets
            // empty text.
            label.text = if (isClickItem && i < gongStrList.size) gongStrList[i] ?: "" else ""
            cell.isSelected = isClickItem && i == lastCheckIndex
        }
        // The lines are only cleared here, when no palace is selected or gongIndex is 99.
        if (gongIndex == 99 || !isClickItem) {
            findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(FloatArray(0))
        }
    }

    /** Opens or closes the chart menu under the title bar. */
    private fun switchMenu() {
        val list = findViewById<MyLinearLayout>(R.id.mLlRwList)
        // A second tap on the menu button closes the open menu.
        if (list.visibility == View.VISIBLE) {
            list.gone()
            return
        }
        val menuList = ArrayList<PlateSettingBean>()
        menuList.add(PlateSettingBean().apply { name = "档案室"; param = "1" })
        menuList.add(PlateSettingBean().apply { name = "设置"; param = "2" })
        // The chart's own menu entries go between the fixed entries: records and settings first,
        // notes last.
        mZWPlateBean?.menu?.let { menuList.addAll(it) }
        menuList.add(PlateSettingBean().apply { name = "解盘笔记"; param = "10" })
        list.removeAllViews()
        menuList.forEachIndexed { index, item ->
            if (TextUtils.isEmpty(item.param)) return@forEachIndexed
            val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            itemView.findViewById<MyTextView>(R.id.mTvItem).text = item.name
            // The last entry, always the notes item, has its divider hidden.
            if (index == menuList.size - 1) itemView.findViewById<View>(R.id.mViewItem).gone()
            itemView.singleClickListener {
                list.gone()
                openMenu(item)
            }
            list.addView(itemView)
        }
        list.visible()
    }

    private fun openMenu(item: PlateSettingBean) {
        val bean = TransBean()
        val intent: Intent
        when (item.param) {
            "1" -> {
                bean.aValue = "1"
                intent = Intent(this, ExerciseRoomActivity::class.java)
                intent.putExtra("data", bean)
                startActivityForResult(intent, 1001)
                return
            }
            "2" -> {
                bean.aValue = "2"
                bean.bValue = "紫薇盘"
                intent = Intent(this, PlateSettingActivity::class.java)
            }
            "jiedu", "baogao" -> {
                bean.aValue = "Ziwei"
                // jiedu sends bValue "2" and baogao sends "3". dValue joins the four pillars with
                // "|".
                bean.bValue = if (item.param == "jiedu") "2" else "3"
                bean.cValue = mPlatePostBean?.gl_birthday
                bean.dValue = "${mZWPlateBean?.ygz}|${mZWPlateBean?.mgz}|${mZWPlateBean?.dgz}|${mZWPlateBean?.hgz}"
                bean.eValue = mPlatePostBean?.usex.toString()
                bean.fValue = mPlatePostBean?.plid
                bean.gValue = GsonUtils.toJson(mZWPlateBean?.canshu)
                intent = Intent(this, FortuneReportActivity::class.java)
            }
            "10" -> {
                bean.aValue = "ZW"
                intent = Intent(this, MyNoteListActivity::class.java)
            }
            else -> {
                bean.aValue = "ZW"
                bean.bValue = item.param
                bean.cValue = item.name
                intent = Intent(this, BasicLearnActivity::class.java)
            }
        }
        intent.putExtra("data", bean as Serializable)
        ActivityUtils.startActivity(intent)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A record picked in the 档案室 comes back as the chart to cast.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val bean = data?.getSerializableExtra("data") as? PlatePostBean ?: return
            // luckyId is reset so the new chart's 大限 row starts with nothing in bold.
            bean.plateType = 1
            luckyId = -1
            mPlatePostBean = bean
            createZWPlate()
        }
    }
}
