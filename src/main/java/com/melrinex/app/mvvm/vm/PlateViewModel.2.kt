package com.melrinex.app.mvvm.vm

import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.entity.BZGBookBean
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.LYPlateBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.PlateRepository

class PlateViewModel : BaseAppViewModel() {


    /**
     * Created on the first request and then reused for the life of this view model.
     */
    private val plateRepository : PlateRepository by lazy { PlateRepository()}

    /**
     * 八字排盘
     */
    fun getEightXys(map: Map<String,String>){
        launch(1) {
            plateRepository.getEightXys(map).convertBean<XysDataBean>().run {
                val uiModel = PlateUiModel()
                uiModel.eightXysBean = this
                // Assigning value replaces the previous model, so an observer that has not yet
                // read the last response only sees the newest one.
                liveData.value = uiModel
            }
        }
    }
    /**
     * 八字批断
     */
    fun getEightCharXysWithGod(map: Map<String,String> = HashMap()){
        launch(1) {
            // This uses the same repository call as getEightXys; the only difference an observer
            // sees is that the result lands in eightXysBeanWithGod instead of eightXysBean.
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
            // code200 reduces the response to a Boolean, which is what reaches setPaiPanBean; no
            // response body is kept.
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
            plateRepository.getGBook(map).convertBean<BZGBookBean>().run {
                val uiModel = PlateUiModel()
                com.melrinex.app.entity.BZGBookBean = this
                liveData.value = uiModel
            }
        }

    }


    /**
     *    六壬起盘接口
     */
    fun startLRPlatePost(map: Map<String, Any> = HashMap()){
        launch(2) {
            plateRepository.startLRPlatePost(map).convertBean<LRPlateBean>().run {
                val uiModel = PlateUiModel()
                com.melrinex.app.entity.LRPlateBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 六爻起盘
     */
    fun startLYPlate(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            plateRepository.startLYPlate(map).convertBean<LYPlateBean>().run {
                val uiModel = PlateUiModel()
                com.melrinex.app.entity.LYPlateBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 六爻起盘新版
     */
    fun startLYPlatePost(map: Map<String, Any> = HashMap()){
        launch(2) {
            plateRepository.startLYPlatePost(map).convertBean<LYPlateBean>().run {
                val uiModel = PlateUiModel()
                com.melrinex.app.entity.LYPlateBean = this
                liveData.value = uiModel
            }
        }
    }


    /**
     * 六爻读书参考资料
     */
    fun startLYPlateCK(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            plateRepository.startLYPlateCK(map).convertBean<List<LYPlateBookSaveBean>>().run {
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
            plateRepository.startMHPlateCK(map).convertBean<List<LYPlateBookSaveBean>>().run {
                val uiModel = PlateUiModel()
                uiModel.plateCKBean = this
                liveData.value = uiModel
            }
        }
    }

    /**
     * 梅花起盘
     */
    fun startMHPlate(map: MutableMap<String, String> = HashMap()){
        launch(2) {
            plateRepository.startMHPlate(map).convertBean<List<MHPalteBean>>().run {
                val uiModel = PlateUiModel()
                // The plum-blossom plate result shares plateCKBean with the reference lists, so an
                // observer of plateCKBean receives both kinds of result.
                uiModel.plateCKBean = this
                liveData.value = uiModel
            }
        }
    }


    /**
     * Each request publishes a fresh instance with only its own field filled and the rest left at
     * null or the defaults, so observers tell responses apart by which field is non-null rather
     * than by reading one shared model.
     */
    class PlateUiModel : BaseModelBean(){

        var LYPlateBean: LYPlateBean? =null

        /**
         * Typed as List<*> because it holds both lists of LYPlateBookSaveBean and the MHPalteBean
         * list from startMHPlate; readers must check the element type before casting.
         */
        var plateCKBean : List<*>? = null

        var plateBean: PlateBean? = null
        /**
         * 表格模型
         */
        var plateMode : Int = ModeEnum.EIGHT.mode
        /**
         * 起盘模型
         */
        var chartMode : Int = ModeEnum.EIGHT.mode

        /**
         * 八字排盘
         */
        var eightXysBean : XysDataBean?=null

        /**
         * 八字排盘带神煞
         */
        var eightXysBeanWithGod :XysDataBean?=null

        /**
         * 梅花易数建卦
         */
        var setPaiPanBean : Boolean?= null

        /**
         * 六爻读书作者参考表
         */
        var LYPlateAuthorBean: List<LYPlateAuthorBean> ? = null

        /**
         * 取数引申相关列表
         */
        var LYPlateQSXSBean: LYPlateQSXSBean? = null

        /**
         * 课体相关列表
         */
        var kesBean: KesBean? = null
        /**
         * 神将列表
         */
        var shenJiangBean: ShenJiangBean? =null

        /**
         * 推演全过程列表
         */
        var LRPlateRYQGCBean: LRPlateRYQGCBean? =null

        /**
         * 六壬起盘结果
         */
        var LRPlateBean: LRPlateBean? = null


        /**
         * 获取六爻读书流程图
         */
        var BZGBookBean: BZGBookBean? =null

        /**
         * 星穹系统起盘
         */
        var XQChartBean: XQChartBean? =null
    }
}
