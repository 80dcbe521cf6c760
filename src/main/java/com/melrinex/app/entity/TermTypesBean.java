/*
 * Plain Java bean; list holds TermClassItemBean entries and is returned as stored, null until set.
 */
package com.melrinex.app.entity;

import java.util.List;

/**
 * 术语目录的一类：类 id 与其下的分类
 */
public class TermTypesBean {
    private String id;
    private List<TermClassItemBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TermClassItemBean> getList() {
        return list;
    }

    public void setList(List<TermClassItemBean> list) {
        this.list = list;
    }
}
