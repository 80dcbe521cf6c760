package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.entity.AskQuestionItemBean
import com.melrinex.app.entity.BZGBookBean
import com.melrinex.app.entity.BZGuaYunBean
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.BasicLearnItemBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.entity.HPAnalyseBean
import com.melrinex.app.entity.HPListBean
import com.melrinex.app.entity.JKJPlateBean
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.LYPlateBean
import com.melrinex.app.entity.MHPlateBean
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlateSettingItemBean
import com.melrinex.app.entity.PlateTipBean
import com.melrinex.app.entity.RemarkResultBean
import com.melrinex.app.entity.SaveOtherPlateBean
import com.melrinex.app.entity.SavePlateBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.entity.ZWGeJuBean
import com.melrinex.app.entity.ZWPlateBean
import com.melrinex.app.entity.ZWShowItemBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch

/**
 * Plate screens observe liveData. Each request posts a fresh PlateUiModel, so observers tell
 * responses apart by which field is non-null.
 */
class PlateViewModel : BaseAppViewModel() {

    //删除问卦排盘
    fun deleteAskPlateItem(map: Map<String, String>) {
        launch(1) {
            // The body is converted to EmptyBean, so only the fact of delivery matters here; the
            // field stays non-null even though it carries no data.
            plateRepository.deleteAskPlateItem(map).convertBean<EmptyBean>().apply {
                // A new model is built per result rather than reusing one, so no field from an
                // earlier response leaks into this one and every other field reads as null.
                liveData.value = PlateUiModel().also {
                    it.deleteAskPlateBean = this
                }
            }
        }
    }


    //设置某个排盘的星标状态
    fun setStarStatePlate(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // code200 yields the Boolean that is stored, so observers read the star switch result
            // as true or false instead of a parsed body.
            plateRepository.setStarStatePlate(map).code200().apply {
                liveData.value = PlateUiModel().also {
                    it.switchPlateStarBean = this
                }
            }
        }
    }

    //保存问卦排盘数据
    fun saveAskPlateItem(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            plateRepository.saveAskPlateItem(map).convertBean<EmptyBean>().apply {
                liveData.value = PlateUiModel().also {
                    it.saveAskPlateBean = this
                }
            }
        }
    }

    /**
     * One holder covers every plate request in this view model. Normally only one field is set per
     * emission; observers should check each field for null instead of assuming one is present.
     */
    class PlateUiModel : BaseViewModel.BaseModelBean() {
        var basicLearnListBean: MutableList<BasicLearnItemBean>? = null
        var askListBean: BaseListBean<AskQuestionItemBean>? = null
        var plateListBean: BaseListBean<PlateItemBean>? = null
        var remarkResultBean: RemarkResultBean? = null
        var operateNoteBean: Boolean? = null
        var deleteAskPlateBean: EmptyBean? = null
        var saveAskPlateBean: EmptyBean? = null
        var switchPlateStarBean: Boolean? = null
        var magicPlateBean: MagicPlateBean? = null
        var lRPlateBean: LRPlateBean? = null
        var eightCharPlateBean: EightCharPlateBean? = null
        /**
         * Same type as eightCharPlateBean, kept in a separate field so the simple and full results
         * cannot be mistaken for each other.
         */
        var simpleEightCharPlateBean: EightCharPlateBean? = null
        var zWPlateBean: ZWPlateBean? = null
        var zWGeJuBean: ZWGeJuBean? = null
        var zWPlateListBean: List<ZWShowItemBean>? = null
        var lYPlateBean: LYPlateBean? = null
        var plateCKBean: List<MagicGongItemBean>? = null
        var mHPlateBean: MHPlateBean? = null
        var emptyBean: EmptyBean? = null
        var deleteHPItemBean: EmptyBean? = null
        /**
         * Shares its type with saveOtherPlateBean; the field that is set, not the type, tells
         * which save call answered.
         */
        var savePlateBean: SaveOtherPlateBean? = null
        var tagContentBean: PlateTipBean? = null
        var setPaiPanBean: Boolean? = null
        var deletePlateBean: EmptyBean? = null
        var magicPlateItemBean: List<MagicGongItemBean>? = null
        /**
         * These click lists share MagicGongItemBean with plateCKBean and magicPlateItemBean; only
         * the field name tells them apart.
         */
        var mJKJPlateClickListBean: List<MagicGongItemBean>? = null
        var mLRPlateClickListBean: List<MagicGongItemBean>? = null
        var eightCharPlateSettingBean: List<PlateSettingItemBean>? = null
        var zwPlateSettingBean: List<PlateSettingItemBean>? = null
        var fortuneReportBean: FortuneReportBean? = null
        var bzGuaYunBean: BZGuaYunBean? = null
        var plateLineDataBean: FortuneReportBean? = null
        var saveBzPlateBean: SavePlateBean? = null
        var mJKJPlateBean: JKJPlateBean? = null
        var eightXysBean: XysDataBean? = null
        var eightXysBeanWithGod: XysDataBean? = null
        var BZGBookBean: BZGBookBean? = null
        var hpAnalyseDetailsBean: HPAnalyseBean? = null
        var hpListBean: HPListBean? = null
        var saveOtherPlateBean: SaveOtherPlateBean? = null
    }
}
