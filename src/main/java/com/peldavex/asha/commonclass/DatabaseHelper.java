/*
 * Creates the ten tables of the app database, each with untyped columns that DBHelperClass fills
 * with ids, type values and JSON text, and keeps that schema in place on upgrade.
 */
package com.peldavex.asha.commonclass;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates all tables of the application database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * name, factory and version go straight to SQLiteOpenHelper, which creates or upgrades the
     * file on first open.
     */
    DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                   int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Turns off write-ahead logging on every open, so the connection uses a rollback journal.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The columns carry no declared type, which SQLite accepts, and values keep whatever type
        // they are written with; IF NOT EXISTS lets this method run again on an existing file
        // without error.
        String TBL_ALLSTORES = "CREATE TABLE IF NOT EXISTS TBL_ALLSTORES("
                + " FLD_ID ,STORE_TYPE , OBJECT);";

        String TBL_ALLCOURSES = "CREATE TABLE IF NOT EXISTS TBL_ALLCOURSES("
                + " FLD_ID ,STORE_TYPE , OBJECT);";

        String TABLE_ALLSTORES_SETT = "CREATE TABLE IF NOT EXISTS TBL_ALLSTORES_SETT("
                + " FLD_ID ,STORE_TYPE ,SORT_TYPE ,SORT_BY , OBJECT);";

        // table create all Pad
        String TBL_ALL_PADS = "CREATE TABLE IF NOT EXISTS TBL_ALL_PADS( FLD_ID , OBJECT);";
        // table create deal Pad
        String TBL_DEAL_PADS = "CREATE TABLE IF NOT EXISTS TBL_DEAL_PADS( FLD_ID , OBJECT);";

        String TBL_NEWS_PADS = "CREATE TABLE IF NOT EXISTS TBL_NEWS_PADS ( FLD_ID , OBJECT);";

        // table create event Pad
        String TBL_EVENT_PADS = "CREATE TABLE IF NOT EXISTS TBL_EVENT_PADS( FLD_ID , OBJECT);";
        // table create social Pad
        String TBL_SOCIAL_PADS = "CREATE TABLE IF NOT EXISTS TBL_SOCIAL_PADS( FLD_ID , OBJECT);";
        // table create for-sale Pad
        String TBL_FORSALE_PADS = "CREATE TABLE IF NOT EXISTS TBL_FORSALE_PADS( FLD_ID , OBJECT);";
                // table create favourites
        String FAVOURITES_PADS = "CREATE TABLE IF NOT EXISTS TBL_FAVOURITES( FLD_ID ,FLD_CATID ,FLD_CATTYPE,FLD_CAT_TIT,FLD_CAT_IMG, OBJECT);";


        db.execSQL(TBL_ALLSTORES);
        db.execSQL(TBL_ALLCOURSES);
        db.execSQL(TABLE_ALLSTORES_SETT);
            //for pads
        db.execSQL(TBL_ALL_PADS);
        db.execSQL(TBL_DEAL_PADS);
        db.execSQL(TBL_NEWS_PADS);
        db.execSQL(TBL_EVENT_PADS);
        db.execSQL(TBL_SOCIAL_PADS);
        db.execSQL(TBL_FORSALE_PADS);
        db.execSQL(FAVOURITES_PADS);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading reruns onCreate without dropping anything, so missing tables are added while
        // existing tables keep their columns and rows.
        onCreate(db);
    }
}
