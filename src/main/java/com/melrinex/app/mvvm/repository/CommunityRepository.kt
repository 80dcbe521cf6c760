/*
 * Holds the address-book calls, which fetch a BookListBean or operate on entries through
 * safeApiCall, passing only the request block.
 */
package com.melrinex.app.mvvm.repository

import com.melrinex.app.bean.BaseBean
import com.melrinex.app.entity.BookListBean
import com.melrinex.app.entity.EmptyBean
import com.melrinex.app.ext.apiService
import com.melrinex.app.ext.toReqBody

class CommunityRepository:BaseRepository() {

    /**
     * 通讯录
     */
    suspend fun getBookList(map: Map<String, String>): BaseBean<BookListBean> {
        return safeApiCall {
            apiService.getBookList(map)
        }
    }

    /**
     * 操作通讯录
     */
    suspend fun operateBook(map: Map<String, String>): BaseBean<EmptyBean> {
        return safeApiCall {
            // Unlike getBookList, this call converts the map with toReqBody before sending it.
            apiService.operateBook(map.toReqBody())
        }
    }

}
