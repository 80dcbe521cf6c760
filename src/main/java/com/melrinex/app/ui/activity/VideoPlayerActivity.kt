/*
 * Shows one video item's details (author, title, summary with tags, and like/collect/share/comment
 * counts) together with a paged comment panel, all driven through BookViewModel. fetchData reads a
 * TransBean from the "data" extra and requests the details, and initObserver handles each liveData
 * emission according to which of its fields are set. Like, collect and comment actions all pass
 * through updateBookDetails, and a successful operation triggers a new details request.
 * currentPage is shared by refresh, load and the observer, and checkReplyId links a tapped comment
 * to the next comment that is sent.
 */
package com.melrinex.app.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.BookDetailsBean
import com.melrinex.app.entity.OperateBookPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CommentListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.rFocus
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.zdxplayer.player.VideoView
import de.hdodenhof.circleimageview.CircleImageView

class VideoPlayerActivity : BaseVmActivity<BookViewModel>() {

    /**
     * Request key source: aValue is sent as nid, bValue as termid and cValue as muid.
     */
    private var mTransBean: TransBean? = null
    /**
     * Latest details from the observer; the like and collect handlers read its isLike and
     * isCollect flags to decide whether to send a positive or a negative action.
     */
    private var mBookDetails: BookDetailsBean? = null

    /**
     * Holds the outcome of the most recent updateBookDetails call and is true only when that call
     * had action "3". The observer then reloads the comment list from page 1 once the operation
     * succeeds.
     */
    private var needRefresh = false
    /**
     * Stays true until the first showDetails call, so the player setup, title and summary are
     * written once; later detail refreshes only update icons and counts.
     */
    private var updateVideo = true

