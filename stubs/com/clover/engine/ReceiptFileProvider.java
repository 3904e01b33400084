// Stand-in for the Clover engine's receipt-file provider (authority com.clover.receiptfilefactory),
// where the Clover SDK's ImagePrintJob2 writes the images it prints: insert with file_ext gives the
// URI of a new file, openFile opens it. The files stay under the app's files/receipts so a run can
// read them back through the URI; a run registers it with Robolectric.setupContentProvider.
package com.clover.engine;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReceiptFileProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            File dir = new File(getContext().getFilesDir(), "receipts");
            dir.mkdirs();
            File file = File.createTempFile("receipt", "." + values.getAsString("file_ext"), dir);
            return Uri.withAppendedPath(uri, file.getName());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(new File(getContext().getFilesDir(), "receipts"), uri.getLastPathSegment());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
