// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMChatManager: sends messages into in-memory
// conversations (they reach no one), and hands the messages a test delivers with receiveMessages (what the
// server would push) to the app's message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * The body is empty in this stub. The SDK loads the stored conversations into memory here, but
     * this stub keeps conversations in memory only, so they are already all present.
     */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** The conversation with this user or group, or null when no message was exchanged yet. */
    public synchronized EMConversation getConversation(String id) {
        return id == null ? null : conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = getConversation(id);
        if (c == null && createIfNotExists && id != null) {
            c = new EMConversation(id, type);
            conversations.put(id, c);
        }
        return c;
    }

    private synchronized void store(EMMessage message) {
        String id = message.conversationId();
        getConversation(id, EMConversation.typeOf(message.getChatType()), true).add(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends to no one: the message is kept in its conversation (command messages are not) and reported sent. */
    public void sendMessage(EMMessage message) {
        // Everything below runs on the caller's thread, and the callback fires before sendMessage
        // returns. The SDK instead sends in the background and reports to the status callback
        // later.
        EMCallBack cb = message.getMessageStatusCallback();
        if (!client.isLoggedIn()) {
            message.setStatus(EMMessage.Status.FAIL);
            if (cb != null) cb.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        message.setFrom(client.getCurrentUser());
        message.setMsgTime(System.currentTimeMillis());
        if (message.getBody() instanceof EMFileMessageBody) {
            EMFileMessageBody b = (EMFileMessageBody) message.getBody();
            // In this stub a file body's local path becomes its remote URL. The SDK would upload
            // the file and set the URL the server gives.
            if (b.getRemoteUrl() == null) b.setRemoteUrl(b.getLocalUrl());
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getType() != EMMessage.Type.CMD) store(message);
        if (cb != null) cb.onSuccess();
    }

    /**
     * Stand-in only (not an SDK method): delivers messages as the chat server would. Other messages join their
     * conversations and go to onMessageReceived; command messages go to onCmdMessageReceived.
     */
    public void receiveMessages(List<EMMessage> messages) {
        List<EMMessage> normal = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage m : messages) {
            if (m.getType() == EMMessage.Type.CMD) {
                cmd.add(m);
            } else {
                store(m);
                normal.add(m);
            }
        }
        for (EMMessageListener l : listeners) {
            if (!normal.isEmpty()) l.onMessageReceived(normal);
            if (!cmd.isEmpty()) l.onCmdMessageReceived(cmd);
        }
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.setListened(true);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation c = conversations.remove(id);
        if (c != null && deleteMessages) c.clearAllMessages();
        return c != null;
    }

    /** There is no server copy here, so this only reports success; the app then deletes the local one. */
    public void deleteConversationFromServer(String id, EMConversation.EMConversationType type,
                                             boolean isDeleteServerMessages, EMCallBack callback) {
        if (!client.isLoggedIn()) {
            if (callback != null) callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        if (callback != null) callback.onSuccess();
    }
}
