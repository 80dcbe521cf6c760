// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMGroup: a chat group and its members.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private String groupName;
    private String description = "";
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
        this.groupName = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getMembers() {
        synchronized (members) {
            return new ArrayList<>(members);
        }
    }

    void addMember(String user) {
        synchronized (members) {
            if (user != null && !members.contains(user)) members.add(user);
        }
    }

    public int getMemberCount() {
        return members.size();
    }
}
