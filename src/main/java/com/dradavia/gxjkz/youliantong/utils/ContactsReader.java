/*
 * Queries the phone rows of the contacts provider for name and number and returns one
 * ContactEntity per row. A contact with two numbers therefore appears twice.
 */
package com.dradavia.gxjkz.youliantong.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.dradavia.gxjkz.youliantong.bean.ContactEntity;

import java.util.ArrayList;

/**
 * Reads name and number of every phone-book entry. Numbers keep only their digits, without a
 * leading "86" country code.
 */
public class ContactsReader {

    /**
     * @return the entries, or an empty list when READ_CONTACTS isn't granted
     */
    public static ArrayList<ContactEntity> readContacts(Context context) {
        ArrayList<ContactEntity> contacts = new ArrayList<>();
        // The permission is checked first, because the provider query throws a SecurityException
        // without it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor. A null cursor is skipped by the loop condition and
        // is never closed.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is the name and 1 is the number.
                String number = cursor.getString(1);
                if (number == null) continue;
                number = number.replaceAll("[^0-9]", "");
                // For example, "+86 139 1234 5678" becomes "8613912345678" (13 digits), which
                // becomes "13912345678". Only the 13-digit form loses its prefix.
                if (number.length() == 13 && number.startsWith("86")) {
                    number = number.substring(2);
                }
                ContactEntity entity = new ContactEntity();
                entity.setName(cursor.getString(0));
                entity.setTel(number);
                contacts.add(entity);
            }
        }
        return contacts;
    }
}
