package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var showSingleLine = true
    private var checkSex = 1

    private var mLRPlateBean: LRPlateBean? = null
    private var mPlatePostBean: PlatePostBean? = null

    // Toggles the display settings panel and closes the reference panel
    private fun onShowSetClick(view: View) {
        if (findViewById<MyLinearLayout>(R.id.mConBottom2).visibility == View.VISIBLE) {
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            findViewById<MyLinearLayout>(R.id.mConBottom2).gone()
        } else {
            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
            findViewById<MyLinearLayout>(R.id.mConBottom2).visible()
            findViewById<ConstraintLayout>(R.id.mConBottom).gone()
        }
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
    }

    // Toggles the reference panel and closes the display settings panel
    private fun onYsCanKaoClick(view: View) {
        if (findViewById<ConstraintLayout>(R.id.mConBottom).visibility == View.VISIBLE) {
            findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
            findViewById<ConstraintLayout>(R.id.mConBottom).gone()
        } else {
            findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
            findViewById<ConstraintLayout>(R.id.mConBottom).visible()
            findViewById<MyLinearLayout>(R.id.mConBottom2).gone()
        }
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
    }

    // Without a saved plate id the save dialog opens, otherwise the note dialog
    private fun onSavePlateClick(view: View) {
        // pzlid on the post bean decides the branch: empty or null means this plate has not been
        // saved yet, so the save dialog opens instead of the note dialog.
        if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
            // When the loaded plate already carries a PZLID, the name, linked user, add user,
            // birthday and sex rows are hidden, so the save dialog shows none of the person
            // fields.
            if (!TextUtils.isEmpty(mLRPlateBean?.data?.PZLID)) {
                findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            }
        } else {
            // The note dialog is cleared before it is shown so text from an earlier note does not
            // reappear.
            clearNoteDialog()
            findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).visible()
        }
    }

    private fun onClosePlateNoteClick(view: View) {
        findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).gone()
    }

    /**
     * isPublic starts true, so the first tap turns the public option off.
     */
    private fun onPublicClick(view: View) {
        isPublic = !isPublic
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
    }

    private fun onJpClick(view: View) {
        // Both the master object and a non-empty muid are required; a master without muid falls
        // through to the same short message as no master at all.
        if (mLRPlateBean?.chatMaster != null) {
            if (!TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)) {
                findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()
                return
            }
        }
        showShortMsg("暂无大师信息")
    }

    private fun onCloseJpClick(view: View) {
        findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
    }

    private fun onCreateChatOrderClick(view: View) {
        startCreateChatOrder()
    }

    /**
     * Shows only the first online image and hides the other two; showOtherOnlineJp is its exact
     * inverse.
     */
    private fun showFirstOnlineJp(view: View) {
        findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
        findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
        findViewById<MyImageView>(R.id.mIvOnlineJp1).visible()
    }

    private fun showOtherOnlineJp(view: View) {
        findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
        findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
        findViewById<MyImageView>(R.id.mIvOnlineJp1).gone()
    }

    private fun onBottomTab0Click(view: View) {
        switchBottomLayout(0)
    }

    private fun onBottomTab1Click(view: View) {
        switchBottomLayout(1)
    }

    private fun onBottomTab2Click(view: View) {
        switchBottomLayout(2)
    }

    private fun onPlateLayout0Click(view: View) {
        switchCenterPlate(0)
    }

    private fun onPlateLayout1Click(view: View) {
        switchCenterPlate(1)
    }

    private fun onPlateLayout2Click(view: View) {
        switchCenterPlate(2)
    }

    private fun onPlateLayout3Click(view: View) {
        switchCenterPlate(3)
    }

    private fun onPlateLayout4Click(view: View) {
        switchCenterPlate(4)
    }

    private fun onPlateLayout5Click(view: View) {
        switchCenterPlate(5)
    }

    private fun onPlateLayout6Click(view: View) {
        switchCenterPlate(6)
    }

    private fun onPlateLayout7Click(view: View) {
        switchCenterPlate(7)
    }

    private fun onPlateLayout8Click(view: View) {
        switchCenterPlate(8)
    }

    private fun onPlateLayout9Click(view: View) {
        switchCenterPlate(9)
    }

    private fun onPlateLayout10Click(view: View) {
        switchCenterPlate(10)
    }

    private fun onPlateLayout11Click(view: View) {
        switchCenterPlate(11)
    }

    // Single/multi line switching only applies with more than two head entries
    private fun onSingleLineClick(view: View) {
        // The null-or-empty check runs first so the !! on size is only reached when head_arr is
        // non-null; with two or fewer entries the tap does nothing and showSingleLine keeps its
        // value.
        if (mLRPlateBean?.head_arr.isNullOrEmpty() || mLRPlateBean?.head_arr?.size!! <= 2) return

        showSingleLine = !showSingleLine
        switchSingleLine()
    }

    private fun onBoyClick(view: View) {
        // checkSex uses 1 for the boy option and 2 for the girl option; the field starts at 1,
        // matching the boy default.
        checkSex = 1
        findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
        findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
    }

    private fun onGirlClick(view: View) {
        checkSex = 2
        findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
        findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
    }

    /**
     * Dropping the linked user swaps the form back to manual entry: the linked and add-user rows
     * hide and the birthday and sex rows show again.
     */
    private fun onClearGlUserClick(view: View) {
        checkUser = null
        findViewById<MyTextView>(R.id.mTvGlName).text = ""
        findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
        findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
        findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
        findViewById<MyLinearLayout>(R.id.mLlSex).visible()
    }

    /**
     * Highlights exactly one of the twelve plate cells; an index outside 0..11 leaves every cell
     * transparent but still switches panels and calls clickLRPlate.
     */
    private fun switchCenterPlate(index: Int) {
        findViewById<MyFrameLayout>(R.id.mPlateLayout0).setBackgroundColor(Color.parseColor(if (index == 0) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout1).setBackgroundColor(Color.parseColor(if (index == 1) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout2).setBackgroundColor(Color.parseColor(if (index == 2) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout3).setBackgroundColor(Color.parseColor(if (index == 3) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout4).setBackgroundColor(Color.parseColor(if (index == 4) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout5).setBackgroundColor(Color.parseColor(if (index == 5) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout6).setBackgroundColor(Color.parseColor(if (index == 6) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout7).setBackgroundColor(Color.parseColor(if (index == 7) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout8).setBackgroundColor(Color.parseColor(if (index == 8) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout9).setBackgroundColor(Color.parseColor(if (index == 9) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout10).setBackgroundColor(Color.parseColor(if (index == 10) "#F3E6D9" else "#00000000"))
        findViewById<MyFrameLayout>(R.id.mPlateLayout11).setBackgroundColor(Color.parseColor(if (index == 11) "#F3E6D9" else "#00000000"))

        // Picking a cell always forces the display settings panel open and the reference panel
        // closed, unlike onShowSetClick, which toggles.
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        findViewById<ConstraintLayout>(R.id.mConBottom).gone()
        findViewById<MyLinearLayout>(R.id.mConBottom2).visible()
        clickLRPlate(index)
    }

    private var checkUser: PlateItemBean? = null
    private var isPublic = true

    override fun createVm(): PlateViewModel = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.activity_new_liuren_plate

    override fun needUseSoftInput(): Boolean = true

}
