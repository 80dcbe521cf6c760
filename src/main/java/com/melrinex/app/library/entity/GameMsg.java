/*
 * Carries a game event; the only constructor takes type, so count stays 0 until setCount is
 * called, as for a type 1 refresh.
 */
package com.melrinex.app.library.entity;

/**
 * EventBus 消息（闯关游戏）：type 1 刷新游戏列表，2 刷新奖杯数与关卡；count 为奖杯数
 */
public class GameMsg {
    private int type;
    private int count;

    public GameMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
