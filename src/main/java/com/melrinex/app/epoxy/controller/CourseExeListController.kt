/*
 * Renders course chart items from the list given to setData, skipping nulls, and forwards clicks
 * to the setBlock lambda when one is set.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.CourseChartItemBean
import com.melrinex.app.epoxy.view.kc.kCItemView

class CourseExeListController : BaseListEpoxyController(){
    lateinit var myBlock : (CourseChartItemBean)->Unit
    /**
     * The value starts as an empty list.
     */
    private var list : List<CourseChartItemBean?> = mutableListOf()

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            if (bean!=null) {
                kCItemView {
                    // Ids use the original index, so nulls leave gaps: a list of [a, null, b]
                    // yields ids 0 and 2.
                    id(index)
                    bean(bean)
                    block { if (this@CourseExeListController::myBlock.isInitialized) this@CourseExeListController.myBlock.invoke(it) }
                }
            }
        }

    }

    fun setBlock(myBlock: (CourseChartItemBean) -> Unit){
        this.myBlock = myBlock
    }

    fun setData(list: List<CourseChartItemBean>?=null){
        // Null or empty input stores a new empty list and sets emptyData to true; otherwise the
        // caller's list itself is kept.
        if (list.isNullOrEmpty()){
            this.list = mutableListOf()
            emptyData = true
        }else{
            emptyData = false
            this.list = list
        }
        requestModelBuild()
    }
}
