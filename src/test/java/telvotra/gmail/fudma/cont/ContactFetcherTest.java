package telvotra.gmail.fudma.cont;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactFetcherTest {

    @Test
    public void fetchAllJoinsPhonesAndEmailsWithTheirTypeLabels() {
        // Registered under the contacts authority, so the ContactsContract URIs reach this
        // provider.
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");

        List<String> shown = new ArrayList<String>();
        for (Contact contact : new ContactFetcher(RuntimeEnvironment.getApplication()).fetchAll()) {
            shown.add(contact.toString());
        }

        // Contact 9's phone and email have no contact and are dropped; Ada keeps only her first
        // phone, 0803, not 0811; Chi has neither and shows by name alone.
        assertEquals(Arrays.asList("Ada (0803 - Mobile) [ada@x.example - Work]", "Bola (0905 - Home)", "Chi"),
                shown);
    }

    /** The device's contacts provider; rows are given by column name and returned in the projection's order. */
    public static class DeviceContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Object[][] rows;
            if (uri.equals(Contacts.CONTENT_URI)) {
                rows = new Object[][]{{Contacts._ID, "1", Contacts.DISPLAY_NAME, "Ada"},
                        {Contacts._ID, "2", Contacts.DISPLAY_NAME, "Bola"},
                        {Contacts._ID, "3", Contacts.DISPLAY_NAME, "Chi"}};
            } else if (uri.equals(Phone.CONTENT_URI)) {
                // Type values are ints, boxed as Integer in the row.
                rows = new Object[][]{{Phone.CONTACT_ID, "9", Phone.NUMBER, "0700", Phone.TYPE, Phone.TYPE_WORK},
                        {Phone.CONTACT_ID, "1", Phone.NUMBER, "0803", Phone.TYPE, Phone.TYPE_MOBILE},
                        {Phone.CONTACT_ID, "2", Phone.NUMBER, "0905", Phone.TYPE, Phone.TYPE_HOME},
                        {Phone.CONTACT_ID, "1", Phone.NUMBER, "0811", Phone.TYPE, Phone.TYPE_HOME}};
            } else if (uri.equals(Email.CONTENT_URI)) {
                rows = new Object[][]{{Email.CONTACT_ID, "9", Email.ADDRESS, "nobody@x.example", Email.TYPE, Email.TYPE_HOME},
                        {Email.CONTACT_ID, "1", Email.ADDRESS, "ada@x.example", Email.TYPE, Email.TYPE_WORK}};
            } else {
                // Any other URI fails the test at once.
                throw new IllegalArgumentException(uri.toString());
            }
            // Columns follow the caller's projection, which must not be null; a column a row lacks
            // stays null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A row alternates column name and value, so k steps by two.
                    for (int k = 0; k < row.length; k += 2) {
                        if (row[k].equals(projection[i])) {
                            values[i] = row[k + 1];
                        }
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
