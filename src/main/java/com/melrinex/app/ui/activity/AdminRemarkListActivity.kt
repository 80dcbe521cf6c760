/*
 * Shows admin remark records in an Epoxy list, newest first, and reloads them on every resume. A
 * short tap opens a chat with the record's toid. A long press offers a two-item menu: type 0 shows
 * the record's content in an alert, and type 1 asks for confirmation, deletes by uid and then
 * reloads. refresh queries the store asynchronously, caps the list at 100 (rewriting the store
 * once that cap is reached) and hands the result to the shared controller.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.db.db.RealmConfigStore
import com.melrinex.app.db.db.delete
import com.melrinex.app.db.db.hasPrimaryKey
import com.melrinex.app.db.db.initPk
import com.melrinex.app.db.db.isAutoIncrementPK
import com.melrinex.app.db.db.queryAllAsync
import com.melrinex.app.db.db.realm
import com.melrinex.app.db.db.transaction
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.dialog.ItemSelectDialog
import com.melrinex.app.entity.ItemBean
import com.melrinex.app.epoxy.controller.AdminRemarkController
import com.melrinex.app.ext.goChat
import com.melrinex.app.util.AdminRemarkRealm
import com.melrinex.app.view.MyEpoxyRecyclerView
import io.realm.Realm

class AdminRemarkListActivity : BaseActivity() {

    /**
     * Created lazily on first use in initViews; refresh pushes each loaded list into this same
     * instance.
     */
    val controller by lazy { AdminRemarkController() }

    private fun initViews() {
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

        // Only short-click and long-click events are handled; any other event value is ignored.
        controller.setBlock { event, bean ->
            if (event == MyConstants.CLICK_SHORT_EVENT) {
                val toid = bean.toid
                goChat(toid.toString())
            } else if (event == MyConstants.CLICK_LONG_EVENT) {
                val items = arrayListOf(ItemBean("详细内容", 0), ItemBean("删除", 1))
                val dialog = ItemSelectDialog.getInstance(this@AdminRemarkListActivity)
                dialog?.show()
                dialog?.setItems(items) { _, itemBean ->
                    if (itemBean.type == null) return@setItems
                    when (itemBean.type) {
                        0 -> {
                            val builder =
                                AlertDialog.Builder(this@AdminRemarkListActivity)
                            val content = bean.content ?: ""
                            builder.setMessage(content)
                                .setPositiveButton("确定") { _, _ ->

                                }
                            builder.create().show()
                        }
                        1 -> {
                            val dialog = CommonDialog.getInstance()
                            dialog.showInActivity(this)
                            dialog.title("是否删除该记录？")
                            dialog.enterText("删除")
                            dialog.cancelText("取消")
                            // Deletion runs only when the callback value is 0; it removes every
                            // stored record whose uid matches, then refresh reloads the list.
                            dialog.setOnClick {
                                if (it == 0) {
                                    try {
                                        delete(AdminRemarkRealm()) {
                                            equalTo("uid", bean.uid)
                                        }
                                        refresh()

                                    } catch (ex: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_admin_remark

    override fun fetchData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes the list reflect changes made while the activity was in the
        // background, including right after the first start.
        refresh()
    }

    fun refresh() {
        queryAllAsync({
            // Times that are null or don't parse as Long sort as 0, so they fall to the end; a
            // null result stays null, and an empty list is then shown.
            val sort = it?.sortedByDescending { it.time?.toLongOrNull() ?: 0L }
            val fontSysNotifys = mutableListOf<AdminRemarkRealm>()
            sort?.let {
                if (it.isNotEmpty()) {
                    // Example: with 150 records, the newest 100 are kept, every stored record is
                    // deleted, and those 100 are written back; with 99, they are only displayed.
                    if (it.size >= 100) {
                        fontSysNotifys.addAll(it.subList(0, 100))
                        // Uses the configuration registered for AdminRemarkRealm if there is one,
                        // otherwise the default Realm.
                        val realm = RealmConfigStore.fetchConfiguration(AdminRemarkRealm::class.java)?.run { realm(this) } ?: Realm.getDefaultInstance()
                        transaction(realm) {
                            it.where(AdminRemarkRealm::class.java).findAll().deleteAllFromRealm()
                        }
                        if (fontSysNotifys.size > 0) {
                            val real = RealmConfigStore.fetchConfiguration(AdminRemarkRealm::class.java)?.run { realm(this) } ?: Realm.getDefaultInstance()
                            transaction(real) { txRealm ->
                                if (fontSysNotifys.first().isAutoIncrementPK()) {//是否是自增长主键
                                    fontSysNotifys.initPk(txRealm)//初始化id
                                }
                                // Records whose class has a primary key are upserted; the others
                                // are inserted as new rows.
                                fontSysNotifys.forEach {
                                    if (it.hasPrimaryKey(txRealm)) {
                                        txRealm.copyToRealmOrUpdate(it)
                                    } else {
                                        txRealm.copyToRealm(it)
                                    }
                                }
                            }


                        }
                    } else {
                        fontSysNotifys.addAll(it)
                    }

                }
            }
            // Runs even when nothing was loaded, so the controller then receives an empty list.
            controller.setData(fontSysNotifys)

        }, AdminRemarkRealm::class.java)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        // Only the views are wired here; loading is left to onResume, since fetchData is empty.
        initViews()

    }

    override fun initToolbar() {
        super.initToolbar()
        sTitle("待办事项")
    }

}
