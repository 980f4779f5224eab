/*
 * Base for data-access classes that work on one SQLite database, whose name or path a subclass
 * supplies through getDatabasePath. Each method that takes no SQLiteDatabase argument opens the
 * database through a helper built on first use. It then runs the overload that does take a db,
 * wraps any failure in SystemException and closes the db in finally. The overloads that take a db
 * let callers reuse one connection, for example inside executeInTransaction. The inner helper
 * forwards schema creation and upgrades to the overridable onCreate and onUpgrade. RowMapper turns
 * cursor rows into objects.
 */
package com.jason.core.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.jason.core.android.lang.SystemException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public abstract class SqliteBaseService {

	private SqliteHelper helper;

	/**
	 * Read only when the helper is first built, so it must be set before the first query; later
	 * changes do not reach the existing helper.
	 */
	private int databaseVersion = 1;

	private Context context;

	/**
	 * SQLite reports the last insert on the same connection, so this must run on the db that did
	 * the insert; see getLastInsertRowId.
	 */
	protected static final String GET_LAST_INSERT_ROWID_SQL = "select last_insert_rowid()";

	public SqliteBaseService(Context context) {
		this.context = context;
	}

	public int getDatabaseVersion() {
		return databaseVersion;
	}

	public void setDatabaseVersion(int databaseVersion) {
		this.databaseVersion = databaseVersion;
	}

	protected <T> T get(String sql, RowMapper<T> rowMapper) {
		return get(sql, null, rowMapper);
	}

	protected <T> T get(SQLiteDatabase db, String sql, RowMapper<T> rowMapper) {
		return get(db, sql, null, rowMapper);
	}

	/**
	 * Opens a readable database, delegates, and returns null when the query yields no row.
	 */
	protected <T> T get(String sql, String[] bindings, RowMapper<T> rowMapper) {
		T result = null;
		SQLiteDatabase db = openDatabase(false);

		try {
			result = get(db, sql, bindings, rowMapper);
		} catch (Exception e) {
			throw new SystemException(e);
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * Maps only the first row, with rowNum 0, and ignores any further rows; an empty result gives
	 * null. The cursor is closed even if the mapper throws, but the db stays open for the caller.
	 */
	protected <T> T get(SQLiteDatabase db, String sql, String[] bindings, RowMapper<T> rowMapper) {
		T result = null;
		Cursor cursor = db.rawQuery(sql, bindings);
		try {
			if (cursor.moveToNext()) {
				result = rowMapper.mapRow(cursor, 0);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	protected int getIntResult(String sql, String[] bindings, int defaultValue, RowMapper<Integer> rowMapper) {
		SQLiteDatabase db = openDatabase(false);
		int result;
		try {
			result = getIntResult(db, sql, bindings, defaultValue, rowMapper);
		} catch (Exception e) {
			throw new SystemException(e);
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * An empty result or a mapper that returns null both give defaultValue; for example, with
	 * defaultValue -1 and no rows, result stays null and -1 is returned.
	 */
	protected int getIntResult(SQLiteDatabase db, String sql, String[] bindings, int defaultValue,
			RowMapper<Integer> rowMapper) {
		Cursor cursor = db.rawQuery(sql, bindings);
		try {
			Integer result = null;
			try {
				if (cursor.moveToNext()) {
					result = rowMapper.mapRow(cursor, 0);
				}
			} catch (Exception e) {
				throw new SystemException(e);
			}
			return result == null ? defaultValue : result.intValue();
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
	}

	protected <T> List<T> query(String sql, RowMapper<T> rowMapper) {
		return query(sql, null, rowMapper);
	}

	protected <T> List<T> query(String sql, String[] bindings, RowMapper<T> rowMapper) {
		SQLiteDatabase db = openDatabase(false);
		List<T> result;
		try {
			result = query(db, sql, bindings, rowMapper);
		} catch (Exception e) {
			throw new SystemException(e);
		} finally {
			db.close();
		}
		return result;
	}

	/**
	 * Maps every row in cursor order, numbering them from 0; an empty result gives an empty list,
	 * not null. A mapper exception becomes SystemException, and the cursor is closed in finally.
	 */
	protected <T> List<T> query(SQLiteDatabase db, String sql, String[] bindings, RowMapper<T> rowMapper) {
		List<T> returnList = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, bindings);
		try {
			int rowNum = 0;
			try {
				while (cursor.moveToNext()) {
					returnList.add(rowMapper.mapRow(cursor, rowNum++));
				}
			} catch (Exception e) {
				throw new SystemException(e);
			}
			return returnList;
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
	}

	/**
	 * Synchronized on this instance, so calls to this method on one service run one at a time; the
	 * reads are not synchronized.
	 */
	protected synchronized void execute(String sql, String[] bindings) {
		SQLiteDatabase db = openDatabase(true);
		try {
			execute(db, sql, bindings);
		} catch (Exception e) {
			throw new SystemException(e);
		} finally {
			db.close();
		}
	}

	protected synchronized void execute(SQLiteDatabase db, String sql, String[] bindings) {
		db.execSQL(sql, bindings);
	}

	/**
	 * A null block opens nothing. setTransactionSuccessful is reached only when the block returns
	 * normally, so an exception makes endTransaction roll the work back before the db is closed.
	 */
	protected void executeInTransaction(TransactionBlock block) {
		if (block != null) {
			SQLiteDatabase db = openDatabase(true);
			db.beginTransaction();
			try {
				block.doInTransaction(db);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				throw new SystemException(e);
			} finally {
				db.endTransaction();
				db.close();
			}
		}

	}

	/**
	 * Uses the asset name as the file name as well.
	 */
	protected String copyDatabaseFromAssetsToSystemFolder(String assetName) {
		return copyDatabaseFromAssetsToSystemFolder(assetName, assetName);
	}

	/**
	 * Copies the asset into the system database folder unless a file with
	 * that name already exists there.
	 *
	 * @return the absolute path of the database file
	 */
	protected String copyDatabaseFromAssetsToSystemFolder(String assetName, String dbName) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(assetName);

			File systemDbFolder = getSystemDatabaseFolder(context, true);

			if (!systemDbFolder.exists()) {
				systemDbFolder.mkdir();
			}

			File dbFile = new File(systemDbFolder, dbName);

			// An existing file is never overwritten, so a changed asset is not copied over it; the
			// asset stream is still opened and then closed.
			if (!dbFile.exists()) {
				fos = new FileOutputStream(dbFile);
				IOUtils.copy(is, fos);
			}

			return dbFile.getAbsolutePath();
		} catch (IOException e) {
			throw new SystemException(e);
		} finally {
			// fos stays null when no copy took place; both streams are closed quietly.
			IOUtils.closeQuietly(fos);
			IOUtils.closeQuietly(is);
		}
	}

	/**
	 * Passed to SQLiteOpenHelper as the database name.
	 */
	protected abstract String getDatabasePath();
	
	/**
	 * Builds the path "<data dir>/data/<package name>/databases/"; when autoCreate is true,
	 * missing folders are created with mkdirs.
	 */
	protected static File getSystemDatabaseFolder(Context context, boolean autoCreate) {
		String sysDbFolderName = String.format("%s/data/%s/databases/", Environment.getDataDirectory().getPath(),
				context.getPackageName());
		File folder = new File(sysDbFolderName);
		if (autoCreate && !folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	/**
	 * Called through the helper when the database is first created; it does nothing unless
	 * overridden.
	 */
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Called through the helper when the stored version is lower than databaseVersion; it does
	 * nothing unless overridden.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opens the database, falling back to a readable one when a writable
	 * database cannot be obtained.
	 */
	private SQLiteDatabase openDatabase(boolean writable) {
		if (helper == null) {
			helper = new SqliteHelper(context, getDatabasePath(), null, databaseVersion);
		}

		SQLiteDatabase db = null;
		if (!writable) {
			db = helper.getReadableDatabase();
		} else {
			// If a writable database cannot be obtained, the exception is swallowed and a readable
			// one is returned, so a caller that asked for write access may get a read-only
			// connection.
			try {
				db = helper.getWritableDatabase();
			} catch (Exception e) {
				db = helper.getReadableDatabase();
			}
		}
		return db;
	}

	/**
	 * Needs the connection that did the insert, for example the db inside a TransactionBlock; the
	 * value is narrowed to int.
	 */
	protected int getLastInsertRowId(SQLiteDatabase db) {
		return get(db, GET_LAST_INSERT_ROWID_SQL, new SingleIntegerValueRowMapper()).intValue();
	}

	/**
	 * Runs between beginTransaction and endTransaction and should use the db it is given rather
	 * than open another.
	 */
	public static interface TransactionBlock {
		public void doInTransaction(SQLiteDatabase db);
	}

	/**
	 * Forwards the helper's lifecycle callbacks to the enclosing service, so subclasses override
	 * them there.
	 */
	private class SqliteHelper extends SQLiteOpenHelper {

		public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			SqliteBaseService.this.onCreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			SqliteBaseService.this.onUpgrade(db, oldVersion, newVersion);
		}

	}

	public static abstract class RowMapper<T> {
		public abstract T mapRow(Cursor cursor, int rowNum);

		/**
		 * Returns null both for SQL NULL and for the text "null" in any letter case.
		 */
		protected String getString(Cursor cursor, String columnName) {
			String str = cursor.getString(cursor.getColumnIndex(columnName));
			if (str == null || str.equalsIgnoreCase("null")) {
				str = null;
			}
			return str;
		}

		protected int getInt(Cursor cursor, String columnName) {
			return cursor.getInt(cursor.getColumnIndex(columnName));
		}

		/**
		 * Any nonzero integer reads as true; for example, 2 gives true and 0 gives false.
		 */
		protected boolean getBoolean(Cursor cursor, String columnName) {
			return cursor.getInt(cursor.getColumnIndex(columnName)) == 0 ? false : true;
		}

		protected float getFloat(Cursor cursor, String columnName) {
			return cursor.getFloat(cursor.getColumnIndex(columnName));
		}

		protected double getDouble(Cursor cursor, String columnName) {
			return cursor.getDouble(cursor.getColumnIndex(columnName));
		}

		protected long getLong(Cursor cursor, String columnName) {
			return cursor.getLong(cursor.getColumnIndex(columnName));
		}

		protected short getShort(Cursor cursor, String columnName) {
			return cursor.getShort(cursor.getColumnIndex(columnName));
		}
	}

	/**
	 * Reads column 0 of the current row, for single-value queries such as last_insert_rowid.
	 */
	public class SingleIntegerValueRowMapper extends RowMapper<Integer> {
		@Override
		public Integer mapRow(Cursor cursor, int rowNum) {
			return Integer.valueOf(cursor.getInt(0));
		}
	}
}
