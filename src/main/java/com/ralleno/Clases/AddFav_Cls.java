/*
 * Keeps saved videos in one SQLite table keyed by a rowid _id. Lookups, inserts and deletes all
 * match on the video's yid.
 */
package com.ralleno.Clases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourites store: one row per saved video.
 */
public class AddFav_Cls extends SQLiteOpenHelper {

    public AddFav_Cls(Context context) {
        // This is version 1 of favourites.db; onCreate runs only when the file does not exist yet.
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // yid has no unique constraint, so saving the same video twice stores two rows.
        db.execSQL("CREATE TABLE favourites (_id INTEGER PRIMARY KEY, yid TEXT, title TEXT, duration TEXT, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isFavourite(String yid) {
        // Counts the matching rows, so any count above zero, duplicates included, means saved.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "favourites", "yid = ?", new String[]{yid}) > 0;
    }

    public void addToFav(String title, String yid, String duration, String desc) {
        ContentValues values = new ContentValues();
        values.put("yid", yid);
        values.put("title", title);
        values.put("duration", duration);
        values.put("description", desc);
        getWritableDatabase().insert("favourites", null, values);
    }

    public void removeToFav(String yid) {
        // Deletes every row with this yid at once, so duplicates go together.
        getWritableDatabase().delete("favourites", "yid = ?", new String[]{yid});
    }

    // Every saved favourite, oldest first, for AddFav_Adapter.
    public Cursor getall1() {
        return getReadableDatabase().query("favourites", null, null, null, null, null, "_id");
    }
}
