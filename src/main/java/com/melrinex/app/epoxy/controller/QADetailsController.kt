/*
 * Builds the Epoxy model list for a topic detail screen: message rows from the topic info, an
 * optional action button, a tip row, a tab menu, then the rows of the tab that selectIndex picks.
 * Each setter stores or appends its data and calls requestModelBuild, so the screen is redrawn
 * from the current state. The topic and master lists are only ever appended to here, never
 * cleared. Every tap inside a row goes to the single OnTopicClickListener. The menu row changes
 * state from inside a build: it updates selectIndex and asks for another build.
 */
package com.melrinex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.CollectItemBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.TagsItemBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicInfoBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.master.masterItemView
import com.melrinex.app.epoxy.view.qa.qAButtonItemView
import com.melrinex.app.epoxy.view.qa.qAItemView
import com.melrinex.app.epoxy.view.qa.qAMsgItemView
import com.melrinex.app.epoxy.view.qa.qATipItemView
import com.melrinex.app.epoxy.view.qa.topicMenuView
import com.melrinex.app.epoxy.view.term.tagMoreView

class QADetailsController : AsyncEpoxyController() {
    private var listener: OnTopicClickListener? = null

    private var mTopicInfo: TopicInfoBean? = null
    /**
     * Builds on an AsyncEpoxyController may run off the main thread, so writes to this list and
     * the reads in buildModels both lock on the list itself.
     */
    private val mTopicList = arrayListOf<TopicItemBean>()
    private val mMasterList = arrayListOf<MasterItemBean>()
    private val mTermList = arrayListOf<TermItemBean>()

    /**
     * Chooses the tab: 1 shows topics, 2 shows masters and 3 shows tags. Any other value shows no
     * tab content. The screen starts on the topic tab.
     */
    var selectIndex = 1

    fun setTopicListAndInfo(bean: TopicInfoBean,list: List<TopicItemBean>){
        mTopicInfo = bean
        // Appends rather than replaces, so repeated calls keep growing the list.
        synchronized(mTopicList) { mTopicList.addAll(list) }
        requestModelBuild()
    }

    fun setTermList(list: List<TermItemBean>){
        mTermList.addAll(list)
        requestModelBuild()
    }

    fun setTopicInfo(bean: TopicInfoBean){
        mTopicInfo = bean
        requestModelBuild()
    }

    fun setMasterList(list: List<MasterItemBean>){
        synchronized(mMasterList) { mMasterList.addAll(list) }
        requestModelBuild()
    }

    override fun buildModels() {

        // Rows are keyed by their position in Message. A skipped empty entry leaves a gap in the
        // ids: if only entries 0 and 2 have content, the ids are topicMsgView0 and topicMsgView2.
        mTopicInfo?.Message?.let {
            for (index in it.indices){
                val msg = it[index]
                if (!TextUtils.isEmpty(msg.content)){
                    qAMsgItemView {
                        id("topicMsgView$index")
                        // Copies the topic's Hidden flag onto the message object itself before
                        // binding.
                        msg.hidden = mTopicInfo?.Hidden
                        bean(msg)
                        // Missing collect, collect-count or look-count values fall back to "0".
                        // The message's position is passed as the first field.
                        collectBean(CollectItemBean(
                            index,
                            mTopicInfo?.isCollect ?: "0",
                            mTopicInfo?.collectCount ?: "0",
                            mTopicInfo?.lookCount ?: "0"
                        ))
                        block { bean ->
                            listener?.collectTopic(bean)
                        }
                    }
                }
            }
        }
        // Shown when there is button text, or when Status is "0" even with no text. A null topic
        // info passes neither test.
        if (!TextUtils.isEmpty(mTopicInfo?.buttonText) || TextUtils.equals("0",mTopicInfo?.Status)) {
            qAButtonItemView {
                id("qaButtonView")
                bean(mTopicInfo)
                block { bean ->
                    listener?.clickAQButton(bean)
                }
                blocks { bean ->
                    listener?.evaluateMaster(bean)
                }
            }
        }
        qATipItemView {
            id("qATipItemView")
            bean(mTopicInfo)
            block { bean ->
                listener?.clickAQTip(bean)
            }
        }
        topicMenuView {
            id("topicMenuView")
            selectIndex(selectIndex)
            // Stores the new tab before notifying the listener and rebuilding, so the next build
            // draws the chosen tab's rows.
            block { index ->
                selectIndex = index
                listener?.clickMenuItem(index)
                requestModelBuild()
            }
        }
        when (selectIndex) {
            1 -> {
                // Iterates a copy taken under the lock, so an append from a setter cannot change
                // the list in the middle of a build.
                for ((index, item) in synchronized(mTopicList) { mTopicList.toList() }.withIndex()) {
                    qAItemView {
                        id(index)
                        bean(item)
                        block { bean ->
                            listener?.goTopicDetails(bean)
                        }
                    }
                }
            }
            2 -> {
                for ((index, item) in synchronized(mMasterList) { mMasterList.toList() }.withIndex()){
                    masterItemView {
                        id("masterItemView$index")
                        bean(item)
                        block { bean ->
                            listener?.goMasterDetails(bean)
                        }
                    }
                }
            }
            3 -> {
                // The tag tab reads the topic info's Tags. A null or empty Tags list draws nothing
                // on this tab.
                if (mTopicInfo?.Tags?.isNotEmpty() == true) {
                    tagMoreView {
                        id("tagMoreView")
                        list(mTopicInfo?.Tags)
                        block { bean ->
                            listener?.goTermDetails(bean)
                        }
                    }
                }
            }
        }
    }

    interface OnTopicClickListener{
        fun clickAQButton(bean: TopicInfoBean)
        fun clickAQTip(bean: TopicInfoBean)
        fun collectTopic(bean: CollectItemBean)
        fun evaluateMaster(bean: TopicInfoBean)
        fun clickMenuItem(index: Int)
        fun goTopicDetails(bean: TopicItemBean)
        fun goMasterDetails(bean: MasterItemBean)
        fun goTermDetails(bean: TagsItemBean)
    }

    /**
     * Holds one listener, and a later call replaces the earlier one. Taps made before any listener
     * is set are dropped.
     */
    fun setOnTopicClickListener(listener: OnTopicClickListener){
        this.listener = listener
    }
}
