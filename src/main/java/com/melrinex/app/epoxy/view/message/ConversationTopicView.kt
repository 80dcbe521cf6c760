package com.melrinex.app.epoxy.view.message

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.ScrollQAItemBean
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.ui.activity.AskQuestionActivity
import com.melrinex.app.view.AutoPollAdapter
import com.melrinex.app.view.AutoPollRecyclerView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

@EpoxyModelClass(layout = R.layout.layout_msg_ask)
abstract class ConversationTopicView : EpoxyModelWithHolder<ConversationTopicView.Holder>() {

    @EpoxyAttribute
    lateinit var list: List<ScrollQAItemBean>

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: () -> Unit


    override fun bind(holder: Holder) {

        if (this::list.isInitialized) {


            if (holder.isAuditSwitch() && holder.IS_MASTER) {
                holder.mTvAsk.gone()
            } else {
                holder.mTvAsk.visible()
            }


            holder.mTvAsk.singleClickListener {

                if (this::block.isInitialized) {
                    block()
                }
                if (holder.IS_MASTER) {//提问放个广播
                    EventBus.getDefault().post(EventMessageBean().apply {
                        status = "19"
                    })
                } else {
                    val intent =
                        Intent(holder.mTvAsk.context, AskQuestionActivity::class.java)
                    intent.putExtra("data", PlatePostBean().apply {
                        fromHome = 0
                    } as Serializable)
                    ActivityUtils.startActivity(intent)
                }

            }

            holder.mRv.layoutManager = LinearLayoutManager(
                holder.mRv.context,
                RecyclerView.VERTICAL,
                false
            )
            val adapter = AutoPollAdapter(holder.mRv.context, list!!)
            holder.mRv.adapter = adapter
            holder.mRv.start()

            holder.mTvType.text = if (holder.IS_MASTER) "抢答" else "提问"


        }

    }


    inner class Holder : EpoxyHolder() {

        lateinit var mRv: AutoPollRecyclerView
        lateinit var mTvType: MyTextView
        lateinit var mTvAsk: MyLinearLayout

        override fun bindView(itemView: View) {

            mRv = itemView.findViewById(R.id.mRv)
            mTvType = itemView.findViewById(R.id.mTvType)
            mTvAsk = itemView.findViewById(R.id.mTvAsk)
        }

    }

}
