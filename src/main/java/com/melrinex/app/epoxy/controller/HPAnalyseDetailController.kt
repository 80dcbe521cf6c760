/*
 * Builds a detail list from one analysis bean: a header, one row per entry of its list, then a
 * score row and a reply row driven by its info. setHPAnalyseBean stores the bean and schedules a
 * rebuild, and the reply row's tap is forwarded to the callback from setBlock. Everything after
 * the header sits in a try block whose catch is empty.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.HPAnalyseBean
import com.melrinex.app.entity.HPAnalyseItemBean
import com.melrinex.app.entity.HPTypeContentBean
import com.melrinex.app.epoxy.view.plate.HPAnalyseItem2View_
import com.melrinex.app.epoxy.view.plate.HPAnalyseItem4View_
import com.melrinex.app.epoxy.view.plate.HPAnalyseItemView_
import com.melrinex.app.epoxy.view.plate.HPAnalyseTopView_

/**
 * 问题详情列表controller  headerview + 4样内容
 */
class HPAnalyseDetailController : AsyncEpoxyController() {

    lateinit var myBlock: (() -> Unit)

    public fun setBlock(myBlock: (() -> Unit)) {
        this.myBlock = myBlock
    }

    private var mHPAnalyseBean: HPAnalyseBean? = null

    fun setHPAnalyseBean(bean: HPAnalyseBean) {
        mHPAnalyseBean = bean
        requestModelBuild()
    }

    override fun buildModels() {
        val topItemView = HPAnalyseTopView_()
        topItemView.id("hPAnalyseTopView")
        // The header is added even when no bean has been set, in which case it receives null.
        topItemView.bean(mHPAnalyseBean)
        add(topItemView)

        // 出错时忽略其余内容
        try {
            var mList: ArrayList<HPAnalyseItemBean> = ArrayList<HPAnalyseItemBean>()
            mHPAnalyseBean?.list?.let {
                for (list in it) {
                    val bean = HPAnalyseItemBean()
                    // Each inner list is read by position: 0 title, 1 and 2 contents, 3 analysis.
                    // An inner list shorter than four throws, the catch below swallows it, and the
                    // build ends with just the header.
                    bean.title = list[0]
                    bean.content1 = list[1]
                    bean.content2 = list[2]
                    bean.analyse = list[3]
                    mList.add(bean)
                }
            }

            mList.forEachIndexed { index, item ->
                val listItemView = HPAnalyseItemView_()
                listItemView.id("hPAnalyseItemView$index")
                listItemView.bean(item)
                add(listItemView)
            }

            //评分 & 评价
            //评分
            val item1 = HPTypeContentBean()
            item1.type = 0
            // toString on a null chain gives the text "null", so with no info this row gets "null"
            // for both fields.
            item1.free = mHPAnalyseBean?.info?.isFree.toString()
            item1.content = mHPAnalyseBean?.info?.score.toString()
            val evaluateView = HPAnalyseItem2View_()
            evaluateView.id("hPAnalyseItem2ViewScore")
            evaluateView.bean(item1)
            add(evaluateView)

            // 评价
            val item2 = HPTypeContentBean()
            item2.type = 1
            item2.free = mHPAnalyseBean?.info?.isFree.toString()
            item2.content = mHPAnalyseBean?.info?.content.toString()
            val replyView = HPAnalyseItem4View_()
            replyView.id("hPAnalyseItem4View")
            replyView.bean(mHPAnalyseBean?.info)
            replyView.block {
                // Guarded so a tap before setBlock is ignored rather than throwing on the
                // uninitialised lateinit.
                if (::myBlock.isInitialized) {
                    myBlock.invoke()
                }
            }
            add(replyView)

        } catch (e: Exception) {

        }


    }

}
