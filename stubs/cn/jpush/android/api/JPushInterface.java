// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface: start-up, alias and tags (kept here, sent
// nowhere), and the names of the extras a notification intent carries.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile boolean inited;
    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    public static void init(Context context) {
        inited = true;
    }

    public static boolean isPushStopped(Context context) {
        return !inited;
    }

    /**
     * Only stores the alias, while JPush sends it to its server and reports the result to the
     * message receiver.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(newTags);
    }

    /** Stand-in only: the alias last set. */
    public static String getAlias() {
        return alias;
    }

    /** Stand-in only: the tags last set. */
    public static Set<String> getTags() {
        return tags;
    }
}
