/*
 * Opens one SQLite file with two tables of the same shape and routes both public inserts through
 * one private insert that takes the table name. onCreate makes the tables the first time the
 * database is opened.
 */
package com.garmedor.translator.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the translation history and the favourites. Each row holds the text under the target
 * language, the text under the source language and a third value.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "translator.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is unique, so saving the same pair twice gives two rows; AUTOINCREMENT ids are
        // never reused.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, to_text TEXT, from_text TEXT, extra TEXT)");
        db.execSQL("CREATE TABLE favourite (id INTEGER PRIMARY KEY AUTOINCREMENT, to_text TEXT, from_text TEXT, extra TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertHistory(String to_text, String from_text, String extra) {
        insert("history", to_text, from_text, extra);
    }

    public void insertFavourite(String to_text, String from_text, String extra) {
        insert("favourite", to_text, from_text, extra);
    }

    private void insert(String table, String to_text, String from_text, String extra) {
        ContentValues values = new ContentValues();
        values.put("to_text", to_text);
        values.put("from_text", from_text);
        values.put("extra", extra);
        // getWritableDatabase opens or creates the file on each call; a failed insert returns -1,
        // which this method does not check, and nothing is thrown.
        getWritableDatabase().insert(table, null, values);
    }
}
