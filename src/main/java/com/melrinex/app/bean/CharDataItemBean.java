/*
 * A plain bean for one chart point. x is an int position and y a float value. name stays null
 * unless set, so only points that are given a name carry a label.
 */
package com.melrinex.app.bean;

/**
 * 折线图的一点：横坐标 x、纵坐标 y（分数）与名称（只有末点带名称）
 */
public class CharDataItemBean {
    private String name;
    private int x;
    private float y;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
