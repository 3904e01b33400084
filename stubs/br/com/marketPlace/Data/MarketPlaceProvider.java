// Stand-in for the store app's installed-apps provider
// (content://br.com.marketPlace.Data.MarketPlaceProvider/marketplace_app): the store's catalog of
// apps (packageName, name, hidden, installedApkCode) in an in-memory SQLite table; a run inserts
// the catalog rows, and queries are answered by SQLite from the selection and order given.
package br.com.marketPlace.Data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MarketPlaceProvider extends ContentProvider {

    public static final String AUTHORITY = "br.com.marketPlace.Data.MarketPlaceProvider";
    public static final Uri APPS_URI = Uri.parse("content://" + AUTHORITY + "/marketplace_app");
    private static final String TABLE = "marketplace_app";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (packageName TEXT, name TEXT, hidden INTEGER DEFAULT 0,"
                + " installedApkCode INTEGER DEFAULT 0)");
        return true;
    }

    private static void checkUri(Uri uri) {
        if (!TABLE.equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        return ContentUris.withAppendedId(uri, db.insert(TABLE, null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
