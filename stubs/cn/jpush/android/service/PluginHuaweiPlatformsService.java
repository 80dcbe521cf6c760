// Stand-in for the JPush SDK's Huawei plugin cn.jpush.android.service.PluginHuaweiPlatformsService: takes the HMS
// callbacks a Huawei push service forwards (nothing is sent anywhere).
package cn.jpush.android.service;

import com.huawei.hms.push.RemoteMessage;

public class PluginHuaweiPlatformsService {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception e) {
    }

    public void onDeletedMessages() {
    }
}
