package com.melrinex.app.entity

import java.util.ArrayList
import java.util.HashMap

/**
 * 书籍数据类
 */
data class BookListBean(
        val pages: Int,
        val count: Int,
        val list: List<BookItemsBean>,
        val cateLog: HashMap<String, HashMap<String, String>>? = null,
        val banner: ArrayList<BannerItemBean>? = null
)
