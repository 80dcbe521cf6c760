/*
 * Holds LivePicItemBean entries for a RecyclerView of picture items inflated from
 * layout_add_pic_item. The item count is taken from the adapter's own list, which is filled only
 * through updatePicList.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.entity.LivePicItemBean
import com.melrinex.app.view.MyImageView

/**
 * @Description: 控制台实况-添加讲义
 */
class LiveAddPicAdapter(private val context: Context) :
    RecyclerView.Adapter<LiveAddPicAdapter.ControlAddPicItemViewHolder>() {
    private val charList = ArrayList<LivePicItemBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ControlAddPicItemViewHolder {
        val itemView = View.inflate(context, R.layout.layout_add_pic_item, null)
        return ControlAddPicItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ControlAddPicItemViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return charList.size
    }

    /**
     * Copies a non-empty list in and refreshes every row. An empty list leaves the current items
     * and display unchanged, so this method cannot clear the list.
     */
    fun updatePicList(list: List<LivePicItemBean>) {
        if (list.isNotEmpty()) {
            charList.clear()
            charList.addAll(list)
            notifyDataSetChanged()
        }
    }

    inner class ControlAddPicItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mIvPicItem: MyImageView = view.findViewById(R.id.mIvPicItem)

    }

}
