/*
 * Lays out one tappable label per TermItemBean in list inside a FlexboxLayout, each sized to a
 * fixed share of the screen width. bind clears the layout and rebuilds every label from list, and
 * each label's click hands its own bean to block.
 */
package com.melrinex.app.epoxy.view.term

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

/**term的信息布局**/
@EpoxyModelClass(layout = R.layout.item_term_xg_layout)
abstract class XGTermView : EpoxyModelWithHolder<XGTermView.Holder>() {

    @EpoxyAttribute
    lateinit var list: List<TermItemBean>

    @EpoxyAttribute
    lateinit var block: (TermItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // A recycled holder still holds labels from earlier binds, so they are cleared first.
        holder.tag_layout.removeAllViews()
        if (::list.isInitialized) {
            list.forEach {
                createLabelTv(holder.tag_layout, it)
            }
        }

    }

    private fun createLabelTv(tagLayout: FlexboxLayout, bean: TermItemBean) {
        val tv = MyTextView(tagLayout.context)
        tv.text = bean.name
        tagLayout.addView(tv)
        tv.setBackgroundResource(R.drawable.shape_que_type_bg)
        tv.gravity = Gravity.CENTER
        tv.textSize = 14f
        tv.setTextColor(Color.parseColor("#333333"))
        // Copies the default params tv got from addView just above; if this ran before addView,
        // tv.layoutParams would be null and the copy would throw.
        val params = ViewGroup.LayoutParams(tv.layoutParams)
        // A third of the screen width minus 60 dp, integer-divided; e.g. 1080 px with getDp(60) =
        // 180 gives 300 px per label.
        params.width = (getScreenWidth(this)- getDp(60))/3
        params.height = getDp(50)
        tv.layoutParams = params
        // Each label captures its own bean, and block is checked at tap time, so an unset block
        // makes taps do nothing.
        tv.singleClickListener {
            if (::block.isInitialized) {
                block(bean)
            }
        }
    }

    class Holder : EpoxyHolder() {

        lateinit var itemView: View

        lateinit var tag_layout: FlexboxLayout

        override fun bindView(itemView: View) {
            tag_layout = itemView.findViewById(R.id.tag_layout)

            this.itemView = itemView
        }
    }

}
