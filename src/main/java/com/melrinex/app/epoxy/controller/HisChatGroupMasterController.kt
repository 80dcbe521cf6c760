/*
 * Builds a chat-history list from the base controller's items, choosing a text, image or voice row
 * by each item's msg_type and skipping any other type or null item. Image taps and voice clicks
 * both go to one callback, told apart by a code: 1 for images, 2 for voice. It also remembers
 * which voice row is selected and rebuilds so every voice row sees the new index.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.epoxy.view.message.group.HisGroupChatImgItemView_
import com.melrinex.app.epoxy.view.message.group.HisGroupChatTxtItemView_
import com.melrinex.app.epoxy.view.message.group.HisGroupChatVoiceItemView_

/**
 * 历史聊天详情列表controller
 */
class HisChatGroupMasterController : BaseTListController<ChatHistoryBean>() {

    private var myBlock: ((Int, Any?) -> Unit)? = null

    /**
     * -1 means no voice row is selected; it is passed to every voice row as currentPlayIndex.
     */
    public var selectPlayVoiceIndex: Int = -1

    public fun setBlock(block: ((Int, Any?) -> Unit)? = null) {
        myBlock = block
    }

    override fun buildViews() {

        list.forEachIndexed { index, item ->
            when (item?.msg_type) {
                "txt" -> {
                    val view = HisGroupChatTxtItemView_()
                    // Ids are plain positions, shared across the three row kinds, so each position
                    // maps to one id.
                    view.id(index)
                    view.chatGroupItemBean(item)
                    add(view)
                }
                "img" -> {
                    val view = HisGroupChatImgItemView_()
                    view.id(index)
                    view.chatGroupItemBean(item)
                    view.block {
                        myBlock?.invoke(1, item)
                    }
                    add(view)
                }
                "audio" -> {
                    val view = HisGroupChatVoiceItemView_()
                    view.id(index)
                    view.chatGroupItemBean(item)
                    view.onClickListener { view, item ->
                        voiceClick(item)
                    }
                    view.currentIndex(index)
                    view.currentPlayIndex(selectPlayVoiceIndex)
                    view.onSelectClickStyleChangeListener { i, v ->
                        selectPlayVoiceIndex = i
                        requestModelBuild()
                    }
                    add(view)
                }
            }
        }

    }

    override fun needShowEmptyView(): Boolean {
        return false
    }

    private fun voiceClick(chatGroupItemBean: ChatHistoryBean) {
        myBlock?.invoke(2, chatGroupItemBean)
    }

}
