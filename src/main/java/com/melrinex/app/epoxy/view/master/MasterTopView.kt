/*
 * Epoxy model that fills a header card from a MasterInfoBean. The Holder's bindView looks up every
 * child view once, and bind later reads those lateinit views, so bindView must run first. bind
 * copies the bean's fields into the text and image views and turns the score into stars, with a
 * fallback when the score is missing or unparsable. It then rebuilds two Flexbox rows, one view
 * per entry. Because holders are recycled, both rows are emptied before they are refilled, so tags
 * from an earlier bind don't pile up.
 */
package com.melrinex.app.epoxy.view.master

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.entity.MasterInfoBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_top_view)
abstract class MasterTopView : EpoxyModelWithHolder<MasterTopView.Holder>() {

    /**
     * Set through the generated model. When it was never assigned, bind skips everything, and the
     * recycled views keep whatever they last showed.
     */
    @EpoxyAttribute
    lateinit var bean: MasterInfoBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            // 证件照大图（背景）
            holder.id_photo_bg.loadNormal(bean!!.IDphotos)
            // 订单数（交易订单数）
            holder.top_dds.text = bean!!.torder
            // 粉丝数（关注数）
            holder.top_gzs.text = bean!!.fansNum
            // featured 值，以分钟显示
            holder.top_pjhf.text = "${bean!!.featured}分钟"
            // 从业时间
            holder.pursue_time.text = bean!!.hiredate + "年"
            // 入驻时间
            holder.come_in_time.text = "（" + bean!!.settleDate + "入驻）"

            // A null mScore makes the !! throw, and a non-numeric string makes toFloat throw; both
            // land in the catch. For example, "4.8" shows 4.8 stars and "4.8分", while null shows 5
            // stars and "5.00分".
            try {
                // 评分
                holder.rating.setRating(bean!!.mScore!!.toFloat())
                holder.score.text = "${bean!!.mScore}分"
            } catch (e: Exception) {
                // 评分为空或无法解析时默认显示5分
                holder.rating.setRating(5f)
                holder.score.text = "5.00分"
            }
            // 个人简介
            holder.resume.text = bean!!.resume

            // 底部标签列表
            if (holder.bottom_tag_layout.childCount > 0) {
                // The holder is reused across binds, so without this every rebind would append
                // another full set of good-at tags.
                holder.bottom_tag_layout.removeAllViews()
            }

            // 擅长标签：标题与图标都不为空且数量一致时才展示
            if (!bean!!.Title.isNullOrEmpty() && !bean!!.rankArr?.img.isNullOrEmpty() && bean!!.Title?.size == bean!!.rankArr?.img?.size) {
                // Title and img are paired by position, and the size check above keeps get(index)
                // in range for img. Titles ["A","B"] with images ["u1","u2"] give two tags; if img
                // held one entry, no tags appear at all.
                bean!!.Title?.forEachIndexed { index, it ->
                    if (bean!!.rankArr?.img?.get(index) != null) {
                        // The toast text is taken from name at the same index, but only when name
                        // is long enough. Otherwise it stays empty and tapping the tag does
                        // nothing.
                        var toastStr = ""
                        bean!!.rankArr?.name?.let {
                            if (!it.isNullOrEmpty() && it.size > index) {
                                toastStr = it[index]
                            }
                        }
                        createTagTv(holder.bottom_tag_layout, it, bean!!.rankArr?.img?.get(index)!!, toastStr)
                    }

                }
            }

            // 顾问标签
            if (bean!!.label.isNullOrEmpty()) {
                // 清除所有子View
                if (holder.tag_layout_top.childCount > 0) {
                    holder.tag_layout_top.removeAllViews()
                }
                // A null or empty label list hides the row entirely, so it takes no space in the
                // card.
                holder.tag_layout_top.gone()
            } else {
                holder.tag_layout_top.visible()
                // 清除所有子View
                if (holder.tag_layout_top.childCount > 0) {
                    holder.tag_layout_top.removeAllViews()
                }
                bean!!.label?.forEach {
                    createLabelTv(holder.tag_layout_top, it)
                }
            }

        }
    }

    /**
     * Inflates with a null root, so the view gets its layout params from the FlexboxLayout when it
     * is added. The view is added before its listener is set; the listener captures this tag's own
     * toastStr.
     */
    private fun createTagTv(tagLayout: FlexboxLayout, tag: String, imgUrl: String, toastStr: String) {
        val view = View.inflate(tagLayout.context, R.layout.layout_item_master_top_tag, null)

        val tv = view.findViewById<MyTextView>(R.id.mTvGoodAt)
        val iv = view.findViewById<MyImageView>(R.id.mIvGoodAt)
        tv.text = tag
        iv.loadNormal(imgUrl)

        tagLayout.addView(view)
        // 点击提示文本
        view.setOnClickListener {
            // An empty string means the tap shows nothing.
            if (!TextUtils.isEmpty(toastStr)) showShortMsg(toastStr)
        }
    }

    /**
     * Each label is built in code rather than inflated. Its background, centering, padding, size
     * and white colour are all set here, so every label looks the same.
     */
    private fun createLabelTv(tagLayout: FlexboxLayout, tag: String) {
        val tv = MyTextView(tagLayout.context)
        tv.text = tag
        tagLayout.addView(tv)

        // 文本初始化设置
        tv.setBackgroundResource(R.mipmap.ds_xq_nx1)
        tv.gravity = Gravity.CENTER
        tv.setPadding(10.dp, 2.dp, 7.dp, 2.dp)
        tv.setTextSize(10f)
        tv.setTextColor(Color.WHITE)
    }

    /**
     * Caches the views of one inflated layout, so bind never has to search the tree again;
     * itemView keeps the root.
     */
    class Holder : EpoxyHolder() {

        lateinit var id_photo_bg: MyImageView  // 证件照（背景）大图
        lateinit var top_dds: MyTextView  // 交易订单数
        lateinit var top_gzs: MyTextView  // 关注数
        lateinit var top_pjhf: MyTextView  // featured 值（分钟）
        lateinit var pursue_time: MyTextView  // 从业时间
        lateinit var come_in_time: MyTextView  // 入驻时间
        lateinit var rating: BaseRatingBar  // 大师评分的星星数
        lateinit var score: MyTextView  // 大师评分的数量
        lateinit var bottom_tag_layout:FlexboxLayout  // 擅长问题列表
        lateinit var tag_layout_top: FlexboxLayout  // Header顾问标签列表
        lateinit var resume: MyTextView  // 个人简介
        lateinit var itemView: View  // 根布局View


        override fun bindView(itemView: View) {

            id_photo_bg = itemView.findViewById(R.id.id_photo_bg)
            top_dds = itemView.findViewById(R.id.top_dds)
            top_gzs = itemView.findViewById(R.id.top_gzs)
            top_pjhf = itemView.findViewById(R.id.top_pjhf)
            pursue_time = itemView.findViewById(R.id.pursue_time)
            come_in_time = itemView.findViewById(R.id.come_in_time)
            rating = itemView.findViewById(R.id.rating)
            score = itemView.findViewById(R.id.score)
            bottom_tag_layout = itemView.findViewById(R.id.bottom_tag_layout)
            tag_layout_top = itemView.findViewById(R.id.tag_layout_top)
            resume = itemView.findViewById(R.id.resume)
            this.itemView = itemView


        }
    }

}
