/*
 * Shows banner cards built from HomeBannerItemBean entries in a RecyclerView, with one inflated
 * card per list element. setData stores the list, getItemCount reads its size, and
 * onBindViewHolder fills a held card's text fields and progress bar from the element at that
 * position. Taps on two areas of each card go to the single OnBannerItemClickListener set on the
 * adapter, and no item data is passed with them.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.entity.HomeBannerItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlin.math.roundToInt

class HomeBannerAdapter(context: Context) :
    RecyclerView.Adapter<HomeBannerAdapter.MyViewHolder>() {
    private val inf: LayoutInflater = LayoutInflater.from(context)

    /**
     * Holds the caller's list itself, not a copy, so later changes the caller makes show up in the
     * item count. While it is null, the adapter reports zero items.
     */
    private var list: ArrayList<HomeBannerItemBean>? = null
    private var listener: OnBannerItemClickListener? = null
    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = inf.inflate(R.layout.item_home_banner_layout, parent, false)
        return MyViewHolder(v)
    }

    fun setData(list: ArrayList<HomeBannerItemBean>) {
        this.list = list
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = list?.get(position)
        bean ?: return
        holder.mTvCourseName.text = bean.Title
        holder.mTvClass.text = bean.subject
        holder.mTvClassNum.text = bean.minNum
        // The suffix after maxNum depends on type: 0 picks the first text and any other value
        // picks the second. For example, maxNum 30 gives "/ 30" followed by the chosen suffix.
        holder.mTvClassSum.text = if (bean.type == 0) {
            "/ " + bean.maxNum + "术语"
        } else {
            "/ " + bean.maxNum + "人报名"
        }
        holder.mTvLastClass.text = bean.rightContent
        try {
            // scale is read as a fraction, so "0.456" becomes 45.6 and rounds to 46, and a null or
            // non-numeric scale gives 0. A NaN value makes roundToInt throw; the exception is
            // swallowed and the bar keeps whatever progress it showed before.
            val prog = bean.scale?.toFloatOrNull() ?: 0f
            holder.mPbStudy.progress = (100 * prog).roundToInt()
        } catch (e: Exception) {
        }
        holder.mLlCloseJh.setOnClickListener {
            listener?.closeStudy()
        }
        holder.mLlStep.singleClickListener {
            listener?.goDetails()
        }

    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLlCloseJh: MyLinearLayout = itemView.findViewById(R.id.mLlCloseJh)
        val mTvCourseName: MyTextView = itemView.findViewById(R.id.mTvCourseName)
        val mTvClass: MyTextView = itemView.findViewById(R.id.mTvClass)
        val mTvClassNum: MyTextView = itemView.findViewById(R.id.mTvClassNum)
        val mTvClassSum: MyTextView = itemView.findViewById(R.id.mTvClassSum)
        val mTvLastClass: MyTextView = itemView.findViewById(R.id.mTvLastClass)
        val mPbStudy: ProgressBar = itemView.findViewById(R.id.mPbStudy)
        val mLlStep: MyLinearLayout = itemView.findViewById(R.id.mLlStep)
    }

    interface OnBannerItemClickListener {
        fun closeStudy()
        fun goDetails()
    }
}
