/*
 * Handles one step of a form. It takes the fields collected so far as a string map, shows
 * selectable skill tags and two text boxes, and checks the input. It then passes the enlarged map
 * and the bean to startMasterComeInActivity3. Selected tags live in tagHashMap, keyed by list
 * index; each tag's click listener updates that map and then re-syncs the selected state of every
 * tag view. The whole form is built in initViews, which onCreateV calls.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MasterComeInBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.rFocus
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterComeInActivity3
import com.melrinex.app.ext.textChange
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.ConfirmOrderTagView
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView

class MasterComeIn2Activity : BaseVmActivity<MineViewModel>() {
   /**
    * Holds the pairs from the PARAMS extra; the enter button adds resume, summary and title to it
    * before forwarding.
    */
   var map = hashMapOf<String,String>()
   var masterComeInBean : MasterComeInBean? = null
   /**
    * Holds the selected tags: the key is the tag's index in skillTagList and the value is the
    * entry at that index in skillTagTermList, capped at three by the click handler.
    */
   private val tagHashMap = hashMapOf<Int, String>()

    override fun createVm() = MineViewModel()

  private  fun initViews() {
        sTitle("易百查老师招募")
        // A HashMap PARAMS extra replaces the default map; if it is empty, the activity finishes
        // and setup stops here. A missing or non-map extra leaves the empty default in place.
        when(val any = this.intent.getSerializableExtra("PARAMS")){
            is HashMap<*, *> -> {
                map = any as HashMap<String,String>
                if(map.isEmpty()){
                    ActivityUtils.finishActivity(this, true)
                    return
                }
            }
            else ->{}
        }

       findViewById<ConfirmOrderTagView>(R.id.tag_v).rFocus(true)
        this.intent.getParcelableExtra<MasterComeInBean>("BEAN")?.let {
            // Sizes four tags per row: the width left after 71.dp, split four ways, minus 1.dp.
            // For example, if screenWidth is 1080, 71.dp is 213 and 1.dp is 3, each tag is 867 / 4
            // = 216 minus 3 = 213.
            val itemWidth: Int = (screenWidth - 71.dp) / 4 - 1.dp
            val itemHeight: Int = 30.5.dp
            masterComeInBean = it
            // Null names are skipped but the index still advances, so indexes keep matching
            // positions in skillTagTermList.
            it.skillTagList?.forEachIndexed loop@{ index,string ->
                createTag(itemWidth,itemHeight,string ?: return@loop,index)
            }
        }
        val strongPoint = findViewById<MyEditText>(R.id.strong_point)
        // Both counters show the current length against the figure in the label and refresh on
        // every text change.
        strongPoint.textChange {
            findViewById<MyTextView>(R.id.num_tv).text = "${it.length}/50"
        }
        val introduceOneself = findViewById<MyEditText>(R.id.introduce_oneself)
        introduceOneself.textChange {
            findViewById<MyTextView>(R.id.num_tv_2).text = "${it.length}/300"
        }

        // Checks run in order: strong point, then self-introduction, then tags. The first failure
        // shows a message and stops; empty text fields also bring up the keyboard, and a missing
        // tag scrolls back to the top.
        findViewById<MyTextView>(R.id.enter).singleClickListener {
            val strongPointEdit = this@MasterComeIn2Activity.findViewById<MyEditText>(R.id.strong_point)
            val strongPointS = strongPointEdit?.text?.toString() ?: ""
            val introduceOneselfEdit = this@MasterComeIn2Activity.findViewById<MyEditText>(R.id.introduce_oneself)
            val introduceOneselfS = introduceOneselfEdit?.text?.toString()?: ""
            if(strongPointS.isEmpty()){
                showShortMsg("请填写您的特长")
                KeyboardUtils.showSoftInput(this@MasterComeIn2Activity.findViewById<MyEditText>(R.id.strong_point))
                return@singleClickListener
            }
            if(introduceOneselfS.isEmpty()){
                showShortMsg("请详细介绍自己")
                KeyboardUtils.showSoftInput(this@MasterComeIn2Activity.findViewById<MyEditText>(R.id.introduce_oneself))
                return@singleClickListener
            }

            if(tagHashMap.isEmpty()){
                showShortMsg("请至少选择一个擅长技能")
                this@MasterComeIn2Activity.findViewById<ScrollView>(R.id.scrollView).smoothScrollTo(0,0)
                return@singleClickListener
            }
            map["resume"] = strongPointS
            map["summary"] = introduceOneselfS
            // Joins the selected values with a bar and drops the trailing one, so [A, B] becomes
            // A|B| and then A|B. The order follows HashMap iteration, not click order.
            if(tagHashMap.size > 0){
                val s = tagHashMap.values?.let {
                    var temp = ""
                    it.forEach {t2->
                        temp += "$t2|"
                    }
                    temp.take(temp.length - 1)
                }
                map["title"] = s.toString()
            }
            this.startMasterComeInActivity3(this,masterComeInBean,map)
        }

        // Stops the scrolling parent from intercepting the gesture so the text box can scroll its
        // own content; returning false keeps normal touch handling.
        findViewById<MyEditText>(R.id.strong_point).setOnTouchListener { v, _ ->
            findViewById<MyEditText>(R.id.strong_point).parent.requestDisallowInterceptTouchEvent(true);
               false
        }
        findViewById<MyEditText>(R.id.introduce_oneself).setOnTouchListener { v, _ ->
            findViewById<MyEditText>(R.id.introduce_oneself).parent.requestDisallowInterceptTouchEvent(true);
                false
        }
    }


   /**
    * Adds one fixed-size tag view to the flex layout and wires its toggle behaviour.
    */
   private fun createTag(width: Int, height: Int, string: String, index: Int){
        val textView = MyTextView(this)
        findViewById<FlexboxLayout>(R.id.tab_layout).addView(textView)
        // Layout params are read only after addView, because the parent supplies them when the
        // child is added; before that they are null and the cast would throw.
        val layoutParams = textView.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.apply {
            this.width = width
            this.height = height
        }
        textView.layoutParams = layoutParams
        textView.text = string
        textView.tag = index
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.user_evaluate_selector_bg)
        textView.textSize = 13f
        textView.setTextColor(ContextCompat.getColorStateList(this,R.color.user_evaluate_tag_color))
        textView.setOnClickListener{
            // Clicking a selected tag deselects it. Clicking an unselected one adds it unless
            // three are already chosen, in which case a message shows and nothing changes.
            if(tagHashMap.containsKey(index)){
                tagHashMap.remove(index)
            }else{
                if(tagHashMap.values.size == 3){
                    showShortMsg("最多可选择3个标签")
                    return@setOnClickListener
                }
                // The label shown comes from skillTagList, but the stored value is the entry at
                // the same index in skillTagTermList.
                tagHashMap[index] = masterComeInBean?.skillTagTermList?.let {
                    it[index]
                }.toString()
            }
            (findViewById<FlexboxLayout>(R.id.tab_layout) as? ViewGroup).apply {
                // Refreshes every tag's selected state from the map, using the tag index
                // stored on each child view.
                this?.forEachIndexed { _, view ->
                    view.isSelected = (view.tag as? Int)?.let { tagHashMap.containsKey(it) } == true
                }
            }
        }
    }

    /**
     * All view setup happens once here; fetchData is left empty.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun getLayoutId(): Int = R.layout.activity_master_come_in_2

    override fun fetchData() {

    }
}
