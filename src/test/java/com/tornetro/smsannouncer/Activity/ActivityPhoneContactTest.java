/*
 * Robolectric tests open the contacts screen against a fake contacts provider and check the list
 * it builds, the dial and premium actions, and the permission flow. The provider answers only the
 * phone-number query, from a static table that each test sets before the activity opens. The
 * screen loads contacts off the main thread. awaitList therefore polls until the adapter appears,
 * then forces a measure and layout so rows exist to inspect. The last test binds the adapter
 * directly to check the avatar background far down a long list.
 */
package com.tornetro.smsannouncer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tornetro.smsannouncer.Activity.premium.NewWeeklyPremiumActivity;
import com.tornetro.smsannouncer.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import app.language.ItemAdapter;
import app.contacts.ContactViewHolder;
import app.contacts.ContactItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityPhoneContactTest {

    /** Answers the screen's phone-number query with ROWS (name, number). */
    public static class Contacts extends ContentProvider {
        /**
         * Static so a test can set it before the activity queries; each row is a name then a
         * number, and the default empty table lists nothing.
         */
        static String[][] rows = {};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Built on the caller's projection; adding by column name drops any column not in it,
            // so name and number only reach the screen if its query asks for them.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A query on any other URI gets an empty cursor.
            if (!Phone.CONTENT_URI.equals(uri)) return cursor;
            for (String[] row : rows) cursor.newRow().add(Phone.DISPLAY_NAME, row[0]).add(Phone.NUMBER, row[1]);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // Reset in every test because the field is static and noContactsGiveAnEmptyList replaces
        // it.
        Contacts.rows = new String[][]{{"Alice", "555-0101"}, {"bob", "555-0202"}};
        // Registers the fake under the contacts authority so the screen's resolver queries land
        // here.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    private static ActivityPhoneContact open() {
        return Robolectric.buildActivity(ActivityPhoneContact.class).setup().get();
    }

    /** Waits for the loader thread to hand the list to the UI thread. */
    private static void awaitList(ActivityPhoneContact activity) throws InterruptedException {
        // Polls up to 300 times every 10 ms, about three seconds, idling the main looper each time
        // so the loader's posted result runs; on timeout it carries on and the test's own checks
        // fail.
        for (int i = 0; i < 300 && activity.contactAdapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fixed 480 by 800 measure and layout makes the RecyclerView create its rows, which
        // getChildAt needs.
        activity.contactsRecycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.contactsRecycler.layout(0, 0, 480, 800);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void contactsFromTheProviderAreListed() throws InterruptedException {
        grant();
        ActivityPhoneContact activity = open();
        awaitList(activity);
        assertEquals(2, activity.contactsRecycler.getAdapter().getItemCount());
        View second = activity.contactsRecycler.getChildAt(1);
        assertEquals("bob", text(second, R.id.tvContactName));
        assertEquals("555-0202", text(second, R.id.tvPhoneNumber));
        // The avatar letter is expected uppercased: bob gives B.
        assertEquals("B", text(second, R.id.ivContactImage));
    }

    @Test
    public void dialButtonOpensTheDialerWithThatNumber() throws InterruptedException {
        grant();
        ActivityPhoneContact activity = open();
        awaitList(activity);
        activity.contactsRecycler.getChildAt(0).findViewById(R.id.dialer).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Row 0 is Alice, so its dial button opens the dialer with tel:555-0101.
        assertEquals(Uri.parse("tel:555-0101"), dial.getData());
    }

    @Test
    public void noContactsGiveAnEmptyList() throws InterruptedException {
        Contacts.rows = new String[0][];
        grant();
        ActivityPhoneContact activity = open();
        awaitList(activity);
        assertEquals(0, activity.contactsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionItAsksAndLoadsOnceGranted() throws InterruptedException {
        ActivityPhoneContact activity = open();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Waits and idles to show that no list arrives while the permission is missing.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.contactAdapter);

        // Granted on the shadow before the callback, then the result under the activity's request
        // code starts the load.
        grant();
        activity.onRequestPermissionsResult(ActivityPhoneContact.PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        awaitList(activity);
        assertEquals(2, activity.contactsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void backArrowClosesTheScreen() {
        ActivityPhoneContact activity = open();
        activity.findViewById(R.id.ic_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumRowOpensTheOffer() {
        ActivityPhoneContact activity = open();
        activity.findViewById(R.id.premium).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWeeklyPremiumActivity.class.getName(), offer.getComponent().getClassName());
        // The From extra tells the offer it was opened from this screen.
        assertEquals("phoneContact", offer.getStringExtra("From"));
    }

    @Test
    public void circlesKeepCyclingPastFiveHundred() {
        ActivityPhoneContact activity = open();
        ArrayList<ContactItem> list = new ArrayList<>();
        // 506 identical items; binding position 505, the last, must still give the circleone
        // background, so backgrounds keep repeating past 500 instead of running out.
        for (int i = 0; i < 506; i++) list.add(new ContactItem("N", "1"));
        ItemAdapter adapter = new ItemAdapter(activity, list, activity);
        // A bare FrameLayout parent and view type 0 are enough to create one row holder.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 505);
        assertEquals(R.drawable.circleone,
                shadowOf(((ContactViewHolder) holder).ivContactImage.getBackground()).getCreatedFromResId());
    }
}
