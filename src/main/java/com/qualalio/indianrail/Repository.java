package com.qualalio.indianrail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the timetable database. Its tables start empty; the data comes from the database update.
 */
public class Repository extends SQLiteOpenHelper {
    /**
     * This is also the file that DownloadManager replaces, so both must use this constant.
     */
    static final String DATABASE_NAME="database";

    public Repository(Context context) {
        // A downloaded file must carry user_version 1. A higher value makes SQLiteOpenHelper call
        // onDowngrade, which throws by default, and 0 runs onCreate over existing tables.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE station_table(_id INTEGER PRIMARY KEY, stationName TEXT)");
        db.execSQL("CREATE TABLE route_table(_id INTEGER PRIMARY KEY, trainId INTEGER, stationId INTEGER, arrival TEXT)");
        // Day columns hold 1 when the train runs that day and 0 when it does not.
        db.execSQL("CREATE TABLE train_table(_id INTEGER PRIMARY KEY, trainNO INTEGER, trainName TEXT,"
                + " mon INTEGER, tue INTEGER, wed INTEGER, thu INTEGER, fri INTEGER, sat INTEGER, sun INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists; a newer database replaces the file through the update download.
    }
}
