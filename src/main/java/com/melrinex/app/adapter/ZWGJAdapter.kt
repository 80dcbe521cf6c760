/*
 * Builds a list from a single ZWGeJuBean: one row per entry in bean.list, then one bottom row that
 * shows bean.alert. When the list is null or empty, an empty-state row takes the first slot.
 * getItemViewType, getItemCount and onCreateViewHolder must agree on the codes 1000, 1001 and
 * 1002. Each entry row shows a score and a rating icon and expands to a detail text when tapped.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.entity.ZWGeJuBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

class ZWGJAdapter(
    private val context: Context,
    private val bean: ZWGeJuBean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: with 3 entries, positions 0 to 2 give 1001 and position 3 gives 1002. With no
     * entries, position 0 gives 1000 and position 1 gives 1002.
     */
    override fun getItemViewType(position: Int): Int {
        val list = bean.list
        return when {
            (list.isNullOrEmpty() && position == 0) -> 1000 //为空0-1（1000） 1-1（1002）
            (!list.isNullOrEmpty() && position < list.size) -> 1001
            else -> 1002
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1000 -> ZWTopEmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_zw_gj_top, parent, false))

            1001 -> ZWTopItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zw_gj_top, parent, false))

            else -> ZWGJBottomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zw_gj_bottom, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // There is no branch for the empty-state holder, so that row shows its inflated layout
        // unchanged.
        when (holder) {
            is ZWTopItemViewHolder -> {
                val list = bean.list
                val map = list?.get(position)

                // Collapses the row on every bind, so a recycled row that was expanded for another
                // item starts collapsed.
                holder.mTvGJText13?.gone()
                //背景用收起的样式
                holder.mViewItemBg1?.setBackgroundResource(R.drawable.shape_zw_gj_item_bg)

                // The loop leaves key set to the last key the map yields. With a single-key map,
                // that is its only key.
                var key = ""
                for (v in map!!.keys) {
                    key = v
                }

                holder.mTvGJText11?.text = "本命·${key}"

                // The list holds the score at index 0, a rating code at index 1 and the detail
                // text at index 2.
                val showList = map[key]
                if (!showList.isNullOrEmpty()) {
                    val r = showList[1]
                    // Rating codes "1", "0" and "-1" each pick an icon. Any other value falls back
                    // to the same icon as "0".
                    val resId = when (r) {
                        "0" -> R.mipmap.icon_zw_gj_ping //平
                        "1" -> R.mipmap.icon_zw_gj_ji //吉
                        "-1" -> R.mipmap.icon_zw_gj_xiong //大凶
                        else -> R.mipmap.icon_zw_gj_ping
                    }

                    holder.mIvGJ1?.setImageResource(resId)
                    holder.mTvGJText12?.text = showList[0] + "分"
                    // Turns literal backslash-n sequences from the data into real line breaks.
                    holder.mTvGJText13?.text = showList[2]?.replace("\\n", "\n")

                    // Expansion is stored only in the views' visibility, so it is lost when the
                    // row is rebound.
                    holder.itemView.setOnClickListener {
                        if (holder.mTvGJText13?.visibility == View.GONE) {
                            holder.mTvGJText13?.visible()

                            //背景用展开的样式
                            holder.mViewItemBg1?.setBackgroundResource(R.drawable.shape_zw_gj_zk_bg_1)
                        } else {
                            holder.mTvGJText13?.gone()

                            //背景用收起的样式
                            holder.mViewItemBg1?.setBackgroundResource(R.drawable.shape_zw_gj_item_bg)
                        }

                    }
                }
            }

            is ZWGJBottomViewHolder -> {
                // Applies the same backslash-n to line-break conversion as the detail text.
                holder.mTvGJLayoutList?.text = bean.alert.toString().replace("\\n", "\n")
            }
        }
    }

    override fun getItemCount(): Int {
        val list = bean.list
        // The count is always one more than the number of entries, for the bottom row. It is 2
        // when empty: the empty-state row plus the bottom row.
        return if (list.isNullOrEmpty()) 2 else list.size + 1
    }

    class ZWGJBottomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mTvGJLayoutList = view.findViewById<MyTextView>(R.id.mTvGJLayoutList)
    }

    /**
     * Views are looked up once per holder. The nullable types let binding skip any view the layout
     * lacks.
     */
    class ZWTopItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mViewItemBg1 = view.findViewById<View?>(R.id.mViewItemBg1)

        var mTvGJText11 = view.findViewById<MyTextView?>(R.id.mTvGJText11)
        var mTvGJText12 = view.findViewById<MyTextView?>(R.id.mTvGJText12)
        var mTvGJText13 = view.findViewById<MyTextView?>(R.id.mTvGJText13)

        var mIvGJ1 = view.findViewById<MyImageView?>(R.id.mIvGJ1)
    }

    class ZWTopEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mLlNoGJLayout = view.findViewById<MyTextView>(R.id.mLlNoGJLayout)
    }
}
