/*
 * Checks the db extension helpers against Realm under Robolectric. Rows are written with save or
 * saveAll and read back through the async queryAllAsync by draining the main looper. They are
 * removed with delete or deleteAll, with findHxUserFirstData confirming which HXUser rows remain.
 */
package com.melrinex.app.db

import android.os.Looper
import com.melrinex.app.db.db.delete
import com.melrinex.app.db.db.deleteAll
import com.melrinex.app.db.db.queryAllAsync
import com.melrinex.app.db.db.save
import com.melrinex.app.db.db.saveAll
import com.melrinex.app.db.dbentity.SysNotificationEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The db helpers (com.melrinex.app.db.db) over Realm: save replaces by primary key, query, delete. */
@RunWith(RobolectricTestRunner::class)
class RealmHelpersTest {

    /**
     * createTime is the id parsed with toLong, so every id passed here must be a numeric string or
     * the builder throws.
     */
    private fun notification(id: String, read: String) = SysNotificationEntity().apply {
        sysId = id; isRead = read; userId = "1"; createTime = id.toLong()
    }

    /**
     * queryAllAsync delivers its list on the main looper, so the callback has not run until idle()
     * drains it; the list!! fails the test if no callback came.
     */
    private fun all(): List<SysNotificationEntity> {
        var list: List<SysNotificationEntity>? = null
        queryAllAsync({ list = it }, SysNotificationEntity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        return list!!
    }

    @Test
    fun savingTheSameKeyAgainReplacesTheRecord() {
        listOf(notification("1", "0"), notification("2", "0")).saveAll()
        notification("1", "1").save()

        // Sorted by sysId because the query's order is not what is asserted; two rows come back,
        // not three, and "1" now carries the second save's isRead "1".
        val saved = all().sortedBy { it.sysId }
        assertEquals(listOf("1" to "1", "2" to "0"), saved.map { it.sysId to it.isRead })
    }

    @Test
    fun deleteRemovesWhatTheQueryMatches() {
        HXUser().apply { uid = "a"; name = "甲" }.save()
        HXUser().apply { uid = "b"; name = "乙" }.save()

        // Only the row whose uid matches goes; "b" stays until deleteAll clears the whole HXUser
        // table.
        delete(HXUser()) { equalTo("uid", "a") }

        assertNull(findHxUserFirstData("a"))
        assertEquals("乙", findHxUserFirstData("b")!!.name)
        deleteAll<HXUser>()
        assertNull(findHxUserFirstData("b"))
    }
}
