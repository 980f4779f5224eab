package com.jason.notes.modules.main.model;

import com.jason.core.android.lang.entity.StringEntity;

/**
 * 笔记
 */
public class SNote extends StringEntity {
    private String content;
    private String categoryId;
    private long createTime;
    private long lastOprTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastOprTime() {
        return lastOprTime;
    }

    public void setLastOprTime(long lastOprTime) {
        this.lastOprTime = lastOprTime;
    }
}
