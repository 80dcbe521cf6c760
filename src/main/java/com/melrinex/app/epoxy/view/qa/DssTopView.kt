/*
 * An Epoxy model that shows a header card from a TalkNow bean: case and e-book counts, a subject,
 * a sign-up count and a photo. Holder looks up its nine views once in bindView, and bind fills
 * them each time the model is bound. Taps on the main card go to one of three activities chosen by
 * bean.buttonTarget, each given a TransBean under the "data" extra. The two count areas open fixed
 * list screens, and the "more" row calls the caller's block.
 */
package com.melrinex.app.epoxy.view.qa

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.TalkNow
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.CaseListActivity
import com.melrinex.app.ui.activity.EBooksListActivity
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The layout must contain every id that Holder.bindView looks up, or the lateinit fields are
 * assigned null views.
 */
@EpoxyModelClass(layout = R.layout.item_dss_top_view)
abstract class DssTopView : EpoxyModelWithHolder<DssTopView.Holder>() {

    /**
     * If this is never assigned, bind changes nothing, so a reused holder keeps the text,
     * visibility and listeners from its previous bind.
     */
    @EpoxyAttribute
    lateinit var bean: TalkNow

    /**
     * Callback for the "more" row; it is checked before being called, so leaving it unset is
     * allowed.
     */
    @EpoxyAttribute
    lateinit var block: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            // Only the exact string "1" shows the main card. Any other value, including null
            // (TextUtils.equals accepts null), hides it.
            holder.mConLayout.visibility = if (TextUtils.equals("1", bean.isShow)) View.VISIBLE else View.GONE
            holder.mTvAlNum.text = bean.caseNum
            holder.mTvBookNum.text = bean.ebookNum
            holder.mTvClassName.text = bean.subject
            // The count is followed by a fixed suffix, so a people value of 12 is shown as
            // "12人次报名".
            holder.mTvBmNum.text = "${bean.people}人次报名"
            holder.mClassImg.loadNormal(bean.masterPhoto)

            holder.mConLayout.singleClickListener {
                // Any target other than CHAT, INFO or LIST, or a null one, makes the tap do
                // nothing.
                when (bean.buttonTarget) {
                    "CHAT" -> {
                        val intent = Intent(holder.mConLayout.context, LiveRoomActivity::class.java)
                        val transBean =
                            TransBean().apply {
                                // CHAT fills three slots: TID in aValue, tsid in cValue and
                                // groupID in eValue.
                                aValue = bean.TID
                                cValue = bean.tsid
                                eValue = bean.groupID
                            }
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                    "INFO" -> {
                        val intent = Intent(holder.mConLayout.context, MasterSayDetailsActivity::class.java)
                        val transBean =
                            TransBean().apply {
                                // INFO clears aValue and bValue and passes TID, converted to a
                                // string, in cValue.
                                aValue = ""
                                bValue = ""
                                cValue = bean.TID.toString()
                            }
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                    "LIST" -> {
                        val intent = Intent(holder.mConLayout.context, NewMasterSayListActivity::class.java)
                        val transBean =
                            TransBean().apply {
                                // LIST passes only aValue set to "0".
                                aValue = "0"
                            }
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                }


            }
            holder.mConAlLayout.singleClickListener {
              // Opened by class with no extras, so this screen gets no data from the bean.
              ActivityUtils.startActivity(CaseListActivity::class.java)
            }
            holder.mConEbookLayout.singleClickListener {
                ActivityUtils.startActivity(EBooksListActivity::class.java)
            }
            holder.mLlMore.singleClickListener {
                // Without this check, reading an unassigned lateinit block would throw when the
                // row is tapped.
                if (::block.isInitialized) {
                    block.invoke()
                }
            }


        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mTvAlNum: MyTextView
        lateinit var mTvBookNum: MyTextView
        lateinit var mTvClassName: MyTextView
        lateinit var mTvBmNum: MyTextView
        lateinit var mClassImg: CircleImageView
        lateinit var mLlMore: MyLinearLayout
        lateinit var mConLayout: ConstraintLayout
        lateinit var mConAlLayout: ConstraintLayout
        lateinit var mConEbookLayout: ConstraintLayout
        /**
         * The fields can only be read after this runs, because each lateinit view is assigned here
         * once per holder.
         */
        override fun bindView(itemView: View) {
            mTvAlNum = itemView.findViewById(R.id.mTvAlNum)
            mTvBookNum = itemView.findViewById(R.id.mTvBookNum)
            mTvClassName = itemView.findViewById(R.id.mTvClassName)
            mTvBmNum = itemView.findViewById(R.id.mTvBmNum)
            mClassImg = itemView.findViewById(R.id.mClassImg)
            mLlMore = itemView.findViewById(R.id.mLlMore)
            mConLayout = itemView.findViewById(R.id.mConLayout)
            mConAlLayout = itemView.findViewById(R.id.mConAlLayout)
            mConEbookLayout = itemView.findViewById(R.id.mConEbookLayout)
        }
    }
}
