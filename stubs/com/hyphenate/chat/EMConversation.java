// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMConversation: the messages exchanged with one user or
// group, oldest first, held in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<>());
    private String extField = "";

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversationType.ChatRoom;
            default:
                return EMConversationType.Chat;
        }
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    void add(EMMessage message) {
        messages.add(message);
    }

    public List<EMMessage> getAllMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public EMMessage getLastMessage() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** Up to pageSize messages older than startMsgId (the newest ones when startMsgId is empty or unknown), oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        synchronized (messages) {
            int end = messages.size();
            if (startMsgId != null && !startMsgId.isEmpty()) {
                for (int i = 0; i < messages.size(); i++) {
                    if (startMsgId.equals(messages.get(i).getMsgId())) {
                        end = i;
                        break;
                    }
                }
            }
            int start = Math.max(0, end - Math.max(pageSize, 0));
            return new ArrayList<>(messages.subList(start, end));
        }
    }

    public EMMessage getMessage(String messageId, boolean markAsRead) {
        synchronized (messages) {
            for (EMMessage m : messages) {
                if (m.getMsgId().equals(messageId)) {
                    if (markAsRead) m.setUnread(false);
                    return m;
                }
            }
        }
        return null;
    }

    public void removeMessage(String messageId) {
        synchronized (messages) {
            messages.removeIf(m -> m.getMsgId().equals(messageId));
        }
    }

    public void clearAllMessages() {
        messages.clear();
    }

    public int getUnreadMsgCount() {
        int n = 0;
        synchronized (messages) {
            for (EMMessage m : messages) if (m.isUnread()) n++;
        }
        return n;
    }

    public void markAllMessagesAsRead() {
        synchronized (messages) {
            for (EMMessage m : messages) m.setUnread(false);
        }
    }

    public void markMessageAsRead(String messageId) {
        getMessage(messageId, true);
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }
}
