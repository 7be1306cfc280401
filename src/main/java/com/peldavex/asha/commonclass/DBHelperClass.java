/*
 * Wraps one SQLiteDatabase handle opened through DatabaseHelper and stores app objects as Gson
 * JSON in an OBJECT column, keyed by FLD_ID and, for store and course tables, by a STORE_TYPE
 * value as well. Callers must call openDatabase before any read or write, since most methods use
 * the handle without a null check, and closeDataBase when done. Each insert method first runs a
 * SELECT on its key columns, then inserts when no row matches or updates otherwise. List readers
 * run a caller-supplied query once per id and decode each OBJECT back into its class, while delete
 * and truncate methods remove rows by id, by table or by fixed table groups.
 */
package com.peldavex.asha.commonclass;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.peldavex.asha.course.pojo.CourseDetail;
import com.peldavex.asha.favorites.pojo.Favourite;
import com.peldavex.asha.serializeable_class.Padslist.Pad;
import com.peldavex.asha.shops.pojo.Course;

import java.util.ArrayList;
import java.util.List;

public class DBHelperClass {

    private static final String DATABASE_NAME = "asha.sqlite3";
    /**
     * Passed to SQLiteOpenHelper; when it is higher than the version stored on the device,
     * DatabaseHelper.onUpgrade runs on the next open.
     */
    private static final int DATABASE_VERSION = 2;
    private DatabaseHelper objDataBaseHelper;
/**
 * Shared handle used by every query method; null until openDatabase runs and still set after
 * closeDataBase, so checkIfDBisOpened is how to tell whether it is usable.
 */
private SQLiteDatabase objAccessDataBase;


    /**
     * Constructor. Creates the helper used to open the application database.
     *
     * @param context
     *            to use to open or create the database
     */

    public DBHelperClass(Activity context) {
        // Only builds the helper; no file is opened or created until openDatabase or another
        // getter asks for the database.
        objDataBaseHelper = new DatabaseHelper(context, DATABASE_NAME, null,
                DATABASE_VERSION);
    }

    /**
     * To open database for access.
     *
     * @throws SQLException
     *             if the database could be neither opened or created
     */
    public DBHelperClass openDatabase() throws SQLException {

        /*
         * Getting the database object and hold it.
         */
        objAccessDataBase = objDataBaseHelper.getWritableDatabase();
        // getWritableDatabase above creates or upgrades the file; getReadableDatabase then returns
        // the helper's already-open writable database, so inserts and deletes work through this
        // handle.
        objAccessDataBase = objDataBaseHelper.getReadableDatabase();
        return this;
    }

    /**
     * To close database.
     */
    public void closeDataBase() {

        // Requires openDatabase to have run first; otherwise the field is null and this throws
        // NullPointerException.
        objAccessDataBase.close();
    }

    /**
     * To check if database is opened.
     *
     * @return result of database has opened
     */
    public Boolean checkIfDBisOpened() {

        if (objAccessDataBase != null) {
            return objAccessDataBase.isOpen();
        } else {
            return false;
        }
    }

    /**
     * To check if table value exists.
     *
     * @param query
     *            to execute
     * @return result of table value exists
     */
    public Boolean checkIfTableValueExist(String query) {

        // A null query or a handle that was never opened yields false without touching the
        // database; any returned row yields true, and the cursor is closed on both paths.
        if (query != null && objAccessDataBase != null) {
            Cursor cursorCheckTableValue = objAccessDataBase.rawQuery(query, null);
            if (cursorCheckTableValue != null) {
                if (cursorCheckTableValue.getCount() > 0) {
                    cursorCheckTableValue.close();
                    return true;
                } else {
                    cursorCheckTableValue.close();
                }
            }
        }

        return false;
    }

