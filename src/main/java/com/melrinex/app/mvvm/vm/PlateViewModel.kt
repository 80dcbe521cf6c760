/*
 * Connects the plate screens to PlateRepository. Each public method starts a coroutine through the
 * launch extension, waits for one repository call, and turns the response into a result with
 * convertBean or code200. That result is put on the single shared liveData. Every value posted is
 * a new PlateUiModel with one field assigned and all others left null, so an observer tells
 * results apart by which field is filled. All methods write to the same LiveData, so each response
 * replaces the one before, and an inactive observer only receives the latest PlateUiModel.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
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
import com.melrinex.app.entity.PlateBean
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
import com.melrinex.app.mvvm.repository.PlateRepository

import java.util.HashMap

/**
 * Extends BaseAppViewModel, whose launch helper runs every request below. Besides the lazy
 * repository and liveData, this view model keeps no state between calls.
 */
class PlateViewModel : BaseAppViewModel() {
    /**
     * Created on first use by any request method and reused after that, so one repository instance
     * serves every call of this view model.
     */
    private val plateRepository: PlateRepository by lazy {
        PlateRepository()
    }

    /**
     * The one output channel for every method here. Observers branch on which PlateUiModel field
     * is non-null: magicPlateBean after startQMPlate, for example, or fortuneReportBean after any
     * menu or report call. Values are assigned with setValue, which LiveData only accepts on the
     * main thread.
     */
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
        // The launch argument follows bol: the default true passes 2, and false passes 1. When the
        // caller gives no map, an empty HashMap is sent.
        launch(if (bol) 2 else 1) {

            // convertBean takes its target type from magicPlateBean, so the response is parsed as
            // MagicPlateBean. startQMPlatePost fills the same field, so observers cannot tell
            // which of the two produced it.
            liveData.value = PlateUiModel().apply {
                magicPlateBean = plateRepository.startQMPlate(map).convertBean()
            }
        }
    }

    /**
     * 神机课程基础起卦法
     */
    fun getBasicLearnList(map: Map<String, String> = HashMap()) {
        // The response is parsed as a MutableList of BasicLearnItemBean, the declared type of
        // basicLearnListBean.
        launch(2) {
            liveData.value = PlateUiModel().apply {
                basicLearnListBean = plateRepository.getBasicLearnList(map).convertBean()
            }
        }
    }

    //获取起卦盘条目
    fun getQMItemInfo(map: Map<String, String> = HashMap()) {
        // Fills magicPlateItemBean, a list of MagicGongItemBean. Because it is separate from
        // magicPlateBean, the item list and the plate itself reach observers in different fields.
        launch(1) {
            liveData.value = PlateUiModel().apply {
                magicPlateItemBean = plateRepository.getQMItemInfo(map).convertBean()

            }
        }
    }

    /**
     * 神机起卦法
     */
    fun startQMPlatePost(map: Map<String, Any?> = HashMap()) {
        // Takes Map<String, Any?> instead of string-only values like startQMPlate, but publishes
        // into the same magicPlateBean field.
        launch(2) {
            liveData.value = PlateUiModel().apply {
                val ss=   (plateRepository.startQMPlatePost(map).convertBean())
                magicPlateBean = ss
            }
        }
    }

    /**
     * 神机课程保存起卦结果
     */
    fun savePlateResult(map: Map<String, Any?> = HashMap()) {
        // savePlateBean is declared as SaveOtherPlateBean, so this response is parsed into that
        // type.
        launch(1) {
            liveData.value = PlateUiModel().apply {
                savePlateBean = plateRepository.savePlateResult(map).convertBean()
            }
        }
    }

    /**
     * 医皇课程保存起卦结果
     */
    fun saveOtherPlateResult(map: Map<String, Any?> = HashMap()) {
        // Parses into the same type as savePlateResult but sets saveOtherPlateBean. That separate
        // field is how observers tell these two save calls apart.
        launch(1) {
            liveData.value = PlateUiModel().apply {
                saveOtherPlateBean = plateRepository.saveOtherPlateResult(map).convertBean()
            }
        }
    }

    /**
     * 补种课程课程保存起卦结果
     */
    fun saveBZPlateResult(map: Map<String, Any?> = HashMap()) {
        // saveBzPlateBean is the only field typed SavePlateBean, so this save result is parsed
        // into a different type than the other two save calls.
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
        // startLRPlatePost fills the same lRPlateBean field, so a screen using either call reads
        // one place.
        launch(2) {
            liveData.value = PlateUiModel().apply {
                lRPlateBean = plateRepository.startLRPlate(map).convertBean()
            }
        }
    }




    fun startCustomPlate(userId: Int?, type: Int?, code: String?, password: String?) {}

    fun startCommonPlate(userId: Int?) {

    }

    /**
     * 八字排盘
     */
    fun getEightXys(map: Map<String,String>){
        launch(1) {
            // This method and getEightCharXysWithGod both call plateRepository.getEightXys. Only
            // the field they fill differs, so observers tell them apart by eightXysBean versus
            // eightXysBeanWithGod.
            plateRepository.getEightXys(map).convertBean<XysDataBean>().run {
                val uiModel = PlateUiModel()
                uiModel.eightXysBean = this
                liveData.value = uiModel
            }
        }
    }
    /**
     * 八字批断
     */
    fun getEightCharXysWithGod(map: Map<String,String> = HashMap()){
        launch(1) {
            // Same repository call as getEightXys, with the converted XysDataBean stored in
            // eightXysBeanWithGod instead.
            plateRepository.getEightXys(map).convertBean<XysDataBean>().run {
                val uiModel = PlateUiModel()
                uiModel.eightXysBeanWithGod = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 提交排盘记录
     */

    fun setPaiPanLog(map: Map<String,String> = HashMap()){
        launch(1) {
            // The Boolean from code200 is stored in setPaiPanBean instead of a converted bean.
            plateRepository.setPaiPanLog(map).code200().run {
                val uiModel = PlateUiModel()
                uiModel.setPaiPanBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 获取六爻读书流程图
     */
    fun getGBook(map: Map<String,String> = HashMap()){
        launch(1) {
            // Parsed as BZGBookBean. The property has the same name as its type, so
            // uiModel.BZGBookBean here is the property, not the class.
            plateRepository.getGBook(map).convertBean<BZGBookBean>().run {
                val uiModel = PlateUiModel()
                uiModel.BZGBookBean = this
                liveData.value = uiModel
            }
        }

    }


    /**
     *    六壬起盘接口
     */
    fun startLRPlatePost(map: Map<String, Any?> = HashMap()){
        launch(2) {
            // Publishes into lRPlateBean exactly as startLRPlate does; only the map's value type
            // and the repository method differ.
            plateRepository.startLRPlatePost(map).convertBean<LRPlateBean>().run {
                val uiModel = PlateUiModel()
                uiModel.lRPlateBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 六爻起盘
     */
    fun startLYPlate(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            // startLYPlatePost also fills lyPlateBean, so observers see both versions in one
            // field.
            plateRepository.startLYPlate(map).convertBean<LYPlateBean>().run {
                val uiModel = PlateUiModel()
                uiModel.lyPlateBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 六爻起盘新版
     */
    fun startLYPlatePost(map: Map<String, Any?> = HashMap()){
        launch(2) {
            // Map<String, Any?> variant of startLYPlate with the same output field.
            plateRepository.startLYPlatePost(map).convertBean<LYPlateBean>().run {
                val uiModel = PlateUiModel()
                uiModel.lyPlateBean = this
                liveData.value = uiModel
            }
        }
    }


    /**
     * 六爻读书参考资料
     */
    fun startLYPlateCK(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            // plateCKBean is shared with startMHPlateCK. Both parse a MutableList of
            // MagicGongItemBean, so a screen calling both must track which request it sent last.
            plateRepository.startLYPlateCK(map).convertBean<MutableList<MagicGongItemBean>>().run {
                val uiModel = PlateUiModel()
                uiModel.plateCKBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 梅花参考资料
     */
    fun startMHPlateCK(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            // Same output field and list type as startLYPlateCK; only the repository call differs.
            plateRepository.startMHPlateCK(map).convertBean<MutableList<MagicGongItemBean>>().run {
                val uiModel = PlateUiModel()
                uiModel.plateCKBean = this
                liveData.value = uiModel
            }
        }
    }

    fun startMHPlate(map: MutableMap<String, String>) {
        launch(2) {
            // The explicit MHPlateBean? type on bean fixes what convertBean parses into.
            // startMHPlatePost writes the same mHPlateBean field.
            val bean: MHPlateBean? = plateRepository.startMHPlate(map).convertBean()
            val model = PlateUiModel()
            model.mHPlateBean = bean
            liveData.value = model
        }
    }

    fun startJKJPlate(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {
            // The explicit JKJPlateBean? type fixes the parse target. startJKJPlatePost also fills
            // mJKJPlateBean.
            val bean: JKJPlateBean? = plateRepository.startJKJPlate(map).convertBean()
            val model = PlateUiModel()
            model.mJKJPlateBean = bean
            liveData.value = model
        }
    }

    fun clickKJPlate(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {
            // The click result is stored in mJKJPlateClickListBean, declared as a list of
            // MagicGongItemBean.
            val list = plateRepository.clickKJPlate(map).convertBean()
            val model = PlateUiModel()
            model.mJKJPlateClickListBean = list
            liveData.value = model
        }
    }
    fun clickLRPlate(map: MutableMap<String, String> = hashMapOf()) {
        launch(2) {
            // Mirrors clickKJPlate but stores into mLRPlateClickListBean, so the two click lists
            // arrive in separate fields.
            val list = plateRepository.clickLRPlate(map).convertBean()
            val model = PlateUiModel()
            model.mLRPlateClickListBean = list
            liveData.value = model
        }
    }
    fun startJKJPlatePost(map: Map<String, Any?> = hashMapOf()) {
        launch(2) {
            // Map<String, Any?> variant of startJKJPlate with the same result field.
            val bean: JKJPlateBean? = plateRepository.startJKJPlatePost(map).convertBean()
            val model = PlateUiModel()
            model.mJKJPlateBean = bean
            liveData.value = model
        }
    }

    fun startMHPlatePost(map: Map<String, Any?> = hashMapOf()) {
        launch(2) {
            // Map<String, Any?> variant of startMHPlate with the same result field.
            val bean: MHPlateBean? = plateRepository.startMHPlatePost(map).convertBean()
            val model = PlateUiModel()
            model.mHPlateBean = bean
            liveData.value = model
        }
    }


    fun startEightCharPlate(map: MutableMap<String, String> = hashMapOf(), bol : Boolean = true) {
        // bol picks the launch argument as in startQMPlate: true gives 2, false gives 1. The
        // result shares eightCharPlateBean with startEightCharPlateAndSet.
        launch(if (bol) 2 else 1) {
            val bean: EightCharPlateBean? = plateRepository.startEightCharPlate(map).convertBean()
            val model = PlateUiModel()
            model.eightCharPlateBean = bean
            liveData.value = model
        }
    }

    fun getHPAnalyseDetails(map: MutableMap<String, String> = hashMapOf(), bol : Boolean = true) {
        // launch receives 2 whatever bol is. The parsed HPAnalyseBean goes to
        // hpAnalyseDetailsBean.
        launch(2) {
            val bean: HPAnalyseBean? = plateRepository.getHPAnalyseDetails(map).convertBean()
            val model = PlateUiModel()
            model.hpAnalyseDetailsBean = bean
            liveData.value = model
        }
    }

    fun postHPAnalyseDetails(map: MutableMap<String, String> = hashMapOf(), bol : Boolean = true) {
        // Posts into hpAnalyseDetailsBean like getHPAnalyseDetails, so observers cannot tell these
        // two calls apart by field.
        launch(2) {
            val bean: HPAnalyseBean? = plateRepository.postHPAnalyseDetails(map).convertBean()
            val model = PlateUiModel()
            model.hpAnalyseDetailsBean = bean
            liveData.value = model
        }
    }

    //合盘列表
    fun getUserHepanList(map: Map<String, String> = HashMap(), bol: Boolean = true) {
        launch(2) {
            // Parsed as HPListBean into hpListBean. launch receives 2 whatever bol is.
            val data = plateRepository.getUserHepanList(map).convertBean<HPListBean>()
            val itemData = PlateUiModel().apply {
                hpListBean = data
            }
            liveData.value = itemData
        }
    }

    //删除合盘
    fun delHepanLog(map: Map<String, String> = HashMap(), bol: Boolean = true) {
        launch(2) {
            // The deletion yields only an EmptyBean. deleteHPItemBean is filled by no other
            // method, so its arrival marks this call's response.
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
        launch(if (bol) 2 else 1) {
            // url is passed to the repository along with the map. bol picks the launch argument,
            // and the result shares eightCharPlateBean with startEightCharPlate.
            val data = plateRepository.startEightCharPlateAndSet(url, map)
                .convertBean<EightCharPlateBean>()
            val itemData = PlateUiModel().apply {
                eightCharPlateBean = data
            }
            liveData.value = itemData
        }
    }

    //起盘请求
    fun startSimpleEightCharPlateAndSet(
        url: String,
        map: Map<String, String> = HashMap()
    ) {
        launch(2) {
            // Parsed the same way as startEightCharPlateAndSet but stored in
            // simpleEightCharPlateBean, so the two results stay apart.
            val data = plateRepository.startSimpleEightCharPlateAndSet(url, map)
                .convertBean<EightCharPlateBean>()
            val itemData = PlateUiModel().apply {
                simpleEightCharPlateBean = data
            }
            liveData.value = itemData
        }
    }


    //八字排盘设置列表
    fun getEightCharPlateSetting(map: Map<String, String> = HashMap()) {
        launch(2) {
            // The response is a list of setting groups, unlike the single PlateTipBean in getTagContent.
            val data = plateRepository.getEightCharPlateSetting(map).convertBean()
            val itemData = PlateUiModel().apply {
                eightCharPlateSettingBean = data
            }
            liveData.value = itemData
        }
    }

    //标签内容
    fun getTagContent(map: Map<String, String> = HashMap(), ) {
        launch(1) {
            // Parsed as a single PlateTipBean into tagContentBean.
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
            // Same list type as the eight-character settings but stored in zwPlateSettingBean,
            // which keeps the two settings lists separate.
            val data = plateRepository.getZWCharPlateSetting(map).convertBean()
            val itemData = PlateUiModel().apply {
                zwPlateSettingBean = data
            }
            liveData.value = itemData
        }
    }

    //紫微排盘列表请求
    fun startZWCharPlate(map: Map<String, String> = HashMap(), bol: Boolean = true) {
        launch(if (bol) 2 else 1) {
            // zWPlateBean is also filled by startZWPlateAndSet. bol picks the launch argument,
            // true giving 2.
            val data = plateRepository.startZWCharPlate(map).convertBean<ZWPlateBean>()
            val itemData = PlateUiModel().apply {
                zWPlateBean = data
            }
            liveData.value = itemData
        }
    }

    /**
     * 星盘显示
     */
    fun startZWShowItem(
        map: MutableMap<String, String>,
        bol: Boolean,
    ) {
        launch(1) {
            // The repository call completes before the model is built. convertBean then parses
            // into a List of ZWShowItemBean, and launch receives 1 whatever bol is.
            val result = plateRepository.startZWShowItem(map)
            liveData.value = PlateUiModel().apply {
                zWPlateListBean = result.convertBean()
            }
        }
    }

    /**
     * 星盘排盘
     */
    fun startZWPlateAndSet(
        url: String,
        map: MutableMap<String, String> = HashMap(),
        bol: Boolean = true,
    ) {
        launch(if (bol) 2 else 1) {
            // url is passed through to the repository. With the default bol of true, launch
            // receives 2, and the result shares zWPlateBean with startZWCharPlate.
            val result = plateRepository.startZWPlateAndSet(url, map)
            liveData.value = PlateUiModel().apply {
                zWPlateBean = result.convertBean()
            }
        }
    }

    /**
     * 格局
     */
    fun postZWGeJu(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            // The response is parsed as ZWGeJuBean, the declared type of zWGeJuBean.
            val result = plateRepository.postZWGeJu(map)
            liveData.value = PlateUiModel().apply {
                zWGeJuBean = result.convertBean()
            }
        }
    }

    /**
     * 星盘信息
     */
    fun getPlateList(map: MutableMap<String, String> = HashMap(), bol: Boolean) {
        launch(if (bol) 2 else 1) {
            // bol has no default here, so every caller must choose: true gives 2, false gives 1.
            // The output is a BaseListBean of PlateItemBean.
            val result = plateRepository.getPlateList(map)
            liveData.value = PlateUiModel().apply {
                plateListBean = result.convertBean()
            }
        }
    }

    /**
     * 命理故事的问题列表
     */
    fun getUserAskPlateList(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // Parsed as a BaseListBean of AskQuestionItemBean into askListBean.
            val result = plateRepository.getUserAskPlateList(map)
            liveData.value = PlateUiModel().apply {
                askListBean = result.convertBean()
            }
        }
    }

    /**
     * 备注信息
     */
    fun getPlateRemark(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // Parsed into a RemarkResultBean stored in remarkResultBean.
            val result = plateRepository.getPlateRemark(map)
            liveData.value = PlateUiModel().apply {
                remarkResultBean = result.convertBean()
            }
        }
    }

    /**
     * 备注信息提交
     */
    fun submitRemark(map: Map<String, Any?> = HashMap()) {
        launch(1) {
            // emptyBean is filled only by this method, so an observer can link its arrival to a
            // remark submission.
            val result = plateRepository.submitRemark(map)
            liveData.value = PlateUiModel().apply {
                emptyBean = result.convertBean()
            }
        }
    }

    /**
     * 笔记等操作，回传请求是否成功
     */
    fun operateNoteAndOther(map: Map<String, Any?> = HashMap<String, Any>()) {
        launch(1) {
            // The Boolean from code200 goes into operateNoteBean. The default argument is a
            // HashMap<String, Any>, which is accepted where Map<String, Any?> is expected.
            val result = plateRepository.operateNoteAndOther(map)
            liveData.value = PlateUiModel().apply {
                operateNoteBean = result.code200()
            }
        }
    }

    fun bzPlateMenuShow(map: Map<String, Any>) {
        launch(1) {
            // fortuneReportBean is shared by every menu-show and report method here except
            // getDayunLiunian. A screen issuing two of these must know which request answered.
            val bean = plateRepository.bzPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            liveData.value = model
        }
    }

    /**
     * 八字盘：提交寻物 / 感情 / 事业时间的查询（param 为盘参数的 MD5）
     */
    fun eightCharTimeFind(map: Map<String, Any?>) {
        // The Boolean from code200 is not placed on liveData, so observers receive nothing from
        // this call or from the two methods below.
        launch(1) { plateRepository.eightCharTimeFind(map).code200() }
    }

    fun eightCharTimeEmotion(map: Map<String, Any?>) {
        launch(1) { plateRepository.eightCharTimeEmotion(map).code200() }
    }

    fun eightCharTimeWork(map: Map<String, Any?>) {
        launch(1) { plateRepository.eightCharTimeWork(map).code200() }
    }

    fun getXianhouGua(map: Map<String, String> = HashMap()) {
        launch(2) {
            // Parsed as BZGuaYunBean into bzGuaYunBean, with launch receiving 2.
            val bean = plateRepository.getXianhouGua(map).convertBean<BZGuaYunBean>()
            val model = PlateUiModel()
            model.bzGuaYunBean = bean
            liveData.value = model
        }
    }


    fun zwPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            // Same pattern as bzPlateMenuShow, posting a FortuneReportBean into the shared
            // fortuneReportBean field.
            val bean = plateRepository.zwPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            liveData.value = model
        }
    }

    fun qmPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = plateRepository.qmPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            liveData.value = model
        }
    }


    fun lyPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = plateRepository.lyPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            liveData.value = model
        }
    }

    fun mhPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = plateRepository.mhPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            liveData.value = model
        }
    }

    fun lrPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = plateRepository.lrPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            liveData.value = model
        }
    }

    fun jKjPlateMenuShow(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val bean = plateRepository.jKjPlateMenuShow(map).convertBean<FortuneReportBean>()
            val model = PlateUiModel()
            model.fortuneReportBean = bean
            liveData.value = model
        }
    }

    //详批八字
    fun bzPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            // Like the menu-show methods, this report posts into fortuneReportBean.
            val data = plateRepository.bzPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批紫微
    fun zwPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.zwPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //大运流年
    fun getDayunLiunian(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            // Parses the same FortuneReportBean type as the report methods but stores it in
            // plateLineDataBean, so this result is not mixed up with them.
            val data = plateRepository.getDayunLiunian(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.plateLineDataBean = data
            liveData.value = uiModel
        }
    }

    //详批奇门
    fun qmPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.qmPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批六爻
    fun lyPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.lyPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批梅花
    fun mhPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.mhPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批六壬
    fun lrPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.lrPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }

    //详批金口诀
    fun jKjPlateReport(map: Map<String, Any> = HashMap()) {
        launch(1) {
            val data = plateRepository.jKjPlateReport(map).convertBean<FortuneReportBean>()
            val uiModel = PlateUiModel()
            uiModel.fortuneReportBean = data
            liveData.value = uiModel
        }
    }


    //删除批盘内容
    fun deletePlateItem(map: MutableMap<String, String> = HashMap()) {
        launch(1) {
            // deletePlateBean is separate from deleteAskPlateBean and deleteHPItemBean, so each
            // kind of delete has its own field.
            val data = plateRepository.deletePlateItem(map).convertBean<EmptyBean>()
            val uiModel = PlateUiModel()
            uiModel.deletePlateBean = data
            liveData.value = uiModel
        }
    }

    //删除问卦排盘
    fun deleteAskPlateItem(map: Map<String, String>) {
        launch(1) {
            // Inside apply, this is the converted EmptyBean, which also copies into
            // deleteAskPlateBean. liveData is set from within the apply block.
            plateRepository.deleteAskPlateItem(map).convertBean<EmptyBean>().apply {
                liveData.value = PlateUiModel().also {
                    it.deleteAskPlateBean = this
                }
            }
        }
    }


    //设置某个排盘的星标状态
    fun setStarStatePlate(map: MutableMap<String, String> = HashMap()) {
        launch(2) {
            // code200 returns a Boolean. Inside apply, this is that Boolean, and it goes into
            // switchPlateStarBean.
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
            // The converted EmptyBean goes into saveAskPlateBean, a field no other method sets.
            plateRepository.saveAskPlateItem(map).convertBean<EmptyBean>().apply {
                liveData.value = PlateUiModel().also {
                    it.saveAskPlateBean = this
                }
            }
        }
    }

    /**
     * Envelope for whichever result a method produced. Each method builds a new instance and
     * assigns a single field, leaving the rest null. If convertBean returns null, no field is
     * non-null at all.
     */
    class PlateUiModel : BaseViewModel.BaseModelBean() {
        var basicLearnListBean: MutableList<BasicLearnItemBean>? = null
        var askListBean: BaseListBean<AskQuestionItemBean>? = null
        var plateListBean: BaseListBean<PlateItemBean>? = null
        var remarkResultBean: RemarkResultBean? = null
        /**
         * operateNoteBean, switchPlateStarBean and setPaiPanBean hold code200 results, not
         * converted response bodies.
         */
        var operateNoteBean: Boolean? = null
        var deleteAskPlateBean: EmptyBean? = null
        var saveAskPlateBean: EmptyBean? = null
        var switchPlateStarBean: Boolean? = null
        var magicPlateBean: MagicPlateBean? = null
        var lRPlateBean: LRPlateBean? = null
        var eightCharPlateBean: EightCharPlateBean? = null
        var simpleEightCharPlateBean: EightCharPlateBean? = null
        var zWPlateBean: ZWPlateBean? = null
        var zWGeJuBean: ZWGeJuBean? = null
        var zWPlateListBean: List<ZWShowItemBean>? = null
        var lyPlateBean: LYPlateBean? = null
        var plateCKBean: List<MagicGongItemBean>? = null
        var mHPlateBean: MHPlateBean? = null
        var emptyBean: EmptyBean? = null
        var deleteHPItemBean: EmptyBean? = null
        /**
         * Declared as SaveOtherPlateBean, the same type as saveOtherPlateBean, so both save calls
         * parse into that type.
         */
        var savePlateBean: SaveOtherPlateBean? = null
        var tagContentBean: PlateTipBean? = null
        var setPaiPanBean: Boolean? = null
        var deletePlateBean: EmptyBean? = null
        var magicPlateItemBean: List<MagicGongItemBean>? = null
        var mJKJPlateClickListBean: List<MagicGongItemBean>? = null
        var mLRPlateClickListBean: List<MagicGongItemBean>? = null
        var eightCharPlateSettingBean: List<PlateSettingItemBean>? = null
        var zwPlateSettingBean: List<PlateSettingItemBean>? = null
        /**
         * Shared by all menu-show and report methods, so its arrival alone does not show which of
         * them answered.
         */
        var fortuneReportBean: FortuneReportBean? = null
        var bzGuaYunBean: BZGuaYunBean? = null
        /**
         * Same type as fortuneReportBean but set only by getDayunLiunian.
         */
        var plateLineDataBean: FortuneReportBean? = null
        var saveBzPlateBean: SavePlateBean? = null
        var mJKJPlateBean: JKJPlateBean? = null
        var eightXysBean: XysDataBean? = null
        var eightXysBeanWithGod: XysDataBean? = null
        var BZGBookBean: BZGBookBean? = null
        var hpAnalyseDetailsBean: HPAnalyseBean? = null
        var hpListBean: HPListBean? = null
        var saveOtherPlateBean: SaveOtherPlateBean? = null
        var plateBean: PlateBean? = null
    }
}
