/*
 * Builds an Epoxy chat history list from an in-memory ArrayList, picking a send or receive row for
 * each audio, txt or img message by comparing the sender UID with the current user's UID. setData
 * replaces the list and addData prepends or appends a page; both rebuild only when given a
 * non-empty list. Row clicks go through one callback set by setBlock, tagged with the int codes
 * from ChatHistoryControllerKt. The selected voice index is shared state: voice rows set it, and
 * addData shifts it when older messages are prepended.
 */
package com.melrinex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.EpoxyController
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.entity.OnLineVideoBean
import com.melrinex.app.epoxy.spaceView
import com.melrinex.app.epoxy.view.emptyDataView
import com.melrinex.app.epoxy.view.message.history.chatImgRecvItemView
import com.melrinex.app.epoxy.view.message.history.chatImgSendItemView
import com.melrinex.app.epoxy.view.message.history.chatTimestamp
import com.melrinex.app.epoxy.view.message.history.chatTxtRecvItemView
import com.melrinex.app.epoxy.view.message.history.chatTxtSendItemView
import com.melrinex.app.epoxy.view.message.history.chatVoiceRecvItemView
import com.melrinex.app.epoxy.view.message.history.chatVoiceSendItemView
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.getIS_MASTER
import com.melrinex.app.ext.getIS_USER

class ChatHistoryController : EpoxyController() {

	/**
	 * Takes an action code such as IMG_CLICK or VOICE_CLICK plus its payload; while it is null,
	 * every click is dropped.
	 */
	private var myBlock: ((Int, Any?) -> Unit)? = null
	var onlyImageInfoNextDireData: OnLineVideoBean.DirectoryBean? = null
	var onlyImageInfoNextBlock: ((OnLineVideoBean.DirectoryBean) -> Unit)? = null

	private fun imgClick(chatHistoryBean: ChatHistoryBean?) {
		// Null beans are dropped here, so IMG_CLICK always carries a bean.
		chatHistoryBean ?: return
		myBlock?.invoke(IMG_CLICK, chatHistoryBean)
	}

	private fun goodsClick(url: String? = null) {
		// Null or empty urls are dropped, so GOODS_CLICK always carries text.
		if (TextUtils.isEmpty(url)) {
			return
		}
		myBlock?.invoke(GOODS_CLICK, url)
	}

	private fun voiceClick(chatHistoryBean: ChatHistoryBean?) {
		myBlock?.invoke(VOICE_CLICK, chatHistoryBean)
	}

	//连续播放
	private fun continuousPlay(chatHistoryBean: ChatHistoryBean?) {
		myBlock?.invoke(CONTINUOUS_PLAY, chatHistoryBean)
	}

	private fun userInfoClick(chatHistoryBean: ChatHistoryBean?) {
		myBlock?.invoke(USER_INFO_CLICK, chatHistoryBean)
	}

	private val userId: String? by lazy { getG_UID() }

	private var needMosaic: Boolean = true

	private val uid: String? by lazy { getG_UID() }
	private val isUser: Boolean by lazy { getIS_USER() }
	private val isMaster: Boolean by lazy { getIS_MASTER() }

	/**
	 * setData stores the caller's list by reference, so a later addData also mutates that caller's
	 * list.
	 */
	private var list = ArrayList<ChatHistoryBean>()

	var isImageInfoFrom = false
	var isLastPageShow = false

	/**
	 * A list position, with -1 meaning no voice row is selected.
	 */
	var selectPlayVoiceIndex = -1

