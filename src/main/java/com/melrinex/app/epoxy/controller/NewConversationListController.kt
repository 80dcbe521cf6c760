/*
 * Builds the home message list as Epoxy models: a topic carousel, a fixed interaction header,
 * system rows and conversation rows. The carousel goes at the top when IS_MASTER is true and at
 * the bottom otherwise. Each setter stores its data and calls requestModelBuild, and buildModels
 * reads only that stored state. Row taps, pins and deletes are passed to an optional
 * OnMessageClickListener. Until a listener is set, those taps do nothing.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.hyphenate.chat.EMConversation
import com.melrinex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MessageRecommendBean
import com.melrinex.app.entity.MessageTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.view.message.ConversationSystemItemView_
import com.melrinex.app.epoxy.view.message.ConversationTopicView_
import com.melrinex.app.epoxy.view.message.MessageMasterMenuView_
import com.melrinex.app.epoxy.view.message.NewConversationItemView_
import com.melrinex.app.ext.IS_MASTER

/**
 * 作用 ：首页消息列表适配
 */
class NewConversationListController : AsyncEpoxyController() {
    /**
     * Set by setRecommendBean and cleared by showMasterSay, and both of them trigger a rebuild.
     */
    private var hideMaster = false

    private var messageRecommendBean: MessageRecommendBean? = null

    //下面消息列表
    private var mConversationList = ArrayList<EaseConversationInfo>()

    /**
     * System rows are drawn between the header and the conversation rows, and setSystemList
     * replaces this list as a whole.
     */
    private var mSystemList = ArrayList<EaseConversationInfo>()
    private var mTopBean: MessageTopBean? = null

    /**
     * A null bean is ignored entirely, so the previous recommendation and hideMaster value stay
     * and no rebuild is requested.
     */
    fun setRecommendBean(bean: MessageRecommendBean?, bol: Boolean) {
        if (null != bean) {
            this.hideMaster = bol
            this.messageRecommendBean = bean
            requestModelBuild()
        }
    }

    fun showMasterSay() {
        hideMaster = false
        requestModelBuild()
    }

    override fun buildModels() {
        // The carousel is only added when scroll is non-empty; the same check with !IS_MASTER at
        // the bottom makes the two branches exclusive, and their different ids keep them from
        // clashing.
        if (null != messageRecommendBean?.scroll && messageRecommendBean?.scroll!!.isNotEmpty() && IS_MASTER) {
            add(ConversationTopicView_().apply {
                id("conversationTopicViewIsMaster")
                list(messageRecommendBean?.scroll)
                block {
                }
            })
        }
        // The header is added on every build, even when both lists are empty.
        add(MessageMasterMenuView_().apply {
            id("messageMasterMenuView1")
            str("互动消息")
        })
        mSystemList.forEachIndexed { index, item ->
            //系统消息
            add(ConversationSystemItemView_().apply {
                // Ids come from the position, so a row that moves to a new index is treated as a
                // different model.
                id("conversationSystemItemView$index")
                bean(item)
                block {
                    listener?.clickSystem(it)
                }
            })
        }
        //互动消息列表
        if (mConversationList.isNotEmpty()) {
            mConversationList.forEach {
                add(NewConversationItemView_().apply {
                    // The conversation id gives each row an id that stays the same when its
                    // position changes, for example after pinning; this cast requires info to hold
                    // an EMConversation.
                    id((it.info as EMConversation).conversationId())
                    bean(it)
                    block {
                        listener?.clickItemConversation(it)
                    }
                    topBlock {
                        listener?.topItemConversation(it)
                    }
                    deleteBlock {
                        listener?.deleteItemConversation(it)
                    }
                })
            }
        }
        if (null != messageRecommendBean?.scroll && messageRecommendBean?.scroll!!.isNotEmpty() && !IS_MASTER) {
            add(ConversationTopicView_().apply {
                id("conversationTopicViewNotMaster")
                list(messageRecommendBean?.scroll)
                block {
                }
            })
        }
    }

    private var listener: OnMessageClickListener? = null

    /**
     * Callbacks are read through the null-safe listener at tap time, so a listener set after
     * building still receives later taps.
     */
    fun setOnMessageClickListener(listener: OnMessageClickListener) {
        this.listener = listener
    }

    interface OnMessageClickListener {
        fun clickCG()
        fun clickRenGong()
        fun clickYouHui()
        fun clickKC()
        fun clickItemConversation(bean: TransBean)
        fun deleteItemConversation(bean: EaseConversationInfo)
        fun topItemConversation(bean: EaseConversationInfo)
        fun clickSystem(msgType: Int)
        fun goMasterDetails(bean: MasterItemBean)
    }

    fun setMessageTopBean(bean: MessageTopBean) {
        mTopBean = bean
        requestModelBuild()
    }

    /**
     * The input is copied into a new list, so later changes to the caller's list don't reach the
     * models; an empty list clears the system rows.
     */
    fun setSystemList(msgList: List<EaseConversationInfo>) {
        val list = ArrayList<EaseConversationInfo>()
        if (msgList.isNotEmpty()) {
            list.addAll(msgList)
        }
        mSystemList = list
        requestModelBuild()
    }

    /**
     * Uses the same copy-and-rebuild pattern as setSystemList; an empty list removes all
     * conversation rows.
     */
    fun setMessageList(msgList: List<EaseConversationInfo>) {
        val list = ArrayList<EaseConversationInfo>()
        if (msgList.isNotEmpty()) {
            list.addAll(msgList)
        }
        mConversationList = list
        requestModelBuild()
    }

}
