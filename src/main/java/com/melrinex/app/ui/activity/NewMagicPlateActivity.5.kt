package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.NewGongItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showQMAlert
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var checkUser: PlateItemBean? = null

    private var mMagicPlateBean: MagicPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null

    private var showCanKao = true
    private var isPublic = true  //设置是否公开笔记

    private val userList = ArrayList<PlateItemBean>()
    private val checkUserList = ArrayList<PlateItemBean>()

    /**
     * Each non-null field of the UI model is handled on its own, so one update can drive several
     * of the blocks below.
     */
    private fun observeUiModel(uiModel: PlateViewModel.PlateUiModel?) {
        uiModel?.magicPlateBean?.let {
            //数据不为空获取风水盘数据成功
            hideViewLoadSir()
            mMagicPlateBean = it
            try {
                showPlate()
                showQMAlert(mMagicPlateBean?.alertWords) { }
            } catch (e: Exception) {
            }
        }
        uiModel?.plateListBean?.let {
            hideLoading2(this)
            userList.clear()
            checkUserList.clear()
            val mlist: MutableList<PlateItemBean>? = it.list
            if (!mlist.isNullOrEmpty()) {
                userList.addAll(mlist)
            }
            // The typed name is matched as a substring. A blank name matches every user with a
            // non-null trueName, since contains("") is always true.
            val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            for (item in userList) {
                val trueName = item?.trueName
                if (trueName != null) {
                    if (trueName.contains(name)) checkUserList.add(item)
                }
            }
            if (checkUserList.size > 0) {
                // Only the first match is linked. Its label reads like "name（sex）———zodiac".
                checkUser = checkUserList[0]
                findViewById<MyTextView>(R.id.mTvGlName).text = checkUser?.trueName
                    .toString() + "（" + checkUser?.xingBie
                    .toString() + "）———" + checkUser?.shengXiao
            } else {
                ToastUtils.showShort("暂无关联用户")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
            }
            // Both outcomes switch to the linked-user layout and hide the manual birthday and sex
            // rows.
            findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            findViewById<MyLinearLayout>(R.id.mLlSex).gone()
        }
        uiModel?.operateNoteBean?.let {
            if (it) {
                findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).gone()
                clearNoteDialog()
                showShortMsg("保存成功")
            }
        }

        uiModel?.magicPlateItemBean?.let {
            if (it.isNotEmpty()) {
                findViewById<MyLinearLayout>(R.id.mLlZpBottom).visible()
                // The flag is forced off here, so every conditional below takes its unselected
                // branch. The reference styling is cleared and the bottom panels are collapsed.
                showCanKao = false
                findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (showCanKao) "#634B21" else "#2F2F2F"))
                findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                findViewById<ConstraintLayout>(R.id.mConBottom).visibility = if (showCanKao) View.VISIBLE else View.GONE
                findViewById<MyLinearLayout>(R.id.mLlBottomTitleLayout).visibility = if (showCanKao) View.VISIBLE else View.GONE

                //默认选中
                it[0].select = true
                findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content
                showListData(it[0])

                titleAdapter.setList(it)
                titleAdapter.setItemListener(object : MagicTitleItemAdapter.OnClickMagicItemListener {
                    override fun iClick(content: MagicGongItemBean, position: Int) {
                        for (index in it.indices) {
                            // Only the clicked entry stays selected. This list is the same one
                            // passed to setList, so the adapter sees the change.
                            it[index].select = index == position
                        }
                        titleAdapter.notifyDataSetChanged()
                        //显示公式
                        findViewById<MyTextView>(R.id.mTvTitleContent).text = content.content
                        //显示内容
                        showListData(content)
                    }
                })
            } else {
                findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
            }
        }

        uiModel?.savePlateBean?.let {
            mPlatePostBean?.pzlid = it.data?.PZLID.toString()
            if (checkUser != null) {
                // A linked user's name takes priority over whatever is typed in the input field.
                mPlatePostBean?.name = checkUser?.trueName.toString()
            } else {
                mPlatePostBean?.name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            }
            ToastUtils.showShort("保存成功")

            // Saving is disabled after success, which stops a second save of the same plate.
            findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
            KeyboardUtils.hideSoftInput(this)
            // The linked user is dropped after a save, so the next save falls back to the typed
            // name unless a new lookup links someone.
            checkUser = null
            findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
            findViewById<MyEditText>(R.id.mEtInputName).setText("")
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }
    }

    private fun clearNoteDialog() {
        // Clearing leaves the note private, not back at the public default the field starts with.
        isPublic = false
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
        findViewById<MyEditText>(R.id.mEtTitle).setText("")
        findViewById<MyEditText>(R.id.mEtContent).setText("")
        // The counter is reset to match the emptied content field.
        findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
    }

    fun showListData(bean: MagicGongItemBean) {
        //清除
        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.let {
            for (item: NewGongItemBean in it) {
                // Inflating with a null parent means the item layout's root layout params are not
                // applied. The rows get default params from addView.
                val contentView = LayoutInflater.from(this).inflate(
                    R.layout.layout_new_data_item,
                    null, false
                )
                val tvContent = contentView.findViewById<MyTextView>(R.id.mTvGxName)
                val tvTitle = contentView.findViewById<MyTextView>(R.id.mTvGxTitle)
                tvTitle.text = item.name + "："
                // The name is repeated in a fully transparent colour (alpha 00) so it takes up the
                // same width as the title drawn over it. The spell text then starts right after
                // the title, and wrapped lines go back to the left edge.
                val str = "<font color='" + "#00000000" + "'>" + item.name + "：" +
                        "</font><font color='" + "#222222" + "'>" + item.spell + "</font>"
                tvContent.text = Html.fromHtml(str)
                findViewById<MyLinearLayout>(R.id.mLlListContent).addView(contentView)
            }
        }
    }

    var lymhOptionsItems: MutableList<String> = arrayListOf()
}
