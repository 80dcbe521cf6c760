/*
 * Draws a list of FortuneLnItemBean as fixed-height columns, each about one eighth of the screen
 * width after 30dp is taken off. getItemViewType picks one of three layouts: one for the first
 * position, one for the last and one for every position in between. On each bind, the adapter
 * sizes the column's custom char view and passes it the whole list. The char view returns top
 * offsets, and the adapter uses them to place the year label and the keyword picture.
 * updateCharList swaps in new data and the display mode together. Mode 0 shows the age plus a year
 * label, and any other mode shows only the year.
 */
package com.melrinex.app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.FortuneLnItemBean
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.PlateLnCharFirstView
import com.melrinex.app.view.PlateLnCharLastView
import com.melrinex.app.view.PlateLnCharNormalView

class LnCharAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * These values only tag the view types. getItemViewType returns them and onCreateViewHolder
     * matches on them.
     */
    private val FIRST_ITEM = 1000
    private val NORMAL_ITEM = 1001
    private val LAST_ITEM = 1002

    /**
     * For example, if the screen is 1080 px wide and 30dp is 90 px, each column is (1080 - 90) / 8
     * = 123.75 px wide. The first column gets half of that, which truncates to 61 px.
     */
    private  val itemWidth:Float = (getScreenWidth() - getDp(30)) / 8F
    private val itemHeight = getDp(130)

    /**
     * Owned by the adapter. updateCharList copies the caller's elements into it, so a later change
     * to the caller's list itself does not reach the adapter.
     */
    private val charList = arrayListOf<FortuneLnItemBean>()
    /**
     * Mode flag set only by updateCharList. 0 means age plus year label, and any other value means
     * year only. It also decides which top offset places the picture.
     */
    private var type:Int = 0

    /**
     * Every view reference here is nullable, so a layout that lacks an id makes the ?. calls skip
     * that view.
     */
    inner class LnCharFirstItemViewHolder(view: View) : ViewHolder(view){
        var mTvX: MyTextView? = view.findViewById(R.id.mTvX)
        var mTvContent: MyTextView? = view.findViewById(R.id.mTvContent)
        var mIvPic: MyImageView? = view.findViewById(R.id.mIvPic)
        var mCharView: PlateLnCharFirstView? = view.findViewById(R.id.mCharView)
    }

    /**
     * Same as the first-column holder, plus mViewLine, which only the normal and last columns
     * have.
     */
    inner class LnCharNormalItemViewHolder(view: View) : ViewHolder(view){
        var mTvX: MyTextView? = view.findViewById(R.id.mTvX)
        var mTvContent: MyTextView? = view.findViewById(R.id.mTvContent)
        var mIvPic: MyImageView? = view.findViewById(R.id.mIvPic)
        var mCharView: PlateLnCharNormalView? = view.findViewById(R.id.mCharView)
        var mViewLine: View? = view.findViewById(R.id.mViewLine)
    }

    inner class LnCharLastItemViewHolder(view: View) : ViewHolder(view){
        var mTvX: MyTextView? = view.findViewById(R.id.mTvX)
        var mTvContent: MyTextView? = view.findViewById(R.id.mTvContent)
        var mIvPic: MyImageView? = view.findViewById(R.id.mIvPic)
        var mCharView: PlateLnCharLastView? = view.findViewById(R.id.mCharView)
        var mViewLine: View? = view.findViewById(R.id.mViewLine)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == FIRST_ITEM){
            // The view is inflated with no parent, so layout params are set in code during
            // onBindViewHolder instead.
            val view = View.inflate(context, R.layout.layout_ln_first_item,null)
            return LnCharFirstItemViewHolder(view)
        }
        // Any viewType other than FIRST_ITEM or LAST_ITEM falls through to the normal layout.
        if (viewType == LAST_ITEM){
            val view = View.inflate(context, R.layout.layout_ln_last_item,null)
            return LnCharLastItemViewHolder(view)
        }else{
            val view = View.inflate(context, R.layout.layout_ln_normal_item,null)
            return LnCharNormalItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is LnCharFirstItemViewHolder){
            // The first column is half the normal width.
            var layoutParams = RelativeLayout.LayoutParams((itemWidth / 2f).toInt(), itemHeight)
            layoutParams.setMargins(0,getDp(46),0,0)
            holder.mCharView?.layoutParams = layoutParams
            // top offsets for the year label and the picture
            val topList = holder.mCharView?.setCharData(charList)

            // setCharData must run first, because the offsets it returns place the label and
            // picture below. The !! calls throw if mCharView is missing or returns null.
            if (type == 0){
                holder.mTvX?.text = charList[position].age
                holder.mTvContent?.visible()
                holder.mTvContent?.text = charList[position].year
                layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(15))
                layoutParams.setMargins(0,topList?.get(0)!!,0,0)
                holder.mTvContent?.layoutParams = layoutParams
            }else{
                holder.mTvContent?.gone()
                holder.mTvX?.text = charList[position].year
            }

            // The picture shows only when keywords has at least three entries and the third one is
            // non-empty. For example, ["a","b",""] hides it. That third entry is what loadNormal
            // receives.
            if (!charList[position].keywords.isNullOrEmpty() && charList[position].keywords!!.size >=3 && !TextUtils.isEmpty(charList[position].keywords!![2])){
                holder.mIvPic?.visible()
                holder.mIvPic?.loadNormal(charList[position].keywords!![2])
                // In mode 0 the picture uses offset index 1, and in other modes index 2. The list
                // from setCharData therefore needs three entries outside mode 0.
                if (type ==0 ){
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(40))
                    layoutParams.setMargins(0,topList?.get(1)!!,0,0)
                    holder.mIvPic?.layoutParams = layoutParams
                }else{
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(40))
                    layoutParams.setMargins(0,topList?.get(2)!!,0,0)
                    holder.mIvPic?.layoutParams = layoutParams
                }
            }else{
                holder.mIvPic?.gone()
            }
        }else if (holder is LnCharNormalItemViewHolder){
            var layoutParams = RelativeLayout.LayoutParams(itemWidth.toInt(), itemHeight)
            layoutParams.setMargins(0,getDp(46),0,0)
            holder.mCharView?.layoutParams = layoutParams
            // Only the normal column passes its position. The first and last char views get just
            // the list.
            val topList = holder.mCharView?.setCharData(charList,position)

            if (type == 0){
                holder.mTvX?.text = charList[position].age
                holder.mTvContent?.visible()
                holder.mTvContent?.text = charList[position].year
                layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(15))
                layoutParams.setMargins(0,topList?.get(0)!!,0,0)
                // The first column's label and picture are not centered horizontally, but the
                // normal and last columns' are.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                holder.mTvContent?.layoutParams = layoutParams
            }else{
                holder.mTvX?.text = charList[position].year
                holder.mTvContent?.gone()
            }

            // A centered tick mark 0.8dp wide and 3dp tall, 173dp from the top. It is re-applied
            // on every bind.
            layoutParams = RelativeLayout.LayoutParams(getDp(0.8), getDp(3))
            layoutParams.setMargins(0,getDp(173),0,0)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.mViewLine?.layoutParams = layoutParams

            if (!charList[position].keywords.isNullOrEmpty() && charList[position].keywords!!.size >=3 && !TextUtils.isEmpty(charList[position].keywords!![2])){
                holder.mIvPic?.visible()
                holder.mIvPic?.loadNormal(charList[position].keywords!![2])
                if (type ==0 ){
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(40))
                    layoutParams.setMargins(0,topList?.get(1)!!,0,0)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    holder.mIvPic?.layoutParams = layoutParams
                }else{
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(40))
                    layoutParams.setMargins(0,topList?.get(2)!!,0,0)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    holder.mIvPic?.layoutParams = layoutParams
                }
            }else{
                holder.mIvPic?.gone()
            }
        }else if (holder is LnCharLastItemViewHolder){
            // The last column has the full normal width, not the first column's half width.
            var layoutParams = RelativeLayout.LayoutParams(itemWidth.toInt(), itemHeight)
            layoutParams.setMargins(0,getDp(46),0,0)
            holder.mCharView?.layoutParams = layoutParams

            // Like the first column, the char view is given the list without a position.
            val topList = holder.mCharView?.setCharData(charList)

            if (type == 0){
                holder.mTvX?.text = charList[position].age
                holder.mTvContent?.visible()
                holder.mTvContent?.text = charList[position].year
                layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(15))
                layoutParams.setMargins(0,topList?.get(0)!!,0,0)
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                holder.mTvContent?.layoutParams = layoutParams
            }else{
                holder.mTvX?.text = charList[position].year
                holder.mTvContent?.gone()
            }

            layoutParams = RelativeLayout.LayoutParams(getDp(0.8), getDp(3))
            layoutParams.setMargins(0,getDp(173),0,0)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.mViewLine?.layoutParams = layoutParams

            if (!charList[position].keywords.isNullOrEmpty() && charList[position].keywords!!.size >=3 && !TextUtils.isEmpty(charList[position].keywords!![2])){
                holder.mIvPic?.visible()
                holder.mIvPic?.loadNormal(charList[position].keywords!![2])
                if (type ==0 ){
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(40))
                    layoutParams.setMargins(0,topList?.get(1)!!,0,0)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    holder.mIvPic?.layoutParams = layoutParams
                }else{
                    layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getDp(40))
                    layoutParams.setMargins(0,topList?.get(2)!!,0,0)
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    holder.mIvPic?.layoutParams = layoutParams
                }
            }else{
                holder.mIvPic?.gone()
            }
        }
    }

    /**
     * An empty list is ignored: the old data and type stay and nothing is refreshed. Otherwise
     * every row is rebound, because each char view draws from the whole list.
     */
    fun updateCharList(list:List<FortuneLnItemBean>,type:Int){

        if (list.isNotEmpty()){
            charList.clear()
            charList.addAll(list)
            this.type = type
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return charList.size
    }

    /**
     * Position 0 is checked first. A one-item list therefore gets only FIRST_ITEM, and a two-item
     * list gets FIRST_ITEM and LAST_ITEM with no normal column.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0){
            return FIRST_ITEM
        }else if (position == charList.size-1){
            return LAST_ITEM
        }
        return NORMAL_ITEM
    }
}