    /**
     * To check if table is exists.
     *
     * @param query
     *            to execute
     * @param isRefresh
     *            to refresh database or not
     * @return result of table exists
     */
    public boolean isTableExists(String query, boolean isRefresh) {

        boolean isExist = false;
        // With isRefresh the method first makes sure a handle is open, then swaps a writable one
        // for a fresh getReadableDatabase handle before querying; without it the current handle is
        // used as is and must already be open.
        if (isRefresh) {
            if (objAccessDataBase != null && objAccessDataBase.isOpen()) {
            } else {
                objAccessDataBase = objDataBaseHelper.getReadableDatabase();
            }
            // Reopen as read-only if the current handle is writable
            if (!objAccessDataBase.isReadOnly()) {
                objAccessDataBase.close();
                objAccessDataBase = objDataBaseHelper.getReadableDatabase();
            }
        }
        // Any non-empty result counts as existing, so the caller's SQL alone defines what is being
        // checked.
        Cursor cursor = objAccessDataBase.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                isExist = true;
                cursor.close();
            } else {
                cursor.close();
            }
        }

        return isExist;
    }

    /**
     * Overrides finalize function and closes the database if it is still held.
     *
     * @throws Throwable
     *             if an error occurs
     */
    @Override
    protected void finalize() throws Throwable {
        // Closes the shared handle when the garbage collector finalizes this wrapper, covering
        // callers that never called closeDataBase.
        if (objAccessDataBase != null) {
            objAccessDataBase.close();
        }
        super.finalize();
    }

    /**
     * To check if data exists.
     *
     * @param tableName
     *            to use
     * @return result of data exists
     */
    Boolean CheckifDataExists(String tableName) {

        Boolean result = false;
        // The table name is concatenated into the SQL, and the handle is used without a null
        // check, so openDatabase must have run.
        String query = "SELECT * FROM " + tableName;
        Cursor cursorCheckDataExist = objAccessDataBase.rawQuery(query, null);
        if (cursorCheckDataExist != null) {
            if (cursorCheckDataExist.getCount() > 0) {
                cursorCheckDataExist.close();
                result = true;
            } else {
                cursorCheckDataExist.close();
            }
        }
        return result;
    }

    /**
     * Saves one favourite into the table named by storeType, inserting when no row has the same
     * FLD_CATID and FLD_ID and updating otherwise; any exception, including one from a null
     * handle, is caught and only printed, so the caller gets no signal of failure.
     */
    public void favouriteRecordeList(String storeType,Favourite FavRecordeObj) {
        try {
            if (FavRecordeObj != null) {

                ContentValues storeRecordValue = new ContentValues();
                //ID,CATID,CAT_TIT,CAT_IMG, OBJECT

                if(FavRecordeObj.getFavType()!=null && FavRecordeObj.getFavType().equals("company")){
                    // For a company favourite FLD_ID is the place id unless that is empty, e.g.
                    // placeId "" with id "12" stores "12" and placeId "p9" stores "p9"; every
                    // other type stores getId.
                    if(FavRecordeObj.getPlaceId().equals("")){
                        storeRecordValue.put("FLD_ID", FavRecordeObj.getId());

                    }else {
                        storeRecordValue.put("FLD_ID", FavRecordeObj.getPlaceId());

                    }
                }else {
                    storeRecordValue.put("FLD_ID", FavRecordeObj.getId());

                }
                storeRecordValue.put("FLD_CATID", FavRecordeObj.getType());
                storeRecordValue.put("FLD_CAT_TIT", FavRecordeObj.getTitle());
                // Only the first image is stored in FLD_CAT_IMG; a null or empty image list stores
                // an empty string.
                if(FavRecordeObj.getImages()!=null){
                    if(FavRecordeObj.getImages().size()>0){
                    storeRecordValue.put("FLD_CAT_IMG", FavRecordeObj.getImages().get(0));

                    }else {
                        storeRecordValue.put("FLD_CAT_IMG", "");

                    }
                }else {
                    storeRecordValue.put("FLD_CAT_IMG", "");

                }
                // The whole favourite is kept as JSON, including fields that also have their own
                // columns, so getFavIds can rebuild it.
                storeRecordValue.put("OBJECT", new Gson().toJson(FavRecordeObj));

                // The FLD_ID bound here is read back from the ContentValues, so it matches
                // whichever id was picked above.
                String query = "SELECT * FROM '" + storeType + "' WHERE FLD_CATID=? AND FLD_ID=?";
                Cursor cursorDatabaseStore = objAccessDataBase.rawQuery(query,
                        new String[]{String.valueOf(FavRecordeObj.getType()), String.valueOf(storeRecordValue.get("FLD_ID"))});

                if (cursorDatabaseStore != null) {
                    // A zero count inserts a new row; otherwise the update below matches on FLD_ID
                    // alone, so every row with that id is rewritten, whatever its FLD_CATID.
                    if (cursorDatabaseStore.getCount() == 0) {
                        // Data does not exist in the table so insert
                        objAccessDataBase.insert(storeType,
                                null, storeRecordValue);
                    } else {
                        // Try to update if Data already exist
                        objAccessDataBase.update(storeType, storeRecordValue,
                                "FLD_ID=?",
                                new String[]{String.valueOf(storeRecordValue.get("FLD_ID"))});
                    }
                    cursorDatabaseStore.close();

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
    /**
     * Deletes the rows whose FLD_ID equals storeId; nothing runs when the table is empty, and
     * although the delete repeats once per row in the table, only the first pass can match
     * anything.
     */
    public void deleteFirstRow(String storeType,String storeId) {
        Cursor c = objAccessDataBase.query(storeType, null, null, null, null, null, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                 objAccessDataBase.delete(storeType,"FLD_ID=?",new String[]{storeId});
            }
        }
        c.close();
    }

    /**
     * Upserts one course detail keyed by STORE_TYPE and FLD_ID, also storing the list's SORT_TYPE
     * and SORT_BY values that getSortType reads back; errors are caught and printed.
     */
    public void insertCourseDataNoti(String storeType,
                                       CourseDetail courseDetailPojo,String courseType,String storeListType,String courseListType) {
        try {
            if (courseDetailPojo != null) {

                ContentValues storeRecordValue = new ContentValues();
                storeRecordValue.put("FLD_ID", courseDetailPojo.getId());
                storeRecordValue.put("STORE_TYPE", courseType);
                storeRecordValue.put("SORT_TYPE", storeListType);
                storeRecordValue.put("SORT_BY", courseListType);
                // serializeSpecialFloatingPointValues lets NaN or infinite double fields be
                // written instead of making Gson throw IllegalArgumentException.
                storeRecordValue.put(
                        "OBJECT",
                        new GsonBuilder().serializeSpecialFloatingPointValues().create()
                                .toJson(courseDetailPojo));

                String query = "SELECT * FROM '" + storeType + "' WHERE STORE_TYPE=? AND FLD_ID=?";
                Cursor cursorDatabaseStore = objAccessDataBase.rawQuery(query,
                        new String[]{String.valueOf(courseType), String.valueOf(courseDetailPojo.getId())});

                if (cursorDatabaseStore != null) {
                    // The lookup and the update use the same FLD_ID and STORE_TYPE pair, so one
                    // course can be kept as separate rows under several store types.
                    if (cursorDatabaseStore.getCount() == 0) {
                        // Data does not exist in the table so insert
                        objAccessDataBase.insert(storeType,
                                null, storeRecordValue);
                    } else {
                        // Try to update if Data already exist
                        objAccessDataBase.update(storeType, storeRecordValue,
                                "FLD_ID=? AND STORE_TYPE=?",
                                new String[]{String.valueOf(courseDetailPojo.getId()), String.valueOf(courseType)});
                    }
                    cursorDatabaseStore.close();

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
    /**
     * Same upsert as insertCourseDataNoti but for a Course; storeType is the table name and
     * storeTypes the STORE_TYPE value, and the table needs SORT_TYPE and SORT_BY columns, which
     * DatabaseHelper creates only for TBL_ALLSTORES_SETT.
     */
    public void insertStoreDataNoti(String storeType,
                                       Course storeObj,String storeTypes,String storeListType,String courseListType) {
        try {
            if (storeObj != null) {

                ContentValues storeRecordValue = new ContentValues();
                storeRecordValue.put("FLD_ID", storeObj.getId());
                storeRecordValue.put("STORE_TYPE", storeTypes);
                storeRecordValue.put("SORT_TYPE", storeListType);
                storeRecordValue.put("SORT_BY", courseListType);
                storeRecordValue.put(
                        "OBJECT",
                        new GsonBuilder().serializeSpecialFloatingPointValues().create()
                                .toJson(storeObj));

                String query = "SELECT * FROM '" + storeType + "' WHERE STORE_TYPE=? AND FLD_ID=?";
                Cursor cursorDatabaseStore = objAccessDataBase.rawQuery(query,
                        new String[]{String.valueOf(storeTypes), String.valueOf(storeObj.getId())});

                if (cursorDatabaseStore != null) {
                    if (cursorDatabaseStore.getCount() == 0) {
                        // Data does not exist in the table so insert
                        objAccessDataBase.insert(storeType,
                                null, storeRecordValue);
                    } else {
                        // Try to update if Data already exist
                        objAccessDataBase.update(storeType, storeRecordValue,
                                "FLD_ID=? AND STORE_TYPE=?",
                                new String[]{String.valueOf(storeObj.getId()), String.valueOf(storeTypes)});
                    }
                    cursorDatabaseStore.close();

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    /**
     * Upserts one pad keyed by FLD_ID alone into the table padType; there is no try/catch here, so
     * an SQL error reaches the caller.
     */
    public void insertPadDetails(String padType,Pad padObj) {
        if (padObj != null) {

            ContentValues padDataValue = new ContentValues();
            padDataValue.put("FLD_ID", padObj.getId());
            padDataValue.put("OBJECT", new Gson().toJson(padObj));

            // padType is placed into the SQL unquoted, so it must be a plain table name such as
            // TBL_DEAL_PADS.
            String queryPad = " SELECT * FROM " + padType + " WHERE FLD_ID = ?";
            Cursor cursorPadData = objAccessDataBase.rawQuery(queryPad,
                    new String[]{String.valueOf(padObj.getId())});

            if (cursorPadData != null) {
                if (cursorPadData.getCount() == 0) {
                    //data does not exist in the table so insert
                    objAccessDataBase.insert(padType, null, padDataValue);

                } else {
                    //try to update if Data already exist
                    objAccessDataBase.update(padType, padDataValue, "FLD_ID=?",
                            new String[]{String.valueOf(padObj.getId())});

                }
                cursorPadData.close();

            }
        }
    }

    /**
     * Runs the caller's query once for each id, binding the id as its single ? argument, and
     * decodes every OBJECT column into a CourseDetail; a null id list returns null, while an empty
     * list or an unopened handle returns an empty list.
     */
    public List<CourseDetail> getCourseListDB(String query, List<String> listStoreId) {

        List<CourseDetail> arrStore = new ArrayList<>();
        Cursor cursor = null;

        if (listStoreId != null) {
            for (int i = 0; i < listStoreId.size(); i++) {
                if (objAccessDataBase != null) {
                    // The previous id's cursor is closed before the variable is reused; the last
                    // one is closed after the loop.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = objAccessDataBase.rawQuery(query, new String[]{listStoreId.get(i)});
                }

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Rows whose OBJECT is SQL NULL are skipped; results are appended in
                            // id order, so an id matching two rows contributes two items.
                            if (cursor.getString(cursor.getColumnIndex("OBJECT")) != null) {
                                arrStore.add(ConvertSingleTypeCourse(cursor.getString(cursor.getColumnIndex("OBJECT"))));
                            }
                        } while (cursor.moveToNext());
                    }


                }
            }
            if (cursor != null) {
                cursor.close();
            }


            return arrStore;
        } else {
            return null;
        }
    }

    /**
     * Same per-id loop as getCourseListDB, but each OBJECT is decoded into a Course.
     */
    public List<Course> getCourseList(String query, List<String> listStoreId) {

        List<Course> arrStore = new ArrayList<>();
        Cursor cursor = null;

        if (listStoreId != null) {
            for (int i = 0; i < listStoreId.size(); i++) {
                if (objAccessDataBase != null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = objAccessDataBase.rawQuery(query, new String[]{listStoreId.get(i)});
                }

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            if (cursor.getString(cursor.getColumnIndex("OBJECT")) != null) {
                                arrStore.add(ConvertSingleType(cursor.getString(cursor.getColumnIndex("OBJECT"))));
                            }
                        } while (cursor.moveToNext());
                    }

                }
            }
            if (cursor != null) {
                cursor.close();
            }


            return arrStore;
        } else {
            return null;
        }
    }
    /**
     * Behaves the same as getCourseListDB, decoding each OBJECT into a CourseDetail.
     */
    public List<CourseDetail> getCourseListCourse(String query, List<String> listStoreId) {

        List<CourseDetail> arrStore = new ArrayList<>();
        Cursor cursor = null;

        if (listStoreId != null) {
            for (int i = 0; i < listStoreId.size(); i++) {
                if (objAccessDataBase != null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = objAccessDataBase.rawQuery(query, new String[]{listStoreId.get(i)});
                }

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            if (cursor.getString(cursor.getColumnIndex("OBJECT")) != null) {
                                arrStore.add(ConvertSingleTypeCourse(cursor.getString(cursor.getColumnIndex("OBJECT"))));
                            }
                        } while (cursor.moveToNext());
                    }

                }
            }
            if (cursor != null) {
                cursor.close();
            }


            return arrStore;
        } else {
            return null;
        }
    }

    /**
     * Runs the query once per id and decodes each row's OBJECT into a Pad; there is no null-OBJECT
     * check, and Gson returns null for a null string, so such a row adds a null entry.
     */
    public List<Pad> getPadsList(String query, List<String> stringArrayList) {

        List<Pad> padArrayList = new ArrayList<>();
        Cursor cursorPad;

        if (stringArrayList != null) {

            System.out.println("CHECK_CURSOR_LASTSYNC" + new Gson().toJson(stringArrayList));

            for (int i = 0; i < stringArrayList.size(); i++) {
                // Needs an open handle; each cursor is closed inside the loop before the next id
                // is queried.
                cursorPad = objAccessDataBase.rawQuery(query, new String[]{stringArrayList.get(i)});

                if (cursorPad != null && cursorPad.moveToFirst()) {
                    do {
                        padArrayList.add(ConvertPadType(cursorPad.getString(cursorPad.getColumnIndex("OBJECT"))));
                    } while (cursorPad.moveToNext());
                }
                if (cursorPad != null) {
                    cursorPad.close();
                }
            }
            return padArrayList;
        } else {
            return null;
        }
    }

    /**
     * Upserts a Course keyed by STORE_TYPE and FLD_ID, storing only id, type and JSON; exceptions
     * are not caught here.
     */
    public void insertStoreData(String storeType,
                                Course storeObj,String courseType) {
        if (storeObj != null) {

            ContentValues storeRecordValue = new ContentValues();
            storeRecordValue.put("FLD_ID", storeObj.getId());
            storeRecordValue.put("STORE_TYPE", courseType);
            // Prints the course's full JSON to standard output before it is stored.
            System.out.println("? course obj before inset to db " + new Gson().toJson(storeObj));
            storeRecordValue.put("OBJECT", new Gson().toJson(storeObj));

            String query = "SELECT * FROM '" + storeType + "' WHERE STORE_TYPE=? AND FLD_ID=?";
            Cursor cursorDatabaseStore = objAccessDataBase.rawQuery(query,
                    new String[]{String.valueOf(courseType), String.valueOf(storeObj.getId())});

            if (cursorDatabaseStore != null) {
                if (cursorDatabaseStore.getCount() == 0) {
                    // Data does not exist in the table so insert
                    objAccessDataBase.insert(storeType,
                            null, storeRecordValue);
                } else {
                    // Try to update if Data already exist
                    objAccessDataBase.update(storeType, storeRecordValue,
                            "FLD_ID=? AND STORE_TYPE=?",
                            new String[]{String.valueOf(storeObj.getId()), String.valueOf(courseType)});
                }
                cursorDatabaseStore.close();

            }

        }
    }
    /**
     * CourseDetail counterpart of insertStoreData; it uses a default Gson, so unlike
     * insertCourseDataNoti a NaN or infinite double makes toJson throw.
     */
    public void insertCourseData(String storeType,
                                CourseDetail courseDetailPojo,String courseType) {
        if (courseDetailPojo != null) {

            ContentValues storeRecordValue = new ContentValues();
            storeRecordValue.put("FLD_ID", courseDetailPojo.getId());
            storeRecordValue.put("STORE_TYPE", courseType);
            storeRecordValue.put("OBJECT", new Gson().toJson(courseDetailPojo));

            String query = "SELECT * FROM '" + storeType + "' WHERE STORE_TYPE=? AND FLD_ID=?";
            Cursor cursorDatabaseStore = objAccessDataBase.rawQuery(query,
                    new String[]{String.valueOf(courseType), String.valueOf(courseDetailPojo.getId())});

            if (cursorDatabaseStore != null) {
                if (cursorDatabaseStore.getCount() == 0) {
                    // Data does not exist in the table so insert
                    objAccessDataBase.insert(storeType,
                            null, storeRecordValue);
                } else {
                    // Try to update if Data already exist
                    objAccessDataBase.update(storeType, storeRecordValue,
                            "FLD_ID=? AND STORE_TYPE=?",
                            new String[]{String.valueOf(courseDetailPojo.getId()), String.valueOf(courseType)});
                }
                cursorDatabaseStore.close();

            }

        }
    }

    /**
     * For each id, deletes the rows matching that id and courseType, but only after a SELECT finds
     * one; an empty list does nothing and a null list throws NullPointerException.
     */
    public void delStoreList(String storeType,List<String> listStore,
                             String courseType) {

        for (int i = 0; i < listStore.size(); i++) {

            String query = "SELECT * FROM '" + storeType + "' WHERE STORE_TYPE=? AND FLD_ID=?";
            Cursor cursorDatabaseStore = objAccessDataBase.rawQuery(query,
                    new String[]{String.valueOf(courseType), String.valueOf(listStore.get(i))});

            if (cursorDatabaseStore != null && cursorDatabaseStore.getCount() > 0) {

                //deleting
                query = "DELETE FROM " + storeType + " WHERE FLD_ID = ? AND STORE_TYPE = ?";
                // Bind arguments follow the placeholder order of the DELETE: FLD_ID first, then
                // STORE_TYPE.
                objAccessDataBase.execSQL(query,
                        new Object[]{String.valueOf(listStore.get(i)), String.valueOf(courseType)});
            }
            if (cursorDatabaseStore != null) {
                cursorDatabaseStore.close();
            }
        }
    }

    /**
     * Removes every row from the named table; the table itself stays.
     */
    public void deleteAllCourse(String storeType) {

        String query = "DELETE FROM " + storeType;
        objAccessDataBase.execSQL(query);

    }



    /**
     * Gson returns null for a null string and throws JsonSyntaxException on malformed JSON, which
     * the list readers do not catch.
     */
    private Course ConvertSingleType(String string) {

        Gson gson = new Gson();

        return gson.fromJson(string, Course.class);
    }
    private Favourite ConversingleRecordType(String string) {

        Gson gson = new Gson();

        return gson.fromJson(string, Favourite.class);
    }

    private CourseDetail ConvertSingleTypeCourse(String string) {

        Gson gson = new Gson();

        return gson.fromJson(string, CourseDetail.class);
    }

    private Pad ConvertPadType(String padDetails) {
        Gson gson = new Gson();
        return gson.fromJson(padDetails, Pad.class);
    }

    /**
     * Deletes the rows with each id in padArrayList from the table padType; ids that match nothing
     * are ignored.
     */
    public void deletePadList(String padType, List<String> padArrayList) {
        for (int i = 0; i < padArrayList.size(); i++) {
            String deletePadNew = "DELETE FROM " + padType + " WHERE FLD_ID = ?";
            objAccessDataBase.execSQL(deletePadNew, new Object[]{String.valueOf(padArrayList.get(i))});
        }
    }

    /**
     * type is the table name; DISTINCT applies to the FLD_ID and OBJECT pair, so one id stored
     * with two different JSON texts yields two favourites, and an unopened handle returns an empty
     * list.
     */
    public List<Favourite> getFavIds(String type) {
        List<Favourite> favourites = new ArrayList<>();
        String selecQuery = "SELECT DISTINCT FLD_ID,OBJECT FROM " + type;
        Cursor cursorDistinctData = null;
        if (objAccessDataBase != null) {
            cursorDistinctData = objAccessDataBase.rawQuery(selecQuery, null);
        }
        if (cursorDistinctData != null && cursorDistinctData.moveToFirst()) {
            do {
                if (cursorDistinctData.getString(cursorDistinctData.getColumnIndex("OBJECT")) != null) {
                    favourites.add(ConversingleRecordType(cursorDistinctData.getString(cursorDistinctData.getColumnIndex("OBJECT"))));
                }
            } while (cursorDistinctData.moveToNext());
        }
        if (cursorDistinctData != null) {
            cursorDistinctData.close();
        }

        return favourites;
    }
    /**
     * Reads SORT_TYPE when storeListType is exactly "SORT_TYPE" and SORT_BY for any other value;
     * each id reruns the query and each non-null value overwrites the last, so the last matching
     * row wins, e.g. ids [a, b] where a's row holds "price" and b has no row gives "price", and an
     * empty id list gives "".
     */
    public String getSortType(String query, String storeListType,List<String> listStoreId) {
        String sortType="";
        Cursor c = null;
        for (int i = 0; i < listStoreId.size(); i++) {

            if (c != null) {
                c.close();
            }
            c = objAccessDataBase.rawQuery(query, new String[]{listStoreId.get(i)});

            if (c != null) {
                if (c.moveToFirst()) {
                    do {
                        if (storeListType.equals("SORT_TYPE")) {
                            if (c.getString(c.getColumnIndex("SORT_TYPE")) != null) {
                                sortType = c.getString(c.getColumnIndex("SORT_TYPE"));
                            }
                        }else {
                            if (c.getString(c.getColumnIndex("SORT_BY")) != null) {
                                sortType = c.getString(c.getColumnIndex("SORT_BY"));
                            }

                        }

                    } while (c.moveToNext());
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return sortType;
    }

    /**
     * "not_intrest" clears the five pad tables other than news, while any other value also clears
     * stores, courses, store settings and favourites, nine tables in all; TBL_NEWS_PADS is in
     * neither list, and only rows are deleted, not the tables.
     */
    public void truncateDB(String type) {
        ArrayList<String> truncateTableDB = new ArrayList<>();
        if (type.equals("not_intrest")) {
            truncateTableDB.add("TBL_ALL_PADS");
            truncateTableDB.add("TBL_DEAL_PADS");
            truncateTableDB.add("TBL_EVENT_PADS");
            truncateTableDB.add("TBL_SOCIAL_PADS");
            truncateTableDB.add("TBL_FORSALE_PADS");
        } else {
            truncateTableDB.add("TBL_ALLSTORES");
            truncateTableDB.add("TBL_ALLCOURSES");
            truncateTableDB.add("TBL_ALLSTORES_SETT");
            truncateTableDB.add("TBL_FAVOURITES");
            truncateTableDB.add("TBL_ALL_PADS");
            truncateTableDB.add("TBL_DEAL_PADS");
            truncateTableDB.add("TBL_EVENT_PADS");
            truncateTableDB.add("TBL_SOCIAL_PADS");
            truncateTableDB.add("TBL_FORSALE_PADS");
        }


        if (truncateTableDB.size() > 0) {
            System.out.println("CHECK_TBL_LIST_SIZE: " + truncateTableDB.size());
            for (String object : truncateTableDB) {
                System.out.println("CHECK_TBL_LIST ONE: " + object);
                // The table names come from the fixed lists above, so the concatenated SQL only
                // ever names those tables.
                objAccessDataBase.execSQL("DELETE FROM " + object);
            }
        }
    }

    /**
     * Removes the pad only from TBL_SOCIAL_PADS; TBL_ALL_PADS and the other pad tables keep their
     * rows.
     */
    public void deletePadFromDB(String padId) {
        String deletePadNew = "DELETE FROM TBL_SOCIAL_PADS WHERE FLD_ID = ?";
        objAccessDataBase.execSQL(deletePadNew, new Object[]{String.valueOf(padId)});
    }

    /**
     * Maps padType to a table (news; social or post; event; deal), removes the id from that table,
     * and then removes it from TBL_ALL_PADS.
     */
    public void deletePadFromDB(String padId, String padType) {
        String table = "";
        if (padType != null) {
            if (padType.equals("news")) {
                table = "TBL_NEWS_PADS";
            } else if (padType.equals("social") ||
                    padType.equals("post")) {
                table = "TBL_SOCIAL_PADS";
            } else if (padType.equals("event")) {
                table = "TBL_EVENT_PADS";
            } else if (padType.equals("deal")) {
                table = "TBL_DEAL_PADS";
            }
        }
        String deletePadNew = "DELETE FROM " + table + " WHERE FLD_ID = ?";
        objAccessDataBase.execSQL(deletePadNew, new Object[]{String.valueOf(padId)});
        String deletePadALL = "DELETE FROM TBL_ALL_PADS WHERE FLD_ID = ?";
        objAccessDataBase.execSQL(deletePadALL, new Object[]{String.valueOf(padId)});
    }
}
