package com.jason.notes.services;

import android.content.Context;

import com.jason.core.android.db.SqliteWithTemplateDbService;

/**
 * Base of the app's database services: the template database notes.db in assets (tables
 * city, hotcity and usercity) is copied to the databases folder on first use.
 */
public class BaseDbService extends SqliteWithTemplateDbService {

    public BaseDbService(Context context) {
        super(context);
    }

    @Override
    protected String getDbNameInAssets() {
        return "notes.db";
    }
}
