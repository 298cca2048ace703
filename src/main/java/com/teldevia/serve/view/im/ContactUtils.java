package com.teldevia.serve.view.im;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class ContactUtils {

    /**
     * Every phone number in the address book with its contact's name (needs READ_CONTACTS).
     */
    public static ArrayList<MyContacts> getAllContacts(Context context) {
        ArrayList<MyContacts> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            String phone = cursor.getString(1);
            // Spaces and dashes that the address book keeps for display are dropped.
            contacts.add(new MyContacts(cursor.getString(0), phone == null ? null : phone.replaceAll("[\\s-]", "")));
        }
        cursor.close();
        return contacts;
    }
}
