/*
 * Shows one handbook entry, chosen by the int "id" extra. Its header becomes the title, and its
 * header, subheader and body text fill three text views. A TextToSpeech engine is created in
 * onCreate and reports to onInit. The read menu item speaks the entry from a fresh query, and
 * onDestroy stops the engine and shuts it down. The share item sends a fixed text message through
 * an ACTION_SEND intent rather than the entry itself.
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

public class HandBook extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private SimpleCursorAdapter adapter;
    private ListView mylist;
    private Context context;
    DB mydb;
    //Text To Speech
    private TextToSpeech tts;
    /**
     * header shows the entry header, start the subheader and stop the body text.
     */
    TextView header, start, stop, days;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_book);
        header = (TextView)findViewById(R.id.header);
        start = (TextView)findViewById(R.id.subheader);
        stop = (TextView)findViewById(R.id.body);
        mydb = new DB(this);
        //engine used by the read menu item
        tts = new TextToSpeech(this, this);
        Bundle extras = getIntent().getExtras();
        int id = extras.getInt("id");
        Cursor c = mydb.getThisHandB(id);
        // Unchecked move: an id with no entry fails on the getString calls.
        c.moveToFirst();
        String h = c.getString(c.getColumnIndex("header"));
        String sb = c.getString(c.getColumnIndex("subheader"));
        String body = c.getString(c.getColumnIndex("body_text"));
        c.close();
        // String.valueOf on a null header gives the title "null".
        setTitle(String.valueOf(h));

        header.setText(h);
        start.setText(sb);
        stop.setText(body);

    }

    /**
     * stop ends any speech in progress before shutdown frees the engine created in onCreate.
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Called by the engine after the constructor in onCreate has finished starting it; it selects
     * US English and only logs a missing or unsupported language or a failed start.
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
     * Reads every row for the id, each as header, subheader, a spoken "body content" marker and
     * the body text, puts the university name in front, and speaks it with QUEUE_FLUSH so a second
     * tap on read starts again from the top.
     */
    private void speakOut() {
        mydb = new DB(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int id = extras.getInt("id");
            if (id > 0) {
                Cursor c2 = mydb.getThisHandB(id);
                c2.moveToFirst();
                List<String> list = new ArrayList<String>();
                while (!c2.isAfterLast()){
                    list.add(c2.getString(c2.getColumnIndex("header"))+
                            "  " +
                            "\n "+c2.getString(c2.getColumnIndex("subheader"))+
                            " \n body content \n    "+
                            c2.getString(c2.getColumnIndex("body_text")));
                    c2.moveToNext();
                }
                c2.close();
                // Stripping the brackets from the Arrays.toString output joins multiple rows with
                // ", "; for a single entry it leaves that entry's text unchanged unless it holds
                // brackets.
                String array =(Arrays.toString(list.toArray())).replace("[","").replace("]","");
                String text = "Federal University Dutsin-ma" +
                        "\n \n "+array;
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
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
     * read calls speakOut and share sends fixed text, both returning true; other ids go to the
     * superclass, and the result of the first super call is ignored.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.read:
                speakOut();
                return true;
            case R.id.share:
                mydb = new DB(this);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    int id = extras.getInt("id");
                    if (id > 0) {
                        // The shared text uses neither the database nor the entry; the id check
                        // only decides whether anything is sent.
                        String text = "FUDMA Private data .........\n"+
                                "This is Federal University Dutsin-ma.........\n "+
                        ".........FUDMA......... ";
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, text);
                        share.setType("text/plain");
                        startActivity(share);
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }




}
