/*
 * Holds one choice as Option text and an int Right marker; setOption stores its Title argument
 * into Option.
 */
package com.melrinex.app.library.entity;

public class SelectEntity {

    private String Option;
    private int Right;

    public String getOption() {
        return Option;
    }

    public void setOption(String Title) {
        this.Option = Title;
    }

    public int getRight() {
        return Right;
    }

    public void setRight(int Right) {
        this.Right = Right;
    }
}
