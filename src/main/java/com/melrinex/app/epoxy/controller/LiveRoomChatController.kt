/*
 * Builds one list row per chat message and chooses a text, image, voice or tip row by msgType code
 * 1000 to 1003; a message with any other type, or a null message, gets no row. Image taps and
 * voice clicks both go to the single callback set through setBlock, tagged 1 or 2 and passed the
 * message. The controller keeps the index of the selected voice row and hands it to every voice
 * row. When a row reports a new selection, the index is stored and the models are rebuilt.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.epoxy.view.message.group.GroupChatTipItemView_
import com.melrinex.app.epoxy.view.message.group.LiveChatImgItemView_
import com.melrinex.app.epoxy.view.message.group.LiveChatTxtItemView_
import com.melrinex.app.epoxy.view.message.group.LiveChatVoiceItemView_

/**
 * des:直播间聊天
 */
class LiveRoomChatController : BaseTListController<ChatGroupItemBean>() {

    /**
     * 1图片点击
     * 2语音播放
     */
    private var myBlock: ((Int, Any?) -> Unit)? = null
    /**
     * -1 means no voice row is selected; each row gets this value along with its own list index.
     */
    var selectPlayVoiceIndex = -1 //选中的语音播放下标
    override fun buildViews() {
        list.forEachIndexed { index, chatGroupItemBean ->
            when (chatGroupItemBean?.msgType) {
                1000 -> {
                    LiveChatTxtItemView_().id(index).chatGroupItemBean(chatGroupItemBean).addTo(this)
                }
                1001 -> {
                    LiveChatImgItemView_().id(index).chatGroupItemBean(chatGroupItemBean).block {
                        myBlock?.invoke(1, chatGroupItemBean)
                    }.addTo(this)
                }
                1002 -> {
                    LiveChatVoiceItemView_().id(index).chatGroupItemBean(chatGroupItemBean).onClickListener { _, bean ->
                        voiceClick(bean)
                    }.currentIndex(index).currentPlayIndex(selectPlayVoiceIndex).onSelectClickStyleChangeListener { i, _ ->
                        selectPlayVoiceIndex = i
                        // Rebuilding reruns buildViews, so every voice row receives the new
                        // selected index, not just the one that was tapped.
                        requestModelBuild()
                    }.addTo(this)
                }
                1003 -> {
                    GroupChatTipItemView_().id(index).chatGroupItemBean(chatGroupItemBean).addTo(this)
                }
            }
        }
    }

    override fun needShowEmptyView(): Boolean {
        return false
    }

    /**
     * Calling this with no argument clears the callback, and image and voice taps then do nothing.
     */
    fun setBlock(block: ((Int, Any?) -> Unit)? = null) {
        myBlock = block
    }

    private fun voiceClick(chatGroupItemBean: ChatGroupItemBean?) {
        myBlock?.invoke(2, chatGroupItemBean)
    }

}
