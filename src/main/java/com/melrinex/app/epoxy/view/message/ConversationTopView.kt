package com.melrinex.app.epoxy.view.message

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.MessageTopBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.getNotReadSysMsgCount
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.layout_conversation_top2)
abstract class ConversationTopView : EpoxyModelWithHolder<ConversationTopView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: MessageTopBean

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var rgBlock: () -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var cgBlock: () -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var kcBlock: () -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var yhBlock: () -> Unit
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var sysBlock: () -> Unit


    override fun bind(holder: Holder) {

        holder.mFlRenGong.singleClickListener {
            if (this::rgBlock.isInitialized) {
                rgBlock()
            }
        }
        holder.mFlOffer.singleClickListener {
            if (this::yhBlock.isInitialized) {
                yhBlock()
            }
        }

        holder.mFlSystem.singleClickListener {
            if (this::sysBlock.isInitialized) {
                sysBlock()
            }
        }

        holder.mFlVideo.singleClickListener {
            if (this::kcBlock.isInitialized) {
                kcBlock()
            }
        }

        holder.mFlLevel.singleClickListener {
            if (this::cgBlock.isInitialized) {
                cgBlock()
            }
        }

        if (this::bean.isInitialized) {
            holder.mKfNum.visibility = if (bean.kfCount > 0) View.VISIBLE else View.GONE
            holder.mXtNum.visibility = if (bean.systemCount > 0) View.VISIBLE else View.GONE
            holder.mYhNum.visibility = if (bean.yhCount > 0) View.VISIBLE else View.GONE

            holder.mKfNum.text = if (bean.kfCount > 99) "99+" else bean.kfCount.toString()
            this.getNotReadSysMsgCount() {
                if (it == 0) holder.mXtNum.gone() else {
                    holder.mXtNum.visible()
                    holder.mXtNum.text = if (it > 99) "99+" else it.toString()
                }
            }
            holder.mXtNum.text = if (bean.systemCount > 99) "99+" else bean.systemCount.toString()
            holder.mYhNum.text = if (bean.yhCount > 99) "99+" else bean.yhCount.toString()


        }


    }



    inner class Holder : EpoxyHolder() {

        lateinit var mFlRenGong: ConstraintLayout
        lateinit var mFlSystem: ConstraintLayout
        lateinit var mFlOffer: ConstraintLayout
        lateinit var mFlVideo: ConstraintLayout
        lateinit var mFlLevel: ConstraintLayout
        lateinit var mKfNum: MyTextView
        lateinit var mXtNum: MyTextView
        lateinit var mYhNum: MyTextView
        lateinit var icon2: MyImageView
        lateinit var mTvThirdText: MyTextView

        override fun bindView(itemView: View) {
            mFlRenGong = itemView.findViewById(R.id.mFlRenGong)
            mFlSystem = itemView.findViewById(R.id.mFlSystem)
            mFlOffer = itemView.findViewById(R.id.mFlOffer)
            mFlVideo = itemView.findViewById(R.id.mFlVideo)
            mFlLevel = itemView.findViewById(R.id.mFlLevel)
            mKfNum = itemView.findViewById(R.id.mKfNum)
            mXtNum = itemView.findViewById(R.id.mXtNum)
            mYhNum = itemView.findViewById(R.id.mYhNum)
            mTvThirdText = itemView.findViewById(R.id.mTvThirdText)
            icon2 = itemView.findViewById(R.id.icon2)
        }

    }
}
