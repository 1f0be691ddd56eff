/*
 * Stand-in for the device's phone book: a contacts provider (ContactsContract's authority) holding the
 * entries given to install(), answering queries for the phone numbers' display names and numbers. The
 * app's manifest registers none; the tests and the start command (StartApp, -Dylt.phonebook) install it.
 */
package standin.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PhoneBook extends ContentProvider {

    private static final List<String[]> entries = new ArrayList<>();

    /** Registers the provider holding these entries: name, number, name, number, ... */
    public static void install(String... nameNumberPairs) {
        entries.clear();
        for (int i = 0; i + 1 < nameNumberPairs.length; i += 2) {
            entries.add(new String[]{nameNumberPairs[i], nameNumberPairs[i + 1]});
        }
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] entry : entries) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i])) row[i] = entry[0];
                if (ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i])) row[i] = entry[1];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
