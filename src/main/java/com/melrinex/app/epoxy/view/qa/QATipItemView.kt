/*
 * Binds a tappable tip banner: tapping mFlTip passes the current TopicInfoBean to block. Nothing
 * else in the layout changes with the bean, and block is left out of the model's hash.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TopicInfoBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyFrameLayout

@EpoxyModelClass(layout = R.layout.qa_tip_item_layout)
abstract class QATipItemView : EpoxyModelWithHolder<QATipItemView.Holder>() {

 @EpoxyAttribute
 lateinit var bean: TopicInfoBean

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (bean: TopicInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

      // When bean is unset, this bind attaches no listener, and the isInitialized check stops a
      // tap from throwing when no callback was set.
      if (::bean.isInitialized) bean.apply {
          holder.mFlTip.singleClickListener {
              if (this@QATipItemView::block.isInitialized) block.invoke(this)
          }
      }

    }

    class Holder : EpoxyHolder() {

        lateinit var itemView: View
        lateinit var mFlTip: MyFrameLayout


        override fun bindView(itemView: View) {
          mFlTip = itemView.findViewById(R.id.mFlTip)

            this.itemView = itemView
        }
    }

}
