/*
 * Draws a horizontal row of PlateDyCharNormalView charts from a FortuneDyItemBean list, each with
 * a scale label and an age caption. onBindViewHolder sizes each chart, gives it the whole list and
 * its position, and places the caption using the Int that setCharData returns.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.entity.FortuneDyItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.PlateDyCharNormalView

class DyCharAdapter(private val context: Context) : RecyclerView.Adapter<DyCharAdapter.DyCharNormalItemViewHolder>() {
    /**
     * Six items fill the screen width minus 30dp; e.g. a width of 1080 with getDp(30) returning 90
     * gives 165 per item.
     */
    private val itemWidth = (getScreenWidth() - getDp(30)) / 6f
    private val itemHeight = getDp(130)
    private val charList = ArrayList<FortuneDyItemBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DyCharNormalItemViewHolder {
        val view = View.inflate(context, R.layout.layout_dy_normal_item, null)
        return DyCharNormalItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: DyCharNormalItemViewHolder, position: Int) {
        val layoutParams = RelativeLayout.LayoutParams(itemWidth.toInt(), itemHeight)
        layoutParams.setMargins(0, getDp(46), 0, 0)
        holder.mCharView?.layoutParams = layoutParams
        val setCharData = holder.mCharView?.setCharData(charList, position)
        Log.e("ZYS", "------$setCharData")

        // Only the first item shows the extra label 1, and mTvX counts up by ten from 10, e.g.
        // position 3 shows 40.
        if (position == 0) {
            holder.mTvX1?.visible()
            holder.mTvX1?.text = "1"
        } else holder.mTvX1?.gone()
        //数值
        holder.mTvX?.text = (position * 10 + 10).toString()
        //大运信息
        holder.mTvContent?.visible()
        holder.mTvContent?.text = charList[position].age
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getDp(15))
        // The chart's return value sets the caption's top margin; !! throws if mCharView was not
        // found.
        params.setMargins(0, setCharData!!, 0, 0)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        holder.mTvContent?.layoutParams = params
    }

    fun updateCharList(list: List<FortuneDyItemBean>) {
        // An empty list is ignored, so the old items stay on screen.
        if (list.isNotEmpty()) {
            charList.clear()
            charList.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return charList.size
    }

    inner class DyCharNormalItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTvX = view.findViewById<MyTextView>(R.id.mTvX)
        var mTvX1 = view.findViewById<MyTextView>(R.id.mTvX1)
        var mTvContent = view.findViewById<MyTextView>(R.id.mTvContent)
        var mCharView = view.findViewById<PlateDyCharNormalView>(R.id.mCharView)
    }
}
