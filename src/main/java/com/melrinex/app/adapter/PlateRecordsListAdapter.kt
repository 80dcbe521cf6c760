/*
 * Lists saved chart records, each with an avatar, name, birth date and age, tianGan and diZhi, sex
 * with xingZuo, and a selection mark. Tapping a selected row clears its isSelect and redraws the
 * whole list. Tapping any other row only forwards the bean to the listener and does not change
 * isSelect here.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

open class PlateRecordsListAdapter : BaseQuickAdapter<PlateItemBean?, BaseViewHolder>(R.layout.item_plate_record_layout) {

    /**
     * Public, and also settable through setPlateRecordsItemClickListener. While it is null, taps
     * on unselected rows do nothing.
     */
    var listener : PlateRecordsItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: PlateItemBean?) {
        bean ?: return
        holder.itemView.apply {
            val checkedView = findViewById<MyImageView>(R.id.mIvChecked)
            val headView = findViewById<CircleImageView>(R.id.mCivHead)
            val trueNameView = findViewById<MyTextView>(R.id.mIvName)
            val sexXingZuoView = findViewById<MyTextView>(R.id.mTvSex)
            val tianGanView = findViewById<MyTextView>(R.id.mTvTG)
            val ageView = findViewById<MyTextView>(R.id.mTvAge)
            val diZhiView = findViewById<MyTextView>(R.id.mTvDZ)

            // Set again on every bind, so the click acts on the bean of the latest bind.
            setOnClickListener {
                if (bean.isSelect == true) {
                    bean.isSelect = false
                    // Refreshes every row, not just this one, so all check marks are redrawn.
                    notifyDataSetChanged()
                } else {
                    listener?.clickCateItem(bean)
                }
            }

            headView.loadNormal(bean.headPhoto)
            trueNameView.text = bean.TrueName
            // Keeps the date before the first space, so "1990-05-12 08:30" gives "公历：1990-05-12".
            // A null birthday or one without a space leaves the label with no date.
            val gl = try {
                "公历：${if (bean.birthday?.contains(" ") == true) bean.birthday?.split(" ")?.get(0) else ""}"
            } catch (e: Exception) {
                "公历： --"
            }
            ageView.text = "$gl  ${bean.age}岁"
            tianGanView.text = bean.tianGan
            diZhiView.text = bean.diZhi
            // Only sex "1" shows 男. Any other value, null included, shows 女.
            sexXingZuoView.text = "${if (bean.sex == "1") "男" else "女"}  ${bean.xingZuo}"

            // ds_fw_xz marks a selected row and ds_fw_yx an unselected one.
            checkedView.setImageResource(if (bean.isSelect == true) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        }
    }

    fun setPlateRecordsItemClickListener(listener: PlateRecordsItemClickListener) {
        this.listener = listener
    }

    interface PlateRecordsItemClickListener {
        fun clickCateItem(bean: PlateItemBean)
    }
}
