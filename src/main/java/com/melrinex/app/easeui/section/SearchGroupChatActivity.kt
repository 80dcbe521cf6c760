/*
 * Filters the locally stored messages of one group conversation on every edit of the search box
 * and lists the matches in reverse of allMessages' order. results holds the matched messages and
 * the adapter holds their display strings in the same order, so one list position indexes both.
 * Tapping a match starts EaseChatActivity with a TransBean that carries the group id, iValue 2 and
 * the message id. actionStart is the entry point that passes the group id in.
 */
package com.melrinex.app.easeui.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ui.activity.EaseChatActivity

/**
 * Searches the text messages of a group chat; a result opens the group chat at that message.
 */
class SearchGroupChatActivity : BaseActivity() {

    private var groupId = ""
    private val results = ArrayList<EMMessage>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun getLayoutId(): Int = R.layout.activity_search_group_chat

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("查找聊天记录")
        groupId = intent.getStringExtra(KEY_GROUP_ID) ?: ""
        val list = findViewById<ListView>(R.id.lv_search_result)
        val empty = findViewById<TextView>(R.id.tv_search_empty)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        list.adapter = adapter
        list.emptyView = empty
        list.setOnItemClickListener { _, _, position, _ ->
            val message = results.getOrNull(position) ?: return@setOnItemClickListener
            val intent = Intent(this, EaseChatActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                aValue = groupId
                iValue = 2
                bValue = message.msgId
            })
            startActivity(intent)
        }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                search(s?.toString()?.trim() ?: "")
            }
        })
        findViewById<View>(R.id.tv_search_cancel).setOnClickListener { finish() }
    }

    private fun search(keyword: String) {
        // Results are rebuilt from scratch on each call. An empty keyword, which includes an
        // all-space entry after the trim in afterTextChanged, clears the list.
        results.clear()
        if (keyword.isNotEmpty()) {
            val conversation = EMClient.getInstance().chatManager()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat, false)
            conversation?.allMessages?.filter {
                ((it.body as? EMTextMessageBody)?.message ?: "").contains(keyword)
            }?.let { results.addAll(it.reversed()) }
        }
        adapter.clear()
        adapter.addAll(results.map {
            // Uses the nickname attribute and falls back to the sender id when the nickname is
            // empty.
            val name = it.getStringAttribute("nickname", "").takeUnless { n -> n.isNullOrEmpty() } ?: (it.from ?: "")
            // The cast cannot fail, because only text-body messages get into results.
            name + "：" + ((it.body as EMTextMessageBody).message ?: "")
        })
    }

    companion object {
        private const val KEY_GROUP_ID = "groupId"

        @JvmStatic
        fun actionStart(context: Context, groupId: String?) {
            val intent = Intent(context, SearchGroupChatActivity::class.java)
            intent.putExtra(KEY_GROUP_ID, groupId)
            context.startActivity(intent)
        }
    }
}
