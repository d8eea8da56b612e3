/*
 * The rows are gathered into a local list off the UI thread; the screen's shared contacts list,
 * adapter and recycler are touched only inside runOnUiThread, and the new ItemAdapter gets the
 * activity as host so that row taps reach it.
 */
package app.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.language.ItemAdapter;

import com.tornetro.smsannouncer.Activity.ActivityPhoneContact;

import java.util.ArrayList;

import app.contacts.ContactItem;

/**
 * Runs on a worker thread: reads each contact's name and number from the contacts provider, then
 * shows them in the screen's list on the UI thread. Without READ_CONTACTS it reads nothing.
 */
public final class ContactsLoader implements Runnable {
    public final ActivityPhoneContact activity;

    public ContactsLoader(ActivityPhoneContact activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Returning here posts no UI update, so the screen's list keeps what it had.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ArrayList<ContactItem> found = new ArrayList<>();
        // Each phone row is one entry, so a contact with two numbers is listed twice; the
        // projection order makes column 0 the name and column 1 the number.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor still posts an empty list, which clears the screen's contacts.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                found.add(new ContactItem(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        activity.runOnUiThread(() -> {
            activity.contacts.clear();
            activity.contacts.addAll(found);
            activity.contactAdapter = new ItemAdapter(activity, activity.contacts, activity);
            activity.contactsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            activity.contactsRecycler.setAdapter(activity.contactAdapter);
        });
    }
}
