/*
 * Builds the message screen as an async Epoxy list made of a fixed header, one row per
 * conversation, then a master menu followed by master rows. The setters store data in fields and
 * call requestModelBuild, and buildModels reads those fields to emit models in that order. Every
 * user action goes through the optional OnMessageClickListener. The master list is guarded by its
 * own lock, while the conversation list is replaced as a whole.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.hyphenate.chat.EMConversation
import com.melrinex.app.easeui.modules.conversation.model.EaseConversationInfo
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MessageTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.view.master.masterItemView
import com.melrinex.app.epoxy.view.message.newConversationItemView
import com.melrinex.app.epoxy.view.message.conversationTopView
import com.melrinex.app.epoxy.view.message.messageMasterMenuView

class ConversationListController :AsyncEpoxyController(){

    private val masterList = mutableListOf<MasterItemBean>()
    private var mTopBean : MessageTopBean? = null
    private var mConversationList = ArrayList<EaseConversationInfo>()
    /**
     * While this is null, every item callback does nothing.
     */
    private var listener : OnMessageClickListener?= null

    interface OnMessageClickListener{
        /**
         * 点击了Master条目
         */
        fun goMasterDetails(bean :MasterItemBean)
        /**
         * 点击了某个消息
         */
        fun clickItemConversation(bean : TransBean)
        /**
         * 设置消息置顶
         */
        fun topItemConversation(bean :EaseConversationInfo)
        /**
         * 删除消息
         */
        fun deleteItemConversation(bean :EaseConversationInfo)
        /**
         * 点击了人工客服
         */
        fun clickRenGong()
        /**
         * 点击了优惠通知
         */
        fun clickYouHui()
        /**
         * 点击了系统通知
         */
        fun clickSystem()

    }

    fun setMasterList(list : List<MasterItemBean>?){
        // A null or empty list leaves the previous masters in place and skips the rebuild.
        if (list.isNullOrEmpty())return
        synchronized(masterList) {
            masterList.clear()
            masterList.addAll(list)
        }
        requestModelBuild()
    }

    override fun buildModels() {
        conversationTopView {
            id("conversationTopView")
            // mTopBean stays null until setMessageTopBean is called, so the header is built with
            // null before then.
            bean(mTopBean)
            rgBlock{listener?.clickRenGong()}
            yhBlock{listener?.clickYouHui()}
            sysBlock{listener?.clickSystem()}
        }

        if (mConversationList.isNotEmpty()){
            for (v in mConversationList) {
                newConversationItemView {
                    // The row id is the conversation id, so info must be an EMConversation or this
                    // cast throws.
                    id((v.info as EMConversation).conversationId())
                    bean(v)
                    block { listener?.clickItemConversation(it) }
                    topBlock { listener?.topItemConversation(it) }
                    deleteBlock { listener?.deleteItemConversation(it)}
                }
            }
        }

        if (masterList.isNotEmpty()) {
            messageMasterMenuView {
                id("messageMasterMenuView")
            }
            // Copies the list under the lock, so a concurrent setMasterList cannot change it while
            // rows are emitted.
            synchronized(masterList) { masterList.toList() }.forEachIndexed { index, bean ->
                masterItemView {
                    id("masterItemView$index")
                    bean(bean)
                    block { listener?.goMasterDetails(it) }
                }
            }
        }

    }

    fun setOnMessageClickListener(listener:OnMessageClickListener){
        this.listener = listener
    }

    fun setMessageTopBean(bean:MessageTopBean){
        this.mTopBean = bean
        requestModelBuild()
    }

    fun setMessageList(msgList:List<EaseConversationInfo>){
        // Builds a fresh list and swaps the reference instead of mutating the old one, so a build
        // already iterating the old list is unaffected.
        val newList = ArrayList<EaseConversationInfo>()
        if (msgList.isNotEmpty()){
            newList.addAll(msgList)
        }
        mConversationList = newList
        requestModelBuild()
    }

}
