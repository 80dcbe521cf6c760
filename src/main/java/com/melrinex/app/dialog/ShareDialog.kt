/*
 * Builds a bottom-anchored share sheet that sends a title, description and either a web link or an
 * image to WeChat, WeChat Moments, WeChat Favorites or QQ through ShareSDK, or copies the link.
 * Callers get an instance from getInstance, show it, and only then call setShareData, since the
 * image view is looked up in onCreate. shareWx reports START to the listener before sharing and
 * END on completion, error or cancel. Which share type it uses depends only on whether idImg is
 * null.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.melrinex.app.R
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenHeight
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.loadBitmapForResult
import com.melrinex.app.ext.loadNormalShare
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.ShareEarnActivity
import com.melrinex.app.view.MyImageView
import java.util.HashMap

/**
 * The constructor is private, so getInstance is the only way to create one, and it always applies
 * the custom_dialog3 theme.
 */
class ShareDialog private constructor(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {
    var bottomLayout: View? = null
    var idImage: MyImageView? = null
    private var shareTitle: String? = null
    private var shareDesc: String? = null
    private var shareImage: String? = null
    internal var shareUrl: String? = null
    internal var idImg: String? = null
    /**
     * Receives START just before a share is attempted and END from every ShareSDK outcome.
     */
    internal var shareStatusListener: ((Int) -> Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        // The transparent background, zero padding, bottom gravity and MATCH_PARENT width together
        // make the dialog a full-width bottom sheet. The attributes must be assigned back to the
        // window for the width to take effect.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.decorView?.setPadding(0, 0, 0, 0) ///消除边距
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)  // 添加动画
        setCanceledOnTouchOutside(true)
        val lp = window?.attributes
        lp?.width = android.view.WindowManager.LayoutParams.MATCH_PARENT // 宽度
        window?.attributes = lp

        // Runs after setContentView because the findViewById calls in initView need the inflated
        // layout.
        initView()
    }

    private fun initView() {
        bottomLayout = findViewById(R.id.bottom_bg)
        idImage = findViewById(R.id.id_img)
        // The preview keeps a fixed height-to-width ratio. For example, if the screen height minus
        // 250.getDp() is 1600 px, the width is 1600 / 1.77867 ≈ 899.6, which is truncated to 899.
        val height: Int =getScreenHeight()-250.getDp()
        val width: Float = height / 1.77867f
        val layoutParams = idImage?.layoutParams
        layoutParams?.width = width.toInt()
        layoutParams?.height = height
        idImage?.layoutParams = layoutParams

        findViewById<View>(R.id.root_view)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.share_wx_friend)?.singleClickListener { shareWx() }
        findViewById<View>(R.id.share_wx_moment)?.singleClickListener { shareWx(WechatMoments.NAME) }
        findViewById<View>(R.id.share_wx_collect)?.singleClickListener { shareWx(WechatFavorite.NAME) }
        findViewById<View>(R.id.share_qq)?.singleClickListener { shareWx(QQ.NAME) }
        // A null or empty link leaves the dialog open and copies nothing.
        findViewById<View>(R.id.share_copy)?.singleClickListener {
            if (TextUtils.isEmpty(shareUrl)) return@singleClickListener
            ClipboardUtils.copyText(shareUrl)
            showShortMsg("复制成功")
            dismiss()
        }
        findViewById<View>(R.id.cancel_share)?.singleClickListener { dismiss() }

        val lookView = findViewById<View>(R.id.look)
        // When the audit switch is on, the entry is made invisible but keeps its space and gets no
        // click listener.
        if(isAuditSwitch()){
            lookView?.inVisible()
        }else{
            lookView?.visible()
            lookView?.singleClickListener {
                ActivityUtils.startActivity(ShareEarnActivity::class.java)
                dismiss()
            }
        }
    }

    /**
     * Any exception raised while showing is caught and ignored, so the caller gets no error and
     * the dialog simply does not appear. dismiss and hide do the same.
     */
    override fun show() {
        try {
            super.show()
        } catch (e: Exception) {
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun hide() {
        try {
            super.hide()
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * These are the two status values passed to shareStatusListener.
         */
        const val START = 0
        const val END = 1

        fun getInstance(context: Context): ShareDialog {
            return ShareDialog(context, R.style.custom_dialog3)
        }
    }

    /**
     * If this runs before onCreate, idImage is still null and the preview is not updated, but the
     * share fields are still stored.
     */
    fun setShareData(title: String?, des: String?, idImg: String?, url: String?, shareImgUrl: String?) {
        if(TextUtils.isEmpty(idImg)){
            idImage?.gone()
        }else{
            idImage?.visible()
            idImage?.loadNormalShare(idImg?.fullImageUrl())
        }
        this.shareTitle = title
        this.shareDesc = des
        this.shareImage = shareImgUrl
        this.shareUrl = url
        this.idImg = idImg
    }

    fun shareListener(block: ((Int) -> Unit)? = null) {
        this.shareStatusListener = block
    }

    private fun shareWx(shareType: String = Wechat.NAME) {
        shareStatusListener?.invoke(START)
        val params = Platform.ShareParams()
        params.title = shareTitle.toString()
        params.text = shareDesc.toString()
        // Only a null idImg selects the webpage share. An empty string hides the preview in
        // setShareData but still takes the image branch. Null text fields become the literal text
        // "null" through toString.
        if (idImg == null) {
            params.imageUrl = (shareImage?.fullImageUrl()).toString()
            params.url = shareUrl.toString()
            params.setShareType(Platform.SHARE_WEBPAGE)
            val platform = ShareSDK.getPlatform(shareType)
            platform.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                    shareStatusListener?.invoke(END)
                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
                    shareStatusListener?.invoke(END)
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    shareStatusListener?.invoke(END)
                }
            }
            platform.share(params)
            dismiss()
        } else {
            // The bitmap loads asynchronously, so the share and the dismiss happen only inside
            // this callback, after START has already been reported.
            idImg?.fullImageUrl()?.loadBitmapForResult(context) { val drawable = this
                params.imageData = ImageUtils.drawable2Bitmap(drawable)  //转成bitmap
                params.url = shareUrl.toString()
                params.setShareType(Platform.SHARE_IMAGE)
                val platform = ShareSDK.getPlatform(shareType)
                platform.platformActionListener = object : PlatformActionListener {
                    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                        shareStatusListener?.invoke(END)
                    }

                    override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
                        shareStatusListener?.invoke(END)
                    }

                    override fun onCancel(platform: Platform?, i: Int) {
                        shareStatusListener?.invoke(END)
                    }
                }
                // For QQ, title, text, titleUrl and imagePath are cleared, and the raw idImg is
                // sent as imageUrl instead of its fullImageUrl form, alongside the loaded bitmap.
                if (shareType == QQ.NAME) {
                    params.imagePath = null
                    params.title = null
                    params.text = null
                    params.titleUrl = null
                    params.imageUrl = idImg.toString()
                    platform.share(params)
                    dismiss()
                } else {
                    platform.share(params)
                    dismiss()
                }
            }
        }

    }
}
