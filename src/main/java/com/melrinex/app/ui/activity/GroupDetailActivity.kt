/*
 * Shows a group chat's member grid, its notice and a leave action, using the group id from the
 * launching intent's "groupId" extra. initView, called from onCreateV, wires up the views, asks
 * the ZDXViewModel for the members, and reads the notice and group name from the EMClient group
 * cache. initObserver watches a single liveData that carries both the member list and the leave
 * result. Leaving goes through ExitGroupChatDialog. It may clear local messages before the
 * withdraw request is sent, and a reply with a non-null outGroup posts an EventBus message and
 * closes the screen.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.chat.EMClient
import com.melrinex.app.R
import com.melrinex.app.adapter.GroupMembersAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.bean.GroupMemberBean
import com.melrinex.app.dialog.ExitGroupChatDialog
import com.melrinex.app.easeui.section.SearchGroupChatActivity
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.app.mvvm.vm.ZDXViewModel

import org.greenrobot.eventbus.EventBus

@Suppress("NAME_SHADOWING")
class GroupDetailActivity : BaseVmActivity<ZDXViewModel>() {

    private var rvPeopleList: RecyclerView? = null
    private var membersAdapter: GroupMembersAdapter? = null
    private var memberBeans: List<GroupMemberBean.GroupDataBean>? = null
    private var conversationId: String? = null
    private var exitGroupChatDialog: ExitGroupChatDialog? = null

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(cn.smssdk.gui.R.id.tv_title).text = "聊天信息"
        rvPeopleList = findViewById(R.id.rv_group_members_list)
        // The grid shows six members per row and scrolls vertically.
        rvPeopleList?.layoutManager = GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false)
        val itemDecoration = GridItemDecoration.Builder(this)
            .setHorizontalSpan(19f)
            .setVerticalSpan(19f).build()
        rvPeopleList?.addItemDecoration(itemDecoration)
        membersAdapter = GroupMembersAdapter(R.layout.item_group_members)
        rvPeopleList?.adapter = membersAdapter
        conversationId = intent.getStringExtra("groupId")
        val map = HashMap<String, String>()
        // When the extra is absent, the request sends an empty group_id instead of null.
        map["group_id"] = conversationId ?: ""
        vm?.getGroupMember(map)

        findViewById<View>(R.id.fl_search).setOnClickListener {
            SearchGroupChatActivity.actionStart(this, conversationId)
        }
        // getGroup is handed conversationId even when the extra was absent, and a group missing
        // from the local cache leaves the notice empty.
        val group = EMClient.getInstance().groupManager().getGroup(conversationId)
        val description = group?.description
        findViewById<TextView>(R.id.tv_notice).text = description
        exitGroupChatDialog = ExitGroupChatDialog(this)
        val group1 = EMClient.getInstance().groupManager().getGroup(conversationId)
        val groupName = group1?.groupName ?: ""
        // exitGroupChatDialog is assigned just above, so these !! assertions hold.
        exitGroupChatDialog!!.setGroupName(groupName)
        exitGroupChatDialog!!.setExitGroupCallBack {
            // The dialog's flag decides whether the local conversation's messages are wiped. The
            // GroupID withdraw request below is sent in either case.
            if (it) {
                val conversation =
                    EMClient.getInstance().chatManager().getConversation(conversationId)
                conversation?.clearAllMessages()
            }
            val networkMap = HashMap<String, String>()
            networkMap["GroupID"] = conversationId ?: ""
            vm?.withdrawalGroup(networkMap)
        }
        findViewById<View>(R.id.btn_exit_group).setOnClickListener {
            exitGroupChatDialog?.show()
        }
    }


    override fun initObserver() {
        super.initObserver()
        // The same observer handles member-list replies and leave replies. toMutableList gives the
        // adapter its own copy of the list.
        vm?.liveData?.observe(this) {
            it?.run {
                this.groupDataBean?.let {
                    memberBeans = it
                    memberBeans?.let { memberBeans ->
                        membersAdapter?.setNewInstance(memberBeans.toMutableList())
                    }
                }
            }
            // A non-null outGroup posts the status "102" event on the default EventBus and then
            // closes this screen.
            if (it?.outGroup != null) {
                val bean = EventMessageBean()
                bean.status = "102"
                EventBus.getDefault().post(bean)
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_group_detail
    }
}
