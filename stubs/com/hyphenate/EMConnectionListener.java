// Stand-in for the Easemob chat SDK's com.hyphenate.EMConnectionListener: told when the chat connection is made
// or lost.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
