/*
 * Holds an event as three mutable strings with no constructor arguments, so status, type and
 * checkTime all start null; status is text, so it is compared as a string, not a number.
 */
package com.melrinex.app.library.entity;

/**
 * EventBus 消息：status 为消息种类（如 "1001" 登录成功，type 带用户 json）
 */
public class EventMessageBean {
    private String status;
    private String type;
    /** The time a master picked (status "101": set the master online). */
    private String checkTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
