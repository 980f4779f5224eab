package com.jason.notes.modules.main.model;

import com.jason.core.android.lang.entity.StringEntity;

/**
 * 笔记分类
 */
public class NoteCategory extends StringEntity {
    private String categoryName;
    private int noteCount;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }
}
