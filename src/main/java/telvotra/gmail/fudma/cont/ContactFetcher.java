package telvotra.gmail.fudma.cont;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.CursorLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactFetcher {
    private Context context;

    public ContactFetcher(Context context) {
        this.context = context;
    }

    public ArrayList<Contact> fetchAll() {
        String[] projectionFields = new String[] {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME
        };

        ArrayList<Contact> contactList = new ArrayList<Contact>();

        CursorLoader cursorLoader = new CursorLoader(context,
                ContactsContract.Contacts.CONTENT_URI,
                projectionFields,
                null,
                null,
                null);

        Cursor c = cursorLoader.loadInBackground();

        Map<String, Contact> contactsMap = new HashMap<String, Contact>(c.getCount());
        if (c.moveToFirst()) {
            int idIndex = c.getColumnIndex(ContactsContract.Contacts._ID);
            int nameIndex = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            do {
                String contactId = c.getString(idIndex);
                String name = c.getString(nameIndex);

                Contact contact = new Contact(contactId, name);
                contactsMap.put(contactId, contact);
                contactList.add(contact);
            }while (c.moveToNext());
        }
        c.close();

        matchContactNumbers(contactsMap);
        matchContactEmails(contactsMap);

        return contactList;
    }

    public void matchContactNumbers(Map<String, Contact> contactsMap) {
        String[] projectionFields = new String[] {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        };

        CursorLoader cursorLoader = new CursorLoader(context,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projectionFields,
                null,
                null,
                null);

        Cursor phones = cursorLoader.loadInBackground();

        if (phones.moveToFirst()) {
            int phoneIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int typeIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
            int idIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);

            while (!phones.isAfterLast()) {
                String number = phones.getString(phoneIndex);
                String contactId = phones.getString(idIndex);

                Contact contact = contactsMap.get(contactId);
                if(contact==null){
                    phones.moveToNext();
                    continue;
                }

                int type = phones.getInt(typeIndex);

                CharSequence tlabel = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), type, "Custom");

                contact.addNumber(number, tlabel.toString());
                phones.moveToNext();
            }
        }
        phones.close();
    }

    public void matchContactEmails(Map<String, Contact> contactsMap) {
        String[] projectionFields = new String[] {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID
        };

        CursorLoader cursorLoader = new CursorLoader(context,
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projectionFields,
                null,
                null,
                null);

        Cursor emails = cursorLoader.loadInBackground();

        if (emails.moveToFirst()) {

            int emailIndex = emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS);
            int typeIndex = emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
            int idIndex = emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID);

            while (!emails.isAfterLast()) {
                String address = emails.getString(emailIndex);
                String contactId = emails.getString(idIndex);
                int type = emails.getInt(typeIndex);

                Contact contact = contactsMap.get(contactId);
                if(contact==null){
                    emails.moveToNext();
                    continue;
                }

                CharSequence etlabel = ContactsContract.CommonDataKinds.Email.getTypeLabel(context.getResources(), type, "Custom");
                contact.addEmail(address, etlabel.toString());

                emails.moveToNext();
            }
        }
        emails.close();
    }
}
