/*
 * Lists the course codes of one semester's registration, chosen by the int "id" extra, as a
 * download screen. The title comes from the first row's level, semester and session. Those three
 * fields are read once in onCreate and reused by the share text and speakOut. The share item
 * queries the same rows again and sends each course code, marked as having no content, as plain
 * text through an ACTION_SEND intent. Speech uses the tts field, with engine status reported to
 * onInit.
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;

public class Downloads extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private SimpleCursorAdapter adapter;
    private ListView mylist;
    private Context context;
    /**
     * Stay null when the id has no rows, and concatenation then prints "null", giving the title
     * "null L null Semester Download".
     */
    String semester, level, Session;
    //Text To Speech
    private TextToSpeech tts;
    TextView txtname, date, txtcontent, txttime;
    private DB mydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        mydb = new DB(this);

        //get semester
        Bundle extras = getIntent().getExtras();
        int semesterId = extras.getInt("id");
        // This cursor serves only the title fields; the list gets its own cursor below because the
        // adapter keeps its cursor open.
        Cursor c = mydb.getThisSemesterRegData(semesterId);
        // an id with no rows leaves the title's fields unset and the list empty
        if (c.moveToFirst()) {
            level = c.getString(c.getColumnIndex("level"));
            semester = c.getString(c.getColumnIndex("semester"));
            Session = c.getString(c.getColumnIndex("session"));
        }
        c.close();
        // With level "300" and semester "Second" the title is "300 L Second Semester Download".
        setTitle(level + " L " + semester + " Semester Download");

        // Unlike CReg there is no id > 0 check here, so the list is built for whatever id the
        // extra holds.
        if (extras != null) {
            int id = extras.getInt("id");

            //list details
            Cursor cursor = mydb.getThisSemesterRegData(id);
            String[] from = new String[]{"ccode"};
            int[] to = new int[]{R.id.ccode};
            // Only the ccode column is bound, into R.id.ccode of download_sem_creg_list;
            // SimpleCursorAdapter needs an _id column in the cursor.
            adapter = new SimpleCursorAdapter(this, R.layout.download_sem_creg_list, cursor, from, to, 0);

            mylist = (ListView) findViewById(R.id.list);
            mylist.setAdapter(adapter);

        }

    }

    /**
     * stop halts any speech in progress before shutdown releases the engine, and
     * changeCursor(null) closes the cursor the list was using.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        adapter.changeCursor(null);
        super.onDestroy();
    }

    /**
     * Called by the TextToSpeech engine after startup; it selects US English and only logs a
     * missing or unsupported language or a failed start.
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
     * Each row adds its course code and a waiting-for-upload note; the passage opens with the
     * session and semester and closes with a fixed message, and QUEUE_FLUSH replaces any speech in
     * progress.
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
                    list.add(c2.getString(c2.getColumnIndex("ccode")) +
                            "  " +
                            "\n" + " Waiting for upload\n");
                    c2.moveToNext();
                }
                c2.close();
                // Stripping the brackets from the Arrays.toString output joins the rows with ", ",
                // so every row after the first is spoken after a comma.
                String array = (Arrays.toString(list.toArray())).replace("[", "").replace("]", "");
                String text = "Your download courses  for "+Session + " " +
                        semester + " semester. \n\r";
                String text2 = text + "\n " + array + "\n\n\n\n" +
                        " Is like non of your registered course has been uploaded.\n" +
                        " please check back again";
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
     * The read item is consumed without further action; share builds the body from a fresh query
     * and returns true; other ids go to the superclass.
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
                        Cursor c2 = mydb.getThisSemesterRegData(id);
                        c2.moveToFirst();
                        List<String> list = new ArrayList<String>();
                        // Each row is "ccode   No course content\n", so rows A and B join to "A
                        // No course content\n, B   No course content\n", and each later row starts
                        // with ", ".
                        while (!c2.isAfterLast()) {
                            //loop data
                            list.add(c2.getString(c2.getColumnIndex("ccode")) +
                                    "   " +
                                    "No course content\n");
                            c2.moveToNext();
                        }
                        c2.close();
                        String array = (Arrays.toString(list.toArray())).replace("[", "").replace("]", "");
                        // The header reuses level, semester and session from onCreate instead of
                        // reading them from the rows just queried.
                        String text = level + " LEVEL \n" +
                                Session + " " + semester + " SEMESTER \n COURSE DOWNLOAD. \n\r";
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
