/*
 * Binds a TopicItemBean into a question row that shows the avatar, name, time, text and view
 * count, plus one action button. The button's label and background depend on the price and on
 * IS_MASTER. Tapping anywhere on the row passes the bean to block, and block is included in this
 * model's hash.
 */
package com.melrinex.app.epoxy.view.qa

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.qa_item_layout)
abstract class QAItemView : EpoxyModelWithHolder<QAItemView.Holder>() {

 @EpoxyAttribute
 lateinit var bean: TopicItemBean

    @EpoxyAttribute
    lateinit var block: (bean: TopicItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

      // When no bean is set, the row keeps the recycled holder's content and gets no new click
      // listener.
      if (::bean.isInitialized) bean.apply {
          holder.mIvHead.loadNormal(photoURL)
          holder.mTvName.text=nickName
          holder.mTvTime.text=createTime
          holder.mTvQaContent.text=material

          // lookCount is placed directly in front of the fixed suffix, so 12 shows as "12人已看".
          holder.mTvScan.text="${lookCount}人已看"

          // When IS_MASTER is true, the label shows amount. Otherwise a lookPrice of "0" gives the
          // free label and any other value is inserted into the price label, so "5" gives
          // "花5铢偷偷看".
          holder.enterBtn.text= if (this@QAItemView.IS_MASTER){
              "回答得${amount}元"
          }else {
              if (TextUtils.equals("0", lookPrice)){
                  "免费，马上查看"
              }else{
                  "花${lookPrice}铢偷偷看"
              }
          }

          // The background follows lookPrice alone, even when the label shows amount: "0" selects
          // qa_btn_bg2 and any other value selects qa_btn_bg.
          holder.enterBtn.background=holder.itemView.resources.getDrawable(
              if (TextUtils.equals("0", lookPrice)){
                  R.drawable.qa_btn_bg2
              }else{
                  R.drawable.qa_btn_bg
              })


          holder.itemView.singleClickListener {
              if (this@QAItemView::block.isInitialized) block.invoke(this)
          }
      }

    }

    class Holder : EpoxyHolder() {

        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvQaContent: MyTextView
        lateinit var enterBtn: MyTextView
        lateinit var mTvScan: MyTextView

        lateinit var itemView: View

        override fun bindView(itemView: View) {
          mIvHead = itemView.findViewById(R.id.mIvHead)
          mTvName = itemView.findViewById(R.id.mTvName)
          mTvTime = itemView.findViewById(R.id.mTvTime)
          mTvQaContent = itemView.findViewById(R.id.mTvQaContent)
          enterBtn = itemView.findViewById(R.id.enterBtn)
          mTvScan = itemView.findViewById(R.id.mTvScan)

            this.itemView = itemView
        }
    }

}
