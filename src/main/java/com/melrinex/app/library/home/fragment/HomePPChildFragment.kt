/*
 * Shows the Zi Wei chart of the Home tab and keeps it in step with the server. onCreateV wires the
 * controls and casts the present moment. createZWPlate builds the request from mPlatePostBean, and
 * the single observer in initObserver receives the chart, the title list and the patterns, calling
 * showPlate and then postZWGeJu for each new chart. showPlate rebuilds the twelve palace cells and
 * the decade row, then posts layoutBoard, which places the cells once the board has a size and
 * fills pointList. mPlatePostBean is the request every re-cast reuses, so a decade tap only
 * changes tp and save before casting again.
 */
package com.melrinex.app.library.home.fragment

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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.ZWGJAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlateArrowItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.ZWItemDescBean
import com.melrinex.app.entity.ZWPlateBean
import com.melrinex.app.ext.G_SEX
import com.melrinex.app.ext.G_ZW_DEFAULT_SHOW
import com.melrinex.app.ext.G_ZW_SET
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.dialog.PPInputDialog
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.ui.activity.BasicLearnActivity
import com.melrinex.app.ui.activity.ExerciseRoomActivity
import com.melrinex.app.ui.activity.FortuneReportActivity
import com.melrinex.app.ui.activity.MyNoteListActivity
import com.melrinex.app.ui.activity.PlateSettingActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.PlateArrowLineView
import com.melrinex.app.view.PlateLineView
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * The Home tab's Zi Wei chart: casts a chart (now, from the input dialog or from a saved record),
 * draws the twelve palaces in the mode G_ZW_DEFAULT_SHOW names (0 三合, 1 飞星, 2 四化), shows a
 * palace's readings when it is tapped and the chart's patterns (格局) below.
 */
class HomePPChildFragment : BaseVmFragment<PlateViewModel>() {

    companion object {
        /** Grid cell (row, column) of each palace, by earthly branch 子..亥, on a 4 x 4 board. */
        val GONG_CELLS = arrayOf(
            intArrayOf(3, 2), intArrayOf(3, 1), intArrayOf(3, 0), intArrayOf(2, 0),
            intArrayOf(1, 0), intArrayOf(0, 0), intArrayOf(0, 1), intArrayOf(0, 2),
            intArrayOf(0, 3), intArrayOf(1, 3), intArrayOf(2, 3), intArrayOf(3, 3)
        )

        /** Arrow colour of each transformation. */
        fun sihuaColor(sihua: String?): String = when (sihua) {
            "禄" -> "#2E9B4E"
            "权" -> "#8B3FC1"
            "科" -> "#2F6FD6"
            else -> "#D7262B"
        }

        /** A tap on a decade of the 大限 row: it becomes the selected one and the chart is cast for it. */
        fun onItemClick(
            fragment: HomePPChildFragment, position: Int, itemView: View, firstTextView: MyTextView,
            layout: MyLinearLayout, secondTextView: MyTextView, view: View
        ) {
            // Tapping the decade already chosen returns before any request.
            if (position == fragment.luckyId) return
            // The selected item isn't tracked, so every child is checked and the selected one
            // loses its selection and bold type.
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                if (child.isSelected) {
                    child.isSelected = false
                    child.findViewById<MyTextView>(R.id.mTvTitle).typeface = Typeface.DEFAULT
                    child.findViewById<MyTextView>(R.id.mTvContent).typeface = Typeface.DEFAULT
                }
            }
            itemView.isSelected = true
            firstTextView.typeface = Typeface.DEFAULT_BOLD
            secondTextView.typeface = Typeface.DEFAULT_BOLD
            fragment.luckyId = position
            // tp sends the decade index with the re-cast, and save 0 keeps the same record from
            // being saved again; loadNetData is passed as false.
            fragment.mPlatePostBean.tp = position
            fragment.mPlatePostBean.save = 0
            fragment.createZWPlate(false)
        }

