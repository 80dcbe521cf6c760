package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.HPListBean
import com.melrinex.app.entity.PlateTipBean
import com.melrinex.app.entity.ZWPlateBean
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

/**
 * Every request posts a new PlateUiModel with only one field assigned, so observers of the shared
 * liveData have to tell the results apart by that field.
 */
class PlateViewModel : BaseAppViewModel() {
    //合盘列表
    fun getUserHepanList(map: Map<String, String> = HashMap(), bol: Boolean = true) {
        // This passes 2 to launch, which is also what the plate requests pass when bol is true.
        launch(2) {
            val data = plateRepository.getUserHepanList(map).convertBean<HPListBean>()
            val itemData = PlateUiModel().apply {
                hpListBean = data
            }
            // The previous model is not reused, so list results and other results replace one
            // another in liveData.
            liveData.value = itemData
        }
    }

    //删除合盘
    fun delHepanLog(map: Map<String, String> = HashMap(), bol: Boolean = true) {
        launch(2) {
            val data = plateRepository.delHepanLog(map).convertBean<EmptyBean>()
            val itemData = PlateUiModel().apply {
                deleteHPItemBean = data
            }
            liveData.value = itemData
        }
    }

    //起盘请求
    fun startEightCharPlateAndSet(
        url: String,
        map: Map<String, String> = HashMap(),
        bol: Boolean = true
    ) {
        // Only here and in startZWCharPlate does bol choose the launch argument: true passes 2,
        // false passes 1.
        launch(if (bol) 2 else 1) {
            val data = plateRepository.startEightCharPlateAndSet(url, map)
                .convertBean<EightCharPlateBean>()
            val itemData = PlateUiModel().apply {
                eightCharPlateBean = data
            }
            // Full plates go to eightCharPlateBean, separate from simpleEightCharPlateBean, even
            // though both are parsed as EightCharPlateBean.
            liveData.value = itemData
        }
    }

    //起盘请求
    fun startSimpleEightCharPlateAndSet(
        url: String,
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            val data = plateRepository.startSimpleEightCharPlateAndSet(url, map)
                .convertBean<EightCharPlateBean>()
            val itemData = PlateUiModel().apply {
                // Kept apart from eightCharPlateBean so observers can tell a simple plate from a
                // full one.
                simpleEightCharPlateBean = data
            }
            liveData.value = itemData
        }
    }


    //八字排盘设置列表
    fun getEightCharPlateSetting(map: Map<String, String> = HashMap()) {
        launch(2) {
            // The response is parsed as a list, unlike the single PlateTipBean in getTagContent.
            val data = plateRepository.getEightCharPlateSetting(map).convertBean<List<PlateTipBean>>()
            val itemData = PlateUiModel().apply {
                eightCharPlateSettingBean = data
            }
            liveData.value = itemData
        }
    }

    //标签内容
    fun getTagContent(map: Map<String, String> = HashMap(), ) {
        // This is the only request that always passes 1 to launch.
        launch(1) {
            val data = plateRepository.getTagContent(map).convertBean<PlateTipBean>()
            val itemData = PlateUiModel().apply {
                tagContentBean = data
            }
            liveData.value = itemData
        }
    }

    //紫微排盘设置列表
    fun getZWCharPlateSetting(map: Map<String, String> = HashMap()) {
        launch(2) {
            val data = plateRepository.getZWCharPlateSetting(map).convertBean<List<PlateTipBean>>()
            val itemData = PlateUiModel().apply {
                zwPlateSettingBean = data
            }
            liveData.value = itemData
        }
    }

    //紫微排盘列表请求
    fun startZWCharPlate(map: Map<String, String> = HashMap(), bol: Boolean = true) {
        launch(if (bol) 2 else 1) {
            val data = plateRepository.startZWCharPlate(map).convertBean<ZWPlateBean>()
            val itemData = PlateUiModel().apply {
                ZWPlateBean = data
            }
            liveData.value = itemData
        }
    }

}
