/*
 * A base Epoxy controller that lets subclasses add their rows in buildViews and then appends a
 * footer. The footer is an empty-data view when emptyData is set, or otherwise a no-more view once
 * the last page has loaded. showNoMore also ends the load-more and refresh states of the
 * SmartRefreshLayout passed to setRefreshLayout. The open hooks let subclasses suppress or swap
 * each footer.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.EpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.epoxy.view.emptyDataView
import com.melrinex.app.epoxy.view.emptyDataViewCanChangeHeight
import com.melrinex.app.epoxy.view.noMoreView
import com.melrinex.app.epoxy.view.term.plateNoMoreView

abstract class BaseListEpoxyController : EpoxyController() {
    var emptyData = false
    private var showNoMore = false
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var currentPage = 1
    /**
     * This is the default text for the custom no-more footer; setNoMoreCustomContent replaces it.
     */
    private var noMoreStr = "长按可记录该用户的起卦，左滑可编辑删除"
    override fun buildModels() {
        // Rows are built first, so any footer added below always follows them.
        buildViews()
        if (needShowEmptyView()) {
            if (emptyData) {
                // When the subclass supplies its own empty view, nothing is added here.
                if (!useEmptyCustomView()) {
                    if (!needChangeEmptyHeight()) {
                        emptyDataView {
                            id(System.currentTimeMillis())
                        }
                    } else {
                        emptyDataViewCanChangeHeight {
                            id(System.currentTimeMillis())
                        }
                    }
                }
                // Returning here stops a no-more footer from appearing together with the empty
                // view.
                return
            }
            if (showNoMore) {
                if (!useLoadMoreCustomView()) {
                    noMoreView {
                        id(System.currentTimeMillis())
                    }
                } else {
                    plateNoMoreView {
                        id(System.currentTimeMillis())
                        contentStr(this@BaseListEpoxyController.noMoreStr)
                    }
                }
            }
        }
    }

    abstract fun buildViews()

    open fun needShowEmptyView():Boolean = true

    /**
     * 是否使用自定义的 空数据视图
     */
    open fun useEmptyCustomView(): Boolean {
        return false
    }

    /**
     * 是否需要改变空视图的高度
     */
    open fun needChangeEmptyHeight(): Boolean {
        return false
    }

    /**
     * This does not request a model build. The footer changes only on the next build, such as one
     * triggered by setData or addData.
     */
    open fun showNoMore(currentPage: Int, totalPage: Int) {
        this.currentPage = currentPage
        // For example, currentPage 3 with totalPage 3 gives true, while currentPage 2 with
        // totalPage 3 gives false.
        showNoMore = currentPage >= totalPage
        if (showNoMore) {
            //没有更多，设置Footer探底状态
            smartRefreshLayout?.setNoMoreData(true)
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            smartRefreshLayout?.setNoMoreData(false)
            smartRefreshLayout?.finishLoadMore()
        }
        // A pull-to-refresh still in progress is also finished, whatever the page outcome.
        if (smartRefreshLayout?.isRefreshing == true) {
            smartRefreshLayout?.finishRefresh()
        }
    }

    /**
     * 是否用自定义的 没有更多视图，当加载完最后一条之后展示给用户
     */
    open fun useLoadMoreCustomView(): Boolean {
        return false
    }

    fun setRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout
    }

    /**
     * 设置没有更多视图内容
     */
    open fun setNoMoreCustomContent(str: String) {
        this.noMoreStr = str
    }
}
