/*
 * Shows a centred dialog with a title, a content text and a favourite toggle with a count. setData
 * fills the views from a SignInBean and sets the toggle from its isCollect flag. The toggle's
 * click handler tells the registered listener, flips the selection and rewrites the count relative
 * to the bean's stored collectNum. Call setData before the user taps the toggle, because the count
 * text is built from the bean.
 */
package com.melrinex.app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.bean.SignInBean
import com.melrinex.app.library.utils.DensityUtil
import com.melrinex.app.library.utils.ScreenUtils

class SignDialog(context: Context): Dialog(context) {

    private var isCollection = false
    private var signInBean: SignInBean? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var ivCollection: ImageView? = null
    private var tvCollectionCount: TextView? = null
    private var ivCancel:ImageView? = null

    init {
        val view = layoutInflater.inflate(R.layout.dialog_sign, null)
        setContentView(view)
        tvTitle = view.findViewById(R.id.tv_dialog_name)
        tvContent = view.findViewById(R.id.tv_dialog_content)
        ivCollection = view.findViewById(R.id.iv_is_collection)
        tvCollectionCount = view.findViewById(R.id.tv_collection_count)
        ivCancel = view.findViewById(R.id.iv_cancel_dialog)

        // A transparent background, 32dp side padding on the decor view and full screen width give
        // a centred card with a 32dp gap on each side.
        val dialogWindow: Window? = window
        dialogWindow?.run {
            setBackgroundDrawable(ColorDrawable(0))
            decorView.setPadding(DensityUtil.dpToPx(context, 32F).toInt(), 0, DensityUtil.dpToPx(context, 32F).toInt(), 0)
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.itemAnim)
            val lp: WindowManager.LayoutParams = attributes
            lp.width = ScreenUtils.getScreenWidth_PX(context)
            attributes = lp
        }

        ivCancel?.setOnClickListener {
            dismiss()
        }

        // The listener receives the selection state from before the flip, so true means the item
        // was selected when tapped.
        ivCollection?.setOnClickListener {
            collectionListener?.onclickCollection(ivCollection?.isSelected ?: false)
            ivCollection?.isSelected = !(ivCollection?.isSelected?:false)
            // The stored count already includes this user when isCollect is non-zero. With
            // isCollect 0 and collectNum 10, selecting shows 11 and deselecting shows 10. With
            // isCollect 1 and collectNum 10, deselecting shows 9 and reselecting shows 10. If the
            // bean is null, collectNum is null and the text shows "null".
            val collectZero = signInBean?.isCollect == 0
            val collectNum = signInBean?.collectNum
            val isSelected = ivCollection?.isSelected ?: false
            if (collectZero) {
                tvCollectionCount?.text = if (isSelected) "${collectNum?.plus(1)}人收藏" else "${collectNum}人收藏"
            }else {
                tvCollectionCount?.text = if (isSelected) "${collectNum}人收藏" else "${collectNum?.minus(1)}人收藏"
            }
        }

    }

    fun setIsCollection(isCollection: Boolean) {
        this.isCollection = isCollection
        ivCollection?.isSelected = isCollection
    }

    /**
     * Resets the toggle to the bean's state, so an earlier local toggle is discarded.
     */
    fun setData(signInBean: SignInBean){
        this.signInBean = signInBean
        tvTitle?.text = signInBean.name
        tvContent?.text = signInBean.spell
        tvCollectionCount?.text = "${signInBean.collectNum}人收藏"
        ivCollection?.isSelected = signInBean.isCollect != 0
    }

    private var collectionListener: OnClickCollectionListener? = null

    fun setCollectionListener(listener: OnClickCollectionListener){
        this.collectionListener = listener
    }


  interface OnClickCollectionListener {
       fun onclickCollection(isCollection: Boolean)
   }


}
