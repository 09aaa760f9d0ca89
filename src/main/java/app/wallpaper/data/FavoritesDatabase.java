/*
 * Keeps the favourite wallpaper ids in a single-column SQLite table, created when favorites.db is
 * first opened at schema version 1. Callers write rows themselves through tableName and idColumn,
 * and getFavoriteIds reads them all back.
 */
package app.wallpaper.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the favourite wallpapers, one row each.
 */
public final class FavoritesDatabase extends SQLiteOpenHelper {
    public final String tableName = "favorites";
    public final String idColumn = "wallpaper_id";

    public FavoritesDatabase(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column has no key or unique constraint, so storing one id twice yields two rows and
        // getFavoriteIds lists it twice.
        db.execSQL("CREATE TABLE " + tableName + " (" + idColumn + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    public List<Integer> getFavoriteIds() {
        List<Integer> ids = new ArrayList<>();
        // No selection or ordering is given, so every row comes back in the order SQLite yields
        // it; an empty table gives an empty list.
        Cursor cursor = getReadableDatabase().query(tableName, new String[]{idColumn}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }
}
