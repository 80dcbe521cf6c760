package com.melrinex.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.util.ImageUtils
import com.hyphenate.util.PathUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.utils.EaseCommonUtils
import com.melrinex.app.easeui.utils.EaseCompat
import com.melrinex.app.easeui.utils.EaseFileUtils
import com.melrinex.app.easeui.utils.EaseImageUtils
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_AVATAR
import com.melrinex.app.ext.G_NICKNAME
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.G_UTYPE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.visible
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.util.RegularUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.io.File

/**
 * Screen for a master-say course group chat: sends text and image messages to the group, picks
 * images for questions and uploads them, and loads the question list for the selected tab.
 */
class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {
    companion object {
        val TAG = "MasterSayRoomAct"
        val REQUEST_CODE_LOCAL = 1
        val REQUEST_CODE_CAMERA = 2
    }

    private var cameraFile: File? = null

    private var checkQaType = 0
    private var hasQaCheckImgSize: Boolean = false
    internal var mGroupId = ""
    private var checkImgType: Int = 0
    internal var imagePath1: String? = null
    internal var imagePath2: String? = null
    internal var imagePath3: String? = null

    private var netWorkImagePath1: String? = null
    private var netWorkImagePath2: String? = null
    private var netWorkImagePath3: String? = null

    private var currentIndex = 0

    private var checkCoupon: CouponItemBean? = null
    internal var mCreateQAPayBean: CreateMasterSayQaBean? = null

    internal var askUserBean: AskUserBean? = null
    internal var mTransBean: TransBean? = null
    private var shareBean: MasterSayTopBean? = null


    /**
     * The "number" attribute is "said" plus the current millis. On success, that same string is
     * the hasClickRunnable key that gets reset.
     */
    private fun sendMasterCameraMessage(message: EMMessage) {
        val uriImageId = "said" + System.currentTimeMillis()
        message.chatType = EMMessage.ChatType.GroupChat
        message.setAttribute("number", uriImageId)
        if (askUserBean != null) {
            if (!TextUtils.isEmpty(askUserBean?.askUserId)) {
                message.setAttribute("askUserId", askUserBean?.askUserId)
            }
            if (!TextUtils.isEmpty(askUserBean?.askName)) {
                message.setAttribute("askUserName", askUserBean?.askName)
            }
            if (!TextUtils.isEmpty(askUserBean?.askContent)) {
                message.setAttribute("askUserContent", askUserBean?.askContent)
            }
            if (!TextUtils.isEmpty(askUserBean?.askAQId)) {
                message.setAttribute("askID", askUserBean?.askAQId)
            }
            // askType "0" is set only when a question is attached; without askUserBean the message
            // carries no askType.
            message.setAttribute("askType", "0")
        }
        sendOtherAttribute(message)
        EMClient.getInstance().chatManager().sendMessage(message)
        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                hasClickRunnable[uriImageId] = false
                handle!!.post {
                    MLog.e(message.body.toString())
                }
            }

            override fun onError(code: Int, error: String?) {
                handle.post { ToastUtil.shortShow("发送失败") }
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
    }