        /**
         * A long press on a palace in the 飞星 mode: the palace is marked and arrows are drawn from it
         * to the palaces its stars fly into (tags), the star names of each palace being in names.
         */
        fun onItemLongClick(
            beans: List<*>, index: Int, titles: List<*>, contents: List<*>, points: List<*>,
            tags: List<*>?, names: List<*>, selected: Ref.ObjectRef<*>, fragment: HomePPChildFragment,
            layout: ConstraintLayout, view: View
        ): Boolean {
            // selected is the fragment's selectedGong, which keeps the marked title between long
            // presses.
            @Suppress("UNCHECKED_CAST")
            val mark = selected as Ref.ObjectRef<MyTextView?>
            // The previous title goes back to grey first, so at most one title is red at a time.
            mark.element?.setTextColor(Color.parseColor("#333333"))
            val title = titles[index] as MyTextView
            title.setTextColor(Color.parseColor("#D7262B"))
            mark.element = title
            val desc = beans[index] as ZWItemDescBean
            val starText = (contents[index] as MyTextView).text
            fragment.requireView().findViewById<MyTextView>(R.id.mTvTitleContent).text =
                "${desc.name}：${starText}"
            val arrows = ArrayList<PlateArrowItemBean>()
            val from = points[index] as TextView
            // Each arrow joins the centres of two point views in board coordinates: parent offset
            // plus own offset plus half the size, e.g. a cell at x 200 with a point at x 10 and
            // width 20 gives 220. Tags whose index is outside names or points are skipped, and a
            // null tags list draws an empty set.
            tags?.forEach { t ->
                val tag = t as ZWItemDescBean
                if (tag.index in names.indices && tag.index in points.indices) {
                    val to = points[tag.index] as TextView
                    arrows.add(
                        PlateArrowItemBean(
                            (from.parent as View).x + from.x + from.width / 2f, (from.parent as View).y + from.y + from.height / 2f,
                            (to.parent as View).x + to.x + to.width / 2f, (to.parent as View).y + to.y + to.height / 2f, sihuaColor(tag.content)
                        )
                    )
                }
            }
            fragment.requireView().findViewById<PlateArrowLineView>(R.id.mPlateArrowLineView).startDrawLines(arrows)
            layout.isSelected = true
            // Returns true, the value a long-click listener uses to mark the press as handled.
            return true
        }
    }

    /**
     * Null until the first chart arrives; showPlate and showGongInfo return early until then.
     */
    var mZWPlateBean: ZWPlateBean? = null
    /**
     * The request of the chart shown; createZWPlate replaces it, and decade taps and re-casts
     * reuse it.
     */
    var mPlatePostBean = PlatePostBean()

    /** The palace whose 三方四正 lines are drawn, 99 for none. */
    var gongIndex = 99
    /** The lines of each palace's 三方四正, four floats a segment, filled once the board is laid out. */
    val pointList = mutableListOf<FloatArray>()
    /**
     * Index of the tapped palace, -1 for none; with isClickItem it decides which cell
     * showPlateTopLayout marks selected.
     */
    var lastCheckIndex = -1
    var isClickItem = false
    var needChangeLine = false
    /** The labels of the palaces seen from the tapped one (X之父 …), rotated to start at its index. */
    val gongStrList = mutableListOf<String>()
    /**
     * Built on first use by HomePPChildFragmentZwTitleAdapterFactory and reused for every title
     * list.
     */
    val zwTitleAdapter by lazy(HomePPChildFragmentZwTitleAdapterFactory)
    /**
     * Index of the chosen decade, -1 for none; showDaYun bolds it and a record picked from the
     * archive resets it.
     */
    var luckyId = -1

    /**
     * Views of the current board, each list indexed by palace 0 to 11; showPlate empties and
     * refills them together.
     */
    private val gongViews = mutableListOf<ConstraintLayout>()
    private val gongTitles = mutableListOf<MyTextView>()
    private val gongStars = mutableListOf<MyTextView>()
    private val gongPoints = mutableListOf<TextView>()
    private val selectedGong = Ref.ObjectRef<MyTextView?>()
    /**
     * Created on first use and kept for the fragment's life, so its start callback is set again on
     * each open.
     */
    private val inputDialog by lazy { PPInputDialog(requireActivity()) }

    override fun getLayoutId(): Int = R.layout.fragment_home_pp_child

    override fun createVm() = PlateViewModel()

    override fun fetchData() {}

    override fun onShow(show: Boolean) {}

    override fun onCreateV(savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<RecyclerView>(R.id.mRvZWTitle).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = zwTitleAdapter
        }
        root.findViewById<RecyclerView>(R.id.mRvGeJu).layoutManager = LinearLayoutManager(requireContext())
        root.findViewById<MyTextView>(R.id.mTvStartPlate).singleClickListener {
            inputDialog.show()
            // The callback is set after show() on every tap, replacing the old one; the dialog's
            // bean becomes mPlatePostBean.
            inputDialog.setStartPaiPanCallback { createZWPlate(mPlate = it) }
        }
        root.findViewById<MyTextView>(R.id.mTvAlert).singleClickListener(block = {
            HomePPChildFragmentAlertWordsAction(this).invoke()
        })
        // The mode is the button's position in this list, 0 to 2, written to G_ZW_DEFAULT_SHOW
        // before redrawing.
        listOf(R.id.mTvMode0, R.id.mTvMode1, R.id.mTvMode2).forEachIndexed { mode, id ->
            root.findViewById<MyTextView>(id).setOnClickListener {
                G_ZW_DEFAULT_SHOW = mode
                showPlate()
            }
        }
        // The first chart is the present moment, for the sex the user gave.
        mPlatePostBean.apply {
            plateType = 1
            panshi = 0
            // Any value of G_SEX other than "2", empty included, casts for sex 1.
            usex = if (TextUtils.equals("2", G_SEX)) 2 else 1
            // The current moment at minute precision, formatted in the device's default locale and
            // time zone.
            gl_birthday = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
            datetype = 0
            save = 0
            zty = 0
        }
        createZWPlate()
    }

    override fun initObserver() {
        super.initObserver()
        // One observer for three results: each non-null part of data is handled on its own, so one
        // update may redraw the chart, the titles and the patterns.
        vm?.liveData?.observe(this, Observer { data ->
            data?.zWPlateBean?.let {
                mZWPlateBean = it
                // A saved chart is saved once; a re-cast (decade, mode) must not save it again.
                mPlatePostBean.save = 0
                // PLID is only taken when the response has one, so later re-casts keep pointing at
                // the same record.
                if (!TextUtils.isEmpty(it.data?.PLID)) mPlatePostBean.plid = it.data?.PLID.toString()
                // The chart is drawn before the patterns are asked for, and postZWGeJu reads
                // canshu from the bean just stored.
                showPlate()
                postZWGeJu()
            }
            data?.zWPlateListBean?.let { list ->
                if (list.isNotEmpty()) {
                    // The first title is marked selected and its content fills the text line; an
                    // empty list changes nothing.
                    list.forEachIndexed { index, bean -> bean.isSelect = index == 0 }
                    zwTitleAdapter.setItemListener(HomePPChildFragmentZWItemClickListener(list, this))
                    zwTitleAdapter.setList(list)
                    view?.findViewById<MyTextView>(R.id.mTvTitleContent)?.text = list[0].content
                }
            }
            data?.zWGeJuBean?.let {
                // A new adapter is set for each patterns result, replacing the old list.
                view?.findViewById<RecyclerView>(R.id.mRvGeJu)?.adapter = ZWGJAdapter(requireContext(), it)
            }
        })
    }

    /** Casts the chart of mPlate; the saved ZW settings go along as "set". */
    fun createZWPlate(loadNetData: Boolean = true, mPlate: PlatePostBean = mPlatePostBean) {
        // mPlate becomes the current request before the URL is built, so later decade taps and
        // mode re-casts reuse it.
        mPlatePostBean = mPlate
        var url = IGlobal.RELEASE_IP + "Paipan/Ziwei/index"
        url += "?gl_birthday=${mPlate.gl_birthday}"
        url += "&name=${mPlate.name}"
        url += "&usex=${mPlate.usex}"
        url += "&datetype=${mPlate.datetype}"
        // ifrun is only sent for datetype 1; with datetype 0, as for the present-moment chart, it
        // is left out.
        if (mPlate.datetype == 1) url += "&ifrun=${mPlate.ifrun}"
        url += "&panshi=${mPlate.panshi}"
        url += "&zty=${mPlate.zty}"
        url += "&area=${mPlate.area}"
        url += "&pid=${mPlate.pid}"
        url += "&sid=${mPlate.sid}"
        url += "&cid=${mPlate.cid}"
        url += "&save=${mPlate.save}"
        url += "&kindid=${mPlate.kindid}"
        url += "&tp=${mPlate.tp}"
        url += "&plid=${mPlate.plid}"
        url += "&mode=0"
        if (mPlate.glshengri.isNotEmpty()) url += "&glshengri=${mPlate.glshengri}"
        val map = HashMap<String, String>()
        // The settings go in the body as JSON, or as "" when none are saved; see settingJson.
        map["set"] = settingJson(HomePPChildFragmentCreateZWPlateType())
        vm?.startZWPlateAndSet(url, map, loadNetData)
    }

    /** Asks for the patterns (格局) of the chart shown. */
    private fun postZWGeJu() {
        val map = HashMap<String, String>()
        map["canshu"] = GsonUtils.toJson(mZWPlateBean?.canshu)
        map["set"] = settingJson(HomePPChildFragmentPostZWGeJuType())
        vm?.postZWGeJu(map)
    }

    /**
     * The switched-on ZW settings, as the chart endpoints take them: a name found once goes with
     * "1", a repeated name with the value of each of its entries that is on.
     */
    private fun settingJson(type: com.google.gson.reflect.TypeToken<ArrayList<SaveSettingItemBean>>): String {
        val saved = G_ZW_SET
        // No saved settings sends "" rather than an empty JSON array.
        if (TextUtils.isEmpty(saved)) return ""
        val list: ArrayList<SaveSettingItemBean> = GsonUtils.fromJson(saved, type.type)
        val post = ArrayList<SaveSettingItemPostBean>()
        // Entries that are off are dropped, but count includes them: two B entries, one on with
        // value "2" and one off, give B with "2", while a single on entry A with value "x" gives A
        // with "1".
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

    /** Draws the board: the twelve palaces, the centre, the 大限 row; the mode picks the tap handler. */
    fun showPlate() {
        // Returns if no chart has arrived or the view is gone.
        val bean = mZWPlateBean ?: return
        val root = view ?: return
        val board = root.findViewById<MyFrameLayout>(R.id.mFlPlateLayout)
        val mode = G_ZW_DEFAULT_SHOW
        listOf(R.id.mTvMode0, R.id.mTvMode1, R.id.mTvMode2).forEachIndexed { i, id ->
            root.findViewById<MyTextView>(id).isSelected = i == mode
        }
        // The old cells come off the board and all tap state is reset, so a mark or label from the
        // last chart or mode never carries over. selectedGong is nulled so the old title is not
        // recoloured.
        gongViews.forEach { board.removeView(it) }
        gongViews.clear(); gongTitles.clear(); gongStars.clear(); gongPoints.clear()
        selectedGong.element = null
        gongIndex = 99; lastCheckIndex = -1; isClickItem = false
        gongStrList.clear()
        val names = bean.minggong ?: emptyList()
        val descs = mutableListOf<ZWItemDescBean>()
        // Always twelve cells; a list from the server that is short or null leaves the missing
        // texts blank through getOrNull.
        for (i in 0 until 12) {
            val cell = LayoutInflater.from(requireContext()).inflate(R.layout.item_zw_gong, board, false) as ConstraintLayout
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
            // The tap handler is fixed per cell from the mode at draw time, which is why the mode
            // buttons call showPlate again.
            val click: (View) -> Unit = when (mode) {
                1 -> HomePPChildFragmentSecondLayoutGongClick(i, this, names)
                2 -> HomePPChildFragmentThirdLayoutGongClick(i, this, names)
                else -> HomePPChildFragmentFirstLayoutGongClick(i, this, names)
            }
            // After the mode handler runs, the palace's readings are requested.
            cell.setOnClickListener {
                click(it)
                showGongInfo(i)
            }
            // Long presses exist only in mode 1. Each zihuajiantou entry reads as target index,
            // content and name, and one whose first item is not an integer is dropped; e.g. ["5",
            // "禄", …] gives target palace 5 with content 禄, the value sihuaColor later turns into
            // an arrow colour.
            if (mode == 1) {
                val flies = bean.zihuajiantou?.getOrNull(i)?.mapNotNull { arrow ->
                    val target = arrow.getOrNull(0)?.toIntOrNull() ?: return@mapNotNull null
                    ZWItemDescBean().apply { name = arrow.getOrNull(2); content = arrow.getOrNull(1); index = target }
                }
                cell.setOnLongClickListener(
                    HomePPChildFragmentItemLongClickListener(
                        descs, i, gongTitles, gongStars, gongPoints, flies ?: emptyList<ZWItemDescBean>(),
                        descs, selectedGong, this, cell
                    )
                )
            }
        }
        // Arrows and lines of the last chart are cleared.
        root.findViewById<PlateArrowLineView>(R.id.mPlateArrowLineView).startDrawLines(ArrayList())
        root.findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(FloatArray(0))
        root.findViewById<MyTextView>(R.id.mTvCenterName).text = bean.txtName ?: mPlatePostBean.name
        root.findViewById<MyTextView>(R.id.mTvCenterBirth).text = "公历：${bean.glstr ?: ""}"
        root.findViewById<MyTextView>(R.id.mTvCenterLunar).text = "农历：${bean.nlstr ?: ""}"
        root.findViewById<MyTextView>(R.id.mTvCenterJu).text =
            "${bean.juname ?: ""}  命主：${bean.mingzhu ?: ""}  身主：${bean.shenzhu ?: ""}"
        root.findViewById<MyTextView>(R.id.mTvCenterGz).text =
            "${bean.ygz ?: ""} ${bean.mgz ?: ""} ${bean.dgz ?: ""} ${bean.hgz ?: ""}"
        // Posted so it runs after the board is measured; before that its width and height are 0.
        board.post { layoutBoard(board) }
        showDaYun(bean)
    }

    /** Places the cells on the board and works out the 三方四正 lines of each palace. */
    private fun layoutBoard(board: View) {
        // Skips when the view is gone or the board does not have all twelve cells.
        if (view == null || gongViews.size < 12) return
        // Integer division: a 1002-pixel board gives 250-pixel cells, and the 2 pixels left over
        // stay empty at the right.
        val cellW = board.width / 4
        val cellH = board.height / 4
        pointList.clear()
        gongViews.forEachIndexed { i, cell ->
            val lp = FrameLayout.LayoutParams(cellW, cellH)
            lp.leftMargin = GONG_CELLS[i][1] * cellW
            lp.topMargin = GONG_CELLS[i][0] * cellH
            cell.layoutParams = lp
        }
        val center = { i: Int ->
            floatArrayOf(GONG_CELLS[i][1] * cellW + cellW / 2f, GONG_CELLS[i][0] * cellH + cellH / 2f)
        }
        // 三方四正 of palace i is the triangle i, i+4, i+8 plus the line to the opposite palace i+6,
        // wrapping at 12; e.g. i = 10 uses 2, 6 and 4. The 16 floats are four segments of x0, y0,
        // x1, y1: a-b, b-c, c-a and a-d.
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
        // Rebuilt on every showPlate; there are no items when dayunq is null.
        val layout = requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        layout.removeAllViews()
        bean.dayunq?.forEachIndexed { i, age ->
            val item = LayoutInflater.from(requireContext()).inflate(R.layout.item_zw_dayun, layout, false)
            val first = item.findViewById<MyTextView>(R.id.mTvTitle)
            val second = item.findViewById<MyTextView>(R.id.mTvContent)
            first.text = age
            second.text = bean.dpgz?.getOrNull(i) ?: ""
            // Bold marks luckyId, so the selection stays after a re-cast redraws the row.
            if (i == luckyId) {
                item.isSelected = true
                first.typeface = Typeface.DEFAULT_BOLD
                second.typeface = Typeface.DEFAULT_BOLD
            }
            item.setOnClickListener(HomePPChildFragmentItemClickListener(this, i, item, first, layout, second))
            layout.addView(item)
        }
    }

    /** Asks for the readings of palace i (its stars, 长生, 博士 …). */
    private fun showGongInfo(i: Int) {
        // The lists are joined with commas here, while cells show them with spaces; sihua is the
        // whole chart's list, not this palace's.
        val bean = mZWPlateBean ?: return
        val map = HashMap<String, String>()
        map["gongwei"] = bean.minggong?.getOrNull(i) ?: ""
        map["xingyao"] = bean.pan?.getOrNull(i)?.joinToString(",") ?: ""
        map["zhangsheng"] = bean.changshen?.getOrNull(i) ?: ""
        map["boshi"] = bean.boshis?.getOrNull(i) ?: ""
        map["sihua"] = bean.mgsihuaARR?.joinToString(",") ?: ""
        vm?.startZWShowItem(map, false)
    }

    /** Labels the palaces as seen from the tapped one, and draws its 三方四正 lines. */
    fun showPlateTopLayout() {
        val root = view ?: return
        // Labels show only while a palace is tapped and only for indexes gongStrList covers; only
        // lastCheckIndex is marked selected.
        gongViews.forEachIndexed { i, cell ->
            val label = cell.findViewById<MyTextView>(R.id.mTvGongTop)
            label.text = if (isClickItem && i < gongStrList.size) gongStrList[i] else ""
            cell.isSelected = isClickItem && i == lastCheckIndex
        }
        // With no palace or no tap the 三方四正 lines are cleared; otherwise the lines already drawn
        // stay.
        if (gongIndex == 99 || !isClickItem) {
            root.findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(FloatArray(0))
        }
    }

    /** The Home tab's top-right button: opens or closes the chart menu. */
    fun setRightTopMore() {
        val list = requireView().findViewById<MyLinearLayout>(R.id.mLlRwList)
        // A second tap while the menu is open closes it.
        if (list.visibility == View.VISIBLE) {
            list.gone()
            return
        }
        val menuList = ArrayList<PlateSettingBean>()
        menuList.add(PlateSettingBean().apply { name = "档案室"; param = "1" })
        menuList.add(PlateSettingBean().apply { name = "设置"; param = "2" })
        // The chart's own menu items sit between the fixed first two and the notes entry.
        mZWPlateBean?.menu?.let { menuList.addAll(it) }
        menuList.add(PlateSettingBean().apply { name = "解盘笔记"; param = "10" })
        list.removeAllViews()
        menuList.forEachIndexed { index, item ->
            if (TextUtils.isEmpty(item.param)) return@forEachIndexed
            val itemView = View.inflate(requireContext(), R.layout.layout_plate_setting_item, null)
            itemView.findViewById<MyTextView>(R.id.mTvItem).text = item.name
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
                // The archive opens for a result (request 1001) and returns here, skipping the
                // common extras and start below.
                bean.aValue = "1"
                intent = Intent(requireContext(), ExerciseRoomActivity::class.java)
                intent.putExtra("data", bean)
                startActivityForResult(intent, 1001)
                return
            }
            "2" -> {
                bean.aValue = "2"
                bean.bValue = "紫薇盘"
                intent = Intent(requireContext(), PlateSettingActivity::class.java)
            }
            "jiedu", "baogao" -> {
                // jiedu sends 2 and baogao sends 3; the four pillars go as one string split by
                // "|".
                bean.aValue = "Ziwei"
                bean.bValue = if (item.param == "jiedu") "2" else "3"
                bean.cValue = mPlatePostBean.gl_birthday
                bean.dValue = "${mZWPlateBean?.ygz}|${mZWPlateBean?.mgz}|${mZWPlateBean?.dgz}|${mZWPlateBean?.hgz}"
                bean.eValue = mPlatePostBean.usex.toString()
                bean.fValue = mPlatePostBean.plid
                bean.gValue = GsonUtils.toJson(mZWPlateBean?.canshu)
                intent = Intent(requireContext(), FortuneReportActivity::class.java)
            }
            "10" -> {
                bean.aValue = "ZW"
                intent = Intent(requireContext(), MyNoteListActivity::class.java)
            }
            else -> {
                // Any other param, such as a menu item from the chart, opens BasicLearnActivity
                // with its param and name.
                bean.aValue = "ZW"
                bean.bValue = item.param
                bean.cValue = item.name
                intent = Intent(requireContext(), BasicLearnActivity::class.java)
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
            // A missing extra, or one that is not a PlatePostBean, is ignored.
            val bean = data?.getSerializableExtra("data") as? PlatePostBean ?: return
            bean.plateType = 1
            // luckyId is reset so no decade shows as chosen for the new chart.
            luckyId = -1
            createZWPlate(mPlate = bean)
        }
    }
}
