/*
 * Holds one answer choice of a question: an id and its display text, set and read through plain
 * getters and setters.
 */
package com.seltero.clt.entity;

/**
 * 题目的可选答案，对应服务器返回的META_DEFAULT：[{"id":"1","text":"…"}]
 */
public class ChoiceEntity {

    private String id;//答案ID，作为选项控件的id使用
    private String text;//答案文字

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
