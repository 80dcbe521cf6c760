package com.melrinex.app.ui.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.lastColor
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var mPlatePostBean: PlatePostBean? = null
    var mLRPlateBean: LRPlateBean? = null
    private var showSingleLine = true

    // Fills the plate text views, colours, tags and guide lines from the current
    // plate bean, then resets the bottom layout.
    private fun showLRPlate() {
        // The settings layout is reset before the plate fields are filled.
        initSettingLayout()
        // The master's head image and name are set only when chatMaster is present. Otherwise the
        // previous values stay.
        mLRPlateBean?.chatMaster?.let {
            mCivMasterHead.loadNormal(it?.head)
            mTvMasterName.text = it?.name
        }

        mTvYear1.textAndColor(mLRPlateBean?.ygz.firstChar())
        mTvYear2.textAndColor(mLRPlateBean?.ygz.secondChar())
        mTvMonth1.textAndColor(mLRPlateBean?.mgz.firstChar())
        mTvMonth2.textAndColor(mLRPlateBean?.mgz.secondChar())
        mTvDay1.textAndColor(mLRPlateBean?.dgz.firstChar())
        mTvDay2.textAndColor(mLRPlateBean?.dgz.secondChar())
        mTvHour1.textAndColor(mLRPlateBean?.hgz.firstChar())
        mTvHour2.textAndColor(mLRPlateBean?.hgz.secondChar())
        // Only usex == 2 counts as the female label. Any other value, including a missing bean,
        // falls to the male label.
        if(mPlatePostBean?.usex == 2){
            mTvUserAsk.text = "女问："
            mTvUserAsk.setTextColor(Color.parseColor("#FF0000"))
        }else{
            mTvUserAsk.text = "男问："
            mTvUserAsk.setTextColor(Color.parseColor("#0906D3"))
        }

        mTvAskContent.text = mPlatePostBean?.question
        // The question is copied into the editable title so it can be changed from the plate
        // screen.
        mEtInputTitle.setText(mPlatePostBean?.question)
        mTvGLContent?.text = mLRPlateBean?.glstr
        mTvNLContent?.text = mLRPlateBean?.nlstr
        mTvYJ?.text = mLRPlateBean?.yuej
        mTvRK?.text = mLRPlateBean?.dxk

        val gs = mLRPlateBean?.sik?.gs
        val gsColor = mLRPlateBean?.sik?.gs_color
        // Up to four entries fill the row in order. Slots beyond the list size are hidden, so a
        // shorter list clears text left from an earlier call.
        if(!gs.isNullOrEmpty()){
            mTvLine4Txt1.visible()
            mTvLine4Txt1.text = gs[0]
            // gs_color is indexed in step with gs. A missing colour at a shown index makes
            // parseColor throw.
            mTvLine4Txt1.setTextColor(Color.parseColor(gsColor?.get(0)))
            // Each nested size check shows the next slot. The else branches hide every slot after
            // the last entry.
            if(gs.size > 1){
                mTvLine4Txt2.visible()
                mTvLine4Txt2.text = gs[1]
                mTvLine4Txt2.setTextColor(Color.parseColor(gsColor?.get(1)))
                if(gs.size > 2){
                    mTvLine4Txt3.visible()
                    mTvLine4Txt3.text = gs[2]
                    mTvLine4Txt3.setTextColor(Color.parseColor(gsColor?.get(2)))
                    if(gs.size > 3){
                        mTvLine4Txt4.visible()
                        mTvLine4Txt4.text = gs[3]
                        mTvLine4Txt4.setTextColor(Color.parseColor(gsColor?.get(3)))
                    }else{
                        mTvLine4Txt4.inVisible()
                    }
                }else{
                    mTvLine4Txt3.inVisible()
                    mTvLine4Txt4.inVisible()
                }
            }else{
                mTvLine4Txt2.inVisible()
                mTvLine4Txt3.inVisible()
                mTvLine4Txt4.inVisible()
            }
        }else{
            mTvLine4Txt1.inVisible()
            mTvLine4Txt2.inVisible()
            mTvLine4Txt3.inVisible()
            mTvLine4Txt4.inVisible()
        }

        val sk = mLRPlateBean?.sik?.sk
        val skColor = mLRPlateBean?.sik?.sk_color
        // Same four-slot rule as the gs row, applied to sk with sk_color indexed alongside.
        if(!sk.isNullOrEmpty()){
            mTvLine5Txt1.visible()
            mTvLine5Txt1.text = sk[0]
            mTvLine5Txt1.setTextColor(Color.parseColor(skColor?.get(0)))
            if(sk.size > 1){
                mTvLine5Txt2.visible()
                mTvLine5Txt2.text = sk[1]
                mTvLine5Txt2.setTextColor(Color.parseColor(skColor?.get(1)))
                if(sk.size > 2){
                    mTvLine5Txt3.visible()
                    mTvLine5Txt3.text = sk[2]
                    mTvLine5Txt3.setTextColor(Color.parseColor(skColor?.get(2)))
                    if(sk.size > 3){
                        mTvLine5Txt4.visible()
                        mTvLine5Txt4.text = sk[3]
                        mTvLine5Txt4.setTextColor(Color.parseColor(skColor?.get(3)))
                    }else{
                        mTvLine5Txt4.inVisible()
                    }
                }else{
                    mTvLine5Txt3.inVisible()
                    mTvLine5Txt4.inVisible()
                }
            }else{
                mTvLine5Txt2.inVisible()
                mTvLine5Txt3.inVisible()
                mTvLine5Txt4.inVisible()
            }
        }else{
            mTvLine5Txt1.inVisible()
            mTvLine5Txt2.inVisible()
            mTvLine5Txt3.inVisible()
            mTvLine5Txt4.inVisible()
        }


        val xk = mLRPlateBean?.sik?.xk
        val xkColor = mLRPlateBean?.sik?.xk_color
        // Same four-slot rule, applied to xk with xk_color indexed alongside.
        if(!xk.isNullOrEmpty()){
            mTvLine6Txt1.visible()
            mTvLine6Txt1.text = xk[0]
            mTvLine6Txt1.setTextColor(Color.parseColor(xkColor?.get(0)))
            if(xk.size > 1){
                mTvLine6Txt2.visible()
                mTvLine6Txt2.text = xk[1]
                mTvLine6Txt2.setTextColor(Color.parseColor(xkColor?.get(1)))
                if(xk.size > 2){
                    mTvLine6Txt3.visible()
                    mTvLine6Txt3.text = xk[2]
                    mTvLine6Txt3.setTextColor(Color.parseColor(xkColor?.get(2)))
                    if(xk.size > 3){
                        mTvLine6Txt4.visible()
                        mTvLine6Txt4.text = xk[3]
                        mTvLine6Txt4.setTextColor(Color.parseColor(xkColor?.get(3)))
                    }else{
                        mTvLine6Txt4.inVisible()
                    }
                }else{
                    mTvLine6Txt3.inVisible()
                    mTvLine6Txt4.inVisible()
                }
            }else{
                mTvLine6Txt2.inVisible()
                mTvLine6Txt3.inVisible()
                mTvLine6Txt4.inVisible()
            }
        }else{
            mTvLine6Txt1.inVisible()
            mTvLine6Txt2.inVisible()
            mTvLine6Txt3.inVisible()
            mTvLine6Txt4.inVisible()
        }

        // The lq, sctg, chuan and scgs lists fill columns 1 to 4 of rows 1 to 3. Only the first
        // three entries of each list are shown.
        val lq = mLRPlateBean?.lq
        if(!lq.isNullOrEmpty()){
            mTvLine1Txt1.visible()
            mTvLine1Txt1.text = lq[0]
            // The !! cannot fail here, because lq was just checked to be non-empty.
            if(mLRPlateBean?.lq!!.size > 1){
                mTvLine2Txt1.visible()
                mTvLine2Txt1.text = mLRPlateBean?.lq?.get(1)
                if(mLRPlateBean?.lq!!.size > 2){
                    mTvLine3Txt1.visible()
                    mTvLine3Txt1.text = mLRPlateBean?.lq?.get(2)
                }else{
                    mTvLine3Txt1.inVisible()
                }
            }else{
                mTvLine2Txt1.inVisible()
                mTvLine3Txt1.inVisible()
            }
        }else{
            mTvLine1Txt1.inVisible()
            mTvLine2Txt1.inVisible()
            mTvLine3Txt1.inVisible()
        }

        val sctg = mLRPlateBean?.sctg
        if(!sctg.isNullOrEmpty()){
            mTvLine1Txt2.visible()
            mTvLine1Txt2.textAndColor(sctg[0])
            if(mLRPlateBean?.sctg!!.size > 1){
                mTvLine2Txt2.visible()
                mTvLine2Txt2.textAndColor(mLRPlateBean?.sctg?.get(1))
                if(mLRPlateBean?.sctg!!.size > 2){
                    mTvLine3Txt2.visible()
                    mTvLine3Txt2.textAndColor(mLRPlateBean?.sctg?.get(2))
                }else{
                    mTvLine3Txt2.inVisible()
                }
            }else{
                mTvLine2Txt2.inVisible()
                mTvLine3Txt2.inVisible()
            }
        }else{
            mTvLine1Txt2.inVisible()
            mTvLine2Txt2.inVisible()
            mTvLine3Txt2.inVisible()
        }

        val chuan = mLRPlateBean?.chuan
        if(!chuan.isNullOrEmpty()){
            mTvLine1Txt3.visible()
            mTvLine1Txt3.textAndColor(chuan[0])
            if(mLRPlateBean?.chuan!!.size > 1){
                mTvLine2Txt3.visible()
                mTvLine2Txt3.textAndColor(mLRPlateBean?.chuan?.get(1))
                if(mLRPlateBean?.chuan!!.size > 2){
                    mTvLine3Txt3.visible()
                    mTvLine3Txt3.textAndColor(mLRPlateBean?.chuan?.get(2))
                }else{
                    mTvLine3Txt3.inVisible()
                }
            }else{
                mTvLine2Txt3.inVisible()
                mTvLine3Txt3.inVisible()
            }
        }else{
            mTvLine1Txt3.inVisible()
            mTvLine2Txt3.inVisible()
            mTvLine3Txt3.inVisible()
        }

        val scgs = mLRPlateBean?.scgs
        val scgsColor = mLRPlateBean?.scgs_color
        // scgs_color must line up with scgs index for index, since each shown entry's colour is
        // parsed.
        if(!scgs.isNullOrEmpty()){
            mTvLine1Txt4.visible()
            mTvLine1Txt4.text = scgs[0]
            mTvLine1Txt4.setTextColor(Color.parseColor(scgsColor?.get(0)))
            if(mLRPlateBean?.scgs!!.size > 1){
                mTvLine2Txt4.visible()
                mTvLine2Txt4.text = mLRPlateBean?.scgs?.get(1)
                mTvLine2Txt4.setTextColor(Color.parseColor(scgsColor?.get(1)))
                if(mLRPlateBean?.scgs!!.size > 2){
                    mTvLine3Txt4.visible()
                    mTvLine3Txt4.text = mLRPlateBean?.scgs?.get(2)
                    mTvLine3Txt4.setTextColor(Color.parseColor(scgsColor?.get(2)))
                }else{
                    mTvLine3Txt4.inVisible()
                }
            }else{
                mTvLine2Txt4.inVisible()
                mTvLine3Txt4.inVisible()
            }
        }else{
            mTvLine1Txt4.inVisible()
            mTvLine2Txt4.inVisible()
            mTvLine3Txt4.inVisible()
        }

        //十二柱
        val tiangan = mLRPlateBean?.tiangan
        if(!tiangan.isNullOrEmpty()){
            // Every cell reads through mLRPlateBean, so the loop runs only while it is non-null.
            mLRPlateBean?.let {
            tiangan.forEachIndexed { index, s ->
                //nlr_plate_layout
                val nlrView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_nlr_plate_layout,null)
                val mLlTopLayout = nlrView.findViewById<MyLinearLayout>(R.id.mLlTopLayout)
                val mTvBottom1 = nlrView.findViewById<MyTextView>(R.id.mTvBottom1)
                val mTvBottom2 = nlrView.findViewById<MyTextView>(R.id.mTvBottom2)
                val mTvBottom3 = nlrView.findViewById<MyTextView>(R.id.mTvBottom3)
                val mTvCenter1 = nlrView.findViewById<MyTextView>(R.id.mTvCenter1)
                val mTvCenter2 = nlrView.findViewById<MyTextView>(R.id.mTvCenter2)
                val mTvCenter3 = nlrView.findViewById<MyTextView>(R.id.mTvCenter3)

                // guishens, guishens_color, tiangan_color, twelve_gods_arr and
                // land_lain_zhangsheng are read at the same index as tiangan. They must be at
                // least as long as tiangan, or get throws.
                mTvCenter1.text = mLRPlateBean?.guishens?.get(index)
                // Color.parseColor throws on a null or unparseable string, so every colour entry
                // read here must be a valid colour.
                mTvCenter1.setTextColor(Color.parseColor(mLRPlateBean?.guishens_color?.get(index)))
                mTvBottom2.text = s
                mTvBottom2.setTextColor(Color.parseColor(mLRPlateBean?.tiangan_color?.get(index)))
                // An empty or null tianpan entry hides the badge. Its text colour and background
                // colour are only read when the entry has text.
                if(TextUtils.isEmpty(mLRPlateBean?.tianpan?.get(index))){
                    mTvBottom3.inVisible()
                }else{
                    mTvBottom3.visible()
                    mTvBottom3.text = mLRPlateBean?.tianpan?.get(index)
                    mTvBottom3.setTextColor(Color.parseColor(mLRPlateBean?.tianpan_color?.get(index)))
                    val gradientDrawable = GradientDrawable()
                    gradientDrawable.setColor(Color.parseColor(mLRPlateBean?.tianpan_bg_color?.get(index)))
                    // GradientDrawable takes the corner radius in pixels, not dp.
                    gradientDrawable.cornerRadius = 3.toFloat()
                    mTvBottom3.background = gradientDrawable
                }
                mTvCenter2.text = mLRPlateBean?.twelve_gods_arr?.get(index)
                mTvBottom1.text = mLRPlateBean?.land_lain_zhangsheng?.get(index)
                // Only sanchuan_lain is guarded. If it is shorter than tiangan, the out-of-range
                // get throws, and the catch hides mTvCenter3 instead of failing the whole plate.
                // The other per-index lists have no such guard.
                try {
                    val sanchuan_lain = mLRPlateBean?.sanchuan_lain?.get(index)
                    if(!TextUtils.isEmpty(sanchuan_lain)){
                        mTvCenter3.visible()
                        mTvCenter3.text = mLRPlateBean?.sanchuan_lain?.get(index)
                    }else{
                        mTvCenter3.gone()
                    }
                }catch (e:Exception){
                    mTvCenter3.gone()
                }

                val god_msg = mLRPlateBean?.god_msg?.get(index)
                if(!god_msg.isNullOrEmpty()){
                    mLlTopLayout.visible()
                    // The fresh item layout may already have children, so they are removed to
                    // leave only the god strings.
                    if(mLlTopLayout.childCount  > 0){
                        mLlTopLayout.removeAllViews()
                    }
                    god_msg.forEach { godStr ->
                        val godMsgView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_nlr_plate_txt_layout,null)
                        val mTvGodStr = godMsgView.findViewById<MyTextView>(R.id.mTvGodStr)
                        mTvGodStr.text = godStr
                        // Worked example: on a 1080 px wide screen at density 3, 8 dp is 24 px, so
                        // (1080 - 24) / 4 = 264. Integer division drops any remainder.
                        val width = (getScreenWidth() - 8.getDp()) / 4
                        // Continuing the example, 264 - 48 (16 dp) = 216 px is left for the god
                        // strings in one cell.
                        val p = width - 16.getDp()
                        // Continuing, 216 / 6 = 36 px per string, so a cell fits six strings side
                        // by side before they run past its width.
                        val dp = p / 6
                        val param = LinearLayout.LayoutParams(dp, LinearLayout.LayoutParams.WRAP_CONTENT)
                        mLlTopLayout.addView(godMsgView,param)
                    }
                }else{
                    mLlTopLayout.gone()
                }

                //绘制天盘
                when(index){
                    0 -> {
                        // Clearing first lets showLRPlate run again without stacking a second cell
                        // into the same slot.
                        if(mPlateLayout0.childCount > 0){
                            mPlateLayout0.removeAllViews()
                        }
                        mPlateLayout0.addView(nlrView)
                    }
                    1 -> {
                        if(mPlateLayout1.childCount > 0){
                            mPlateLayout1.removeAllViews()
                        }
                        mPlateLayout1.addView(nlrView)
                    }
                    2 -> {
                        if(mPlateLayout2.childCount > 0){
                            mPlateLayout2.removeAllViews()
                        }
                        mPlateLayout2.addView(nlrView)
                    }
                    3 -> {
                        if(mPlateLayout3.childCount > 0){
                            mPlateLayout3.removeAllViews()
                        }
                        mPlateLayout3.addView(nlrView)
                    }
                    4 -> {
                        if(mPlateLayout4.childCount > 0){
                            mPlateLayout4.removeAllViews()
                        }
                        mPlateLayout4.addView(nlrView)
                    }
                    5 -> {
                        if(mPlateLayout5.childCount > 0){
                            mPlateLayout5.removeAllViews()
                        }
                        mPlateLayout5.addView(nlrView)
                    }
                    6 -> {
                        if(mPlateLayout6.childCount > 0){
                            mPlateLayout6.removeAllViews()
                        }
                        mPlateLayout6.addView(nlrView)
                    }
                    7 -> {
                        if(mPlateLayout7.childCount > 0){
                            mPlateLayout7.removeAllViews()
                        }
                        mPlateLayout7.addView(nlrView)
                    }
                    8 -> {
                        if(mPlateLayout8.childCount > 0){
                            mPlateLayout8.removeAllViews()
                        }
                        mPlateLayout8.addView(nlrView)
                    }
                    9 -> {
                        if(mPlateLayout9.childCount > 0){
                            mPlateLayout9.removeAllViews()
                        }
                        mPlateLayout9.addView(nlrView)
                    }
                    10 -> {
                        if(mPlateLayout10.childCount > 0){
                            mPlateLayout10.removeAllViews()
                        }
                        mPlateLayout10.addView(nlrView)
                    }
                    11 -> {
                        if(mPlateLayout11.childCount > 0){
                            mPlateLayout11.removeAllViews()
                        }
                        mPlateLayout11.addView(nlrView)
                    }
                }
            }
            }
        }

        // Solid lines are drawn from line and dashed ones from dashed. Either step is skipped when
        // its list is null or empty.
        val line = mLRPlateBean?.line
        if(!line.isNullOrEmpty()){
            drawPlateLine(line,true)
        }

        val dashed = mLRPlateBean?.dashed
        if(!dashed.isNullOrEmpty()){
            drawPlateLine(dashed,false)
        }


        // Both tag rows are cleared first, because the loop below only ever adds views. A repeated
        // call would otherwise duplicate the tags.
        if(mTagLayout.childCount > 0){
            mTagLayout.removeAllViews()
        }

        if(mTagLayout2.childCount > 0){
            mTagLayout2.removeAllViews()
        }

        val head_arr = mLRPlateBean?.head_arr
        // A null head_arr leaves both tag rows empty after the clearing above.
        if(head_arr != null){
            head_arr.forEachIndexed { index, headArrBean ->
                val headView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_lr_flex_layout,null)
                val mTvAstroStr = headView.findViewById<MyTextView>(R.id.mTvAstroStr)
                val mLlContainLayout = headView.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
                mTvAstroStr.text = headArrBean.key.toString()
                if (headArrBean.list != null) {
                    headArrBean.list?.forEach { str ->
                        val view = View.inflate(this@NewSexRenPlateActivity,R.layout.item_jkj_arrow_text,null)
                        val mTvStr = view.findViewById<MyTextView>(R.id.mTvStr)
                        // Each list string provides its first character as text and, through
                        // lastColor, its colour. The colour must parse or parseColor throws.
                        mTvStr.text = str.firstChar()
                        mTvStr.setTextColor(Color.parseColor(str.lastColor()))
                        mLlContainLayout.addView(view)
                        // The layout params are read after addView, because adding the view is
                        // what gives it params to change.
                        val layoutParams = view.layoutParams
                        layoutParams.width = 20.getDp()
                        layoutParams.height = 22.getDp()
                    }
                }
                // Each tag is 22 dp tall, with a 15 dp right margin and a 10 dp bottom margin
                // between tags.
                val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,22.getDp())
                param.setMargins(0,0,15.getDp(),10.getDp())
                mTagLayout.addView(headView,param)

                // the first three entries also go into the second tag row
                if(index < 3){
                    val nlrView = View.inflate(this@NewSexRenPlateActivity,R.layout.item_lr_flex_layout,null)
                    val mTvOneAstro = nlrView.findViewById<MyTextView>(R.id.mTvAstroStr)
                    val mLlContainLayout = nlrView.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
                    mTvOneAstro.text = headArrBean.key.toString()

                    if (headArrBean.list != null) {
                        headArrBean.list?.forEach { str ->
                            val view = View.inflate(this@NewSexRenPlateActivity,R.layout.item_jkj_arrow_text,null)
                            val mTvStr = view.findViewById<MyTextView>(R.id.mTvStr)
                            mTvStr.text = str.firstChar()
                            mTvStr.setTextColor(Color.parseColor(str.lastColor()))
                            mLlContainLayout.addView(view)
                            val layoutParams = view.layoutParams
                            layoutParams.width = 20.getDp()
                            layoutParams.height = 22.getDp()
                        }
                    }
                    val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,22.getDp())
                    param.setMargins(0,0,15.getDp(),10.getDp())
                    mTagLayout2.addView(nlrView,param)
                }
            }
        }

        // The single-line flag is reset to true before switching, so every load starts in the same
        // view mode.
        showSingleLine = true
        switchSingleLine()
        // The bottom area returns to tab 0. mConBottom is shown and mConBottom2 hidden, and the
        // tab backgrounds are set to match.
        switchBottomLayout(0)
        mConBottom.visible()
        mConBottom2.gone()
        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mTvYSCanKao.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
    }
    
}
