/*
 * Stores enrolled users in one SQLite table, keyed by pin, with the template string in feature.
 * opendb must succeed first. Until then db is null, and each other method returns 0, an empty map
 * or false without touching storage. opendb creates the file and table when they are missing, and
 * a call on an already open database returns true at once.
 */
package com.example.zkfinger10demo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.HashMap;

/**
 * Enrolled users: one row per user id with the Base64 of the merged template.
 */
public class DBManager {
    private static final String TABLE = "userTable";
    private SQLiteDatabase db = null;

    public boolean opendb(String fileName) {
        if (db != null && db.isOpen()) {
            return true;
        }
        try {
            db = SQLiteDatabase.openOrCreateDatabase(fileName, null);
            // IF NOT EXISTS keeps existing rows when an existing file is reopened.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (pin TEXT PRIMARY KEY, feature TEXT)");
            return true;
        } catch (SQLiteException e) {
            db = null;
            return false;
        }
    }

    public int getCount() {
        if (db == null) {
            return 0;
        }
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public HashMap<String, String> queryUserList() {
        HashMap<String, String> users = new HashMap<String, String>();
        if (db == null) {
            return users;
        }
        try (Cursor cursor = db.rawQuery("SELECT pin, feature FROM " + TABLE, null)) {
            while (cursor.moveToNext()) {
                // pin is the primary key, so each row lands under its own map key.
                users.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return users;
    }

    public boolean insertUser(String pin, String feature) {
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("pin", pin);
        values.put("feature", feature);
        // insert returns -1 on failure, including a row whose pin already exists, so a duplicate
        // gives false.
        return db.insert(TABLE, null, values) != -1;
    }

    public boolean isUserExited(String pin) {
        if (db == null) {
            return false;
        }
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM " + TABLE + " WHERE pin = ?", new String[]{pin})) {
            return cursor.moveToFirst();
        }
    }

    public boolean deleteUser(String pin) {
        if (db == null) {
            return false;
        }
        // Deleting an absent pin affects no row, and the method still returns true.
        db.delete(TABLE, "pin = ?", new String[]{pin});
        return true;
    }

    public boolean clear() {
        if (db == null) {
            return false;
        }
        // A null where clause deletes every row; the table itself remains.
        db.delete(TABLE, null, null);
        return true;
    }
}
