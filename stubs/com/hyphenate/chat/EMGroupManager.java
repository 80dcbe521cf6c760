// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMGroupManager: a group exists once the app asks for it
// by id (the current user is its member); the joined groups are those.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /**
     * Empty in this stub; the Easemob SDK loads stored groups from its local database here.
     */
    public void loadAllGroups() {
    }

    /**
     * Creates a group for any unseen non-empty id, where the Easemob SDK returns null for a group
     * it has not loaded.
     */
    public synchronized EMGroup getGroup(String groupId) {
        if (groupId == null || groupId.isEmpty()) return null;
        EMGroup g = groups.get(groupId);
        if (g == null) {
            g = new EMGroup(groupId);
            groups.put(groupId, g);
        }
        g.addMember(client.getCurrentUser());
        return g;
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        if (!client.isLoggedIn()) {
            callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        EMGroup g = getGroup(groupId);
        if (g == null) {
            callback.onError(EMError.GROUP_INVALID_ID, "Invalid group id");
        } else {
            callback.onSuccess(g);
        }
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        if (!client.isLoggedIn()) {
            callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        callback.onSuccess(getAllGroups());
    }
}
