/*
 * Builds a screen with two vertical lists, recommended groups and recommended teachers, both fed
 * by one ZDXViewModel. initView sets up the adapters and fires the group and teacher requests, and
 * initObserver receives every result through the single shared liveData and fills the matching
 * adapter. The group list starts collapsed to its first three entries, and a footer click switches
 * between that and the full list. Joining a group sends a request; when it succeeds the group list
 * is fetched again and a map event is posted on EventBus. Tapping a teacher opens
 * MasterDetailActivity with that teacher's uid.
 */
package com.melrinex.app.easeui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.RecommendTeacherAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.adapter.EaseGroupListAdapter
import com.melrinex.app.entity.RecommendGroupBean
import com.melrinex.app.entity.RecommendTeacherBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.mvvm.vm.ZDXViewModel
import com.melrinex.app.ui.activity.MasterDetailActivity

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class DaYiGuangChangActivity : BaseVmActivity<ZDXViewModel>() {
    private lateinit var rvGroupList: RecyclerView

    private lateinit var groupAdapter: EaseGroupListAdapter

    private lateinit var groupFooter: View

    /**
     * Holds the full list from the last group result, while the adapter may hold only a three-item
     * subList of it. Positions 0–2 are the same in both, so click positions index correctly into
     * this list.
     */
    private var groupList: List<RecommendGroupBean.DataBean>? = null

    private lateinit var rvTeacherList: RecyclerView

    private lateinit var teacherAdapter: RecommendTeacherAdapter

    /**
     * Assigned only when a teacher result arrives in initObserver, and read by the consult
     * listener to find a uid.
     */
    private lateinit var teacherBean: RecommendTeacherBean.MasterDataBean


    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun getLayoutId() = R.layout.activity_da_yi_guang_chang

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        rvGroupList = findViewById(R.id.rv_group_list)
        groupAdapter = EaseGroupListAdapter(R.layout.item_group_chat)
        groupFooter = View.inflate(this, R.layout.item_recommend_group_footer, null);
        val footerImg = groupFooter.findViewById<ImageView>(R.id.iv_footer)
        groupAdapter.setFooterView(groupFooter)
        rvGroupList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvGroupList.adapter = groupAdapter
        // Only fires the request; the result arrives asynchronously in the recommendGroupBean
        // branch of initObserver.
        vm?.getGroupList()
        sTitle("答疑广场")
        // Footer toggles between the first three groups and the full list
        groupFooter.setOnClickListener {
            // The footer image's selected state records whether the full list is shown. When
            // selected, a click collapses the list, for example 5 groups become positions 0–2;
            // otherwise it shows every group and marks the image selected.
            if (footerImg.isSelected) {
                footerImg.isSelected = false
                if (groupList != null) {
                    if (groupList!!.size > 3) {
                        groupAdapter.setNewInstance(groupList!!.subList(0, 3))
                    } else {
                        groupAdapter.setNewInstance(groupList)
                    }
                } else {
                    groupAdapter.setNewInstance(groupList)
                }
            } else {
                groupAdapter.setNewInstance(groupList)
                footerImg.isSelected = true
            }
        }
        groupAdapter.setAddGroupListener {
            val map = HashMap<String, String>()
            // it is the clicked adapter position. If groupList or its gcid is null, the string
            // template produces the text "null".
            map["GCID"] = "${groupList?.get(it)?.gcid}"
            vm?.addGroupChat(map)
        }
        rvTeacherList = findViewById(R.id.rv_teacher_list)
        teacherAdapter = RecommendTeacherAdapter(R.layout.item_recommend_teacher)
        rvTeacherList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTeacherList.adapter = teacherAdapter
        val map = HashMap<String, String>()
        // Same type as MoreTeacherActivity's request, but with no limit entry.
        map["type"] = "2"
        vm?.getZDXRecommendMasterList(map)
        teacherAdapter.setZiXunListener {
            val intent = Intent(this@DaYiGuangChangActivity, MasterDetailActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                // it is the adapter position, and it indexes the same list that was passed to
                // teacherAdapter in the observer.
                aValue = teacherBean.master.list[it].uid
            })
            ActivityUtils.startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_more_teacher).apply {
            setOnClickListener {
                ActivityUtils.startActivity(MoreTeacherActivity::class.java)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry any mix of the three fields, and each block below runs only when
        // its field is non-null.
        vm?.liveData?.observe(this, {
            it?.recommendGroupBean?.let {
                groupList = it
                // Every new group result shows the collapsed view again, for example 7 groups show
                // 3, and footerImg's selected state is not changed here.
                if (it.size > 3) {
                    groupAdapter.setNewInstance(groupList!!.subList(0, 3))
                } else {
                    groupAdapter.setNewInstance(groupList)
                }
            }

            it?.addGroupChat?.let {
                // The refetch comes back through the recommendGroupBean branch above and replaces
                // the adapter data.
                vm?.getGroupList()
                val map = HashMap<String, Any>()
                map["type"] = "group"
                map["conversationId"] = it.groupID
                map["chatType"] = 2
                // The event is a plain HashMap, so a subscriber must accept a Map and read the
                // type, conversationId and chatType keys.
                EventBus.getDefault().post(map)
            }

            it?.recommendTeacherBean?.let {
                teacherBean=it
                teacherAdapter.setNewInstance(it.master.list)
            }
        })
    }
}
