/*
 * Plain Java bean of two strings, both null until their setters run; nothing in this class maps
 * param to a page.
 */
package com.melrinex.app.entity;

/**
 * 盘面菜单的一项：名称与参数（参数决定点击后打开的页面）
 */
public class PlateSettingBean {
    private String name;
    private String param;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
