/*
 * Hosts one EaseChatLayout as its whole view and drives it through the fragment lifecycle.
 * onCreateView builds the layout, and onViewCreated reads the arguments and chooses how the list
 * loads. onResume redraws the list, and onDestroyView drops the layout again. A non-empty history
 * id opens the list at that message. Otherwise the isRoaming flag picks ROAM over LOCAL, and the
 * latest page is shown.
 */
package com.melrinex.app.easeui.modules.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A plain chat screen part: one [EaseChatLayout] for the conversation named by the arguments
 * "conversationId", "chatType" (1 one-to-one, 2 group), "history_msg_id" (open there) and "isRoaming".
 */
open class EaseChatFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view; every use has to allow for that.
     */
    protected var chatLayout: EaseChatLayout? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = EaseChatLayout(inflater.context)
        chatLayout = layout
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = chatLayout ?: return
        val args = arguments
        // Missing arguments fall back to an empty conversation id and chatType 1, so a fragment
        // created without arguments still builds a one-to-one layout.
        val conversationId = args?.getString("conversationId") ?: ""
        val chatType = args?.getInt("chatType", 1) ?: 1
        val historyMsgId = args?.getString("history_msg_id")
        val roaming = args?.getBoolean("isRoaming", false) ?: false
        // Both null and "" count as no history position and take the else branch.
        if (!historyMsgId.isNullOrEmpty()) {
            layout.init(EaseChatMessageListLayout.LoadDataType.HISTORY, conversationId, chatType)
            layout.loadData(historyMsgId)
        } else {
            val type = if (roaming) EaseChatMessageListLayout.LoadDataType.ROAM else EaseChatMessageListLayout.LoadDataType.LOCAL
            layout.init(type, conversationId, chatType)
            layout.loadDefaultData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the conversation each time the screen comes back, so sends, receipts and
        // removals made while it was paused are shown.
        chatLayout?.chatMessageListLayout?.refreshMessages()
    }

    override fun onDestroyView() {
        // Once the view is gone the old layout is no longer referenced here; the next onCreateView
        // builds a fresh one.
        chatLayout = null
        super.onDestroyView()
    }
}
