/*
 * Manages the table favTable in radioHonduras.db, a file it shares with LastDBTool, using the same
 * thirteen columns as the station table. Every call takes the database handle from the caller.
 * DBManager reads all rows and deletes those whose stationid is no longer in the station list.
 * Reads build RadioTableBean objects from positions 0 to 12 in column order.
 */
package com.Sylelin.RadioAnimeHondurasRadio.dbTools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavDBTool extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = DBName.DBName_RADIODATABASE_NAME;
    public static final String TABLE_NAME = DBName.FavDBTool_TABLE_NAME;



    public FavDBTool(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public FavDBTool(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Unlike the station table, iconname has no length limit here. SQLite does not enforce
        // such lengths anyway, so both tables store the same text.
        String sql = "create table if not exists " + TABLE_NAME + " (stationid varchar,title varchar,dir1 varchar,genre varchar,streamlanguage varchar,iconname varchar,playurl varchar,website varchar,iconurl varchar,bandwidth varchar,f1 varchar,f2 varchar,f3 varchar);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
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
        // Inserting the same stationid again adds a second row, since the table has no key;
        // isExist can tell beforehand whether one is already present.
        db.insert(TABLE_NAME, null, values);
    }

    public void delete(SQLiteDatabase db, String stationid) {
        try{
            // Deletes every row with this stationid; an SQLException is caught and ignored.
            db.delete(TABLE_NAME, "stationid=?", new String[]{stationid});
        }
        catch(SQLException ex){}
    }

    public int getCount(SQLiteDatabase db) {
        String sql = "select * from " + TABLE_NAME;
        Cursor cur = db.rawQuery(sql, null);
        int x = cur.getCount();
        cur.close();
        return x;
    }


    /**
     * 查询数据中的所有记录
     *
     * @param db
     * @return
     */
    public ArrayList<RadioTableBean> query(SQLiteDatabase db) {
        String sql = "select * from " + TABLE_NAME;
        Cursor cur = db.rawQuery(sql, null);
        ArrayList<RadioTableBean> contacts = new ArrayList<RadioTableBean>();
        while (cur.moveToNext()) {
            // Column positions 0 to 12 map to stationid through f3, the order of the create
            // statement.
            RadioTableBean contact = new RadioTableBean(cur.getString(0),cur.getString(1),cur.getString(2), cur.getString(3),cur.getString(4), cur.getString(5),cur.getString(6), cur.getString(7),cur.getString(8), cur.getString(9),cur.getString(10), cur.getString(11),cur.getString(12));
            contacts.add(contact);
        }
        cur.close();
        return contacts;
    }




    public void update(SQLiteDatabase db, String stationid, String title) {
        // Changes only the title, on every row with the given stationid.
        String sql = "update " + TABLE_NAME + " set title=? where stationid=?";
        db.execSQL(sql, new Object[] { title, stationid });
    }

    public void drop(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
    }


    /**
     * 是否存在
     *
     * @param db
     * @return
     */
    public boolean isExist(SQLiteDatabase db,String stationid) {
        // The stationid is passed as a bound parameter. A null stationid becomes the text "null"
        // through String.valueOf, so it only matches a row holding that text.
        String sql = "select * from " + TABLE_NAME +" where stationid=?";
        Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(stationid)});


        // Only the row count is used: any count above zero gives true, so duplicate rows also give
        // true.
        int num=cur.getCount();
        cur.close();

        if(num>0){
            return true;
        }
        else{
            return false;
        }


    }



}
