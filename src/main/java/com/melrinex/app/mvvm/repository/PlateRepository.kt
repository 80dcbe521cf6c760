/*
 * Connects callers to the network layer. Each method is a suspend call that passes its argument
 * map to the same-named member of the shared apiService, wraps that call in safeApiCall and
 * returns the resulting BaseBean unchanged. A Map<String, String> is passed either as it is or
 * through toReqBody, and every Map<String, Any?> goes through toReqBodyAny first, so a method's
 * parameter type shows which form the api member receives. The class declares no fields, and no
 * method here calls another.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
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
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody
import com.melrinex.app.ext.toReqBodyAny

/**
 * safeApiCall comes from BaseRepository. Every method below returns its result as is, with no
 * checks or mapping added at this level.
 */
class PlateRepository : BaseRepository() {
    /**
     * Sends the plain map. startQMPlatePost reaches the same MagicPlateBean type from a
     * Map<String, Any?> encoded with toReqBodyAny, so callers choose by the shape of the data they
     * hold.
     */
    suspend fun startQMPlate(map: Map<String, String>): BaseBean<MagicPlateBean> {
        return safeApiCall { apiService.startQMPlate(map) }
    }

    suspend fun getBasicLearnList(map: Map<String, String>): BaseBean<MutableList<BasicLearnItemBean>> {
        return safeApiCall { apiService.getBasicLearnList(map) }
    }

    /**
     * The MutableList<MagicGongItemBean> type returned here also comes back from startLYPlateCK,
     * startMHPlateCK, clickKJPlate and clickLRPlate, so one list handler can take any of these
     * results.
     */
    suspend fun getQMItemInfo(map: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>> {
        return safeApiCall { apiService.getQMItemInfo(map) }
    }

    suspend fun startQMPlatePost(map: Map<String, Any?>): BaseBean<MagicPlateBean> {
        return safeApiCall { apiService.startQMPlatePost(map.toReqBodyAny()) }
    }

    /**
     * savePlateResult and saveOtherPlateResult have the same signature and the same
     * SaveOtherPlateBean result and differ only in the api member they call. saveBZPlateResult
     * below returns SavePlateBean instead.
     */
    suspend fun savePlateResult(map: Map<String, Any?>): BaseBean<SaveOtherPlateBean> {
        return safeApiCall { apiService.savePlateResult(map.toReqBodyAny()) }
    }

    suspend fun saveOtherPlateResult(map: Map<String, Any?>): BaseBean<SaveOtherPlateBean> {
        return safeApiCall { apiService.saveOtherPlateResult(map.toReqBodyAny()) }
    }

    suspend fun saveBZPlateResult(map: Map<String, Any?>): BaseBean<SavePlateBean> {
        return safeApiCall { apiService.saveBZPlateResult(map.toReqBodyAny()) }
    }

    /**
     * The map goes through untouched, and its values are typed String, so the caller must convert
     * numbers first, for example a year 1990 passed as "1990".
     */
    suspend fun getEightXys(map: Map<String, String>): BaseBean<XysDataBean> {
        return safeApiCall { apiService.getEightXys(map) }
    }

    /**
     * Encodes the string map with toReqBody. The EmptyBean payload carries no data, so only the
     * BaseBean wrapper carries information back.
     */
    suspend fun setPaiPanLog(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.setPaiPanLog(map.toReqBody()) }
    }

    suspend fun getGBook(map: Map<String, String>): BaseBean<BZGBookBean> {
        return safeApiCall { apiService.getGBook(map) }
    }

    /**
     * The LR, LY, MH and JKJ plates follow the QM pattern. A plain-map method and a toReqBodyAny
     * "Post" method return the same bean type, for example LRPlateBean from both startLRPlate and
     * startLRPlatePost.
     */
    suspend fun startLRPlate(map: Map<String, String>): BaseBean<LRPlateBean> {
        return safeApiCall { apiService.startLRPlate(map) }
    }

    suspend fun startLRPlatePost(map: Map<String, Any?>): BaseBean<LRPlateBean> {
        return safeApiCall { apiService.startLRPlatePost(map.toReqBodyAny()) }
    }

    suspend fun startLYPlate(map: Map<String, String>): BaseBean<LYPlateBean> {
        return safeApiCall { apiService.startLYPlate(map) }
    }

    suspend fun startLYPlatePost(map: Map<String, Any?>): BaseBean<LYPlateBean> {
        return safeApiCall { apiService.startLYPlatePost(map.toReqBodyAny()) }
    }

