/*
 * Collects nickname, gender, birthday and an optional referral code, and sends them through the
 * view model to complete registration. Tapping the avatar checks storage and camera permissions,
 * opens a single-image square-cropped picker, and passes the chosen path to another screen with
 * code 21. Separately, an EventBus message of type 40001 sends its url to getUserInfo with act 2,
 * and the member info that comes back reloads the avatar. When the view model reports
 * completeRegister, the screen closes and posts an event of type 10000. The activity registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.melrinex.app.library.login

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.library.utils.GlideImageLoader
import com.melrinex.app.library.widget.DatePickerFragment
import com.melrinex.app.mvvm.vm.ZDXViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/**
 * 补充个人资料
 */
class AddDataActivity : BaseVmActivity<ZDXViewModel>(), View.OnClickListener {

    private lateinit var btnCommit: Button
    /**
     * Created once in initView and reused for every birthday tap.
     */
    private lateinit var mDatePickFragment: DatePickerFragment
    private lateinit var ivHeader: ImageView
    private lateinit var tvSelectBirthday: TextView
    private lateinit var etNickname: EditText
    private lateinit var etCode: EditText
    private lateinit var cbSelectBoy: CheckBox
    private lateinit var cbSelectGirls: CheckBox
    /**
     * 性别
     */
    private var sex: String? = null

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_data
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        btnCommit = findViewById(R.id.btn_commit)
        ivHeader = findViewById(R.id.iv_header)
        tvSelectBirthday = findViewById(R.id.tv_select_birthday)
        etNickname = findViewById(R.id.et_nickname)
        etCode = findViewById(R.id.et_code)
        cbSelectBoy = findViewById(R.id.cb_select_boy)
        cbSelectGirls = findViewById(R.id.cb_select_girls)

        btnCommit.setOnClickListener(this)

        mDatePickFragment = DatePickerFragment()
        ivHeader.setOnClickListener(this)

        // The text is built without zero padding, so year 2000, month 3, day 7 gives "2000-3-7".
        // That text is what commit sends as birthday.
        mDatePickFragment.setSelectListener { view, year, month, dayOfMonth ->
            tvSelectBirthday.text = "$year-$month-$dayOfMonth"
        }
        tvSelectBirthday.setOnClickListener(this)
        selectBoyOrGirl()

        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread. Only type 40001 is handled and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setHeader(eventMessage: EventMessage) {
        when (eventMessage.type) {
            40001 -> {
                val map = mutableMapOf<String, String>()
                map["act"] = 2.toString()
                map["val"] = eventMessage.url.toString()
                vm?.getUserInfo(map)
            }
        }
    }

    /**
     * Set by the picker callback: the crop path if present, otherwise the compressed path.
     */
    private var imagePath: String? = null
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_commit -> {
                val nickName = etNickname.text.toString()
                val birthday = tvSelectBirthday.text.toString()
                // All three are required. sex stays null until one of the gender boxes has been
                // checked.
                if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(sex) ||
                    TextUtils.isEmpty(birthday)) {
                    Toast.makeText(this, "请先填写信息", Toast.LENGTH_SHORT).show()
                    return
                }
                val map = mutableMapOf<String, String>()
                map["nickname"] = nickName
                // Non-null here because the empty check above returns when sex is null.
                map["sex"] = sex!!
                map["birthday"] = birthday
                // The referral code is only added when the field has text, so the key is absent
                // otherwise.
                if (!TextUtils.isEmpty(etCode.text)) {
                    map["referer"] = etCode.text.toString()
                }
                map["photourl"] = ""
                vm?.completeRegister(map)
            }
            R.id.iv_header -> {
                val data = ArrayList<String>()
                data.add("拍照权限")
                data.add("照片读取权限")
                // If the permissions are already held, the picker opens at once. Otherwise it
                // opens from onRequestPermissionsResult.
                requestPermission()
            }
            R.id.tv_select_birthday -> {
                mDatePickFragment.show(supportFragmentManager, "日期")
            }
        }
    }

    private fun requestPermission() {
        if (!EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // Request code 102 is passed, but the result handler does not look at it.
            EasyPermissions.requestPermissions(
                this, "播放视频", 102,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        } else {
            selectPic()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Every result rechecks all three permissions, whatever its request code. If any one is
        // still denied, nothing happens and the picker does not open.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            selectPic()
        }
    }

    /**
     * Allows a single image from the gallery or camera, cropped to 1:1 and compressed, with file
     * size capped by queryMaxFileSize(5F).
     */
    private fun selectPic() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)
            .isPreviewImage(true)
            .isCamera(true)
            .isEnableCrop(true)
            .isCompress(true)
            .withAspectRatio(1, 1)
            .minimumCompressSize(1)//小于多少kb不压缩
            .queryMaxFileSize(5F)
            .isPageStrategy(false)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isNotEmpty()) {
                        val media = result[0]
                        // The crop path is preferred. If it is null, the compressed path is used
                        // instead. If both are empty, a toast is shown and nothing is started.
                        imagePath = media.cutPath
                        if (imagePath == null) {
                            imagePath = media.compressPath
                        }
                        if (TextUtils.isEmpty(imagePath)) {
                            ToastUtils.showShort("头像选择异常")
                        } else {
                            val bean = PlatePostBean()
                            bean.aValue = imagePath ?: ""
                            // The path travels in PlatePostBean.aValue to the screen that
                            // StartActivityUtils picks for code 21.
                            StartActivityUtils.getInstance().startActivity(this@AddDataActivity, bean, 21)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * The boxes act as one choice. Checking boy sets sex to "1" and unchecks girls. Unchecking boy
     * directly checks girls, whose listener sets sex to "2", so after any toggle one box ends up
     * checked.
     */
    private fun selectBoyOrGirl() {
        cbSelectBoy.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sex = 1.toString()
            }
            cbSelectGirls.isChecked = !isChecked
        }
        cbSelectGirls.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sex = 2.toString()
            }
            cbSelectBoy.isChecked = !isChecked
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Two separate checks follow: new member info reloads the avatar as a circle, and a
        // completed registration closes the screen.
        vm?.liveData?.observe(this, androidx.lifecycle.Observer { uiModel ->
            uiModel?.let {
                uiModel.memberInfoBean?.let {
                    GlideImageLoader.loadCircleImg(this, uiModel.memberInfoBean?.getPhotoURL(), ivHeader)
                }
            }
            if (uiModel != null && uiModel.completeRegister) {
                // finish() only schedules the close, so the 10000 event is still posted after it.
                finish()
                val eventMessage = EventMessage()
                eventMessage.type = 10000
                EventBus.getDefault().post(eventMessage)
            }
        })
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the activity once it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