    /**
     * Returns a JPEG copy when the picked image is HEIF and otherwise the input uri. Any exception
     * while reading options or converting is swallowed, and the original uri is returned. Every
     * conversion writes the same temp file name, so each call overwrites the previous JPEG.
     */
    private fun handleImageHeifToJpeg(imageUri: Uri): Uri {
        var uri = imageUri
        try {
            // A readable local path is preferred for reading bitmap options; content uris without
            // a usable path are read through the resolver instead.
            var filePath = EaseFileUtils.getFilePath(this, uri)
            val option = if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                ImageUtils.getBitmapOptions(filePath)
            } else {
                ImageUtils.getBitmapOptions(this, uri)
            }
            if ("image/heif".equals(option.outMimeType, ignoreCase = true)) {
                val file = File(PathUtil.getInstance().imagePath, "image_message_temp.jpeg")
                uri = EaseImageUtils.imageToJpeg(this, uri, file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return uri
    }


    /**
     * A null intent or a null data uri sends nothing. When the uri resolves to an existing file,
     * its path is sent. Otherwise the uri permission is persisted first, so the content uri is
     * still readable when the image message is sent.
     */
    private fun onActivityResultForLocalPhotos(data: Intent?) {
        val imageUri = data?.data
        if (imageUri != null) {
            val filePath = EaseFileUtils.getFilePath(this, imageUri)
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
                val uri = Uri.parse(filePath)
                sendImageMessage(uri)
            } else {
                EaseFileUtils.saveUriPermission(this, imageUri, data)
                sendImageMessage(imageUri)
            }
        }
    }

    private fun checkSdCardExist(): Boolean {
        return EaseCommonUtils.isSdcardExist()
    }

    /**
     * Does nothing without external storage. The file name combines the chat user and the current
     * millis, so repeated captures do not collide. Parent directories are created before the
     * camera app is asked to write there.
     */
    private fun selectPicFromCamera() {
        if (!checkSdCardExist()) {
            return
        }
        val file = File(
            PathUtil.getInstance().imagePath,
            EMClient.getInstance().currentUser + System.currentTimeMillis() + ".jpg"
        )
        // Kept in a field because the capture result only reports success, and the image has to be
        // found in this file afterwards.
        cameraFile = file
        file.parentFile?.mkdirs()
        startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                MediaStore.EXTRA_OUTPUT,
                EaseCompat.getUriForFile(this, file)
            ), REQUEST_CODE_CAMERA
        )
    }

    private fun selectPicFromLocal() {
        EaseCompat.openImage(this, REQUEST_CODE_LOCAL)
    }


    /**
     * On any successful result, the extend panel is closed and the "more" icon is reset before the
     * result is dispatched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            findViewById<ConstraintLayout>(R.id.mConExtendLayout).gone()
            findViewById<MyImageView>(R.id.mIvMore).setImageResource(R.drawable.ease_type_select_btn)
            when (requestCode) {
                REQUEST_CODE_CAMERA // capture new image
                -> onActivityResultForCamera(data)

                REQUEST_CODE_LOCAL // send local image
                -> onActivityResultForLocalPhotos(data)
            }
        }
        // The coupon result is matched by its own request and result codes, independent of
        // RESULT_OK. The chosen coupon is stored, and the pay dialog is refreshed with the coupon
        // and the order amount.
        if (requestCode == 1098 && resultCode == 1099) {
            val couponItemBean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = couponItemBean
            getPayDialog()?.setCouponShow(couponItemBean)
            getPayDialog()?.setPrice(mCreateQAPayBean?.amount)
        }
    }


    /**
     * Type 0 opens the camera and any other value opens the gallery; either way it happens only
     * after every listed permission is granted.
     */
    private fun choosePhotoOrCamera(type: Int) {
        val arrayList = arrayListOf<String>()
        arrayList.add("拍照权限")
        arrayList.add("照片读取权限")

        showPermissionDialog(
            this,
            permissionList = arrayList,
            "发送图片"
        ) {
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onExplainRequestReason { _, _ ->
                }.request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        if (type == 0) {
                            selectPicFromCamera()
                        } else {
                            selectPicFromLocal()
                        }
                    } else {
                        // The explanation dialog lists only camera and read-storage denials. A
                        // denial of write storage alone shows nothing.
                        if (deniedList != null) {
                            if (deniedList.size > 0) {
                                val boo1 = !deniedList.contains(Manifest.permission.CAMERA)
                                val boo2 =
                                    !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                if (!boo1 || !boo2) {
                                    val stringBuilder = StringBuilder()
                                    stringBuilder.append("您拒绝了如下权限")
                                    if (!boo1) {
                                        stringBuilder.append("\n*拍照权限")
                                    }
                                    if (!boo2) {
                                        stringBuilder.append("\n*图片读取权限")
                                    }
                                    stringBuilder.append("\n如需完整体验大师说功能请重新赋予权限")
                                    val dialog = CommonDialog.getInstance()
                                    dialog.showInActivity(this)
                                    dialog.title(stringBuilder.toString())
                                    dialog.enterText("去设置")
                                    dialog.cancelText("取消")
                                    dialog.setOnClick { }
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Adds the sender's nickname, avatar, user type, an empty order id and the platform to every
     * outgoing message. The unread count is bumped only when the sender is not the course master;
     * with no shareBean loaded, that comparison counts as "not master".
     */
    private fun sendOtherAttribute(message: EMMessage): EMMessage {
        message.setAttribute("nickname", G_NICKNAME) // 昵称
        message.setAttribute("avatar_url", G_AVATAR) // 头像
        message.setAttribute("user_type", G_UTYPE)//用户类型
        message.setAttribute("orderID", "") //订单ID
        message.setAttribute("platform", "Android")//发送消息来源设备
        if (!TextUtils.equals(G_UID, shareBean?.master?.UID)) {
            notifyMsgNum()
        }
        return message

    }
    /**
     * Content passes through replaceSensitiveStr before the message is built. askType is msgType
     * as a string, so a null msgType is sent as "null". Question fields are attached only when
     * they are non-empty.
     */
    private fun sendTxtMessage(msgType: Int? = 0,content: String? , messageDuration: Int, timeStampLong: Long? = System.currentTimeMillis(), askBean: AskUserBean? = null) {

        val content1 = RegularUtils.replaceSensitiveStr(content)

        val message = EMMessage.createTxtSendMessage(content1, mGroupId)
        message.chatType = EMMessage.ChatType.GroupChat
        // The default timestamp is taken when the call is made, so two calls in the same
        // millisecond share a number.
        message.setAttribute("number", "said" + timeStampLong)
        message.setAttribute("askType", msgType.toString())
        if (askBean != null) {
            if (!askBean.askUserId.isNullOrEmpty()) {
                message.setAttribute("askUserId", askBean.askUserId)
            }
            if (!askBean.askName.isNullOrEmpty()) {
                message.setAttribute("askUserName", askBean.askName)
            }
            if (!askBean.askContent.isNullOrEmpty()) {
                message.setAttribute("askUserContent", askBean.askContent)
            }
            if (!askBean.askAQId.isNullOrEmpty()) {
                message.setAttribute("askID", askBean.askAQId)
            }
        }

        sendOtherAttribute(message)

        EMClient.getInstance().chatManager().sendMessage(message)

        message.setMessageStatusCallback(object : EMCallBack {
            override fun onSuccess() {
                handle.post {

                }
            }

            // An empty error text always shows the failure toast. For code -2, the toast is
            // suppressed when the text contains "409". Any other code fails silently.
            override fun onError(code: Int, error: String?) {
                handle.post {
                    if (TextUtils.isEmpty(error)) {
                        ToastUtil.shortShow("发送失败")
                    } else {
                        when (code) {
                            -2 -> {
                                if (error?.contains("409") == false) {
                                    ToastUtil.shortShow("发送失败")
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })

    }

    /**
     * Created on first use, which is the first image pick.
     */
    private val imageUploadViewModel: ImageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Resets the question form: the type goes back to 0, image paths become empty strings rather
     * than null, and the text, checks and picture area are cleared in the UI.
     */
    private fun clearCreateQaDialog() {
        checkQaType = 0
        hasQaCheckImgSize = hasQaCheckImgSize
        imagePath1 = ""
        imagePath2 = ""
        imagePath3 = ""
        netWorkImagePath1 = ""
        netWorkImagePath2 = ""
        netWorkImagePath3 = ""
        findViewById<ConstraintLayout>(R.id.mConSureQuestionLayout).gone()
        findViewById<MyImageView>(R.id.mIvLeftCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
        findViewById<MyImageView>(R.id.mIvRightCheck).setImageResource(R.mipmap.icon_master_say_uncheck)
        findViewById<MyEditText>(R.id.mEtQaContent).setText("")
        findViewById<ConstraintLayout>(R.id.mConPicLayout).gone()
        findViewById<MyImageView>(R.id.mIvCheckImg).setImageResource(R.mipmap.icon_master_say_uncheck)
        showDeleteLayout()
    }

    /**
     * Type 0–2 fills the question image slots 1–3. Type 3 fills the single picture area and reuses
     * imagePath1. Only the first result is used because selection is single, and an empty result
     * does nothing.
     */
    private fun checkPicFromLocal(type: Int) {
        checkImgType = type
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true) // 是否显示拍照按钮
            .isEnableCrop(false) // 是否裁剪
            .isCompress(true) // 是否压缩
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)
            .isPageStrategy(false)
            .queryMaxFileSize(5f)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    if (result != null && result.size > 0) {
                        if (type != 3) {
                            when (type) {
                                0 -> {
                                    findViewById<ConstraintLayout>(R.id.mConPic).visible()
                                    findViewById<ConstraintLayout>(R.id.mConAddImg).gone()
                                    // The compressed file is preferred. androidQToPath is the
                                    // fallback when compression produced no path.
                                    imagePath1 =
                                        result[0]?.compressPath ?: result[0]?.androidQToPath
                                    GlideUtil.roundCornerDrawableTransform(
                                        200,
                                        findViewById(R.id.mIvPic),
                                        File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                                    )
                                    // The click guard for this path is cleared before the upload
                                    // starts. The upload key combines the user id and user type.
                                    hasClickRunnable[imagePath1] = false
                                    imageUploadViewModel.uploadFiles(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")
                                }
                                1 -> {
                                    findViewById<ConstraintLayout>(R.id.mConPic2).visible()
                                    findViewById<ConstraintLayout>(R.id.mConAddImg2).gone()
                                    imagePath2 =
                                        result[0]?.compressPath ?: result[0]?.androidQToPath
                                    hasClickRunnable[imagePath2] = false
                                    imageUploadViewModel.uploadFiles(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")
                                    GlideUtil.roundCornerDrawableTransform(
                                        200,
                                        findViewById(R.id.mIvPic2),
                                        File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                                    )
                                }
                                2 -> {
                                    findViewById<ConstraintLayout>(R.id.mConPic3).visible()
                                    findViewById<ConstraintLayout>(R.id.mConAddImg3).gone()
                                    imagePath3 =
                                        result[0]?.compressPath ?: result[0]?.androidQToPath
                                    hasClickRunnable[imagePath3] = false
                                    imageUploadViewModel.uploadFiles(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")
                                    GlideUtil.roundCornerDrawableTransform(
                                        200,
                                        findViewById(R.id.mIvPic3),
                                        File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                                    )
                                }
                            }
                        } else {
                            findViewById<ConstraintLayout>(R.id.mConPicLayout).visible()
                            findViewById<MyImageView>(R.id.mIvCheckImg)
                                .setImageResource(R.mipmap.icon_master_say_check)
                            // The type 3 image shares imagePath1 with slot 0, so picking one
                            // replaces the other.
                            imagePath1 = result[0]?.compressPath ?: result[0]?.androidQToPath
                            GlideUtil.roundCornerDrawableTransform(
                                200,
                                findViewById(R.id.mIvMasterSayImg),
                                File(result[0]?.compressPath ?: result[0]?.androidQToPath)
                            )
                            hasClickRunnable[imagePath1] = false
                            imageUploadViewModel.uploadFiles(File(result[0]?.compressPath ?: result[0]?.androidQToPath),"useridea${G_UID}_${G_UTYPE}")

                        }
                    }
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    /**
     * Tab index maps to status: 0 and 1 give "0", 2 gives "1", 3 gives "2", and any other index
     * falls back to "0". Only index 1 sends ismy=1. The highlight colour and indicator follow the
     * same index.
     */
    private fun switchQaList(index: Int) {
        currentIndex = index
        findViewById<MyTextView>(R.id.mTvIndexAll).setTextColor(Color.parseColor(if (index == 0) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexMy).setTextColor(Color.parseColor(if (index == 1) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexNotReply).setTextColor(Color.parseColor(if (index == 2) "#C58400" else "#000000"))
        findViewById<MyTextView>(R.id.mTvIndexReply).setTextColor(Color.parseColor(if (index == 3) "#C58400" else "#000000"))
        findViewById<MyImageView>(R.id.mIvIndexAll).visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexMy).visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexNotReply).visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        findViewById<MyImageView>(R.id.mIvIndexReply).visibility = if (index == 3) View.VISIBLE else View.INVISIBLE

        TextUtils.equals(G_UID, mTransBean?.dValue)
        val listType = when (index) {
            0, 1 -> {
                "0"
            }
            2 -> {
                "1"
            }
            3 -> {
                "2"
            }
            else -> {
                "0"

            }
        }
        val hashMap = HashMap<String, String>()
        // With mTransBean null, toString turns the tid and tsid into the text "null" rather than
        // omitting them.
        hashMap["tid"] = mTransBean?.aValue.toString()
        hashMap["tsid"] = mTransBean?.cValue.toString()
        hashMap["status"] = listType

        if (index == 1) {
            hashMap["ismy"] = "1"
        } else {
            hashMap["ismy"] = "0"
        }
        vm?.getMasterSayQaList(hashMap)

    }
}
