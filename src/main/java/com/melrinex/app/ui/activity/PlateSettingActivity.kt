/*
 * Shows and edits the chart settings for one of two setting families, picked by the aValue of the
 * TransBean passed as the "data" extra: "1" uses the eight-char settings and "2" uses the ZW
 * settings. fetchData asks PlateViewModel for the server's setting groups. initObserver flattens
 * those groups into settingList, applies the show flags saved earlier under matching name and
 * value, and saves the merged result back. Each tap on an option updates settingList and then
 * saves the whole list again as JSON, along with per-name flags read elsewhere through UserExtKt.
 * Both the adapter and every save read the same shared settingList.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.PlateSettingListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SettingItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.UserExtKt
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import java.util.ArrayList

class PlateSettingActivity : BaseVmActivity<PlateViewModel>() {
    override fun createVm(): PlateViewModel = PlateViewModel()

    /**
     * Created lazily, so onCreateV is the first to touch it and attaches it to the recycler view
     * before any data arrives.
     */
    val adapter by lazy { PlateSettingListAdapter() }
    /**
     * Read once in fetchData and checked again in every save path, so "1" or "2" decides which set
     * of preferences each save writes.
     */
    private var mTransBean: TransBean? = null
    /**
     * Flat list of every option from every group, filled by initObserver and changed in place by
     * the click listener; options with the same name form one group of choices.
     */
    private val settingList = ArrayList<SettingItemBean>()

    /**
     * Shows the load-state view over the refresh layout and then starts the request that matches
     * aValue; any other aValue closes the screen with no request.
     */
    override fun fetchData() {
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        showViewLoadSir(smartRefreshLayout)
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            getEightCharPlateSetting()
        } else if (TextUtils.equals("2", mTransBean?.aValue)) {
            getZwPlateSetting()
        } else {
            finish()
        }
    }

    /**
     * The request goes out with an empty parameter map; its result comes back through vm.liveData
     * to initObserver.
     */
    private fun getEightCharPlateSetting() {
        val map = hashMapOf<String, String>()
        vm?.getEightCharPlateSetting(map)
    }

    /**
     * Same as the eight-char request but for the ZW family; the result arrives as
     * zwPlateSettingBean on the same liveData.
     */
    private fun getZwPlateSetting() {
        val map = hashMapOf<String, String>()
        vm?.getZWCharPlateSetting(map)
    }

    /**
     * Builds the list UI only; the rows appear later, when initObserver calls adapter.setList.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("设置")
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(this))
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setAdapter(adapter)
        // Handles each tap. A tap on an unselected option ("0") makes it the only selected option
        // of its name. A tap on a selected option clears it, but only when no other option shares
        // its name. Both paths rebuild the saved list from all of settingList, not just the tapped
        // group.
        adapter.setSettingClickListener(
            object : PlateSettingListAdapter.SettingClickListener {
                override fun clickSetting(bean: SettingItemBean) {
                    val mList = ArrayList<SaveSettingItemBean>()
                    // Radio behaviour: for the options named like bean, the one whose value
                    // matches becomes "1" and the rest become "0". For example, with options a, b
                    // and c of one name and b tapped, the result is a=0, b=1, c=0. Options with
                    // other names keep their flags.
                    if (TextUtils.equals("0", bean.show)) {
                        settingList.forEach {
                            if (TextUtils.equals(bean.name, it.name)) {
                                if (TextUtils.equals(bean.value, it.value)) {
                                    it.show = "1"
                                } else {
                                    it.show = "0"
                                }
                            }
                            // Every option, changed or not, is copied into mList, so the saved
                            // JSON always holds the whole current state.
                            val saveSettingItemBean = SaveSettingItemBean()
                            saveSettingItemBean.name = it.name
                            saveSettingItemBean.value = it.value
                            saveSettingItemBean.show = it.show
                            mList.add(saveSettingItemBean)
                        }

                        // settingList is changed in place, so passing it again makes the adapter
                        // redraw the new flags.
                        adapter.setList(settingList)
                        // For the eight-char family, each known name also gets its own boolean
                        // preference, true when that option's show is "1". If a name has several
                        // options, the last one in list order decides the stored flag.
                        if (TextUtils.equals("1", mTransBean?.aValue)) {
                            val toJson = GsonUtils.toJson(mList)
                            UserExtKt.setG_EC_SET(this@PlateSettingActivity, toJson)
                            settingList.forEach {
                                if (TextUtils.equals("fuzhu", it.name)) {
                                    UserExtKt.setG_EC_CLICK(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("yizhu", it.name)) {
                                    UserExtKt.setG_EC_YZLM(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("gongwei", it.name)) {
                                    UserExtKt.setG_EC_YJGW(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("yxage", it.name)) {
                                    UserExtKt.setG_EC_YXNL(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("suiyunbl", it.name)) {
                                    UserExtKt.setG_EC_SYBL(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("ifdunzi", it.name)) {
                                    UserExtKt.setG_EC_ZWZS(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("defaultpan", it.name)) {
                                    UserExtKt.setG_EC_MODE(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                            }
                        } else if (TextUtils.equals("2", mTransBean?.aValue)) {
                            // The ZW family stores only the JSON list plus a default-chart index.
                            val toJson = GsonUtils.toJson(mList)
                            UserExtKt.setG_ZW_SET(this@PlateSettingActivity, toJson)
                            settingList.forEach {
                                // The selected "defaultpan" option's text maps to an index: "飞星盘"
                                // gives 1, "三合盘" gives 0, "四化盘" gives 2, and any other text gives
                                // 0. For example, selecting the option with text "四化盘" stores 2.
                                if (TextUtils.equals("defaultpan", it.name) && TextUtils.equals("1", it.show)) {
                                    UserExtKt.setG_ZW_DEFAULT_SHOW(
                                        this@PlateSettingActivity,
                                        when (it.text) {
                                            "飞星盘" -> {
                                                1
                                            }
                                            "三合盘" -> {
                                                0
                                            }
                                            "四化盘" -> {
                                                2
                                            }
                                            else -> {
                                                0
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    } else {
                        // Only a setting without sibling options of the same name may be switched off
                        var count = 0
                        settingList.forEach {
                            if (TextUtils.equals(bean.name, it.name)) {
                                count++
                            }
                        }
                        // count is at least 1 whenever bean itself is in settingList. The
                        // toast-and-return keeps every group of two or more options from being
                        // emptied by a tap.
                        if (count == 1) {
                        } else {
                            ToastUtils.showShort("至少选中一个")
                            return
                        }
                        // Only the tapped option is cleared; its name has no other options to
                        // change, because the check above already returned for groups of two or
                        // more.
                        settingList.forEach {
                            if (TextUtils.equals(bean.name, it.name)) {
                                if (TextUtils.equals(bean.value, it.value)) {
                                    it.show = "0"
                                }
                            }
                            val saveSettingItemBean = SaveSettingItemBean()
                            saveSettingItemBean.name = it.name
                            saveSettingItemBean.value = it.value
                            saveSettingItemBean.show = it.show
                            mList.add(saveSettingItemBean)
                        }

                        // From here the steps repeat the selection path: redraw the list, then
                        // save the JSON and the per-name flags for whichever family aValue picks.
                        adapter.setList(settingList)
                        if (TextUtils.equals("1", mTransBean?.aValue)) {
                            val toJson = GsonUtils.toJson(mList)
                            UserExtKt.setG_EC_SET(this@PlateSettingActivity, toJson)
                            settingList.forEach {
                                if (TextUtils.equals("fuzhu", it.name)) {
                                    UserExtKt.setG_EC_CLICK(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("yizhu", it.name)) {
                                    UserExtKt.setG_EC_YZLM(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("gongwei", it.name)) {
                                    UserExtKt.setG_EC_YJGW(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("yxage", it.name)) {
                                    UserExtKt.setG_EC_YXNL(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("suiyunbl", it.name)) {
                                    UserExtKt.setG_EC_SYBL(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("ifdunzi", it.name)) {
                                    UserExtKt.setG_EC_ZWZS(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                                if (TextUtils.equals("defaultpan", it.name)) {
                                    UserExtKt.setG_EC_MODE(
                                        this@PlateSettingActivity,
                                        TextUtils.equals("1", it.show)
                                    )
                                }
                            }
                        } else if (TextUtils.equals("2", mTransBean?.aValue)) {
                            // Writes the ZW list and, if a "defaultpan" option is still selected,
                            // its index by the same text mapping as in the selection path. If none
                            // is selected, the stored index is left unchanged.
                            val toJson = GsonUtils.toJson(mList)
                            UserExtKt.setG_ZW_SET(this@PlateSettingActivity, toJson)
                            settingList.forEach {
                                if (TextUtils.equals("defaultpan", it.name) && TextUtils.equals("1", it.show)) {
                                    UserExtKt.setG_ZW_DEFAULT_SHOW(
                                        this@PlateSettingActivity,
                                        when (it.text) {
                                            "飞星盘" -> {
                                                1
                                            }
                                            "三合盘" -> {
                                                0
                                            }
                                            "四化盘" -> {
                                                2
                                            }
                                            else -> {
                                                0
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * The toast is shown on every exit, since the saved values are only read when the next chart
     * is built.
     */
    override fun onDestroy() {
        super.onDestroy()
        ToastUtils.showShort("排盘设置将在下次排盘时生效")
    }

    /**
     * The eightCharPlateSettingBean and zwPlateSettingBean cases are checked separately, so a
     * payload carrying both would run both and leave settingList holding the ZW rows.
     */
    override fun initObserver() {
        super.initObserver()
        // Each emission rebuilds settingList from scratch instead of merging with what is on
        // screen.
        vm?.liveData?.observe(this) {
            if (it?.eightCharPlateSettingBean != null) {
                hideViewLoadSir()
                settingList.clear()
                // Stays empty when nothing has been saved yet, and then every option keeps the
                // show value the server sent.
                var tempList = ArrayList<SaveSettingItemBean>()
                if (!TextUtils.isEmpty(UserExtKt.getG_EC_SET(this))) {
                    tempList = GsonUtils.fromJson(
                        UserExtKt.getG_EC_SET(this),
                        object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
                    )
                }
                val mList = ArrayList<SaveSettingItemBean>()
                // Walks each group (position) and each option inside it (index), skipping groups
                // whose parameter is null or empty.
                if (it.eightCharPlateSettingBean!!.isNotEmpty()) {

                    it.eightCharPlateSettingBean!!.forEachIndexed { position, item ->
                        if (item.parameter != null && item.parameter!!.isNotEmpty()) {
                            // An option takes the show of a saved entry only when both name and
                            // value match. If more than one saved entry matches, the last one
                            // wins.
                            item.parameter!!.forEachIndexed { index, settingItemBean ->
                                if (tempList.isNotEmpty()) {
                                    tempList.forEach {
                                        if (TextUtils.equals(
                                                it.name,
                                                settingItemBean.name
                                            )
                                        ) {
                                            if (TextUtils.equals(
                                                    it.value,
                                                    settingItemBean.value
                                                )
                                            ) {
                                                settingItemBean.show = it.show
                                            }
                                        }
                                    }
                                }
                                // mList gets only options present in the current server response,
                                // so saved entries for options the server no longer sends are
                                // dropped when mList is saved.
                                val saveSettingItemBean = SaveSettingItemBean()
                                saveSettingItemBean.name = settingItemBean.name
                                saveSettingItemBean.value = settingItemBean.value
                                saveSettingItemBean.show = settingItemBean.show
                                mList.add(saveSettingItemBean)
                                // The title and the four index fields give each flat row its
                                // place. For example, with two groups of 3 and 2 options, the
                                // second option of the second group gets inIndex 1, inLength 2,
                                // outIndex 1 and outLength 2.
                                settingItemBean.title = item.title
                                settingItemBean.inIndex = index
                                settingItemBean.inLength = item.parameter!!.size
                                settingItemBean.outIndex = position
                                settingItemBean.outLength = it.eightCharPlateSettingBean!!.size
                                settingList.add(settingItemBean)
                            }
                        }
                    }
                }

                // Saving right after loading keeps the stored JSON and the per-name flags in step
                // with the merged list, even before any tap.
                val toJson = GsonUtils.toJson(mList)
                UserExtKt.setG_EC_SET(this@PlateSettingActivity, toJson)
                settingList.forEach {
                    if (TextUtils.equals("fuzhu", it.name)) {
                        UserExtKt.setG_EC_CLICK(this@PlateSettingActivity, TextUtils.equals("1", it.show))
                    }
                    if (TextUtils.equals("yizhu", it.name)) {
                        UserExtKt.setG_EC_YZLM(this@PlateSettingActivity, TextUtils.equals("1", it.show))
                    }
                    if (TextUtils.equals("gongwei", it.name)) {
                        UserExtKt.setG_EC_YJGW(this@PlateSettingActivity, TextUtils.equals("1", it.show))
                    }
                    if (TextUtils.equals("yxage", it.name)) {
                        UserExtKt.setG_EC_YXNL(this@PlateSettingActivity, TextUtils.equals("1", it.show))
                    }
                    if (TextUtils.equals("suiyunbl", it.name)) {
                        UserExtKt.setG_EC_SYBL(this@PlateSettingActivity, TextUtils.equals("1", it.show))
                    }
                    if (TextUtils.equals("ifdunzi", it.name)) {
                        UserExtKt.setG_EC_ZWZS(this@PlateSettingActivity, TextUtils.equals("1", it.show))
                    }
                    if (TextUtils.equals("defaultpan", it.name)) {
                        UserExtKt.setG_EC_MODE(this@PlateSettingActivity, TextUtils.equals("1", it.show))
                    }
                }
                adapter.setList(settingList)
            }
            // Same merge as the eight-char case, but it reads and writes the ZW JSON preference.
            if (it?.zwPlateSettingBean != null) {
                hideViewLoadSir()
                settingList.clear()
                var tempList = ArrayList<SaveSettingItemBean>()
                if (!TextUtils.isEmpty(UserExtKt.getG_ZW_SET(this))) {
                    tempList = GsonUtils.fromJson(
                        UserExtKt.getG_ZW_SET(this),
                        object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type
                    )
                }
                val mList = ArrayList<SaveSettingItemBean>()
                if (it.zwPlateSettingBean!!.isNotEmpty()) {

                    it.zwPlateSettingBean!!.forEachIndexed { position, item ->
                        if (item.parameter != null && item.parameter!!.isNotEmpty()) {
                            item.parameter!!.forEachIndexed { index, settingItemBean ->
                                if (tempList.isNotEmpty()) {
                                    tempList.forEach {
                                        if (TextUtils.equals(
                                                it.name,
                                                settingItemBean.name
                                            )
                                        ) {
                                            if (TextUtils.equals(
                                                    it.value,
                                                    settingItemBean.value
                                                )
                                            ) {
                                                settingItemBean.show = it.show
                                            }
                                        }
                                    }
                                }

                                // Unlike the eight-char case, the default-chart index is stored
                                // while the options are merged, and the pass after the loop stores
                                // it again from the finished list.
                                if (TextUtils.equals("defaultpan", settingItemBean.name) && TextUtils.equals("1", settingItemBean.show)) {
                                    UserExtKt.setG_ZW_DEFAULT_SHOW(
                                        this@PlateSettingActivity,
                                        when (settingItemBean.text) {
                                            "飞星盘" -> {
                                                1
                                            }
                                            "三合盘" -> {
                                                0
                                            }
                                            "四化盘" -> {
                                                2
                                            }
                                            else -> {
                                                0
                                            }
                                        }
                                    )
                                }

                                val saveSettingItemBean = SaveSettingItemBean()
                                saveSettingItemBean.name = settingItemBean.name
                                saveSettingItemBean.value = settingItemBean.value
                                saveSettingItemBean.show = settingItemBean.show
                                mList.add(saveSettingItemBean)
                                settingItemBean.title = item.title
                                settingItemBean.inIndex = index
                                settingItemBean.inLength = item.parameter!!.size
                                settingItemBean.outIndex = position
                                settingItemBean.outLength = it.zwPlateSettingBean!!.size
                                settingList.add(settingItemBean)
                            }
                        }

                    }
                }
                // The final pass over the finished list sets the default-chart index from the
                // selected "defaultpan" option, using the same text mapping as the click handler.
                val toJson = GsonUtils.toJson(mList)
                UserExtKt.setG_ZW_SET(this@PlateSettingActivity, toJson)
                settingList.forEach {
                    if (TextUtils.equals("defaultpan", it.name) && TextUtils.equals("1", it.show)) {
                        UserExtKt.setG_ZW_DEFAULT_SHOW(
                            this@PlateSettingActivity,
                            when (it.text) {
                                "飞星盘" -> {
                                    1
                                }
                                "三合盘" -> {
                                    0
                                }
                                "四化盘" -> {
                                    2
                                }
                                else -> {
                                    0
                                }
                            }
                        )
                    }
                }
                // The list is shown only after all preferences are written, so the rows match what
                // was saved.
                adapter.setList(settingList)
            }
        }
    }

    /**
     * Layout that holds the smartRefreshLayout and recycler_view views looked up by id above.
     */
    override fun getLayoutId(): Int = R.layout.activity_plate_setting
}
