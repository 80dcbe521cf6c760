/*
 * Hosts two tabs, a question-setting fragment and a list of the user's own questions. It switches
 * between them with FragmentUtils: each fragment is added on its first visit, tagged with its
 * index, and only hidden or shown afterwards. The fragments call the public methods here to show
 * the delete overlay or an alert text, open the question-type picker, pass a question in or flag
 * that the list needs a refresh. The picker's result comes back through onActivityResult and goes
 * to the setting fragment. Deletion is confirmed in the overlay and forwarded to the list fragment
 * only while its tab is current.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.ui.fragment.MyQuestionListFragment
import com.melrinex.app.ui.fragment.SetTopicFragment
import kotlinx.android.synthetic.main.activity_set_topic.*

class SetTopicActivity : BaseVmActivity<QAViewModel>() {

    // Set by setRefresh and cleared by the next switchFragment; the list is refreshed only when
    // the target fragment was already added.
    private var needRefresh = false

    private val arrayFragment: ArrayList<Fragment> = ArrayList()

    // -1 means no tab has been shown yet, so switchTag(0) in initView passes the same-index check.
    // For oldIndex, -1 means there is nothing to hide.
    private var currentIndex = -1
    private var oldIndex = -1

    private val mSetTopicFragment by lazy { SetTopicFragment.getInstance() }
    //我的提问Fragment
    private val mMyQuestionListFragment by lazy { MyQuestionListFragment.getInstance() }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("出题")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        initView()
    }

    fun showDeleteQuestionLayout() {
        mFlDeleteLayout.visible()
    }

    private fun initView() {
        createFragment()
        switchTag(0)
    }



    private fun createFragment() {
        // Clearing first keeps exactly two entries, 0 for setting and 1 for the list, matching the
        // indices switchTag uses.
        if (arrayFragment.size > 0)
            arrayFragment.clear()
        arrayFragment.add(mSetTopicFragment)
        arrayFragment.add(mMyQuestionListFragment)
    }

    /**
     * 切换Fragment
     */
    private fun switchFragment() {
        // Checking the tag as well as isAdded means a fragment the manager already holds is shown,
        // not added a second time.
        if (arrayFragment[currentIndex].isAdded || supportFragmentManager.findFragmentByTag(currentIndex.toString()) != null) {
            if (oldIndex != -1)
                FragmentUtils.hide(arrayFragment[oldIndex])
            FragmentUtils.show(arrayFragment[currentIndex])
            // The refresh always targets the list fragment, whichever tab is being shown.
            if (needRefresh){
                mMyQuestionListFragment.refresh()
            }
        } else {
            if (oldIndex != -1)
                FragmentUtils.hide(arrayFragment[oldIndex])
            FragmentUtils.add(
                supportFragmentManager, arrayFragment[currentIndex], R.id.content_container,
                currentIndex.toString()
            )
        }
        oldIndex = currentIndex
        // The flag is cleared on every switch, including first-time adds where no refresh call is
        // made.
        needRefresh = false
    }

    private fun initListener() {
        mLlIndex1?.setOnClickListener { switchTag(0) }

        mLlIndex2?.setOnClickListener { switchTag(1) }

        mFlDeleteLayout.singleClickListener {
            mFlDeleteLayout.gone()
        }

        mTvCancel.singleClickListener {
            mFlDeleteLayout.gone()
        }

        // The overlay closes either way, but deletion reaches the list fragment only while tab 1
        // is current.
        mTvSure.singleClickListener {
            mFlDeleteLayout.gone()
            if(currentIndex == 1){
                mMyQuestionListFragment.deleteQuestion()
            }
        }

    }

    fun jumpCheckQuestionType() {
        val intent = Intent(this, CheckQuestionTypeActivity::class.java)
        var bean = TransBean()
        bean.aValue = "3"
        intent.putExtra("data", bean)
        // Request code 1000 pairs with the check in onActivityResult, which also requires result
        // code 1001.
        ActivityUtils.startActivityForResult(this, intent, 1000)
    }

    fun setAlertContent(str: String) {
        mLlTip.visible()
        mTvTitle.text = str
    }

    override fun getLayoutId(): Int = R.layout.activity_set_topic


    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    fun setQuestionDetails(bean: ReviewItemBean) {
        mSetTopicFragment.setQuestionBean(bean)
    }

    fun setRefresh(){
        needRefresh = true
    }

    fun switchTag(index: Int) {
        // Tapping the active tab again does nothing, so the fragment is not re-shown and no
        // refresh runs.
        if (currentIndex == index) {
            return
        }
        currentIndex = index
        // Only the active tab's indicator image is visible, and its text is larger (17 vs 15) and
        // highlighted.
        mIvIndexImg1.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        mIvIndexImg2.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE

        mTvIndexText1.setTextSize(if (index == 0) 17f else 15f)
        mTvIndexText1.setTextColor(Color.parseColor(if (index == 0) "#FAC095" else "#666666"))

        mTvIndexText2.setTextSize(if (index == 1) 17f else 15f)
        mTvIndexText2.setTextColor(Color.parseColor(if (index == 1) "#FAC095" else "#666666"))
        switchFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == 1001) {
            try {
                // A missing extra or a failed cast throws here, is caught below, and leaves the
                // setting fragment unchanged.
                var bean = data?.getSerializableExtra("data") as TransBean
                mSetTopicFragment.showCheckQUesType(bean)
            } catch (e: Exception) {
            }
        }
    }

}
