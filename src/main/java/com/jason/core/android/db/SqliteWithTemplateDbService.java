/*
 * Serves a database that ships as an asset and is copied into the system databases folder, under
 * getDbNameInSystemDatabaseFolder, when no file exists there yet. By default the constructor runs
 * this check. If false is passed, checkAndInitDatabase must run before any query, because
 * getDatabasePath reads the file that it sets.
 */
package com.jason.core.android.db;

import android.content.Context;

import java.io.File;

public abstract class SqliteWithTemplateDbService extends SqliteBaseService{
	
	private File databaseFile;

	public SqliteWithTemplateDbService(Context context) {
		this(context, true);
	}
	
	public SqliteWithTemplateDbService(Context context, boolean checkOnCreate) {
		super(context);
		if(checkOnCreate){
			checkAndInitDatabase(context);
		}
	}
	
	protected void checkAndInitDatabase(Context context){
		ensureDatabaseFile(context);
		// ensureDatabaseFile runs first, so databaseFile is set before the existence check.
		if(!databaseFile.exists()){
			copyDatabaseFromAssetsToSystemFolder(getDbNameInAssets(), getDbNameInSystemDatabaseFolder());
		}
	}
	
	protected String getDbNameInSystemDatabaseFolder(){
		return getDbNameInAssets();
	}

	protected abstract String getDbNameInAssets();
	
	protected String getDatabasePath(){
		return databaseFile.getAbsolutePath();
	}
	
	private void ensureDatabaseFile(Context context){
		if(databaseFile == null){
			File systemDbFolder = SqliteBaseService.getSystemDatabaseFolder(context, true);
			databaseFile = new File(systemDbFolder, getDbNameInSystemDatabaseFolder());
		}
	}
}
