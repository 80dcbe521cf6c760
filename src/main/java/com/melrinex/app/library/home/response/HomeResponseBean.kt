/*
 * Response for the home learning overview: cid and title may stay null, the three counters start
 * at 0, and list reuses the shared ListBean entity.
 */
package com.melrinex.app.library.home.response

import com.melrinex.app.library.entity.ListBean

/**
 * 首页学习概况：当前课程（cid、标题）、学习天数、已学与总课时，以及课程章节列表
 */
class HomeResponseBean {
    var data: DataBean? = null

    class DataBean {
        var cid: Int? = null
        var title: String? = null
        var learnDays: Int = 0
        var studyNum: Int = 0
        var count: Int = 0
        var list: MutableList<ListBean>? = null
    }
}
