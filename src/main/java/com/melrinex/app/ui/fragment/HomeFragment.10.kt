package com.melrinex.app.ui.fragment

import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyLinearLayout

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * Pan index restored by switchPaiPan; starts at 1, matching the first case of
     * switchPaiPanClick.
     */
    internal var mPanIndex = 1

    /**
     * The upload view model is created on first use through getImageUploadViewModel, not when the
     * fragment is built.
     */
    private val imageUploadViewModelDelegate = lazy { ImageUploadViewModel() }

    /**
     * 切换房间列表
     */
    private fun switchRoomList(bol: Boolean) {
        // Toggles only the tab_8 group; the tab_5, tab_6 and tab_7 groups are hidden whatever bol
        // is, so passing false leaves all four groups hidden.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = if (bol) View.VISIBLE else View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

    }

    internal fun switchPaiPan(bol: Boolean) {
        // Shows or hides the tab_5 group, then always hides the tab_6, tab_7 and tab_8 groups, so
        // at most the tab_5 group stays visible afterwards.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = if (bol) View.VISIBLE else View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = if (bol) View.VISIBLE else View.GONE
        if (bol) {
            // Called after the group above is shown, so the selected pan sub-view is restored from
            // mPanIndex each time the group reappears.
            switchPan(mPanIndex)
        }

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }


    /**
     * 从时间字符串中截取 start 与 end 之间的数字，一位数时补零
     */
    private fun getTimeStr(date: String, start: String, end: String): String {
        // Takes the text after the first occurrence of start up to the first occurrence of end;
        // the +1 skips exactly one character, so start is expected to be a single character. For
        // example "3月5日" with start "月" and end "日" gives "5", returned as "05". If start is
        // absent, indexOf gives -1 and the cut begins at 0; if end is absent or comes first,
        // substring throws.
        val subDate = date.substring(date.indexOf(start) + 1, date.indexOf(end))
        // Only a one-digit result is padded; an empty or longer result is returned unchanged.
        return if (subDate.length == 1) "0$subDate" else subDate
    }

    /**
     * 执行拼盘点击
     *
     * @param index 拼盘类型
     */
    fun switchPaiPanClick(index: Int) {
        // Indexes 1 to 6 map to mLlPan1 to mLlPan6 and trigger their click listeners; any other
        // value does nothing.
        when (index) {
            1 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan1).performClick()
            }
            2 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan2).performClick()
            }
            3 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan3).performClick()
            }
            4 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan4).performClick()
            }
            5 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan5).performClick()
            }
            6 -> {
                view!!.findViewById<MyLinearLayout>(R.id.mLlPan6).performClick()
            }
        }
    }

    internal fun getImageUploadViewModel(): ImageUploadViewModel {
        return imageUploadViewModelDelegate.value
    }

    /**
     * Set to the caller's type before the picker opens, so the result handler can tell which image
     * slot the pick belongs to.
     */
    private var checkImgType = 0

    /**
     * 图片上传选择
     */
    internal fun checkPicFromLocal(type: Int) {
        checkImgType = type
        // Single image selection from the gallery or the camera, with preview, compression and no
        // crop. Files over the queryMaxFileSize limit (5) are left out of the list.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isWeChatStyle(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isEnableCrop(false)
                .isCompress(true)
                .withAspectRatio(1, 1)
                .minimumCompressSize(1)              // 小于多少kb的图片不压缩
                .queryMaxFileSize(5F)
                .isPageStrategy(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // Both the result and the cancel callbacks are empty, so a selection currently
                    // has no effect beyond storing checkImgType.
                    override fun onResult(result: MutableList<LocalMedia>?) {
                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * 创建帖子
     */
    internal fun createQA(list: MutableList<String>) {
        val map = HashMap<String, Any>()
        map["termid"] = "BZ"
        // The content is trimmed, so input made only of whitespace is sent as an empty string.
        map["content"] = view!!.findViewById<MyEditText>(R.id.mEtAliAccount).text.toString().trim()
        // The picture list is put into the map as the same list object, so changing it before the
        // request is sent changes what is posted.
        map["picture"] = list
        map["cid"] = "0"
        map["ccid"] = "0"
        map["channel"] = MyConstants.PAY_CHANNEL
        map["type"] = "1"
        // isopen is the integer 1, while the other flags are sent as strings.
        map["isopen"] = 1
        qaViewModel.createTopicDetails(map)
    }
}
