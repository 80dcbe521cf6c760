/*
 * Carries one event's payload as plain mutable fields with getters and setters, and nothing is
 * checked or converted. The no-argument constructor leaves type at 0 and every string null.
 * EventMessage(type) sets only type, so a receiver must allow for null strings. startTime and
 * endAVTime stay as the exact text the sender set, and the progress values are never parsed here.
 */
package com.melrinex.app.library.entity;

/**
 * EventBus 消息：type 为消息种类；播放课程视频时带上课程、章节、视频地址与播放进度
 */
public class EventMessage {
    private int type;
    private String name;
    private String url;
    private String startTime;
    private String endAVTime;
    private String CID;
    private String CCID;
    private String CCPID;

    public EventMessage() {
    }

    public EventMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndAVTime() {
        return endAVTime;
    }

    public void setEndAVTime(String endAVTime) {
        this.endAVTime = endAVTime;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getCCID() {
        return CCID;
    }

    public void setCCID(String CCID) {
        this.CCID = CCID;
    }

    public String getCCPID() {
        return CCPID;
    }

    public void setCCPID(String CCPID) {
        this.CCPID = CCPID;
    }
}
