/*
 * Gives callers suspend functions for book, tag, order and topic reply requests, each forwarding a
 * string map to the matching apiService call inside safeApiCall inherited from BaseRepository.
 * Lookup calls such as lists and details pass the map unchanged, while calls that change state or
 * create orders first turn it into a request body with toReqBody. Every function returns the
 * BaseBean that safeApiCall produces, typed with the entity that endpoint yields.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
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
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody

/**
 * Holds no fields of its own, so its calls share no state and may run in any order.
 */
class BookRepository : BaseRepository() {
    suspend fun getBookList(map: Map<String, String>): BaseBean<BookListBean> = safeApiCall {
        apiService.getBookList(map)
    }

    suspend fun getBookDetails(map: Map<String, String>): BaseBean<BookDetailsBean> = safeApiCall {
        apiService.getBookDetails(map)
    }

    suspend fun getBookEvaluateList(map: Map<String, String>): BaseBean<BaseListBean<QuestionCommentItemBean>> = safeApiCall {
        apiService.getBookEvaluateList(map)
    }

    /**
     * Unlike the lookup calls, the map goes through toReqBody first, so its entries reach
     * apiService as a body rather than as a raw map.
     */
    suspend fun operateBook(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall {
        apiService.operateBook(map.toReqBody())
    }

    suspend fun createCaseOrder(map: Map<String, String>): BaseBean<CreateDownloadOrderBean> = safeApiCall {
        apiService.createCaseOrder(map.toReqBody())
    }

    suspend fun orderOpen(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall {
        apiService.orderOpen(map.toReqBody())
    }

    suspend fun getTagList(map: Map<String, String>): BaseBean<TagListBean> = safeApiCall {
        apiService.getTagList(map)
    }

    suspend fun getTagDetails(map: Map<String, String>): BaseBean<TermDetailsBean> = safeApiCall {
        apiService.getTagDetails(map)
    }

    suspend fun getTagQuestions(map: Map<String, String>): BaseBean<ReviewListBean> = safeApiCall {
        apiService.getTagQuestions(map)
    }

    suspend fun setTagCollect(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall {
        apiService.setTagCollect(map.toReqBody())
    }

    /**
     * Returns the same CreateDownloadOrderBean type as createCaseOrder but calls a different
     * apiService endpoint, so choose between them by endpoint, not by result type.
     */
    suspend fun orderCreate(map: Map<String, String>): BaseBean<CreateDownloadOrderBean> = safeApiCall {
        apiService.orderCreate(map.toReqBody())
    }

    suspend fun tagDownload(map: Map<String, String>): BaseBean<EmptyBean> = safeApiCall {
        apiService.tagDownload(map.toReqBody())
    }

    /**
     * Passes the map unchanged, like the other list lookups.
     */
    suspend fun getTopicReplyList(map: Map<String, String>): BaseBean<TopicListBean> = safeApiCall {
        apiService.getTopicReplyList(map)
    }
}
