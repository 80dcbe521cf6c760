package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.BasicLearnBean
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.MagicPlateItemBean
import com.melrinex.app.entity.SaveOtherPlateBean
import com.melrinex.app.entity.SavePlateBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.PlateRepository

class PlateViewModel : BaseAppViewModel() {
    private val plateRepository: PlateRepository by lazy {
        PlateRepository()
    }

    val liveData: MutableLiveData<PlateUiModel> by lazy {
        MutableLiveData<PlateUiModel>()
    }

    /**
     * 起盘
     */
    fun startQMPlate(
        map: Map<String, String> = HashMap(),
        bol: Boolean = true
    ) {
        // The first argument to launch is chosen by bol, 2 when true and 1 when false, so callers
        // can switch this request between the two modes other methods use fixed.
        launch(if (bol) 2 else 1) {

            // Replacing the whole value rather than updating a field means the previous result is
            // dropped; two requests finishing close together leave only the later one visible.
            liveData.value = PlateUiModel().apply {
                magicPlateBean = plateRepository.startQMPlate(map).convertBean()
            }
        }
    }

    /**
     * 神机课程基础起卦法
     */
    fun getBasicLearnList(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value = PlateUiModel().apply {
                basicLearnListBean = plateRepository.getBasicLearnList(map).convertBean()
            }
        }
    }

    //获取起卦盘条目
    fun getQMItemInfo(map: Map<String, String> = HashMap()) {
        launch(1) {
            liveData.value = PlateUiModel().apply {
                magicPlateItemBean = plateRepository.getQMItemInfo(map).convertBean()

            }
        }
    }

    /**
     * 神机起卦法
     */
    fun startQMPlatePost(map: Map<String, Any> = HashMap()) {
        launch(2) {
            liveData.value = PlateUiModel().apply {
                // The map here allows non-string values, unlike startQMPlate, yet the result lands
                // in the same magicPlateBean field.
                val ss=   (plateRepository.startQMPlatePost(map).convertBean())
                magicPlateBean = ss
            }
        }
    }

    /**
     * 神机课程保存起卦结果
     */
    fun savePlateResult(map: Map<String, Any> = HashMap()) {
        launch(1) {
            liveData.value = PlateUiModel().apply {
                savePlateBean = plateRepository.savePlateResult(map).convertBean()
            }
        }
    }

    /**
     * 医皇课程保存起卦结果
     */
    fun saveOtherPlateResult(map: Map<String, Any> = HashMap()) {
        launch(1) {
            liveData.value = PlateUiModel().apply {
                saveOtherPlateBean = plateRepository.saveOtherPlateResult(map).convertBean()
            }
        }
    }

    /**
     * 补种课程课程保存起卦结果
     */
    fun saveBZPlateResult(map: Map<String, Any> = HashMap()) {
        launch(1) {
            liveData.value = PlateUiModel().apply {
                saveBzPlateBean = plateRepository.saveBZPlateResult(map).convertBean()
            }
        }
    }

    /**
     * 概率课程起卦
     */
    fun startLRPlate(map: Map<String, String> = HashMap()) {
        launch(2) {
            liveData.value = PlateUiModel().apply {
                lRPlateBean = plateRepository.startLRPlate(map).convertBean()
            }
        }
    }


    fun getEightXys(map: Map<String, String> = HashMap()) {
        // Unlike the other requests, this passes liveData and null explicitly to launch, and it
        // posts an empty model carrying no result, so observers get a value with every field null.
        launch(1, false, liveData, null) {
            liveData.value = PlateUiModel().apply {
            }
        }
    }




    fun startCustomPlate(userId: Int?, type: Int?, code: String?, password: String?) {}

    fun startCommonPlate(userId: Int?) {

    }


    /**
     * Holds one result at a time: each request posts a fresh instance with only its own field set
     * and the rest null, so observers must check which field is non-null to tell which call
     * finished.
     */
    class PlateUiModel : BaseModelBean() {
        var magicPlateBean: MagicPlateBean? = null//起卦结果
        var lRPlateBean: LRPlateBean? = null//概率课起卦结果
        /**
         * Typed as SaveOtherPlateBean, the same type as saveOtherPlateBean, while saveBzPlateBean
         * uses SavePlateBean.
         */
        var savePlateBean: SaveOtherPlateBean? = null//保存起卦结果
        var basicLearnListBean: List<BasicLearnBean>? = null//基础起卦法
        var saveOtherPlateBean: SaveOtherPlateBean? = null//医皇课保存起卦
        var saveBzPlateBean: SavePlateBean? = null//保存补种起卦
        var magicPlateItemBean: List<MagicPlateItemBean>? = null//起卦盘条目

    }
}
