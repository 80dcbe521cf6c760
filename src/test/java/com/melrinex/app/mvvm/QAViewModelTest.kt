/*
 * Posts comments on question 9001 through QAViewModel, once signed in and once signed out, and
 * checks them against the comments the stub stores.
 */
package com.melrinex.app.mvvm

import com.melrinex.app.ApiStubRule
import com.melrinex.app.mvvm.vm.QAViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QAViewModelTest {
    @get:Rule
    val api = ApiStubRule()

    @Test
    fun aCommentShowsUnderTheQuestion() {
        api.signIn()
        val vm = QAViewModel()

        vm.createQuestionComment(hashMapOf("qid" to "9001", "content" to "答案是丙"))
        // The create call's result has no field of its own to wait for, so the test waits on the
        // request plus any live data value.
        api.await { api.last("Question/Question/questionComment") != null && vm.liveData.value != null }
        vm.getOneQuestionComment(hashMapOf("qid" to "9001"))
        api.await { vm.liveData.value?.commentListBean != null }

        assertEquals("答案是丙", vm.liveData.value!!.commentListBean!!.list[0].content)
    }

    @Test
    fun signedOutCommentsAreRefused() {
        val vm = QAViewModel()

        vm.createQuestionComment(hashMapOf("qid" to "9001", "content" to "x"))
        api.await { api.last("Question/Question/questionComment") != null && vm.liveData.value != null }

        // Without signIn, the stub stores no comment for the request.
        assertEquals(0, api.server.list("comments").size)
    }
}
