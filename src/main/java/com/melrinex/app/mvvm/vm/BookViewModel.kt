/*
 * Fetches book, tag, review and order data through BookRepository and publishes each result on one
 * shared LiveData. Every public method takes a string map of request parameters and runs its
 * repository call inside launch with a numeric argument. It turns the response into a typed bean
 * with convertBean, or into a Boolean with code200, and wraps that in a fresh BookUiModel. Each
 * method sets only the one field matching its request, so observers of liveData tell results apart
 * by which field it filled. Each emission replaces the previous one, so results from different
 * calls are never merged.
 */
package com.melrinex.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.melrinex.app.base.BaseAppViewModel
import com.melrinex.app.base.BaseViewModel
import com.melrinex.app.entity.BaseListBean
import com.melrinex.app.entity.BookDetailsBean
import com.melrinex.app.entity.BookListBean
import com.melrinex.app.entity.CreateDownloadOrderBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.entity.ReviewListBean
import com.melrinex.app.entity.TagListBean
import com.melrinex.app.entity.TermDetailsBean
import com.melrinex.app.entity.TopicListBean
import com.melrinex.app.ext.code200
import com.melrinex.app.ext.convertBean
import com.melrinex.app.ext.launch
import com.melrinex.app.mvvm.repository.BookRepository

class BookViewModel : BaseAppViewModel() {

    /**
     * Built on the first request, so a view model that never loads anything never creates the
     * repository.
     */
    private val bookRepository by lazy { BookRepository() }

    /**
     * This single stream is shared by every request below. LiveData keeps only its latest value,
     * so an observer that attaches after two quick responses receives only the second BookUiModel.
     */
    val liveData by lazy { MutableLiveData<BookUiModel>() }

    /**
     * The default is a new empty map on each call, so the repository gets no parameters when the
     * caller passes none.
     */
    fun getBookList(map: MutableMap<String, String> = mutableMapOf()) {
        // LiveData's value setter must be called on the main thread, so the block passed to launch
        // has to run there for the assignment below to work.
        launch(2) {
            val bookListBean = bookRepository.getBookList(map).convertBean<BookListBean>()
            // A new model per emission leaves every other field null, so data from an earlier
            // request never rides along with this result.
            BookUiModel().let {
                it.bookListBean = bookListBean
                liveData.value = it
            }
        }
    }

    fun getBookDetails(map: MutableMap<String, String> = mutableMapOf()) {
        launch(2) {
            val bookListBean = bookRepository.getBookDetails(map).convertBean<BookDetailsBean>()
            BookUiModel().let {
                it.bookDetailsBean = bookListBean
                liveData.value = it
            }
        }
    }

    /**
     * The comment list arrives as a generic BaseListBean, and the type argument given to
     * convertBean makes QuestionCommentItemBean the item type.
     */
    fun getBookEvaluateList(map: MutableMap<String, String> = mutableMapOf()) {
        launch(2) {
            val bookEvaluateListBean = bookRepository.getBookEvaluateList(map)
                .convertBean<BaseListBean<QuestionCommentItemBean>>()
            BookUiModel().let {
                it.bookEvaluateList = bookEvaluateListBean
                liveData.value = it
            }
        }
    }

    /**
     * code200 gives the Boolean stored in operateBookBean instead of a parsed bean, so observers
     * read the outcome from that flag.
     */
    fun operateBook(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val operateBookBean = bookRepository.operateBook(map).code200()
            BookUiModel().let {
                it.operateBookBean = operateBookBean
                liveData.value = it
            }
        }
    }

    fun orderOpen(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val orderOpenBean = bookRepository.orderOpen(map).code200()
            BookUiModel().let {
                it.orderOpenBean = orderOpenBean
                liveData.value = it
            }
        }
    }

    /**
     * createCaseOrder and orderCreate both parse CreateDownloadOrderBean but store it in different
     * fields, which is how an observer tells the two kinds of order apart.
     */
    fun createCaseOrder(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val createCaseOrderBean =
                bookRepository.createCaseOrder(map).convertBean<CreateDownloadOrderBean>()
            BookUiModel().let {
                it.createCaseOrderBean = createCaseOrderBean
                liveData.value = it
            }
        }
    }

    fun getTagList(map: MutableMap<String, String> = mutableMapOf()) {
        launch(2) {
            val tagListBean = bookRepository.getTagList(map).convertBean<TagListBean>()
            BookUiModel().let {
                it.tagListBean = tagListBean
                liveData.value = it
            }
        }
    }


    fun getTagDetails(map: MutableMap<String, String> = mutableMapOf()) {
        launch(2) {
            val termDetailsBean = bookRepository.getTagDetails(map).convertBean<TermDetailsBean>()
            BookUiModel().let {
                it.termDetailsBean = termDetailsBean
                liveData.value = it
            }
        }
    }

    fun getTagQuestions(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val reviewListBean = bookRepository.getTagQuestions(map).convertBean<ReviewListBean>()
            BookUiModel().let {
                it.reviewListBean = reviewListBean
                liveData.value = it
            }
        }
    }

    fun getTopicReplyList(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val topicListBean = bookRepository.getTopicReplyList(map).convertBean<TopicListBean>()
            BookUiModel().let {
                it.topicListBean = topicListBean
                liveData.value = it
            }
        }
    }

    /**
     * The response is parsed as EmptyBean and kept in termCollect, so observers watch that field
     * to learn that the collect request came back.
     */
    fun setTagCollect(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val emptyBean = bookRepository.setTagCollect(map).convertBean<EmptyBean>()
            BookUiModel().let {
                it.termCollect = emptyBean
                liveData.value = it
            }
        }
    }

    fun orderCreate(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val downloadOrderBean =
                bookRepository.orderCreate(map).convertBean<CreateDownloadOrderBean>()
            BookUiModel().let {
                it.createDownloadOrderBean = downloadOrderBean
                liveData.value = it
            }
        }
    }

    /**
     * As with operateBook and orderOpen, the result is the Boolean from code200, stored here in
     * downloadBean.
     */
    fun tagDownload(map: MutableMap<String, String> = mutableMapOf()) {
        launch(1) {
            val orderBean = bookRepository.tagDownload(map).code200()
            BookUiModel().let {
                it.downloadBean = orderBean
                liveData.value = it
            }
        }
    }

    /**
     * Holds one result at a time. Each method above sets only one of these fields, and the rest
     * stay null, so an observer checks them in turn to see which request answered.
     */
    class BookUiModel : BaseViewModel.BaseModelBean() {
        var bookListBean: BookListBean? = null
        var bookDetailsBean: BookDetailsBean? = null
        var bookEvaluateList: BaseListBean<QuestionCommentItemBean>? = null
        var operateBookBean: Boolean? = null
        var orderOpenBean: Boolean? = null
        var createCaseOrderBean: CreateDownloadOrderBean? = null
        var tagListBean: TagListBean? = null
        var termDetailsBean: TermDetailsBean? = null
        var reviewListBean: ReviewListBean? = null
        var topicListBean: TopicListBean? = null
        var termCollect: EmptyBean? = null
        var createDownloadOrderBean: CreateDownloadOrderBean? = null
        var downloadBean: Boolean? = null
    }
}