	override fun buildModels() {
		if (list.isNotEmpty()) {
			list.forEachIndexed { index, chatHistoryBean ->
				if (chatHistoryBean != null) {
					// Skipped entries still use up an index, so ids and timestamp spacing follow
					// list positions, not visible rows.
					if (chatHistoryBean.msg_type == null || chatHistoryBean.msg_type == "cmd") {
						return@forEachIndexed
					}
					// A timestamp goes before every fifth position except the last; with 11 items,
					// indexes 0 and 5 get one but 10 does not.
					if (index != list.size - 1) {
						if (index % 5 == 0) {
							chatTimestamp {
								id("chatTimestamp$index")
								this.chatHistoryBean(chatHistoryBean)
							}
						}
					}
					// Compared ignoring case; if both UIDs are null they count as equal, so the
					// row is drawn as sent.
					val clickable: Boolean = uid?.toLowerCase() == chatHistoryBean.UID?.toLowerCase()
					when (chatHistoryBean.msg_type) {
						"audio" -> {
							if (clickable) {
								chatVoiceSendItemView {
									id(index)
									this.chatHistoryBean(chatHistoryBean)
									onClickListener { _, bean -> voiceClick(bean) }
									this.currentIndex(index)
									this.currentPlayIndex(selectPlayVoiceIndex)
									// Storing the tapped position and rebuilding makes every voice
									// row redraw against the new currentPlayIndex.
									onSelectClickStyleChangeListener { selectedPosition, _ ->
										selectPlayVoiceIndex = selectedPosition
										requestModelBuild()
									}
								}
							} else {
								chatVoiceRecvItemView {
									id(index)
									this.chatHistoryBean(chatHistoryBean)
									onClickListener { _, bean -> voiceClick(bean) }
									this.currentIndex(index)
									this.currentPlayIndex(selectPlayVoiceIndex)
									onSelectClickStyleChangeListener { selectedPosition, _ ->
										selectPlayVoiceIndex = selectedPosition
										requestModelBuild()
									}
									fromImageInfoFrom(isImageInfoFrom)
									// The user id is passed only for the image-info case;
									// otherwise the row gets an empty string.
									userId(if (!isImageInfoFrom) "" else this@ChatHistoryController.userId ?: "")
								}
							}
						}
						"txt" -> {
							if (clickable) {
								chatTxtSendItemView {
									id(index)
									this.chatHistoryBean(chatHistoryBean)
								}
							} else {
								chatTxtRecvItemView {
									id(index)
									this.chatHistoryBean(chatHistoryBean)
									this.needMosaic(needMosaic)
								}
							}
						}
						"img" -> {
							if (clickable) {
								chatImgSendItemView {
									id(index)
									this.chatHistoryBean(chatHistoryBean)
									onClickListener { _, bean -> imgClick(bean) }
								}
							} else {
								chatImgRecvItemView {
									id(index)
									this.chatHistoryBean(chatHistoryBean)
									onClickListener { _, bean -> imgClick(bean) }
								}
							}
						}
					}
				}
			}
			spaceView {
				// The id comes from the current time, so this spacer gets a new id on each build.
				id("1${System.currentTimeMillis()}")
				viewHeight(15.dp)
			}
		} else {
			// setData ignores empty lists and addData only grows the list, so this view only shows
			// before any data arrives.
			emptyDataView {
				id(System.currentTimeMillis())
			}
		}
	}

	fun setData(list: ArrayList<ChatHistoryBean>? = null) {
		if (list?.isNotEmpty() == true) {
			this.list = list
			requestModelBuild()
		}
	}

	fun addData(list: ArrayList<ChatHistoryBean>? = null, add2Previous: Boolean = true) {
		if (list?.isNotEmpty() == true) {
			if (add2Previous) {
				this.list.addAll(0, list)
				// Prepending moves every position; a selection at 3 becomes 23 after 20 older
				// messages are added.
				if (selectPlayVoiceIndex >= 0) {
					selectPlayVoiceIndex += list.size
				}
			} else {
				this.list.addAll(list)
			}
			requestModelBuild()
		}
	}

	/**
	 * Passing null clears the callback.
	 */
	fun setBlock(block: ((Int, Any?) -> Unit)? = null) {
		this.myBlock = block
	}

	fun setNeedMosaic(needMosaic: Boolean = true) {
		this.needMosaic = needMosaic
	}
}
