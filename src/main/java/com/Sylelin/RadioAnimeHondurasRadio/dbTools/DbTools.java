/*
 * Manages the station table tableHonduras inside dbHonduras.db through an SQLiteOpenHelper. It
 * creates the thirteen-column table and provides insert, delete, update, count and several read
 * queries. No method opens the database itself: each takes an SQLiteDatabase from the caller, who
 * gets it through getReadableDatabase or getWritableDatabase and closes it afterwards. Reads build
 * RadioTableBean objects from column positions 0 to 12, so they depend on the column order in
 * onCreate.
 */
package com.Sylelin.RadioAnimeHondurasRadio.dbTools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbTools extends SQLiteOpenHelper {


    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = DBName.DBName_DATABASE_NAME;
    public static final String TABLE_NAME = DBName.DbTools_TABLE_NAME;




    public DbTools(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public DbTools(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key, so one stationid may appear on several rows, and delete and
        // update then affect all of them.
        String sql = "create table if not exists " + TABLE_NAME + " (stationid varchar,title varchar,dir1 varchar,genre varchar,streamlanguage varchar,iconname varchar(20),playurl varchar,website varchar,iconurl varchar,bandwidth varchar,f1 varchar,f2 varchar,f3 varchar);";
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
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
        // ignored here.
        db.insert(TABLE_NAME, null, values);
    }

    public void delete(SQLiteDatabase db, String stationid) {
        try{
            // Removes every row with this stationid. An SQLException is caught and ignored, so a
            // failed delete gives no sign.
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
            // Positions follow the column order of onCreate: 0 is stationid and 12 is f3, matching
            // the order of the constructor arguments.
            RadioTableBean contact = new RadioTableBean(cur.getString(0),cur.getString(1),cur.getString(2), cur.getString(3),cur.getString(4), cur.getString(5),cur.getString(6), cur.getString(7),cur.getString(8), cur.getString(9),cur.getString(10), cur.getString(11),cur.getString(12));
            contacts.add(contact);
        }
        cur.close();
        return contacts;
    }


    /**
     * 根据条件查询数据，返回最后一条匹配记录
     *
     * @param db
     * @param w "stationid='123456' AND TEX_FLAG='0'"
     * @return
     */
    public RadioTableBean queryRS(SQLiteDatabase db,String w) {
        // w is inserted into the SQL unchanged and must be a complete condition. Every match is
        // read but only the last is kept, and null is returned when nothing matches.
        String sql = "select * from " + TABLE_NAME + " where "+w;
        Cursor cur = db.rawQuery(sql, null);
        RadioTableBean contact=null;
        while (cur.moveToNext()) {
            contact = new RadioTableBean(cur.getString(0),cur.getString(1),cur.getString(2), cur.getString(3),cur.getString(4), cur.getString(5),cur.getString(6), cur.getString(7),cur.getString(8), cur.getString(9),cur.getString(10), cur.getString(11),cur.getString(12));
        }
        cur.close();
        return contact;
    }





    /**
     * 查询一列中的所有记录
     *
     * @param db
     * @return
     */
    public ArrayList<String> query(SQLiteDatabase db, String field) {
        // DISTINCT applies to the pair of field and dir1, so a value that occurs with two
        // different dir1 values is returned twice. Rows where field is empty or NULL fail the !=
        // '' test and are left out.
        String sql = "select distinct "+field+",dir1 from " + TABLE_NAME + " where "+field+"!=''";
        Cursor cur = db.rawQuery(sql, null);
        ArrayList<String> array = new ArrayList<>();
        while (cur.moveToNext()) {
            array.add(cur.getString(0));
        }
        cur.close();
        return array;
    }

    /**
     * 查询一列中的所有记录
     *
     * @param db
     * @return
     */
    public ArrayList<String> query(SQLiteDatabase db, String field1,String field2,String tj) {
        String sql = "select "+field1+" from " + TABLE_NAME + " where "+field2+"=?";
        // Only the value is bound; field1 and field2 are joined into the SQL as column names. A
        // null tj becomes the text "null" through String.valueOf.
        Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(tj)});
        ArrayList<String> array = new ArrayList<>();
        while (cur.moveToNext()) {
            array.add(cur.getString(0));
        }
        cur.close();
        return array;
    }

    /**
     * 模糊查询
     *
     * @param db
     * @return
     */
    public ArrayList<String> queryLike(SQLiteDatabase db, String sql) {
        // Runs the caller's full statement as written and collects the first column of each row.
        Cursor cur = db.rawQuery(sql, null);
        ArrayList<String> array = new ArrayList<>();
        while (cur.moveToNext()) {
            array.add(cur.getString(0));
        }
        cur.close();
        return array;
    }




    public void update(SQLiteDatabase db, String stationid, String title) {
        String sql = "update " + TABLE_NAME + " set title=? where stationid=?";
        db.execSQL(sql, new Object[] { title, stationid });
    }

    public void drop(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
    }


}
