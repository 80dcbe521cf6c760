/*
 * Exercises PlateViewModel's chart calls. It saves a chart and finds it in the records, works out
 * the four pillars from a birth time without signing in, and deletes a record the stub does not
 * hold.
 */
package com.melrinex.app.mvvm

import com.melrinex.app.ApiStubRule
import com.melrinex.app.mvvm.vm.PlateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlateViewModelTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aSavedChartShowsInTheRecords() {
        api.signIn()
        val vm = PlateViewModel()

        vm.saveBZPlateResult(hashMapOf("gl_birthday" to "1990-05-06 12:30", "name" to "张三", "usex" to "1"))
        api.await { vm.liveData.value?.saveBzPlateBean != null }
        vm.getPlateList(hashMapOf("p" to "1"), true)
        api.await { vm.liveData.value?.plateListBean != null }

        val record = vm.liveData.value!!.plateListBean!!.list[0]
        assertEquals("张三", record.TrueName)
        // glstr joins the year, month, day and hour pillars in that order: for 1990-05-06 12:30
        // those are 庚午, 辛巳, 辛未 and 甲午, as the second test reads them field by field.
        assertEquals("庚午辛巳辛未甲午", record.glstr)
    }

    @Test
    fun theEightCharactersComeFromTheBirthTime() {
        val vm = PlateViewModel()

        vm.startEightCharPlate(hashMapOf("gl_birthday" to "1990-05-06 12:30", "usex" to "1"))
        api.await { vm.liveData.value?.eightCharPlateBean != null }

        val bean = vm.liveData.value!!.eightCharPlateBean!!
        assertEquals(listOf("庚午", "辛巳", "辛未", "甲午"), listOf(bean.ygz, bean.mgz, bean.dgz, bean.hgz))
    }

    @Test
    fun deletingARecordThatIsNotThereIsAnError() {
        api.signIn()
        val vm = PlateViewModel()

        vm.deletePlateItem(hashMapOf("plid" to "404"))
        // The test waits on the request and on any live data value, because a failed delete leaves
        // deletePlateBean null and there is nothing else to wait for.
        api.await { api.last("Paipan/Bazi/delLog") != null && vm.liveData.value != null }

        assertNull(vm.liveData.value!!.deletePlateBean)
    }
}
