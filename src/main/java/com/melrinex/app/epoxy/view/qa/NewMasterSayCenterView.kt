/*
 * An Epoxy model that shows a row of selectable titles from a MasterSayMenuBean, plus a search
 * toggle and keyword field, and passes user actions to three callback attributes. Each bind
 * rebuilds the title row from bean.list and highlights the entry whose index equals
 * bean.selectIndex. Tapping another title calls block with its index, the select layout calls
 * mblock, and the keyboard's search action hides the keyboard and passes the trimmed text to
 * sBlock. Holder finds the views in bindView, which Epoxy runs before bind.
 */
package com.melrinex.app.epoxy.view.qa

import android.graphics.Color
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.HorizontalScrollView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.KeyboardUtils
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayMenuBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * 大师说﹣网校切换模块
 */
@EpoxyModelClass(layout = R.layout.layout_new_master_say_center)
abstract class NewMasterSayCenterView : EpoxyModelWithHolder<NewMasterSayCenterView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayMenuBean

    /**
     * Nullable and called with ?., so when unset, title taps are ignored.
     */
    @EpoxyAttribute
    var block: ((Int) -> Unit)? = null

    /**
     * Lateinit, but bind checks isInitialized before calling it, so an unset callback is skipped
     * instead of throwing.
     */
    @EpoxyAttribute
    lateinit var mblock: () -> Unit

    @EpoxyAttribute
    lateinit var sBlock: (String) -> Unit


    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, bind sets nothing, and the views keep whatever state they already had.
        if (::bean.isInitialized) {
            if (bean.showTipView == true) {
                holder.mTvTipView.visible()
            } else {
                holder.mTvTipView.gone()
            }
            // Clearing first stops a rebind from appending a second copy of the titles to a reused
            // row.
            if (holder.mLlTitleLayout.childCount > 0) {
                holder.mLlTitleLayout.removeAllViews()
            }
            bean.list?.forEachIndexed { index, titleMenuBean ->
                val view = View.inflate(
                    holder.mLlTitleLayout.context,
                    R.layout.layout_master_say_center_item,
                    null
                )
                val mTvIndexText = view.findViewById<MyTextView>(R.id.mTvIndexText)
                val mIvIndexImg = view.findViewById<MyImageView>(R.id.mIvIndexImg)
                mTvIndexText.text = titleMenuBean.content
                // Example: with three items and selectIndex 1, item 1 gets 17sp accent text and a
                // visible marker, while items 0 and 2 get 15sp grey text and an invisible marker
                // that still takes space; a null selectIndex highlights none.
                if (bean.selectIndex == null || bean.selectIndex != index) {
                    mTvIndexText.textSize = 15f
                    mTvIndexText.setTextColor(Color.parseColor("#666666"))
                    mIvIndexImg.inVisible()
                } else {
                    mTvIndexText.textSize = 17f
                    mTvIndexText.setTextColor(Color.parseColor("#FAC095"))
                    mIvIndexImg.visible()
                }
                view.setOnClickListener {
                    // Tapping the already selected title does nothing; the highlight only moves
                    // when a later bind brings a new selectIndex.
                    if (bean.selectIndex == null || bean.selectIndex != index) {
                        block?.invoke(index)
                    }

                }
                holder.mLlTitleLayout.addView(view)

            }
            //放大镜按钮
            holder.mFlSearch.setOnClickListener {
                // The search bar and mTemp are always shown or hidden together, based only on
                // whether the bar is GONE.
                if (holder.mLlSearchLayout.visibility == View.GONE) {
                    holder.mLlSearchLayout.visible()
                    holder.mTemp.visible()
                } else {
                    holder.mLlSearchLayout.gone()
                    holder.mTemp.gone()
                }
            }
            //清空并收起搜索
            if (bean.clearSearch == true) {
                holder.mLlSearchLayout.visibility = View.GONE
                holder.mTemp.visibility = View.GONE
                holder.mEtKey.text = Editable.Factory.getInstance().newEditable("")
            }
            holder.select_tv_layout.setOnClickListener {
                if (::mblock.isInitialized) {
                    mblock.invoke()
                }
            }
            holder.mEtKey.setOnClickListener {
            }
            // Only IME_ACTION_SEARCH is handled; returning false lets the editor's default action
            // handling continue.
            holder.mEtKey.setOnEditorActionListener { _, actionId, _ ->
                val trim = holder.mEtKey.text.toString().trim()
                when (actionId) {
                    //搜索
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyboardUtils.hideSoftInput(holder.mEtKey)
                        if (::sBlock.isInitialized) {
                            sBlock.invoke(trim)
                        }
                    }
                }
                false
            }
        }

    }

    /**
     * Caches the layout's views so bind can use them without looking them up each time.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvTipView: MyTextView
        lateinit var mLlTitleLayout: MyLinearLayout
        lateinit var select_tv_layout: MyLinearLayout
        lateinit var mFlSearch: MyFrameLayout
        lateinit var mScrollView: HorizontalScrollView
        lateinit var mLlSearchLayout: MyLinearLayout
        lateinit var mTemp: View
        lateinit var mEtKey: MyEditText

        override fun bindView(itemView: View) {
            mFlSearch = itemView.findViewById(R.id.mFlSearch)
            mLlTitleLayout = itemView.findViewById(R.id.mLlTitleLayout)
            mLlSearchLayout = itemView.findViewById(R.id.mLlSearchLayout)
            mEtKey = itemView.findViewById(R.id.mEtKey)
            select_tv_layout = itemView.findViewById(R.id.select_tv_layout)
            mTvTipView = itemView.findViewById(R.id.mTvTipView)
            mTemp = itemView.findViewById(R.id.mTemp)
            mScrollView = itemView.findViewById(R.id.mScrollView)

            this.itemView = itemView
        }
    }
}
