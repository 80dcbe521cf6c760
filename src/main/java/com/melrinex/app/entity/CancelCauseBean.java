/*
 * Plain Java bean whose id and title stay null until their setters run; the getters return them
 * unchanged.
 */
package com.melrinex.app.entity;

/**
 * 售后/取消原因
 */
public class CancelCauseBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
