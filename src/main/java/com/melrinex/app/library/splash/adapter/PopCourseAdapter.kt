/*
 * Renders a flattened course tree in a popup list, where Section, Chapter and Knowledge entries
 * use view types 1, 2 and 3. Binding a row sets its name text and hides or shows the connector
 * lines between rows from the first and last flags on each entity. Chapter rows also carry a fold
 * icon. Clicking it sends the new open state and the chapter's CSID to the listener registered
 * through setIvOpenListener, and any change to the data is left to that listener.
 */
package com.melrinex.app.library.splash.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.library.entity.Chapter
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.Section

/**
 *
 * 公共组件popwindow中的课程
 */
class PopCourseAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Stays null until setIvOpenListener is called, and while it is null fold clicks only toggle
     * the icon.
     */
    private var ivOpenListener: OnClickIvOpenListener? = null
    /**
     * While this is -1, chapter names get a transparent background.
     */
    private var position2 = -1

    init {
        // Each entity's item type must be one of these three values and must match its class,
        // because convert casts by type.
        addItemType(1, R.layout.item_new_course_pop_layout)
        addItemType(2, R.layout.item_new_chapter_pop_layout)
        addItemType(3, R.layout.item_new_knowledge_pop_layout)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {

        // The item's index in the data gives its view type, and that type decides which cast and
        // layout are used.
        when (getDefItemViewType(getItemPosition(item))) {
            1 -> {
                val section = item as Section

                helper.setText(R.id.tv_name, section.Title + ":" + section.name)

                // Only the first row in the whole list hides its top connector.
                if (getItemPosition(item) == 0) {
                    helper.setGone(R.id.view_line_top, true)
                }else{
                    helper.setGone(R.id.view_line_top, false)
                }

                // The line is hidden only when the flag is exactly true. Any other value, null
                // included, leaves it visible.
                if (section.isLastPosition == true){
                    helper.setGone(R.id.view_line, true)
                }else{
                    helper.setGone(R.id.view_line, false)
                }

            }
            2 -> {
                val chapterList = item as Chapter
                val tvName: TextView = helper.getView(R.id.tv_name_2)
                tvName.text = chapterList.Title + ":" + chapterList.name


                val ivFold: ImageView = helper.getView(R.id.iv_fold)
                // The icon's selected state is reset from isSelect on every bind. A click changes
                // only the view, so a rebind shows isSelect again.
                ivFold.isSelected = chapterList.isSelect

                // When position2 is not -1, one chapter row is highlighted and position2 is reset
                // to -1, so the highlight applies to that single bind only.
                if (position2 != -1){
                    tvName.setBackgroundResource(R.color.color_C8FFEF)
                    position2 = -1
                }else{
                    tvName.setBackgroundResource(R.color.color_transparent)
                }

                if (chapterList.isLastSection == true){
                    helper.setGone(R.id.view_line111, true)
                }else{
                    helper.setGone(R.id.view_line111, false)
                }

                if (chapterList.isLastPosition == true){
                    helper.setGone(R.id.view_line_vertical, true)
                }else{
                    helper.setGone(R.id.view_line_vertical, false)
                }

                // A new listener is attached on every bind, which replaces the one left from the
                // row's previous item.
                ivFold.setOnClickListener {
                    ivFold.isSelected = !ivFold.isSelected

                    val csid = (item as Chapter).CSID

                    // A chapter with a null CSID toggles its icon but sends no callback.
                    csid?.let { id->
                        ivOpenListener?.clickView(ivFold.isSelected,id)
                    }
                }
            }

            3 -> {
                val knowledge = item as Knowledge

                helper.setText(R.id.tv_name_3, knowledge.name)

                helper.getView<View>(R.id.view_bottom_line).run {
                    if (knowledge.isLastPosition == true){
                        this.visibility = View.GONE
                    }else{
                        this.visibility = View.VISIBLE
                    }

                }

                if (knowledge.isLastChapter == true){
                    helper.setGone(R.id.view_line, true)
                }else{
                    helper.setGone(R.id.view_line, false)
                }

                if (knowledge.isLastSection == true){
                    helper.setGone(R.id.view_line333, true)
                }else{
                    helper.setGone(R.id.view_line333, false)
                }


            }
            else -> {
                // Any view type other than 1, 2 or 3 ends binding with an exception.
                throw IllegalStateException("Unexpected value: " +
                        getDefItemViewType(getItemPosition(item)))
            }
        }
    }

    /**
     * Receives the fold icon's state after the click (true means open) together with the chapter's
     * CSID.
     */
    interface OnClickIvOpenListener{
        fun clickView(isOpen: Boolean,id: Int)
    }

    /**
     * Passing null removes the listener.
     */
    fun setIvOpenListener(openListener: OnClickIvOpenListener?){
        this.ivOpenListener = openListener
    }
}
