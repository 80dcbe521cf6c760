/*
 * Builds a question-bank screen from three parts: a top section from the bank's config, a center
 * section from the current term, and one row per level in the bank's list. Each setter replaces
 * its field and requests a rebuild, so the bank and the term can arrive in either order. Until
 * they are set, the top and center rows are bound with null. Taps go to the OnQaBankClickListener
 * given to setOnQaBankClickListener.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.BannerItemBean
import com.melrinex.app.entity.QuesBankBean
import com.melrinex.app.entity.QuesLevelBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.epoxy.view.qa.qaBankCenterView
import com.melrinex.app.epoxy.view.qa.qaBankItemView
import com.melrinex.app.epoxy.view.qa.qaBankTopView

class QuesBankDetailsController : AsyncEpoxyController() {
    private var listener: OnQaBankClickListener? = null

    private var mQuesBankBean: QuesBankBean? = null
    private var mTermBean: TermItemBean? = null

    fun setQuesBankBeanToView(bean: QuesBankBean){
        mQuesBankBean = bean
        requestModelBuild()
    }

    fun setTermBeanToView(bean: TermItemBean){
        mTermBean = bean
        requestModelBuild()
    }

    override fun buildModels() {
        qaBankTopView {
            id("qaTopView")
            bean(mQuesBankBean?.config)
            blockItem{ index ->
                listener?.clickTopItem(index)
            }
            block { bean ->
                listener?.clickBannerItem(bean)
            }
        }

        qaBankCenterView {
            id("qaCenterView")
            bean(mTermBean)
            block {
                listener?.switchTerm()
            }
        }

        // No level rows are built when the bank or its list is null. Ids follow list position, so
        // the first row is qaItemView0.
        mQuesBankBean?.list?.let {
            for (index in it.indices){
                qaBankItemView {
                    id("qaItemView$index")
                    bean(it[index])
                    block { bean ->
                        listener?.clickItemBean(bean)
                    }
                }
            }
        }
    }

    interface OnQaBankClickListener{
        fun clickTopItem(index: Int)
        fun clickBannerItem(bean: BannerItemBean)
        fun switchTerm()
        fun clickItemBean(bean: QuesLevelBean)
    }

    /**
     * Replaces any earlier listener. Taps made before a listener is set are dropped.
     */
    fun setOnQaBankClickListener(listener: OnQaBankClickListener){
        this.listener = listener
    }
}
