/*
 * Keeps one text value in a one-column table named by TABLE_NAME, inside the database file named
 * by DBName. Every method works on a database handle that the caller opens and passes in. onOpen
 * re-runs the create-if-missing statement, so the table exists even when another helper created
 * the file. update rewrites every row and query returns the last row read, so the table is used as
 * a single stored value.
 */
package com.Sylelin.RadioAnimeHondurasRadio.dbTools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TimeDbToole extends SQLiteOpenHelper {
	public static final String TABLE_NAME = DBName.TimeDbToole_TABLE_NAME;

	private static final String DATABASE_NAME = DBName.DBName_RADIODATABASE_NAME;
	private static final int DATABASE_VERSION = 1;

	public TimeDbToole(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public TimeDbToole(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists " + TABLE_NAME +
				" (timelong varchar(20));";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only drops the table; onOpen runs after an upgrade and recreates it empty through
		// onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// The file is shared, so another helper may have created it and this onCreate not run.
		onCreate(db);
	}

	public void insert(SQLiteDatabase db, String timelong) {

		ContentValues values = new ContentValues();
		values.put("timelong", timelong);

		db.insert(TABLE_NAME, null, values);

	}

	/**
	 * Removes every row. An SQLException is caught and ignored, so the caller gets no error.
	 */
	public void delete(SQLiteDatabase db) {
		try {
			db.delete(TABLE_NAME, null, null);
		} catch (SQLException se) {
		}
	}

	public int getCount(SQLiteDatabase db) {
		String sql = "select * from " + TABLE_NAME;

		Cursor cur = db.rawQuery(sql, null);
		int x = cur.getCount();
		cur.close();
		return x;
	}

	/**
	 * Walks all rows and keeps the last one read; returns null when the table is empty.
	 */
	public String query(SQLiteDatabase db) {
		String sql = "select * from " + TABLE_NAME;

		Cursor cur = db.rawQuery(sql, null);
		String contacts = null;
		while (cur.moveToNext()) {

			contacts = cur.getString(0); // timelong
		}
		cur.close();
		return contacts;
	}

	public void update(SQLiteDatabase db, String timelong) {
		// With no WHERE clause every row is set. On an empty table nothing changes, so insert must
		// store the first value.
		String sql = "update " + TABLE_NAME + " set timelong=?";
		db.execSQL(sql, new Object[] { timelong });

	}

	public void drop(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
	}
}
