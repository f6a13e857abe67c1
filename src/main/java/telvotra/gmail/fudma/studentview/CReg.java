/*
 * Shows one semester's course registration for the row id passed in the launching intent's int
 * "id" extra, reading from the app database through DB. onCreate fills the title, the two totals
 * views and a list. The adapter keeps the list's cursor until onDestroy releases it and closes the
 * database. The share menu item runs the same registration query again and sends the rows as plain
 * text through an ACTION_SEND intent, while spoken output goes through the tts field, whose engine
 * status arrives in onInit.
 */
package telvotra.gmail.fudma.studentview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;
import telvotra.gmail.fudma.student.Siwes;

public class CReg extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * tcos shows the course count and tunit the credit total, both read from the totals query.
     */
    TextView tcos, tunit;
    private SimpleCursorAdapter adapter;
    private ListView mylist;
    private Context context;
    /**
     * Filled in onCreate and reused by the share text; any value left null prints as "null" when
     * concatenated.
     */
    String level, semester, Session;
    //Text To Speech
    private TextToSpeech tts;
    private DB mydb;

    /**
     * The same "id" extra drives both queries. The registration query runs twice, once to read
     * semester and session and once to feed the adapter, because the adapter keeps its own cursor
     * open for as long as the list is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creg);
        tcos = (TextView) findViewById(R.id.tcos);
        tunit = (TextView) findViewById(R.id.tunit);
        mydb = new DB(this);

        //get course reg
        Bundle extras = getIntent().getExtras();
        int semesterId = extras.getInt("id");
        Cursor c = mydb.getThisSemesterRegData(semesterId);
        // an id with no registration rows leaves semester and session unset and the list empty
        if (c.moveToFirst()) {
            semester = c.getString(c.getColumnIndex("semester"));
            Session = c.getString(c.getColumnIndex("session"));
        }
        c.close();

        if (extras != null) {
            int id = extras.getInt("id");

            //get more
            if (id > 0) {
                Cursor c4 = mydb.getThisSemesterRegTotal(id);
                c4.moveToFirst();

                // The totals cursor is read at its first row without checking moveToFirst, so for
                // any id above zero this query is expected to return a row.
                level = c4.getString(c4.getColumnIndex("level"));
                String tcos1 = c4.getString(c4.getColumnIndex("ccode"));//no of course
                String tunit1 = c4.getString(c4.getColumnIndex("credit"));//unit

                c4.close();
                // With level "200" and semester "First" the title reads "200 L First Semester".
                setTitle(level + " L " + semester + " Semester");

                tcos.setText(tcos1);
                tunit.setText(tunit1);

                //list details
                Cursor cursor = mydb.getThisSemesterRegData(id);
                String[] from = new String[]{"ccode", "credit", "category"};
                int[] to = new int[]{R.id.ccode, R.id.credit, R.id.category};
                // Maps the ccode, credit and category columns, by position, onto the three row
                // views; SimpleCursorAdapter needs the cursor to carry an _id column. Flags of 0
                // register no content observer.
                adapter = new SimpleCursorAdapter(this, R.layout.this_sem_creg_list, cursor, from, to, 0);
                mylist = (ListView) findViewById(R.id.list);
                mylist.setAdapter(adapter);
                // Rows open Siwes only when the registration has exactly one row; with any other
                // count the list can only be viewed.
                if (cursor.getCount() == 1) {
                    mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View v, int i, long arg3) {
                            // The casts rely on the this_sem_creg_list row being a LinearLayout
                            // whose first child is a LinearLayout whose first child is a TextView;
                            // changing that layout makes them throw ClassCastException.
                            LinearLayout person = (LinearLayout) v;
                            LinearLayout item = (LinearLayout) person.getChildAt(0);
                            TextView name = (TextView) item.getChildAt(0);

                            Bundle dataBundle = new Bundle();
                            // The shown text is passed on as a String extra, unlike the int "id"
                            // this activity reads.
                            dataBundle.putString("id", name.getText().toString());

                            Intent intent = new Intent(getApplicationContext(), Siwes.class);
                            intent.putExtras(dataBundle);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * changeCursor(null) closes the list's cursor before the database is closed, so the adapter is
     * never left holding a cursor on a closed database.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (adapter != null) adapter.changeCursor(null);
        mydb.close();
        super.onDestroy();
    }

    /**
     * Called by the TextToSpeech engine once it has started: it switches the engine to US English
     * and only logs when that language is missing or unsupported, or when startup failed.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed");
        }
    }

    /**
     * Builds one spoken passage from every registration row, headed by the session and semester;
     * QUEUE_FLUSH drops anything the engine was still speaking.
     */
    private void speakOut() {
        mydb = new DB(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int id = extras.getInt("id");
            if (id > 0) {
                Cursor c2 = mydb.getThisSemesterRegData(id);
                c2.moveToFirst();
                List<String> list = new ArrayList<String>();
                while (!c2.isAfterLast()) {
                    //loop data
                    list.add("\n Course Code " + c2.getString(c2.getColumnIndex("ccode")) + "  " +
                            "\n Category " + c2.getString(c2.getColumnIndex("credit")) + " Credit Unit    " +
                            c2.getString(c2.getColumnIndex("category")));
                    c2.moveToNext();
                }
                c2.close();
                // Arrays.toString gives "[a, b]" and the replaces strip the brackets, leaving "a,
                // b"; a bracket inside a course value is removed too.
                String array = (Arrays.toString(list.toArray())).replace("[", "").replace("]", "");
                String text = "As You command me to read this page\n Here is the content.\n "
                        +Session+ " "+semester+" semester. \n\r";
                String text2 = text + "\n " + array;
                tts.speak(text2, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_menu, menu);

        return true;
    }

    /**
     * The read item is consumed with no further action here, share builds and sends the message
     * and returns true, and other ids fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.read:
                return true;
            case R.id.share:
                mydb = new DB(this);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    int id = extras.getInt("id");
                    if (id > 0) {
                        Cursor c = mydb.getThisSemesterRegData(id);
                        c.moveToFirst();
                        List<String> list = new ArrayList<String>();
                        // Each row becomes "ccode   credit   category", and the rows end up joined
                        // with ", " once the brackets are stripped.
                        while (!c.isAfterLast()) {
                            //loop data
                            list.add(c.getString(c.getColumnIndex("ccode")) + "   " +
                                    c.getString(c.getColumnIndex("credit")) + "   " +
                                    c.getString(c.getColumnIndex("category")));
                            c.moveToNext();
                        }
                        c.close();
                        String array = (Arrays.toString(list.toArray())).replace("[", "").replace("]", "");
                        String text = level + " LEVEL\n " +
                                Session + " " + semester + " SEMESTER COURSE REGISTRATION. \n\r";
                        // The body is the level, session and semester header, a blank line, the
                        // joined rows and a closing footer line.
                        String body = text + "\n" + array + "\n" + ".........FUDMA.........";
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, body);
                        share.setType("text/plain");
                        startActivity(share);
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