    /**
     * 0 means no page has been requested yet; load increments the value before requesting, so the
     * first request always uses p=1.
     */
    private var currentPage = 0
    private val controller: CommentListController by lazy { CommentListController() }
    /**
     * An empty value means a top-level comment; it is set to a tapped comment's NRID for a reply
     * and cleared when the keyboard hides.
     */
    private var checkReplyId: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_video_player
    }

    override fun fetchData() {
        super.fetchData()

        showViewLoadSir(findViewById<VideoView>(R.id.mVideoPlayer))

        // The as? cast yields null when the extra is missing or holds another type.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }

        getBookDetails()
    }

    private fun getBookDetails() {
        val map = HashMap<String, String>()
        // On a null receiver, Kotlin's toString() produces the text "null", and that text is what
        // goes into the map.
        map["nid"] = mTransBean?.aValue.toString()
        map["termid"] = mTransBean?.bValue.toString()
        // muid is only added when cValue has text, so an empty or null value leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(mTransBean?.cValue)) {
            map["muid"] = mTransBean?.cValue.toString()
        }
        vm?.getBookDetails(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initListener()
        initView()
    }

    private fun initView() {

        //下拉刷新
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            refresh()
        }
        //上拉加载
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            load()
        }
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(
            controller
        )
        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))
        // Tapping reply on a comment records its id, opens the keyboard, sets a "reply @name" hint
        // and focuses the input.
        controller.setBlock {
            this.checkReplyId = it.NRID.toString()
            KeyboardUtils.showSoftInput()
            findViewById<MyEditText>(R.id.mEtKey).hint = "回复@${it.nickName}:"
            findViewById<MyEditText>(R.id.mEtKey).rFocus(true)
        }
    }


    private fun initListener() {

        findViewById<FrameLayout>(R.id.commonBacks)?.let {
            it.singleClickListener { finish() }
        }

        // 点赞 / 取消点赞
        findViewById<MyLinearLayout>(R.id.mLlLike)?.let {
            it.setOnClickListener {
                val req = OperateBookPostBean()
                req.nid = mTransBean?.aValue.toString()
                //action: 1=点赞,2=收藏,3=评论,负数为取消
                req.action = if (TextUtils.equals("1", mBookDetails?.info?.isLike)) {
                    "-1"
                } else {
                    "1"
                }
                updateBookDetails(req)
            }
        }

        // 点击分享
        findViewById<MyLinearLayout>(R.id.mLlShare)?.let {
            it.singleClickListener { _ ->
                showShareDialog()
            }
        }

        // 评论
        findViewById<MyLinearLayout>(R.id.mLlComment)?.let {
            it.singleClickListener { _ ->
                refresh()
            }
        }

        // 关闭评论列表
        findViewById<MyImageView>(R.id.mIvClose)?.let {
            it.singleClickListener {
                findViewById<MyFrameLayout>(R.id.mFlCommentListLayout).gone()
            }
        }

        // 收藏 / 取消收藏
        findViewById<MyLinearLayout>(R.id.mLlCollect)?.let {
            it.setOnClickListener {
                val req = OperateBookPostBean()
                req.nid = mTransBean?.aValue.toString()
                //action: 1=点赞,2=收藏,3=评论,负数为取消
                req.action = if (TextUtils.equals("1", mBookDetails?.info?.isCollect)) {
                    "-2"
                } else {
                    "2"
                }
                updateBookDetails(req)
            }
        }

        // 点击发表评论
        findViewById<MyTextView>(R.id.mTvSend).singleClickListener { _ ->
            var keyWord = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            if (TextUtils.isEmpty(keyWord)) {
                ToastUtils.showShort("请先输入内容")
                return@singleClickListener
            }
            //关闭软键盘
            KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.mEtKey))
            findViewById<MyEditText>(R.id.mEtKey).setText("")
            sendComment(keyWord)
        }

        // 输入框监听
        findViewById<MyEditText>(R.id.mEtKey)?.let {
            // Returning false leaves the editor action unconsumed, so the default IME handling
            // still runs after the comment is sent.
            it.setOnEditorActionListener { v, actionId, event ->

                //获取输入的文字
                var keyWord = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //点击发送时隐藏软键盘并提交评论
                    if (TextUtils.isEmpty(keyWord)) {
                        ToastUtils.showShort("请先输入内容")
                    } else {
                        KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.mEtKey))
                        findViewById<MyEditText>(R.id.mEtKey).setText("")
                        sendComment(keyWord)
                    }
                }
                false
            }
        }

        // 监听键盘是否隐藏
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height <= 0) {
                // 键盘隐藏
                this.checkReplyId = ""
                findViewById<MyEditText>(R.id.mEtKey).hint = "创建评论"
            }
        }

        // 跳转作者详情
        findViewById<CircleImageView>(R.id.mCivHead).singleClickListener {
            startMasterActivity(this, mBookDetails?.info?.MUID.toString())
        }

    }

    /**
     * 创建评论
     */
    private fun sendComment(keyWord: String) {
        val req = OperateBookPostBean()
        req.nid = mTransBean?.aValue.toString()
        //action: 3=评论
        req.action = "3"
        req.content = keyWord
        // If no reply was chosen, nrid is empty and updateBookDetails leaves it out of the
        // request.
        req.nrid = checkReplyId

        updateBookDetails(req)
    }

    /**
     * 分享
     */
    private fun showShareDialog() {
        val shareDialog = ShareDialog.getInstance(this)
        // The callback does nothing once the activity is no longer alive; otherwise it moves onto
        // the UI thread.
        shareDialog.shareListener { code ->
            if (!ActivityUtils.isActivityAlive(this)) {
                return@shareListener
            }
            runOnUiThread {
                when (code) {
                    1 -> {
                    }
                }
            }
        }
        shareDialog.show()
        // The share content is set after show(), using the title, summary and image URLs from the
        // current details.
        shareDialog.setShareData(mBookDetails?.info?.Title,
            mBookDetails?.info?.summary,
            null,
            mBookDetails?.info?.bigImageURL.toString(),
            mBookDetails?.info?.photoURL.toString())
    }

    /**
     * 操作(点赞/收藏/评论)
     */
    private fun updateBookDetails(bean: OperateBookPostBean) {
        val map = HashMap<String, String>()
        // A null nid or action becomes an empty string. nrid and content are only added when they
        // are non-empty, so like and collect requests carry just nid and action.
        map["nid"] = bean.nid ?: ""
        map["action"] = bean.action ?: ""
        if (!TextUtils.isEmpty(bean.nrid)) {
            map["nrid"] = bean.nrid ?: ""
        }
        if (!TextUtils.isEmpty(bean.content)) {
            map["content"] = bean.content ?: ""
        }
        // 评论后需要刷新评论列表
        this.needRefresh = TextUtils.equals("3", bean.action)
        vm?.operateBook(map)
    }


    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
        // This global channel value is written again on every resume.
        MyConstants.PAY_CHANNEL = "app-news-details"
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun initObserver() {
        super.initObserver()
        // A single observer dispatches on whichever fields of the emission are non-null, so more
        // than one block can run for the same emission.
        vm?.liveData?.observe(this, {

            it?.bookDetailsBean?.let { bookDetails ->
                hideViewLoadSir()
                mBookDetails = bookDetails
                showDetails()
            }

            //操作结果
            it?.operateBookBean?.let { operateBook ->
                if (operateBook) {
                    showShortMsg("操作成功")
                    getBookDetails()
                    if (needRefresh) {
                        refresh()
                    }
                }
            }

            //评论
            it?.bookEvaluateList?.let { comments ->
                controller.showNoMore(currentPage, comments.pages)
                // Pages after the first are appended. Page 1 replaces the list, ends the loading
                // view started in getBookEvaluateList and opens the comment panel.
                if (currentPage > 1) {//上拉加载
                    controller.addData(comments.list)
                } else {//下拉刷新
                    hideLoading2()
                    findViewById<MyFrameLayout>(R.id.mFlCommentListLayout).visible()

                    findViewById<MyTextView>(R.id.mTvTitleName).text = "共${comments.count}条评论"
                    controller.setData(comments.list)
                    // 保证刷新后滑动到最顶端
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }
        })
    }

    /**
     * 下拉刷新
     */
    fun refresh() {
        // For example, with currentPage at 3, this sets it to 0, and load then raises it to 1 and
        // requests p=1.
        currentPage = 0
        load()
    }

    /**
     * 上拉加载
     */
    fun load() {
        currentPage++
        getBookEvaluateList()
    }

    private fun getBookEvaluateList() {
        // Only the first page shows the loading view; the matching hideLoading2 call sits in the
        // observer's page-1 branch.
        if (currentPage == 1) {
            showLoading2()
        }
        val map = HashMap<String, String>()
        map["nid"] = mTransBean?.aValue.toString()
        map["p"] = currentPage.toString()
        vm?.getBookEvaluateList(map)
    }


    private fun showDetails() {
        if (updateVideo) {
            initPlayer()
            findViewById<MyTextView>(R.id.mTvTitle)?.text = "@" + mBookDetails?.info?.byName
            findViewById<MyTextView>(R.id.mTvTitleStr)?.text = mBookDetails?.info?.Title.toString()
            var str = ""
            // Each tag becomes "#name " and is appended straight after the summary; tags a and b
            // give "#a #b ".
            if (!mBookDetails?.info?.Tags.isNullOrEmpty()) {
                for (item in mBookDetails?.info?.Tags!!) {
                    str += "#" + item.name + " "
                }
            }
            findViewById<MyTextView>(R.id.mTvContent)?.text =
                mBookDetails?.info?.summary + str
        }
        // Cleared after the first pass, so later calls skip the block above.
        updateVideo = false

        //点赞 状态图片切换
        findViewById<MyImageView>(R.id.mIvLike)?.let {
            // The icon follows isLike, and only "1" shows the liked image.
            it.setImageResource(if (TextUtils.equals("1",
                    mBookDetails?.info?.isLike)) R.mipmap.icon_video_likes else R.mipmap.icon_video_unlikes)
        }

        //收藏 状态图片切换
        findViewById<MyImageView>(R.id.mIvCollect)?.let {
            it.setImageResource(if (TextUtils.equals("1",
                    mBookDetails?.info?.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
        }

        //点赞
        findViewById<MyTextView>(R.id.mTvLike)?.text = mBookDetails?.info?.likeNum
        //分享
        findViewById<MyTextView>(R.id.mTvShare)?.text = mBookDetails?.info?.shareNum
        //评论
        findViewById<MyTextView>(R.id.mTvComment)?.text = mBookDetails?.info?.reviewNum
        //收藏
        findViewById<MyTextView>(R.id.mTvCollect)?.text = mBookDetails?.info?.favourNum
        //头像
        findViewById<CircleImageView>(R.id.mCivHead)?.loadNormal(mBookDetails?.info?.photoURL)

    }

    private fun initPlayer() {}
}
