/*
 * Refreshes the station database from the bundled asset, then removes entries from the per-user
 * lists that no longer match it. openDatabase overwrites dbHonduras.db in the app's database
 * folder with the asset db/dbHonduras and reads every station through DbTools. It then deletes
 * each row of the fav and last tables in radioHonduras.db whose stationid is no longer among those
 * stations. Last, it opens the copied file and keeps the handle in a field that closeDatabase
 * closes, so openDatabase must run first.
 */
package com.Sylelin.RadioAnimeHondurasRadio.dbTools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DBManager{

	/**
	 * Number of bytes read from the asset on each pass. The copy repeats until read stops
	 * returning a positive count, so files larger than this buffer are copied whole.
	 */
	private final int BUFFER_SIZE = 400000;
	public String PACKAGE_NAME ;
	public String DB_NAME = DBName.DBName_DATABASE_NAME;
	public String DB_PATH ;
	//dbHonduras.db

	private Context context;
	/**
	 * Set by openDatabase. It stays null if the copy ended in an IOException, which is only
	 * logged.
	 */
	private SQLiteDatabase database;
	
	public DBManager(Context context,String PACKAGE_NAME) {
		this.context = context;
		this.PACKAGE_NAME = PACKAGE_NAME;
		// The folder where SQLiteOpenHelper keeps databases, so that DbTools opens this copy.
		DB_PATH=context.getDatabasePath(DB_NAME).getParent();
	}
	
	public void openDatabase() {
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}
	
	private SQLiteDatabase openDatabase(String dbfile) {
		
		try {
			System.out.println("dbfile="+dbfile);
			File filepath = new File(DB_PATH);
			if(!filepath.exists()){
				filepath.mkdir();
			}
			// Both branches end with a fresh copy of the asset, because an existing file is
			// deleted first. Any local change to dbHonduras.db is therefore lost on every call.
			if (!(new File(dbfile).exists())) {//判断数据库文件是否存在，若不存在则执行导入，否则删除后重新导入
				InputStream is = this.context.getAssets().open("db/"+ DBName.DbAssets_DATABASE_NAME); //欲导入的文件
				FileOutputStream fos = new FileOutputStream(dbfile);

				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}else{

				new File(dbfile).delete();

				InputStream is = this.context.getAssets().open("db/"+ DBName.DbAssets_DATABASE_NAME); //欲导入的文件
				FileOutputStream fos = new FileOutputStream(dbfile);

				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;

				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}

			DbTools dbTools=new DbTools(context);
			SQLiteDatabase dbs=dbTools.getReadableDatabase();
			// Called directly because the file was written outside the helper. If the asset has no
			// station table, this creates an empty one, dbList comes back empty, and both removal
			// passes below are skipped.
			dbTools.onCreate(dbs);
			ArrayList<RadioTableBean> dbList=dbTools.query(dbs);
			dbs.close();
			dbTools.close();


			FavDBTool favDBTool=new FavDBTool(context);
			dbs=favDBTool.getWritableDatabase();
			favDBTool.onCreate(dbs);
			ArrayList<RadioTableBean> favList=favDBTool.query(dbs);
			// Removal runs only when both lists are non-empty. Example: fav rows A and B, stations
			// A and C; B finds no match, keeps flag "0" and is deleted.
			if (dbList!=null&&favList!=null&&favList.size()>0&&dbList.size()>0){
				for (RadioTableBean ftb:favList){
					String flag="0";
					for (RadioTableBean atb:dbList){
						if (ftb.getStationid().equals(atb.getStationid())){
							flag="1";
							break;
						}
					}
					if (flag.equals("0")){
						favDBTool.delete(dbs,ftb.getStationid());
					}
				}
			}
			dbs.close();
			favDBTool.close();

			LastDBTool lastDBTool=new LastDBTool(context);
			dbs=lastDBTool.getWritableDatabase();
			lastDBTool.onCreate(dbs);
			ArrayList<RadioTableBean> lastList=lastDBTool.queryAll(dbs);
			if (dbList!=null&&lastList!=null&&lastList.size()>0&&dbList.size()>0){
				for (RadioTableBean ltb:lastList){
					String flag="0";
					for (RadioTableBean atb:dbList){
						if (ltb.getStationid().equals(atb.getStationid())){
							flag="1";
							break;
						}
					}
					if (flag.equals("0")){
						lastDBTool.delete(dbs,ltb.getStationid());
					}
				}
			}
			dbs.close();
			lastDBTool.close();

			return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return null;
		
	}
	
	public void closeDatabase() {
		this.database.close();
	}



}
