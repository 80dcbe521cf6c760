/*
 * Binds a list of HomeBannerItemBean into two kinds of RecyclerView rows: a clock row for items
 * whose type is 2 and a course banner row for every other item. getItemViewType turns the item
 * type into view code 1000 or 1001, onCreateViewHolder inflates the layout and holder for that
 * code, and onBindViewHolder fills whichever holder it gets from the item at the same position.
 * The list is held by reference and is set through setData. Taps on banner rows go to the single
 * OnBannerItemClickListener set with setOnBannerItemClickListener.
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
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.view.CustomizeView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.TimeTextView
import kotlin.math.roundToInt

/**
 * 首页轮播图
 */

class NewHomeBannerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inf: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays null until setData runs, and getItemCount then reports 0, so no rows are requested
     * before data arrives.
     */
    private var list: java.util.ArrayList<HomeBannerItemBean>? = null
    private var listener: OnBannerItemClickListener ?= null

    /**
     * 获取数据源
     */
    val dataList: MutableList<HomeBannerItemBean>?
        get() = list

    /**
     * Only swaps the reference and does not copy the list or notify RecyclerView, so the caller
     * must refresh the view. Later changes the caller makes to the same list show up in dataList
     * and on the next bind.
     */
    fun setData(list: java.util.ArrayList<HomeBannerItemBean>){
        this.list = list
    }

    fun setOnBannerItemClickListener(listener: OnBannerItemClickListener){
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return  list?.size ?: 0
    }

    /**
     * The codes returned here must match the check in onCreateViewHolder: an item with type 2 gets
     * 1000 (clock), and any other type, including a null item, gets 1001 (banner).
     */
    override
    fun getItemViewType(position: Int): Int {
        val bean = list?.get(position)

        //type为2时是时钟布局，其余是轮播图布局
        return if(bean?.type == 2) 1000 else 1001
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder

        // Only 1001 selects the banner layout, and every other code falls to the clock layout and
        // holder.
        if(viewType == 1001){
            //轮播图
             val view = inf.inflate(R.layout.item_home_banner_layout, parent, false)
             holder = MyViewHolder(view)
        } else {
            //时间
            val view = inf.inflate(R.layout.item_home_banner_clock_layout, parent, false)
            holder = ClockViewHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by the holder's class rather than by bean.type, because the holder
        // was already created from this position's view type.
        val bean = list?.get(position)
        if(holder is MyViewHolder){

            //轮播图
            if(bean != null){

                holder.mTvCourseName.text = bean.Title
                holder.mTvClass.text = bean.subject
                holder.mTvClassNum.text = bean.minNum

                // The suffix depends on bean.type: for example, maxNum 30 shows "/ 30术语" when type
                // is 0, and "/ 30人报名" for any other banner type.
                var numMid = ""
                if(bean.type == 0){ //进度
                    numMid = "/ ${bean.maxNum}术语"
                } else {
                    numMid = "/ ${bean.maxNum}人报名"
                }
                holder.mTvClassSum.text = numMid

                holder.mTvLastClass.text = bean.rightContent
                try {
                    // scale is parsed as a fraction, so "0.42" becomes 0.42f and then progress 42.
                    // A null or non-numeric scale falls back to 0.
                    val set = bean.scale?.toFloatOrNull() ?: 0f
                    holder.mPbStudy.progress = (set * 100).roundToInt()  //上次看到哪里了-设置进度
                }catch (e: Exception) {  }


                //关闭继续学习/去报名
                holder.mLlCloseJh.setOnClickListener { listener?.closeStudy() }

                //去详情
                holder.mLlStep.singleClickListener { listener?.goDetails() }
            }
        } else if(holder is ClockViewHolder){
            //时钟
            if(bean != null){
                holder.mTvNlText.text = "农历：${bean.nlstr}"


                // sizhu is read at a step of four, with indices 0, 4, 8 and 12 for the top row and
                // 1, 5, 9 and 13 for the bottom row. If sizhu is null, textAndColor receives null.
                holder.mTvTop1.textAndColor(bean.sizhu?.get(0))
                holder.mTvTop2.textAndColor(bean.sizhu?.get(4))
                holder.mTvTop3.textAndColor(bean.sizhu?.get(8))
                holder.mTvTop4.textAndColor(bean.sizhu?.get(12))

                holder.mTvBottom1.textAndColor(bean.sizhu?.get(1))
                holder.mTvBottom2.textAndColor(bean.sizhu?.get(5))
                holder.mTvBottom3.textAndColor(bean.sizhu?.get(9))
                holder.mTvBottom4.textAndColor(bean.sizhu?.get(13))


            }
        }


    }

    /**
     * Every child view is looked up once when the holder is created, so binding only assigns
     * values.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLlCloseJh: MyLinearLayout = itemView.findViewById(R.id.mLlCloseJh)         //关闭继续学习

        val mTvCourseName: MyTextView = itemView.findViewById(R.id.mTvCourseName)       //课程名称
        val mTvClass: MyTextView = itemView.findViewById(R.id.mTvClass)                 //所属班级
        val mTvClassNum: MyTextView = itemView.findViewById(R.id.mTvClassNum)           //进度

        val mTvClassSum : MyTextView = itemView.findViewById(R.id.mTvClassSum)           //总数
        val mTvLastClass: MyTextView = itemView.findViewById(R.id.mTvLastClass)         //上次学习某节课

        val mPbStudy: ProgressBar = itemView.findViewById(R.id.mPbStudy)                //上次看到哪里了

        val mLlStep: MyLinearLayout = itemView.findViewById(R.id.mLlStep)
    }

    class ClockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCusClockView: CustomizeView = itemView.findViewById(R.id.mCusClockView)         //自定义钟表
        val mTvNlText: MyTextView = itemView.findViewById(R.id.mTvNlText) //农历

        val mTvGlText: TimeTextView = itemView.findViewById(R.id.mTvGlText) //公历

        val mTvTop1: MyTextView = itemView.findViewById(R.id.mTvTop1) //第1个
        val mTvTop2: MyTextView = itemView.findViewById(R.id.mTvTop2) //第2个
        val mTvTop3: MyTextView = itemView.findViewById(R.id.mTvTop3) //第3个
        val mTvTop4: MyTextView = itemView.findViewById(R.id.mTvTop4) //第4个


        val mTvBottom1: MyTextView = itemView.findViewById(R.id.mTvBottom1) //第5个
        val mTvBottom2: MyTextView = itemView.findViewById(R.id.mTvBottom2) //第6个
        val mTvBottom3: MyTextView = itemView.findViewById(R.id.mTvBottom3) //第7个
        val mTvBottom4: MyTextView = itemView.findViewById(R.id.mTvBottom4) //第8个
    }


    /**
     * Both callbacks take no arguments, so the receiver is not told the item or position.
     */
    interface OnBannerItemClickListener{
        /**
         * 去详情
         */
        fun goDetails()

        /**
         * 关闭继续学习
         */
        fun closeStudy()
    }
}
