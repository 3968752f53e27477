package jiguang.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.galtalin.baselib.entity.AddressBookEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book and dialer.
 */
public class ContactUtils {

    /** Every name and number of the address book (needs READ_CONTACTS). */
    public static List<AddressBookEntity> getPhoneContacts(Context context) {
        List<AddressBookEntity> contacts = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new AddressBookEntity(cursor.getString(0), cursor.getString(1)));
            }
        }
        return contacts;
    }

    /** Opens the address book's new-contact form, filled in with the name and number. */
    public static void addContact(Context context, String number, String name) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number);
        context.startActivity(intent);
    }

    /** Opens the dialer with the number. */
    public static void callPhone(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
