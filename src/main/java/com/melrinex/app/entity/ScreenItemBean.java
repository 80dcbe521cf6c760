/*
 * Plain Java bean for one filter choice.
 */
package com.melrinex.app.entity;

/**
 * 筛选项：位置、文字、id 与是否选中（isCheck 1 选中）
 */
public class ScreenItemBean {
    /**
     * Boxed Integer, so index can be null when it was never set, unlike isCheck.
     */
    private Integer index;
    private String content;
    private String id;
    /**
     * Primitive int, so a newly created item starts at 0.
     */
    private int isCheck;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
