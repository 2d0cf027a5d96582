/*
 * Holds the file, asset and table names shared by the helpers: stations live in dbHonduras.db,
 * copied from the asset dbHonduras, while the fav and last tables share radioHonduras.db.
 */
package com.Sylelin.RadioAnimeHondurasRadio.dbTools;

public interface DBName {

    public static final String DBName_DATABASE_NAME = "dbHonduras.db";
    public final static String DbAssets_DATABASE_NAME = "dbHonduras";
    public final static String DbTools_TABLE_NAME = "tableHonduras";

    public final static String DBName_RADIODATABASE_NAME = "radioHonduras.db";
    public final static String TimeDbToole_TABLE_NAME = "timeLongTable";
    public final static String LastDBTool_TABLE_NAME = "lastTimeTable";
    public final static String FavDBTool_TABLE_NAME = "favTable";
}
