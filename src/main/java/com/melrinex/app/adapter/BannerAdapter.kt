/*
 * Shows banner items in a RecyclerView as rounded images, with a corner size of getDp(5). Each
 * item loads its path, or its img when path is null. setData replaces the list and refreshes every
 * row. A tap passes the bound position and bean to the block given to
 * setOnBannerItemClickListener.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.entity.BannerItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.view.MyImageView

class BannerAdapter(context: Context): RecyclerView.Adapter<BannerAdapter.MyViewHolder>() {
    private var inf: LayoutInflater = LayoutInflater.from(context)
    private var block: ((Int, BannerItemBean?) -> Unit)? = null
    /**
     * Null before setData, so getItemCount returns 0 and no rows are bound until data arrives.
     */
    private var list: ArrayList<BannerItemBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inf.inflate(R.layout.item_banner, parent, false)
        return MyViewHolder(view)
    }


    fun setData(list: ArrayList<BannerItemBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.imageView.loadRound(list?.get(position)?.path ?: list?.get(position)?.img, getDp(5), true)
        holder.imageView.setOnClickListener {
            // The position is the one captured at bind time, and the bean is read from the list
            // when the tap happens.
            block?.invoke(position, list?.get(position))
        }
    }



    fun setOnBannerItemClickListener(block: (position:Int,bean:BannerItemBean?) -> Unit){
        this.block = block
    }

    class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }
}
