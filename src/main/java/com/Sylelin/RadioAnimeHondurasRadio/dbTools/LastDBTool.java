/*
 * Manages the table lastTimeTable in radioHonduras.db, sharing that file and its version number
 * with FavDBTool, with the same thirteen columns as the station table. Every call takes the
 * database handle from the caller. It can look up rows by stationid or read the whole table.
 * DBManager uses the full read to delete rows whose stationid is no longer among the stations.
 */
package com.Sylelin.RadioAnimeHondurasRadio.dbTools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class LastDBTool extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    /**
     * Same file name as FavDBTool, so both helpers share one version counter; onUpgrade in either
     * one drops only its own table.
     */
    private static final String DATABASE_NAME = DBName.DBName_RADIODATABASE_NAME;
    public static final String TABLE_NAME = DBName.LastDBTool_TABLE_NAME;



    public LastDBTool(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public LastDBTool(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table if not exists " + TABLE_NAME + " (stationid varchar,title varchar,dir1 varchar,genre varchar,streamlanguage varchar,iconname varchar,playurl varchar,website varchar,iconurl varchar,bandwidth varchar,f1 varchar,f2 varchar,f3 varchar);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // Removes the table and its rows; onOpen runs after the upgrade and recreates it empty.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The file is shared, so another helper may have created it and this onCreate not run.
        onCreate(db);
    }


    public void insert(SQLiteDatabase db, String stationid, String title, String dir1,String genre, String streamlanguage, String iconname,
                       String playurl, String website, String iconurl,String bandwidth, String f1, String f2,String f3) {
        ContentValues values = new ContentValues();

        values.put("stationid",stationid);
        values.put("title", title);
        values.put("dir1", dir1);
        values.put("genre", genre);
        values.put("streamlanguage", streamlanguage);
        values.put("iconname", iconname);
        values.put("playurl", playurl);
        values.put("website", website);
        values.put("iconurl", iconurl);
        values.put("bandwidth", bandwidth);
        values.put("f1", f1);
        values.put("f2", f2);
        values.put("f3", f3);
        // stationid has no key, so inserting one station twice stores two rows, and query(db,
        // stationid) later returns the last one the cursor yields.
        db.insert(TABLE_NAME, null, values);
    }

    public void delete(SQLiteDatabase db, String stationid) {
        try{
            // Removes every row with this stationid; an SQLException is caught and ignored.
            db.delete(TABLE_NAME, "stationid=?", new String[]{stationid});
        }
        catch(SQLException ex){}
    }

    public int getCount(SQLiteDatabase db) {
        // Counts by stepping a cursor over all rows.
        String sql = "select * from " + TABLE_NAME;
        Cursor cur = db.rawQuery(sql, null);
        int x = cur.getCount();
        cur.close();
        return x;
    }


    /**
     * 根据stationid查询数据
     *
     * @param db
     * @return
     */
    public RadioTableBean query(SQLiteDatabase db, String stationid) {
        String sql = "select * from " + TABLE_NAME +" where stationid=?";
        // A null stationid becomes the text "null" through String.valueOf and is bound as that
        // string.
        Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(stationid)});
        RadioTableBean contacts=null;
        // Each match replaces the previous one, so the last row the cursor yields is returned;
        // with no match the result stays null.
        while (cur.moveToNext()) {
            contacts = new RadioTableBean(cur.getString(0),cur.getString(1),cur.getString(2), cur.getString(3),cur.getString(4), cur.getString(5),cur.getString(6), cur.getString(7),cur.getString(8), cur.getString(9),cur.getString(10), cur.getString(11),cur.getString(12));
        }
        cur.close();
        return contacts;
    }


    /**
     * 查询数据中的所有记录
     *
     * @param db
     * @return
     */
    public ArrayList<RadioTableBean> queryAll(SQLiteDatabase db) {
        String sql = "select * from " + TABLE_NAME;
        Cursor cur = db.rawQuery(sql, null);
        // Always returns a list, empty when the table has no rows; DBManager checks its size
        // before removing rows.
        ArrayList<RadioTableBean> contacts = new ArrayList<RadioTableBean>();
        while (cur.moveToNext()) {
            // Positions 0 to 12 follow the create statement, stationid first and f3 last.
            RadioTableBean contact = new RadioTableBean(cur.getString(0),cur.getString(1),cur.getString(2), cur.getString(3),cur.getString(4), cur.getString(5),cur.getString(6), cur.getString(7),cur.getString(8), cur.getString(9),cur.getString(10), cur.getString(11),cur.getString(12));
            contacts.add(contact);
        }
        cur.close();
        return contacts;
    }




    public void update(SQLiteDatabase db, String stationid, String title) {
        // Only the title changes, on every row with that stationid.
        String sql = "update " + TABLE_NAME + " set title=? where stationid=?";
        db.execSQL(sql, new Object[] { title, stationid });
    }

    public void drop(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
    }

}
