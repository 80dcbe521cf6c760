/*
 * Binds one UpdateMasterBean into a list row built from item_update_master_item_view. The row
 * shows a rounded avatar, name, resume, order and fan counts, a coloured price difference, an
 * optional rank label, a divider and up to three tag chips. bind fills the views that Holder
 * looked up once. The tag chips are created in code by createTv inside a FlexboxLayout that is
 * cleared on each bind. Tapping anywhere on the row passes the bean to myBlock.
 */
package com.melrinex.app.epoxy.view.message

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.app.ActivityCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.entity.UpdateMasterBean
import com.melrinex.app.ext.checkStringColor
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_update_master_item_view)
abstract class UpdateMasterItemView : EpoxyModelWithHolder<UpdateMasterItemView.Holder>() {


    /**
     * Affects only c_line: true makes it visible, false sets it gone.
     */
    @EpoxyAttribute
    var showLine: Boolean = true

    @EpoxyAttribute
    lateinit var updateMasterBean: UpdateMasterBean


    /**
     * Receives the bound bean on a row tap, and is skipped if it was never assigned.
     */
    @EpoxyAttribute
    lateinit var myBlock: (UpdateMasterBean) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        // With no bean the row is left untouched, including any chips from an earlier bind.
        if (::updateMasterBean.isInitialized) {

            holder.viewItem.singleClickListener {
                if (::myBlock.isInitialized) {
                    myBlock(updateMasterBean)
                }
            }

            // fullImageUrl runs only for a non-null photoURL; otherwise loadRound receives null.
            holder.avatar.loadRound(updateMasterBean.photoURL?.fullImageUrl())

            holder.name.text = updateMasterBean.byName.toString()

            holder.content.text = updateMasterBean.resume.toString()

            // The count is suffixed directly, so torder 12 shows as "12单"; fans_num works the same
            // way.
            holder.order_num.text = "${updateMasterBean.torder}单"

            holder.fans_num.text = "${updateMasterBean.fansNum}粉丝"

            holder.add_price.text = updateMasterBean.priceDiff.toString()
            // checkStringColor's result goes straight into Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse.
            holder.add_price.setTextColor(Color.parseColor(holder.checkStringColor(updateMasterBean.priceColor)))

            // isEmpty treats a null rankName and "" alike, and both hide the level view.
            if (TextUtils.isEmpty(updateMasterBean.rankName)) {
                holder.level.gone()
            } else {
                holder.level.visible()
                holder.level.text = updateMasterBean.rankName.toString()
            }

            if (showLine) {
                holder.c_line.visible()
            } else {
                holder.c_line.gone()
            }
            // A null tag list and an empty one both leave the chip area invisible.
            if (updateMasterBean.masterTag == null)   holder.flex_box_layout.inVisible()
            else {
                if (updateMasterBean.masterTag?.size == 0) {
                    holder.flex_box_layout.inVisible()
                } else {
                    holder.flex_box_layout.visible()
                    // Holders are reused, so without this the chips of earlier beans would pile
                    // up.
                    if (holder.flex_box_layout.childCount > 0) {
                        holder.flex_box_layout.removeAllViews()
                    }
                    // at most the first three tags
                    for (p in 0 until Math.min(3, updateMasterBean.masterTag?.size!!)) {
                        // Blank tags are skipped but still use up one of the three slots. For
                        // example, tags ["", "a", "b", "c"] show only a and b.
                        if (!TextUtils.isEmpty(updateMasterBean.masterTag?.get(p)))
                            createTv(
                                flexBoxLayout = holder.flex_box_layout,
                                str = updateMasterBean.masterTag?.get(p)!!

                            )
                    }

                }
            }


        }

    }

    /**
     * 创建MyTextView
     */
    private fun createTv(flexBoxLayout: FlexboxLayout, str: String) {
        // The view is attached first and then styled; text size is 10sp with c999 text colour.
        val textView = MyTextView(flexBoxLayout.context)
        flexBoxLayout.addView(textView)
        textView.text = str.toString()
        textView.gravity = Gravity.CENTER
        textView.textSize = 10f

        // Despite its name, this value is the horizontal padding of 7dp; the vertical padding is
        // 3dp.
        val textSize = 7
        textView.setTextColor(ActivityCompat.getColor(flexBoxLayout.context, R.color.c999))
        textView.setPadding(textSize.getDp(), 3.getDp(), textSize.getDp(), 3.getDp())
        textView.setBackgroundResource(R.drawable.item_update_tv_bg)
    }


    /**
     * now_update is looked up here but never changed by bind.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var avatar: MyImageView
        lateinit var name: MyTextView
        lateinit var flex_box_layout: FlexboxLayout
        lateinit var content: MyTextView
        lateinit var order_num: MyTextView
        lateinit var fans_num: MyTextView
        lateinit var now_update: MyTextView
        lateinit var level: MyTextView
        lateinit var add_price: MyTextView
        lateinit var c_line: View

        override fun bindView(itemView: View) {
            viewItem = itemView
            avatar = itemView.findViewById(R.id.avatar)
            name = itemView.findViewById(R.id.name)
            flex_box_layout = itemView.findViewById(R.id.flex_box_layout)
            // This id comes from the com.core.util resources rather than the app's own R.
            content = itemView.findViewById(com.core.util.R.id.content)
            order_num = itemView.findViewById(R.id.order_num)
            fans_num = itemView.findViewById(R.id.fans_num)
            now_update = itemView.findViewById(R.id.now_update)
            level = itemView.findViewById(R.id.level)
            add_price = itemView.findViewById(R.id.add_price)
            c_line = itemView.findViewById(R.id.c_line)


        }

    }


}
