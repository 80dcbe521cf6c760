/*
 * Renders the inherited course list, stamping each bean with the class type before binding it to
 * its item view.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.CourseItemBean
import com.melrinex.app.epoxy.view.kc.courseItemView

class CourseListController :BaseTListController<CourseItemBean>(){
    lateinit var myBlock : (CourseItemBean)->Unit
    private var classType = ""

    fun setClassType(type:String){
        // This does not request a rebuild, so the new type applies on the next build.
        this.classType=type
    }

    fun setBlock(myBlock: (CourseItemBean) -> Unit){
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            courseItemView {
                id("courseItemView$index")
                // Writes into the bean itself on every build; null beans skip this step but are
                // still passed on.
                bean?.classState = this@CourseListController.classType
                bean(bean)
                block { if (this@CourseListController::myBlock.isInitialized) this@CourseListController.myBlock.invoke(it) }
            }
        }
    }

}
