/*
 * Shows a RecyclerView of rounded banner images from HomeBannerBean entries. setData copies the
 * given entries into the adapter's own list. Binding loads each entry's img and wires a click that
 * passes the position and the entry to the lambda set with setOnBannerItemClickListener.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.entity.HomeBannerBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.view.MyImageView

class HomeImgBannerAdapter(context: Context) :
    RecyclerView.Adapter<HomeImgBannerAdapter.MyViewHolder>() {
    private val inf: LayoutInflater = LayoutInflater.from(context)
    private val list: ArrayList<HomeBannerBean> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = inf.inflate(R.layout.item_banner, parent, false)
        return MyViewHolder(v)
    }

    /**
     * Replaces the contents rather than the reference, so later changes to the caller's list are
     * not seen here. An empty input only clears the current entries.
     */
    fun setData(list:List<HomeBannerBean>) {
        this.list.clear()
        if (list.isNotEmpty()) {
            this.list.addAll(list)
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.imageView.loadRound(list[position].img,5.dp)
        holder.imageView.setOnClickListener {
            // The position is the one captured at bind time, while the entry is looked up from the
            // list when the tap happens.
            block?.invoke(position,list[position])
        }
    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: MyImageView = itemView.findViewById(R.id.item_banner_image)
    }

    private  var block:((Int, HomeBannerBean?) -> Unit)?=null
    fun setOnBannerItemClickListener(block:((Int, HomeBannerBean?) -> Unit)) {
        this.block=block

    }

}
