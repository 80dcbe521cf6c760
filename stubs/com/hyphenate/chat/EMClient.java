// Stand-in for the Easemob chat SDK's com.hyphenate.chat.EMClient: init, login and logout against no server (any
// user name logs in), the chat and group managers, and the connection listeners.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private Context context;
    private boolean sdkInited;
    private String currentUser;
    private EMChatManager chatManager = new EMChatManager(this);
    private EMGroupManager groupManager = new EMGroupManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** A new Application starts logged out, with no conversations or groups. */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != this.context) {
            currentUser = null;
            chatManager = new EMChatManager(this);
            groupManager = new EMGroupManager(this);
            connectionListeners.clear();
        }
        this.context = app;
        sdkInited = true;
    }

    /** Stand-in only: where PathUtil keeps chat files (the app's files folder, or the temp folder before init). */
    public java.io.File appFilesDir() {
        return context != null ? context.getFilesDir() : new java.io.File(System.getProperty("java.io.tmpdir"));
    }

    public boolean isSdkInited() {
        return sdkInited;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * This stub calls back on the caller's thread before login returns. The SDK logs in over the
     * network and calls back later from its own thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (!sdkInited) {
            callback.onError(EMError.GENERAL_ERROR, "SDK not initialized");
            return;
        }
        if (userName == null || userName.trim().isEmpty()) {
            callback.onError(EMError.INVALID_USER_NAME, "Invalid user name");
            return;
        }
        if (currentUser != null) {
            callback.onError(EMError.USER_ALREADY_LOGIN, "User already login");
            return;
        }
        currentUser = userName.trim().toLowerCase();
        for (EMConnectionListener l : connectionListeners) l.onConnected();
        callback.onSuccess();
    }

    /** Logs out and drops the user's conversations and groups. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        // Logout finishes at once without a server, and the connection listeners are not told. The
        // SDK's logout completes asynchronously before calling back.
        currentUser = null;
        chatManager = new EMChatManager(this);
        groupManager = new EMGroupManager(this);
        if (callback != null) callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
