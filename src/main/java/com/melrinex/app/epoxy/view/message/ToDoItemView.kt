/*
 * Binds one to-do entry from a NeedTaskItemBean into a list row built from item_to_do_item_view.
 * The row shows a rounded status badge, the title, the summary and the creation time. The badge
 * colour and label come from Kind, but a Status of "1" overrides Kind and turns the badge and text
 * grey. The Holder looks up the row's views once, and bind refills them each time a model is
 * bound. When pageType is not "0", tapping the row hands the bean to the block callback.
 */
package com.melrinex.app.epoxy.view.message

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.NeedTaskItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_to_do_item_view)
abstract class ToDoItemView : EpoxyModelWithHolder<ToDoItemView.Holder>() {
    /**
     * Called with the bound bean when the row is tapped. It is wired only when pageType is not
     * "0", and if it was never set a tap does nothing because of the isInitialized check.
     */
    @EpoxyAttribute
    lateinit var block: (NeedTaskItemBean) -> Unit

    @EpoxyAttribute
    lateinit var bean: NeedTaskItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean nothing is written, so a recycled holder keeps whatever the previous
        // model left in it.
        if (::bean.isInitialized) {
            // kind: 0 普通  1 重要  2 紧急  3 重要又紧急
            var color = when (bean.Kind) {
                "0" -> "#008000"
                "1" -> "#0000FF"
                "2" -> "#FFA500"
                "3" -> "#FF0000"
                else -> "#aeaeae"
            }
            // Status "1" wins over Kind. For example, Kind "3" with Status "1" gives #aeaeae
            // instead of #FF0000. A null Status simply fails the equals check.
            color = if (TextUtils.equals("1", bean.Status)) {
                "#aeaeae"
            } else {
                color
            }
            // An unknown or null Kind gets the ordinary label but the grey #aeaeae badge from the
            // colour branch above.
            var kind = when (bean.Kind) {
                "1" -> "重要"
                "2" -> "紧急"
                "3" -> "重要又紧急"
                else -> "普通"
            }
            kind = if (TextUtils.equals("1", bean.Status)) {
                "已完成"
            } else {
                kind
            }
            // A new drawable is built on every bind, with 10dp corners converted to pixels by
            // getDp.
            val gradDrawable = GradientDrawable()
            gradDrawable.shape = GradientDrawable.RECTANGLE
            gradDrawable.cornerRadius = 10.getDp().toFloat()
            gradDrawable.setColor(Color.parseColor(color))
            holder.mTvStatus.background = gradDrawable
            holder.mTvStatus.text = kind

            holder.title.text = bean.Title
            holder.content.text = bean.summary.toString()
            // The same grey used for completed badges also greys out the title and summary text.
            val contentColor =
                if (TextUtils.equals("1", bean.Status)) {
                    "#aeaeae"
                } else {
                    "#333333"
                }
            holder.content.setTextColor(Color.parseColor(contentColor))
            holder.title.setTextColor(Color.parseColor(contentColor))
            holder.sys_time.text = bean.createTime.toString()


            // pageType "0" hides both affordances and registers no click listener in this branch.
            if (TextUtils.equals("0", bean.pageType)) {
                holder.arrow.inVisible()
                holder.more.inVisible()
            } else {
                holder.arrow.visible()
                holder.more.visible()
                holder.viewItem.singleClickListener {
                    if (::block.isInitialized) {
                        block(bean)
                    }
                }
            }
        }

    }

    /**
     * Caches the row's views so bind does not search the hierarchy again.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var more: View
        lateinit var arrow: View
        lateinit var viewItem: View
        lateinit var content: MyTextView
        lateinit var title: MyTextView
        lateinit var mTvStatus: MyTextView
        lateinit var sys_time: MyTextView

        override fun bindView(itemView: View) {
            viewItem = itemView
            more = itemView.findViewById(R.id.more)
            arrow = itemView.findViewById(R.id.arrow)
            title = itemView.findViewById(R.id.title)
            // This id comes from the com.core.util resources rather than the app's own R.
            content = itemView.findViewById(com.core.util.R.id.content)
            mTvStatus = itemView.findViewById(R.id.mTvStatus)
            sys_time = itemView.findViewById(R.id.sys_time)
        }
    }

}
