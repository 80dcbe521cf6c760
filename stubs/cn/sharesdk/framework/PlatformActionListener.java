// Stand-in for Mob ShareSDK's cn.sharesdk.framework.PlatformActionListener: the result of a share or user-info
// request.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
