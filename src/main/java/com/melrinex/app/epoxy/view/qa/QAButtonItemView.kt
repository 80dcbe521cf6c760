/*
 * Binds a TopicInfoBean to one or two action buttons in a list row. bind first chooses which of
 * mTvButton and mTvButton1 to show from Status and target. It may then replace mTvButton's label,
 * and last it attaches click listeners that pass the bean to block or to blocks. Both callbacks
 * are left out of the model's hash, so swapping only the lambdas does not mark the model as
 * changed. Holder looks up its views once per inflated view, before any bind runs.
 */
package com.melrinex.app.epoxy.view.qa

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TopicInfoBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.qa_button_item_layout)
abstract class QAButtonItemView : EpoxyModelWithHolder<QAButtonItemView.Holder>() {

 @EpoxyAttribute
 lateinit var bean: TopicInfoBean

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (bean: TopicInfoBean) -> Unit

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var blocks: (bean: TopicInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

      // When bean was never set, nothing is bound, not even the click listeners, and the holder
      // keeps whatever an earlier bind left on it.
      if (::bean.isInitialized) bean.apply {

          // Status "0" takes priority over target: only mTvButton is shown, with a fixed label,
          // and buttonText is ignored.
          if (TextUtils.equals("0",Status)){
              holder.mTvButton.visible()
              holder.mTvButton1.gone()
              holder.mTvButton?.text="立即支付"
          }else{
              // Each branch sets the visibility of both buttons. For example, "5" shows only
              // mTvButton1 and "6" shows both. A target outside "1" to "7" leaves both buttons as
              // the reused holder had them.
              when(target){
                  "1"->{
                      holder.mTvButton.visible()
                      holder.mTvButton1.gone()
                      // An empty or null buttonText keeps the label from the layout or from an
                      // earlier bind of this holder.
                      if (!TextUtils.isEmpty(buttonText)) {
                          holder.mTvButton?.text =buttonText
                      }
                  }
                  "2"->{
                      holder.mTvButton.visible()
                      holder.mTvButton1.gone()
                      if (!TextUtils.isEmpty(buttonText)) {
                          holder.mTvButton?.text =buttonText
                      }
                  }
                  "3"->{
                      holder.mTvButton.visible()
                      holder.mTvButton1.gone()
                      if (!TextUtils.isEmpty(buttonText)) {
                          holder.mTvButton?.text =buttonText
                      }
                  }
                  "4"->{
                      holder.mTvButton.visible()
                      holder.mTvButton1.gone()
                      if (!TextUtils.isEmpty(buttonText)) {
                          holder.mTvButton?.text =buttonText
                      }
                  }
                  "5"->{
                      holder.mTvButton.gone()
                      holder.mTvButton1.visible()
                  }
                  "6"->{
                      holder.mTvButton.visible()
                      holder.mTvButton1.visible()
                      if (!TextUtils.isEmpty(buttonText)) {
                          holder.mTvButton?.text =buttonText
                      }
                  }
                  "7"->{
                      holder.mTvButton.visible()
                      holder.mTvButton1.gone()
                      if (!TextUtils.isEmpty(buttonText)) {
                          holder.mTvButton?.text =buttonText
                      }
                  }
              }
          }

        // Inside apply, this is the bean. The isInitialized check stops a tap from throwing when
        // no callback was set.
        holder.mTvButton.singleClickListener {
           if (this@QAButtonItemView::block.isInitialized) block.invoke(this)
        }
        holder.mTvButton1.singleClickListener {
            if (this@QAButtonItemView::blocks.isInitialized) blocks.invoke(this)
        }

      }

    }

    /**
     * Caches the row's views so that bind does not call findViewById on every rebind.
     */
    class Holder : EpoxyHolder() {

        lateinit var mTvButton: MyTextView
        lateinit var mLlButton: MyLinearLayout
        lateinit var itemView: View
        lateinit var mTvButton1: MyTextView

        override fun bindView(itemView: View) {
          mTvButton = itemView.findViewById(R.id.mTvButton)
          mLlButton = itemView.findViewById(R.id.mLlButton)
          mTvButton1 = itemView.findViewById(R.id.mTvButton1)

            this.itemView = itemView
        }
    }

}
