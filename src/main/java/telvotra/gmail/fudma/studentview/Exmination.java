/*
 * Lists one day's examinations, chosen by the int "id" extra, using the day name from the first
 * row as the title. The list binds each exam's course code, hall and two hour columns into the
 * lecture_view row layout. The share item queries the same exams again and sends them as plain
 * text through an ACTION_SEND intent. The tts field and onInit handle the speech engine.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;

public class Exmination extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private SimpleCursorAdapter adapter;
    private ListView mylist;
    private Context context;
    DB mydb;
    //Text To Speech
    private TextToSpeech tts;
    /**
     * Written by the share loop, so it ends up holding the last row's day_s; with no rows it keeps
     * its earlier value, null at first, which prints as "null".
     */
    String day;
    Date date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exmination);
        mydb = new DB(this);
        Bundle extras = getIntent().getExtras();
        int id1 = extras.getInt("id");
        Cursor cc = mydb.AllExamsDaythis(id1);
        // The first row gives the day for the title; an id with no exams has none.
        String examDay = cc.moveToFirst() ? cc.getString(cc.getColumnIndex("day_s")) : "";
        // For day "Monday" the title is "Monday EXAMINATION "; an id with no exams gives "
        // EXAMINATION ".
        setTitle(examDay+" EXAMINATION ");
        cc.close();
        if (extras != null) {
            int id = extras.getInt("id");
            // Only ids above zero get a list and an adapter.
            if (id > 0) {
                Cursor c = mydb.AllExamsDaythis(id);

                // The lecture_view row views are filled by position: ccode into R.id.activity,
                // hall into R.id.start, hour_s into R.id.stop and hour_st into R.id.duration.
                String[] from = new String[]{"ccode", "hall", "hour_s", "hour_st"};
                int[] to = new int[]{R.id.activity, R.id.start, R.id.stop, R.id.duration};
                adapter = new SimpleCursorAdapter(this, R.layout.lecture_view, c, from, to, 0);
                mylist = (ListView) findViewById(R.id.list);
                mylist.setAdapter(adapter);
            }
        }
    }

    /**
     * changeCursor(null) closes the list cursor; the null check covers ids of zero or less, for
     * which no adapter was made.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (adapter != null) adapter.changeCursor(null);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_menu, menu);
        return true;
    }

    /**
     * The read item is consumed without further action; share sends the exam lines and returns
     * true; other ids go to the superclass.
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
                        Cursor c = mydb.AllExamsDaythis(id);
                        c.moveToFirst();
                        List<String> list = new ArrayList<String>();
                        while (!c.isAfterLast()) {
                            //loop data
                            day = c.getString(c.getColumnIndex("day_s"));
                            // Each line is "ccode   hall   hour_s   hour_st", and the lines are
                            // joined with ", " once the brackets are stripped.
                            list.add(c.getString(c.getColumnIndex("ccode")) + "   " +
                                    c.getString(c.getColumnIndex("hall")) + "   " +
                                    c.getString(c.getColumnIndex("hour_s")) + "   " +
                                    c.getString(c.getColumnIndex("hour_st")));
                            c.moveToNext();
                        }
                        c.close();
                        String array = (Arrays.toString(list.toArray())).replace("[", "").replace("]", "");
                        // The header uses day as the loop left it, that is, the last row's day.
                        String text = day+" Examination. \n\r";
                        String body = text + "\n" + array + "\n" + ".........FUDMA.........";
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT,body);
                        share.setType("text/plain");
                        startActivity(share);
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
