/*
 * Builds a term detail page whose only model is a top header, fed by the stored TermInfoBean and
 * the hideBtn flag. Every setter stores its data and then requests a rebuild, so the header shows
 * the latest term info. Taps on the header are passed to the OnTermClickListener, and they do
 * nothing while no listener is registered.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TermInfoBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.term.termTopView

class TermDetailController : AsyncEpoxyController() {

    private val mReviewList = ArrayList<ReviewItemBean>()

    private val mTermList = ArrayList<TermItemBean>()

    private val mTopicList = ArrayList<TopicItemBean>()

    private val mBookList = ArrayList<BookItemsBean>()

    private var mTermInfoBean: TermInfoBean? = null

    private var listener: OnTermClickListener? = null

    /**
     * Starts false, and hideBtn() sets it to true; no shown code sets it back, so hiding lasts for
     * the life of this controller.
     */
    private var hideBtn = false

    var selectIndex = 2

    fun setTermInfo(bean: TermInfoBean?) {
        this.mTermInfoBean = bean
        requestModelBuild()
    }

    /**
     * Lists are appended with addAll and never replaced, so passing the same list twice duplicates
     * its items; a null or empty list still updates the term info and requests a rebuild.
     */
    fun setTermInfoAndList(bean: TermInfoBean?, list: List<TermItemBean>?) {
        this.mTermInfoBean = bean
        if (list != null && list.isNotEmpty()) {
            mTermList.addAll(list)
        }
        requestModelBuild()
    }

    fun setTermList(list: List<TermItemBean>) {
        mTermList.addAll(list)
        requestModelBuild()
    }

    fun setTopicList(list: List<TopicItemBean>) {
        mTopicList.addAll(list)
        requestModelBuild()
    }

    fun setBookList(list: List<BookItemsBean>) {
        mBookList.addAll(list)
        requestModelBuild()
    }

    fun setReviewList(list: List<ReviewItemBean>) {
        mReviewList.addAll(list)
        requestModelBuild()
    }


    override fun buildModels() {

        termTopView {
            // A fixed id keeps the header as one model across rebuilds, so Epoxy updates it in
            // place.
            id("termTopView")
            bean(mTermInfoBean)
            bol(hideBtn)
            // The bean given by the view is ignored here; collectTerm takes no argument.
            block { bean ->
                listener?.let {
                    it.collectTerm()
                }
            }
            // The bean the view passes back is forwarded unchanged to downloadPic.
            dBlock { bean ->
                listener?.let {
                    it.downloadPic(bean)
                }
            }
        }
    }

    fun setOnTermClickListener(listener: OnTermClickListener) {
        this.listener = listener
    }

    fun hideBtn() {
        hideBtn = true
        requestModelBuild()
    }

    /**
     * Implemented by the hosting screen; a later setOnTermClickListener call replaces the earlier
     * listener.
     */
    interface OnTermClickListener {
        fun goMoreTerm()

        //切换页面
        fun clickMenuItem(index: Int)

        //收藏
        fun collectTerm()

        //点击下载
        fun downloadPic(data: TermInfoBean)

        //名词解释点击事件
        fun goTermDetails(item: TermItemBean)

        //word点击事件
        fun goTopicDetails(item: TopicItemBean)

        //真题点击事件
        fun goQuestionDetails(item: ReviewItemBean)

        //大咖点击事件
        fun goMasterDetails(item: MasterItemBean)
    }
}
