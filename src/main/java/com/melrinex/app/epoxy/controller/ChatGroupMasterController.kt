/*
 * Builds group chat rows from the inherited list, choosing a text, image, voice or tip item by
 * each bean's msgType. Image taps and voice clicks go to the one callback set through setBlock,
 * tagged 1 and 2. Selecting a voice row records its index and rebuilds the models, so every voice
 * row can restyle against that index.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.epoxy.view.message.group.GroupChatImgItemView_
import com.melrinex.app.epoxy.view.message.group.GroupChatTipItemView_
import com.melrinex.app.epoxy.view.message.group.GroupChatTxtItemView_
import com.melrinex.app.epoxy.view.message.group.GroupChatVoiceItemView_

class ChatGroupMasterController : BaseTListController<ChatGroupItemBean>() {

    /**
     * Receives (type, bean): 1 for an image tap and 2 for a voice click; while it is null, these
     * events are dropped.
     */
    private var myBlock: ((type: Int, obj: Any?) -> Unit)? = null
    /**
     * Index of the voice row shown as selected; -1 matches no row, because indices start at 0.
     */
    var selectPlayVoiceIndex: Int = -1

    override fun buildViews() {
        // Ids are list positions, so a null bean or an unmatched msgType leaves that index without
        // a row.
        list.forEachIndexed { index, bean ->
            // 1000: text, 1001: image, 1002: voice, 1003: tip
            when (bean?.msgType) {
                1000 -> {
                    GroupChatTxtItemView_()
                            .id(index)
                            .chatGroupItemBean(bean)
                            .addTo(this)
                }
                1001 -> {
                    GroupChatImgItemView_()
                            .id(index)
                            .chatGroupItemBean(bean)
                            .block {
                                myBlock?.invoke(1, bean)
                            }
                            .addTo(this)
                }
                1002 -> {
                    GroupChatVoiceItemView_()
                            .id(index)
                            .chatGroupItemBean(bean)
                            .onClickListener { _, chatBean ->
                                voiceClick(chatBean)
                            }
                            .currentIndex(index)
                            .currentPlayIndex(selectPlayVoiceIndex)
                            .onSelectClickStyleChangeListener { i, _ ->
                                selectPlayVoiceIndex = i
                                // Rebuilding passes the new index to every voice row's
                                // currentPlayIndex.
                                requestModelBuild()
                            }
                            .addTo(this)
                }
                1003 -> {
                    GroupChatTipItemView_()
                            .id(index)
                            .chatGroupItemBean(bean)
                            .addTo(this)
                }
            }
        }
    }

    fun setBlock(block: ((type: Int, obj: Any?) -> Unit)? = null) {
        myBlock = block
    }

    private fun voiceClick(chatGroupItemBean: ChatGroupItemBean) {
        myBlock?.invoke(2, chatGroupItemBean)
    }

    override fun needShowEmptyView(): Boolean = false

}