    /**
     * The CK variants take a plain string map and return a gong item list rather than a plate
     * bean.
     */
    suspend fun startLYPlateCK(map: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>> {
        return safeApiCall { apiService.startLYPlateCK(map) }
    }

    suspend fun startMHPlateCK(map: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>> {
        return safeApiCall { apiService.startMHPlateCK(map) }
    }

    suspend fun startMHPlate(map: Map<String, String>): BaseBean<MHPlateBean> {
        return safeApiCall { apiService.startMHPlate(map) }
    }

    /**
     * There is no raw-map method named startJKJPlate other than this one. Its body-encoded
     * counterpart is startJKJPlatePost further down.
     */
    suspend fun startJKJPlate(map: Map<String, String>): BaseBean<JKJPlateBean> {
        return safeApiCall { apiService.startJKJPlate(map) }
    }

    suspend fun clickKJPlate(map: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>> {
        return safeApiCall { apiService.clickKJPlate(map) }
    }

    suspend fun clickLRPlate(map: Map<String, String>): BaseBean<MutableList<MagicGongItemBean>> {
        return safeApiCall { apiService.clickLRPlate(map) }
    }

    suspend fun startMHPlatePost(map: Map<String, Any?>): BaseBean<MHPlateBean> {
        return safeApiCall { apiService.startMHPlatePost(map.toReqBodyAny()) }
    }

    suspend fun startJKJPlatePost(map: Map<String, Any?>): BaseBean<JKJPlateBean> {
        return safeApiCall { apiService.startJKJPlatePost(map.toReqBodyAny()) }
    }

    /**
     * This plain-map form returns the same EightCharPlateBean as the two url-taking "AndSet"
     * methods below.
     */
    suspend fun startEightCharPlate(map: Map<String, String>): BaseBean<EightCharPlateBean> {
        return safeApiCall { apiService.startEightCharPlate(map) }
    }

    /**
     * getHPAnalyseDetails and postHPAnalyseDetails take the same Map<String, String> and return
     * HPAnalyseBean. Only the post form encodes the map with toReqBody.
     */
    suspend fun getHPAnalyseDetails(map: Map<String, String>): BaseBean<HPAnalyseBean> {
        return safeApiCall { apiService.getHPAnalyseDetails(map) }
    }

    suspend fun postHPAnalyseDetails(map: Map<String, String>): BaseBean<HPAnalyseBean> {
        return safeApiCall { apiService.postHPAnalyseDetails(map.toReqBody()) }
    }

    suspend fun getUserHepanList(map: Map<String, String>): BaseBean<HPListBean> {
        return safeApiCall { apiService.getUserHepanList(map) }
    }

    /**
     * Sends a toReqBody-encoded map and returns an EmptyBean payload. getUserHepanList above takes
     * its string map as it is.
     */
    suspend fun delHepanLog(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.delHepanLog(map.toReqBody()) }
    }

    /**
     * The url string is forwarded unchanged as the first api argument, ahead of the toReqBody
     * body. Nothing here checks or builds it, so an empty value reaches apiService as given.
     */
    suspend fun startEightCharPlateAndSet(url:String,map: Map<String, String>): BaseBean<EightCharPlateBean> {
        return safeApiCall { apiService.startEightCharPlateAndSet(url,map.toReqBody()) }
    }
    /**
     * Has the same parameters and result type as startEightCharPlateAndSet. Only the apiService
     * member differs.
     */
    suspend fun startSimpleEightCharPlateAndSet(url:String,map: Map<String, String>): BaseBean<EightCharPlateBean> {
        return safeApiCall { apiService.startSimpleEightCharPlateAndSet(url,map.toReqBody()) }
    }

    suspend fun getTagContent(map: Map<String, String>): BaseBean<PlateTipBean> {
        return safeApiCall { apiService.getTagContent(map) }
    }

    /**
     * Both setting lookups return MutableList<PlateSettingItemBean>, so the same list handling
     * works for eight-char and ZW settings.
     */
    suspend fun getEightCharPlateSetting(map: Map<String, String>): BaseBean<MutableList<PlateSettingItemBean>> {
        return safeApiCall { apiService.getEightCharPlateSetting(map) }
    }
    suspend fun getZWCharPlateSetting(map: Map<String, String>): BaseBean<MutableList<PlateSettingItemBean>> {
        return safeApiCall { apiService.getZWCharPlateSetting(map) }
    }

    suspend fun startZWCharPlate(map: Map<String, String>): BaseBean<ZWPlateBean> {
        return safeApiCall { apiService.startZWCharPlate(map) }
    }

    suspend fun startZWShowItem(map: Map<String, String>): BaseBean<MutableList<ZWShowItemBean>> {
        return safeApiCall { apiService.startZWShowItem(map) }
    }

    /**
     * The third url-taking method uses the same argument order as the eight-char ones but returns
     * ZWPlateBean, the type startZWCharPlate returns from a plain map.
     */
    suspend fun startZWPlateAndSet(url:String,map: Map<String, String>): BaseBean<ZWPlateBean> {
        return safeApiCall { apiService.startZWPlateAndSet(url,map.toReqBody()) }
    }

    suspend fun postZWGeJu(map: Map<String, String>): BaseBean<ZWGeJuBean> {
        return safeApiCall { apiService.postZWGeJu(map.toReqBody()) }
    }

    /**
     * getPlateList and getUserAskPlateList both wrap their items in BaseListBean. They differ in
     * item type: PlateItemBean versus AskQuestionItemBean.
     */
    suspend fun getPlateList(map: Map<String, String>): BaseBean<BaseListBean<PlateItemBean>> {
        return safeApiCall { apiService.getPlateList(map) }
    }

    suspend fun getUserAskPlateList(map: Map<String, String>): BaseBean<BaseListBean<AskQuestionItemBean>> {
        return safeApiCall { apiService.getUserAskPlateList(map) }
    }
    suspend fun getPlateRemark(map: Map<String, String>): BaseBean<RemarkResultBean> {
        return safeApiCall { apiService.getPlateRemark(map) }
    }

    /**
     * getPlateRemark sends a plain string map, while this method encodes a Map<String, Any?> with
     * toReqBodyAny. Values may therefore be nullable or non-string at the type level.
     */
    suspend fun submitRemark(map: Map<String, Any?>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.submitRemark(map.toReqBodyAny()) }
    }
    /**
     * All seven MenuShow methods (bz, zw, qm, ly, mh, lr, jKj) and all seven Report methods return
     * FortuneReportBean from a toReqBodyAny body.
     */
    suspend fun bzPlateMenuShow(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.bzPlateMenuShow(map.toReqBodyAny()) }
    }
    /**
     * eightCharTimeFind, eightCharTimeEmotion and eightCharTimeWork share one shape: a Map<String,
     * Any?> body in and EmptyBean out.
     */
    suspend fun eightCharTimeFind(map: Map<String, Any?>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.eightCharTimeFind(map.toReqBodyAny()) }
    }
    suspend fun eightCharTimeEmotion(map: Map<String, Any?>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.eightCharTimeEmotion(map.toReqBodyAny()) }
    }
    suspend fun eightCharTimeWork(map: Map<String, Any?>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.eightCharTimeWork(map.toReqBodyAny()) }
    }
    /**
     * Sends the plain string map and returns BZGuaYunBean. No other method here yields that type.
     */
    suspend fun getXianhouGua(map: Map<String, String>): BaseBean<BZGuaYunBean> {
        return safeApiCall { apiService.getXianhouGua(map) }
    }

    suspend fun zwPlateMenuShow(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.zwPlateMenuShow(map.toReqBodyAny()) }
    }
    /**
     * Has the same body and result shape as the eightCharTime calls above but calls a different
     * api member.
     */
    suspend fun operateNoteAndOther(map: Map<String, Any?>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.operateNoteAndOther(map.toReqBodyAny()) }
    }
    suspend fun qmPlateMenuShow(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.qmPlateMenuShow(map.toReqBodyAny()) }
    }
    suspend fun lyPlateMenuShow(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.lyPlateMenuShow(map.toReqBodyAny()) }
    }
    suspend fun mhPlateMenuShow(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.mhPlateMenuShow(map.toReqBodyAny()) }
    }
    suspend fun lrPlateMenuShow(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.lrPlateMenuShow(map.toReqBodyAny()) }
    }

    suspend fun jKjPlateMenuShow(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.jKjPlateMenuShow(map.toReqBodyAny()) }
    }

    suspend fun bzPlateReport(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.bzPlateReport(map.toReqBodyAny()) }
    }
    suspend fun zwPlateReport(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.zwPlateReport(map.toReqBodyAny()) }
    }
    /**
     * This is the only FortuneReportBean method that takes a Map<String, String> and sends it
     * without encoding a body.
     */
    suspend fun getDayunLiunian(map: Map<String, String>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.getDayunLiunian(map) }
    }
    suspend fun qmPlateReport(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.qmPlateReport(map.toReqBodyAny()) }
    }
    suspend fun lyPlateReport(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.lyPlateReport(map.toReqBodyAny()) }
    }
    suspend fun mhPlateReport(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.mhPlateReport(map.toReqBodyAny()) }
    }
    suspend fun lrPlateReport(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.lrPlateReport(map.toReqBodyAny()) }
    }

    suspend fun jKjPlateReport(map: Map<String, Any?>): BaseBean<FortuneReportBean> {
        return safeApiCall { apiService.jKjPlateReport(map.toReqBodyAny()) }
    }

    /**
     * Each of the last four methods takes a string map, encodes it with toReqBody and returns
     * EmptyBean.
     */
    suspend fun deletePlateItem(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.deletePlateItem(map.toReqBody()) }
    }

    suspend fun deleteAskPlateItem(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.deleteAskPlateItem(map.toReqBody()) }
    }
    suspend fun setStarStatePlate(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.setStarStatePlate(map.toReqBody()) }
    }
    suspend fun saveAskPlateItem(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall { apiService.saveAskPlateItem(map.toReqBody()) }
    }
}
