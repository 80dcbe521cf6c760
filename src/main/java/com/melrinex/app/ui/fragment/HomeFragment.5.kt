package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.transToRes
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.ui.activity.ExerciseRoomActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout
import de.hdodenhof.circleimageview.CircleImageView

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    var checkPlateBean: PlateItemBean? = null
    private var checkImgType = 0

    /**
     * Rebuilds the room list and handles the delete / eight-char results of the plate model.
     * */
    private fun handleRoomList(owner: HomeFragment, uiModel: PlateViewModel.PlateUiModel?) {
        uiModel?.plateListBean?.let { baseResultListBean ->
            val layout = requireView().findViewById<MyLinearLayout>(R.id.mView4temp7)
            // The list is rebuilt from scratch on every result, so old rows must go before new
            // ones are added.
            if (layout.childCount > 0) {
                layout.removeAllViews()
            }

            val datas = baseResultListBean.list
            if (!datas.isNullOrEmpty()) {
                datas.forEachIndexed { index, bean ->
                    val itemView = View.inflate(
                        owner.mActivity, R.layout.layout_home_swipe_room_list, null
                    )
                    val mFlShowLayout =
                        itemView.findViewById<ConstraintLayout>(R.id.mFlShowLayout)
                    val mSwipeLayout =
                        itemView.findViewById<SwipeMenuLayout>(R.id.mSwipeLayout)
                    val mIvYun = itemView.findViewById<MyImageView>(R.id.mIvYun)
                    val ivAvatar = itemView.findViewById<CircleImageView>(R.id.ivAvatar)
                    val mTvBirthday = itemView.findViewById<MyTextView>(R.id.mTvBirthday)
                    val mTvAge = itemView.findViewById<MyTextView>(R.id.mTvAge)
                    val tvName = itemView.findViewById<MyTextView>(R.id.tvName)
                    val tvSex = itemView.findViewById<MyTextView>(R.id.tvSex)
                    val mLlTypeList = itemView.findViewById<MyLinearLayout>(R.id.mLlTypeList)
                    val mTvTG = itemView.findViewById<MyTextView>(R.id.mTvTG)
                    val mTvDZ = itemView.findViewById<MyTextView>(R.id.mTvDZ)
                    val tvMenpai = itemView.findViewById<MyTextView>(R.id.tvMenpai)
                    val mView = itemView.findViewById<View>(R.id.mView)
                    val mIvEdit = itemView.findViewById<MyImageView>(R.id.mIvEdit)
                    val mIvDelete = itemView.findViewById<MyImageView>(R.id.mIvDelete)

                    ivAvatar.loadNormal(bean?.headPhoto)
                    tvName.text = bean?.trueName
                    var birthTx = "公历："
                    try {
                        // only the date part before the space is shown
                        if (bean?.birthday?.contains(" ") == true) {
                            birthTx = "公历：${bean?.birthday?.split(" ")?.get(0)}"
                        }
                    } catch (e: Exception) {
                        birthTx = "公历： --"
                    }
                    mTvBirthday.text = birthTx
                    mTvAge.text = "${bean?.age}岁"
                    mTvTG.text = bean?.tianGan
                    mTvDZ.text = bean?.diZhi
                    // Only "1" is shown as male; any other value, including null, is shown as
                    // female.
                    tvSex.text = if (TextUtils.equals("1", bean?.sex)) "男" else "女"
                    tvMenpai.text = bean?.xingZuo
                    mIvYun.setImageResource(
                        if (!TextUtils.isEmpty(bean?.birthPay)) R.mipmap.icon_yun_has else R.mipmap.icon_yun_no
                    )
                    val shenShas = bean?.shenSha
                    if (shenShas.isNullOrEmpty()) {
                        mLlTypeList.gone()
                    } else {
                        mLlTypeList.visible()
                        // Rows are freshly inflated, so this clear only matters if the layout
                        // ships with children.
                        if (mLlTypeList.childCount > 0) {
                            mLlTypeList.removeAllViews()
                        }
                        shenShas.forEach { s ->
                            val imageView = ImageView(mLlTypeList.context)
                            imageView.setImageResource(transToRes(s))
                            mLlTypeList.addView(imageView)
                            // The params are read after addView, because that is when the
                            // LinearLayout assigns LinearLayout.LayoutParams; reading them before
                            // would give null.
                            val mLayoutParams =
                                imageView.layoutParams as LinearLayout.LayoutParams
                            mLayoutParams.height = MATCH_PARENT
                            // The "JK" badge is wider than the others, 40dp against 31dp, each
                            // with a 5dp right margin.
                            if (TextUtils.equals("JK", s)) {
                                mLayoutParams.width = 40.getDp()
                            } else {
                                mLayoutParams.width = 31.getDp()
                            }
                            mLayoutParams.rightMargin = 5.getDp()
                            imageView.layoutParams = mLayoutParams
                        }
                    }

                    mFlShowLayout.singleClickListener {
                        // Taps are ignored while the pay dialog layout is showing, so a chart
                        // cannot be opened under it.
                        if (owner.payDialog?.isShowLayout() == true) return@singleClickListener
                        // The four pillars are joined with "|" in year, month, day, hour order; a
                        // null pillar becomes the text "null" in the string.
                        val e8Shu = bean?.ygz + "|" + bean?.mgz + "|" + bean?.dgz + "|" + bean?.hgz
                        owner.getEightCharXys(
                            e8Shu, bean?.sex ?: "1", bean?.prejq.toString(), bean?.truedate.toString()
                        )
                    }
                    mIvDelete.singleClickListener {
                        // The swipe menu is closed first so the row is not left open behind the
                        // delete layout.
                        mSwipeLayout.closeMenu()
                        // The bean is kept on the fragment so the delete layout knows which chart
                        // to remove; it is cleared again once deletePlateBean arrives.
                        owner.checkPlateBean = bean
                        owner.showDeleteLayout()
                    }

                    mIvEdit.singleClickListener {
                        if (owner.payDialog?.isShowLayout() == true) return@singleClickListener
                    }
                    layout.addView(itemView)
                }
            }
            // The "view more" row is appended even when the list is empty, so the entry to
            // ExerciseRoomActivity is always present.
            val lookMore = View.inflate(owner.mActivity, R.layout.layout_home_scan_more, null)
            val tvText = lookMore.findViewById<MyTextView>(R.id.mTvText)
            tvText.text = "（修改删除）查看更多"
            lookMore.setOnClickListener {
                val intent = Intent(owner.mActivity, ExerciseRoomActivity::class.java)
                // Request code 1000 identifies the return from ExerciseRoomActivity.
                ActivityUtils.startActivityForResult(owner.mActivity, intent, 1000)
            }
            layout.addView(lookMore)
        }

        // A delete result hides the delete layout and reloads the list without clearing it first,
        // passing false.
        if (uiModel?.deletePlateBean != null) {
            checkPlateBean = null
            requireView().findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).gone()
            getPlateList(false)
        }

        // A new chart both requests its eight-char results and shows its own data at once.
        uiModel?.eightCharPlateBean?.let {
            getEightCharXys(
                "${it.ygz}|${it.mgz}|${it.dgz}|${it.hgz}",
                it.sex ?: "1",
                it.prejq.toString(),
                it.truedate.toString()
            )
            showHwWxData(it)
        }

        uiModel?.eightXysBean?.let {
            showHwWxBing(it)
            // The flag is set before switching to tab 0 so the switch sees the data as already
            // posted.
            hasPostHwData = true
            switchHwLayout(0)
        }
    }

    var imagePath1 = ""
    var imagePath2 = ""
    var imagePath3 = ""
    var netWorkImagePath1 = ""
    var netWorkImagePath2 = ""
    var netWorkImagePath3 = ""

    /**
     * Shows the uploaded image in the slot selected by checkImgType.
     * */
    private fun handleImageUpload(owner: HomeFragment, uiModel: ImageUploadViewModel.ImageModel) {
        // Only the slot named by checkImgType is updated; an empty local path for that slot ends
        // the call before hideLoading2 and showDeleteLayout run.
        when (checkImgType) {
            0 -> {
                if (TextUtils.isEmpty(imagePath1)) {
                    return
                }
                owner.hideLoading2()
                netWorkImagePath1 = uiModel.path.toString()
                requireView().findViewById<MyImageView>(R.id.mIvAddPic1)
                    .loadNormal(netWorkImagePath1)
            }
            1 -> {
                if (TextUtils.isEmpty(imagePath2)) {
                    return
                }
                owner.hideLoading2()
                netWorkImagePath2 = uiModel.path.toString()
                requireView().findViewById<MyImageView>(R.id.mIvAddPic2)
                    .loadNormal(netWorkImagePath2)
            }
            2 -> {
                if (TextUtils.isEmpty(imagePath3)) {
                    return
                }
                owner.hideLoading2()
                netWorkImagePath3 = uiModel.path.toString()
                requireView().findViewById<MyImageView>(R.id.mIvAddPic3)
                    .loadNormal(netWorkImagePath3)
            }
        }
        // Any checkImgType outside 0 to 2 skips every slot but still reaches this call.
        owner.showDeleteLayout()
    }

    private fun handleQaUi(owner: HomeFragment, uiModel: QAViewModel.QAUiModel?) {
        uiModel?.createTopicBean?.let {
            mCreateTopicBean = it
            // A null balance is passed on as the text "null".
            owner.setG_BALANCE(mCreateTopicBean?.balance.toString())
            owner.payDialog?.show()
            // A null coupon list is replaced with an empty list, so the dialog always receives a
            // list.
            val plateList = mCreateTopicBean?.couponList ?: run { ArrayList() }
            owner.payDialog?.showCouponLayout(plateList)
            owner.payDialog?.price = mCreateTopicBean?.amount
        }
    }

    /**
     * It is set only in handleQaUi; reading it before a createTopicBean result throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCreateTopicBean: CreateTopicBean

    private fun handleMineUi(owner: HomeFragment, uiModel: MineViewModel.MineUiModel?) {
        uiModel?.paySuccessBean?.let {
            owner.hideLoading2()
            // Only a true result counts as a paid order and is reported with platform "YE"; false
            // just hides the loading view.
            if (it) {
                owner.paySuccess(PaySuccess().apply {
                    platform = "YE"
                })
            }
        }
    }

    var hasPostHwData = false
}
