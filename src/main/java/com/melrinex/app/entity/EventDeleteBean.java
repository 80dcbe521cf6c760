/*
 * Single-field Java bean; status stays null until setStatus is called.
 */
package com.melrinex.app.entity;

/**
 * EventBus 消息（订单删除、验证完成等）：status 为消息种类
 */
public class EventDeleteBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
