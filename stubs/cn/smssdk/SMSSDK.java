// Stand-in for Mob SMSSDK's cn.smssdk.SMSSDK. No SMS is sent: asking for a code reports it sent
// (EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE) to the registered handlers, or an error for an empty number.
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /**
     * Handlers hear at once on the caller's thread, whereas the SDK sends a real SMS and answers
     * later.
     */
    public static void getVerificationCode(String country, String phone) {
        boolean ok = phone != null && !phone.trim().isEmpty();
        for (EventHandler h : HANDLERS) {
            if (ok) {
                h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
            } else {
                h.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("phone is empty"));
            }
        }
    }
}
