/*
 * Bottom-sheet dialog that shares content to WeChat friends or Moments through ShareSDK, or copies
 * stored text to the clipboard. Callers get an instance from getInstance, supply content with
 * setShareData, and may register shareListener before the user taps a target. Those fields are
 * read only when a tap runs shareWx or the copy action. shareWx reports START before it builds the
 * request, and END from the platform's complete, error or cancel callback. Whether idImg is null
 * decides between a webpage share with an image URL and an image share whose bitmap is loaded
 * first.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ImageUtils
import com.melrinex.app.R
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.loadBitmapForResult
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import java.util.HashMap

/**
 * The constructor is private, so instances come only from getInstance, which always applies the
 * custom_dialog3 theme.
 */
open class NewShareDialog private constructor(context: Context, theme: Int) : AlertDialog(context, theme) {

    companion object {
        /**
         * Status codes passed to shareStatusListener: START when a WeChat share begins, and END
         * when the platform reports that it completed, failed or was cancelled.
         */
        const val START = 0
        const val END = 1
        fun getInstance(context: Context): NewShareDialog {
            return NewShareDialog(context, R.style.custom_dialog3)
        }
    }

    private var shareTitle: String? = null     //分享标题
    private var shareDesc: String? = null      //分享简介
    private var shareImage: String? = null     //分享图片url
    private var shareUrl: String? = null       //分享url
    /**
     * When non-null, shareWx switches to image mode; the value is resolved with fullImageUrl and
     * downloaded as the shared bitmap.
     */
    private var idImg: String? = null          //食物图片
    private var xdContent: String? = null      //心得内容

    /**
     * Assigned in initView, so it stays null until onCreate has run.
     */
    var bottomLayout: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_share)
        // The transparent background, zero decor padding, bottom gravity and full width together
        // make the layout sit flush along the bottom edge of the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The width change takes effect only after the modified attributes are written back to the
        // window.
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = (WindowManager.LayoutParams.MATCH_PARENT)
        window?.attributes = lp

        // Views exist only after setContentView, so initView must run after it.
        initView()
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        bottomLayout = findViewById<View>(R.id.bottom_bg)
        // 空白的部分点击可以关闭弹窗
        findViewById<View>(R.id.root_view)?.setOnClickListener {
            dismiss()
        }
        //分享到微信好友
        findViewById<View>(R.id.share_wx_friend)?.singleClickListener {
            shareWx()

        }
        //分享到微信朋友圈
        findViewById<View>(R.id.share_wx_moment)?.singleClickListener {
            shareWx(WechatMoments.NAME)
        }
        //复制心得文案
        findViewById<View>(R.id.share_copy)?.singleClickListener {
                // Snapshot of xdContent: a null or empty value shows a hint and leaves the dialog
                // open instead of copying.
                val mContent = xdContent
                if (TextUtils.isEmpty(mContent)) {
                    showShortMsg("暂无心得，快去填写吧~")
                    return@singleClickListener
                }
                ClipboardUtils.copyText(mContent) //将文本存入剪贴板
                showShortMsg("心得复制成功")
                this.dismiss()
        }
        //点击取消
        findViewById<View>(R.id.cancel_share)?.singleClickListener {
            dismiss()
        }
    }

    override fun show() {
        // Exceptions from showing are swallowed, so callers never see a failure here; dismiss and
        // hide below follow the same pattern.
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

    /**
     * 设置分享的标题、描述、图片地址、url地址等
     * @param title String 分享标题
     * @param des String 分享简介
     * @param shareImgUrl String 分享图片
     * @param url String 分享链接
     */
    fun setShareData(title: String?, des: String?, idImg: String?, url: String?, shareImgUrl: String?, xdContent: String?) {
        // Nothing is validated and null values are stored as they are. The parameter order differs
        // from the field order: idImg is third and shareImgUrl is fifth.
        this.shareTitle = title
        this.shareDesc = des
        this.shareImage = shareImgUrl
        this.shareUrl = url
        this.idImg = idImg
        this.xdContent = xdContent
    }

    private var shareStatusListener: ((status: Int) -> Unit)? = null        //分享开始、结束的回调

    /**
     * Only one listener is kept, and each call replaces the previous one; calling with no argument
     * clears it.
     */
    fun shareListener(block: ((Int) -> Unit)? = null) {
        shareStatusListener = block
    }

    /**
     * 分享到微信好友、朋友圈
     */
    private fun shareWx(share: String = Wechat.NAME) {
        shareStatusListener?.invoke(START)
        //Wechat.NAME 微信好友  WechatMoments.NAME 微信朋友圈
        val wxWps = Platform.ShareParams()
        wxWps.title = shareTitle.toString()
        wxWps.text = shareDesc.toString()
        // For example, idImg = null shares a webpage with shareImage as the thumbnail URL. Any
        // non-null idImg, even an empty one, takes the image branch.
        if (idImg == null) {
            wxWps.imageUrl = shareImage?.fullImageUrl().toString()
            wxWps.url = shareUrl.toString()
            wxWps.shareType = Platform.SHARE_WEBPAGE
            // The listener is attached before share so that this request's outcome reaches it; all
            // three outcomes map to END.
            val platform = ShareSDK.getPlatform(share)
            platform.platformActionListener = object : PlatformActionListener {
                override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                    shareStatusListener?.invoke(END)
                }

                override fun onError(p0: Platform?, p1: Int, p2: Throwable) {
                    shareStatusListener?.invoke(END)
                }

                override fun onCancel(p0: Platform?, p1: Int) {
                    shareStatusListener?.invoke(END)
                }
            }
            // 执行图文分享
            platform.share(wxWps)
            // The dialog closes right after the share is requested, so END arrives only through
            // the listener, not here.
            dismiss()
        } else {
            // The image branch is asynchronous. The bitmap loads first, and the platform share and
            // dismiss run only inside the load callback, where this is the loaded drawable. Until
            // that callback runs, no share happens and the dialog stays open.
            idImg?.fullImageUrl()?.loadBitmapForResult(context) { val mDrawable = this
                val bitmap = ImageUtils.drawable2Bitmap(mDrawable)
                // imageData carries the decoded bitmap in place of imageUrl.
                wxWps.imageData = bitmap
                wxWps.url = shareUrl.toString()
                wxWps.shareType = Platform.SHARE_IMAGE
                val platform = ShareSDK.getPlatform(share)
                platform.platformActionListener = object : PlatformActionListener {
                    override fun onComplete(p0: Platform?, p1: Int, p2: HashMap<String, Any>?) {
                        shareStatusListener?.invoke(END)
                    }

                    override fun onError(p0: Platform?, p1: Int, p2: Throwable) {
                        shareStatusListener?.invoke(END)
                    }

                    override fun onCancel(p0: Platform?, p1: Int) {
                        shareStatusListener?.invoke(END)
                    }
                }
                // 执行图片分享
                platform.share(wxWps)
                dismiss()
            }
        }

    }
}
