package com.peldavex.asha.commonclass;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldavex.asha.login.pojo.CountryListPojo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Gives access to country.db, which ships in the app assets and is copied into the app's data
 * directory.
 */
public class ExternalDB extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String DB_PATH;

    private static String DB_NAME = "country.db";
    private SQLiteDatabase db;
    private final Context context;
    private DatabaseHelper objDataBaseHelper;


    public ExternalDB(Context context) {
        // Version 1 with empty onCreate and onUpgrade, because the schema comes from the asset
        // file.
        super(context, DB_NAME, null, 1);
        this.context = context;
        objDataBaseHelper = new DatabaseHelper(context, DB_NAME, null,
                1);
        // The field is static, so every instance overwrites it with the same path for the same
        // package.
        DB_PATH = (context.getApplicationInfo().dataDir + "/" + DB_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /*
     *To check whether database already exists
     */
    public boolean isDataBaseExist() {
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }

    public void closeExternalDataBase() {
        db.close();
    }

    /**
     * To check if External database is opened.
     *
     * @return result of database has opened
     */
    public Boolean checkIfExternalDBisOpen() {
        if (db != null) {
            return db.isOpen();
        } else {
            return false;
        }
    }

    /*
     * Copies the bundled database from the assets into the app's database path
     * if it is not there yet.
     */
    public void createDataBase() throws IOException {

        if (!isDataBaseExist()) {
            // Creates an empty database file and its directory so that FileOutputStream can open
            // the path. The asset bytes then replace its contents.
            this.getReadableDatabase();


            InputStream input = context.getAssets().open(DB_NAME);
            // path to the just created empty db
            String outFileName = DB_PATH;

            // Open the empty db as the output stream
            OutputStream output = new FileOutputStream(outFileName);

            // transfer bytes from the input file to the output file

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. The copy runs in 1024-byte chunks.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            //Close the streams
            output.flush();
            output.close();
            input.close();

        }
    }
    public ArrayList<CountryListPojo> getData(String mQuery){

        ArrayList<CountryListPojo> countryListPojos = new ArrayList<>();

        // Opens a handle only when none is open and reuses it otherwise, so closeExternalDataBase
        // closes it. Calling closeExternalDataBase before any getData throws.
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openDatabase( DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        }
        Cursor c = db.rawQuery(mQuery, null);

        // With no rows, moveToFirst fails and isAfterLast is already true, so an empty list is
        // returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            CountryListPojo item = new CountryListPojo();
                // The query must select cca3, name, ext and currency. A missing column gives index
                // -1, and getString then throws.
                item.setCca3(c.getString(c.getColumnIndex("cca3")));
                item.setName(c.getString(c.getColumnIndex("name")));
                item.setExt(c.getString(c.getColumnIndex("ext")));
                item.setCurrency(c.getString(c.getColumnIndex("currency")));
            countryListPojos.add(item);
            c.moveToNext();
        }
        c.close();

        return countryListPojos;

    }
}
