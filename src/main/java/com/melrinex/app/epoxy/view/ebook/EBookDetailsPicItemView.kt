/*
 * Shows one picture in a book's details list as an image spanning the screen width minus 30 dp,
 * with its height kept to the picture's aspect ratio, and hands taps on the row to block. bind
 * loads the bean's url through fullImageUrl, resizes the MyImageView and then sets the click
 * listener on the row, using views the Holder found in bindView.
 */
package com.melrinex.app.epoxy.view.ebook

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.PictureItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView

@EpoxyModelClass(layout = R.layout.item_book_details_pic)
abstract class EBookDetailsPicItemView : EpoxyModelWithHolder<EBookDetailsPicItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: PictureItemBean
    @EpoxyAttribute
    lateinit var block: (PictureItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // When bean is unset, bind returns before touching any view, so a recycled row keeps
        // whatever it last showed.
        if (!this::bean.isInitialized) {
            return
        }

        holder.imageView.loadNormal(bean.url?.fullImageUrl())
        val layoutParams = holder.imageView.layoutParams
        // Example: if w is 1000 px, width "600" and height "300" give a height of 1000 * 0.5 = 500
        // px. A width of "0" makes the ratio infinite, so it falls back to 1 and the image is
        // square.
        val w = holder.getScreenWidth() - 30.dp
        layoutParams.width = w
        // Height follows the picture's aspect ratio; missing or invalid sizes count as 1
        layoutParams.height = try {
            (w * (((bean.height?.toIntOrNull() ?: 1) * 1F / (bean.width?.toIntOrNull() ?: 1)).takeIf { it.isFinite() } ?: 1F)).toInt()
        } catch (e: Exception) {
            (w * 1F).toInt()
        }
        holder.imageView.layoutParams = layoutParams
        holder.itemView.singleClickListener {
            if (::block.isInitialized) {
                block(bean)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var imageView: MyImageView
        lateinit var itemView: View
        override fun bindView(itemView: View) {
            imageView = itemView.findViewById(R.id.item_banner_image)
            this.itemView = itemView
        }
    }
}
