/*
 * Shows a completion dialog that spans the screen width and fills its labels and background image
 * from the caller's data. onCreate inflates the layout and caches the views, so the setters only
 * take effect after the dialog has been created, for example after show(). The image setters skip
 * silently before that point, but setTime throws. The close icon dismisses the dialog and then
 * notifies the OnDialogCallBack registered through setDialogCallBack.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.melrinex.app.R
import com.melrinex.app.library.splash.entity.SavePracticeQuestionEntity
import com.melrinex.app.library.utils.TimeUtils

class LevelCompleteDialog(context: Context) : Dialog(context, R.style.Dialog), View.OnClickListener {
    private var tvName: TextView? = null
    private var ivBg: ImageView? = null
    private var ivCloseDialog: ImageView? = null
    private var callBack: OnDialogCallBack? = null
    private var llBtn: LinearLayout? = null
    private var tv_time_des: TextView? = null
    private var btnReplay: Button? = null
    private var btnBackList: Button? = null
    private var isEvaluation = false
    var USE_CARD_DIALOG = 0
        private set
    val GET_CARD_DIALOG = 1
    val PAY_UNLOCK = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.level_complete_dialog, null, false)
        setContentView(view)
        tvName = view.findViewById(R.id.tv_name)
        ivBg = view.findViewById(R.id.iv_bg)
        ivCloseDialog = view.findViewById(R.id.iv_close_dialog)
        tv_time_des = view.findViewById(R.id.tv_time_des)
        ivCloseDialog?.setOnClickListener(this)
        // The width is set in pixels to the full screen width, and the attributes are reassigned
        // so the window picks up the change.
        val attributes = window!!.attributes
        if (attributes != null) {
            attributes.width = ScreenUtils.getScreenWidth()
            window!!.attributes = attributes
        }
        // Only outside touches are blocked here; cancelability through the back key is left
        // unchanged.
        setCanceledOnTouchOutside(false)
    }

    fun setDialogBackGround(resId: Int){
        ivBg?.setImageResource(resId)
    }

    /**
     * The label is dereferenced with !!, so calling this before onCreate throws instead of being
     * ignored.
     */
    fun setTime(time: Int) {
        tv_time_des!!.text = TimeUtils.convertSecondsToMMSS(time)
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees a dialog that is
     * already closing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_close_dialog) {
            dismiss()
            if (callBack != null) {
                callBack!!.onCloseDialogClick()
            }
        }
    }

    fun setIsShowLLBtn(isShow: Boolean) {
        if (isShow) {
            btnBackList?.visibility = View.VISIBLE
        } else {
            btnBackList?.visibility = View.GONE
            btnReplay?.text = "开心收下"
        }
    }

    /**
     * This is the only hook the dialog exposes, and it fires only from the close icon.
     */
    interface OnDialogCallBack {
        fun onCloseDialogClick()
    }

    /**
     * The views are looked up on each call rather than cached, so this must run after
     * setContentView. If statusArr is null, the text labels are given null.
     */
    fun setData(entity: SavePracticeQuestionEntity) {
        val tvCardName = findViewById<TextView>(R.id.tv_card_name)
        tvCardName.text = entity.statusArr?.name
        findViewById<TextView>(R.id.tv_text_title).text = entity.statusArr?.info
        findViewById<TextView>(R.id.tv_text1).text = entity.statusArr?.focusStatus
        findViewById<TextView>(R.id.tv_pj).text = entity.statusArr?.praiseText
        // The progress is shown with a percent sign appended; for example, 80 is displayed as
        // "80%".
        findViewById<TextView>(R.id.tv_finish).text = "${entity.statusArr?.praiseProgress}%"
    }

    /**
     * This has the same effect as setDialogBackGround, since both replace the image on the cached
     * background view.
     */
    fun setBackground(resId: Int) {
        ivBg?.setImageResource(resId)
    }

    fun setDialogCallBack(callBack: OnDialogCallBack?) {
        this.callBack = callBack
    }
}
