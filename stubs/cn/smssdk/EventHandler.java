// Stand-in for Mob SMSSDK's cn.smssdk.EventHandler: told how an SMS request ended.
package cn.smssdk;

public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
