/*
 * Lists the lectures for one day, picked by the int "id" extra of the launching intent. onCreate
 * runs DB.AllDaythis(id) twice. The first run reads the day name from the first row's fullday
 * column for the title and the day field. The second run supplies the cursor behind the list,
 * which the adapter keeps until onDestroy replaces it. The share menu item runs the same query a
 * third time, flattens the rows into one plain-text message and starts an ACTION_SEND intent with
 * it, using the day name stored by onCreate as its heading.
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
import java.util.List;
import java.util.Locale;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;

public class Lectures extends AppCompatActivity implements TextToSpeech.OnInitListener {
    DB mydb;
    private ListView mylist;
    private SimpleCursorAdapter adapter;
    private TextToSpeech tts;
    private Context context;
    /**
     * Day name from the first row of the day's lectures, set in onCreate and reused as the heading
     * of the shared text; it is empty when the day has no rows.
     */
    private String day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lectures);
        mydb = new DB(this);

        Bundle extras = getIntent().getExtras();
        /*get day name*/
        int Id = extras.getInt("id");
        // The same query feeds both the title's day name here and the list below; a day with no
        // lectures has no name to show.
        Cursor theseLectures = mydb.AllDaythis(Id);
        day = theseLectures.moveToFirst()
                ? theseLectures.getString(theseLectures.getColumnIndex("fullday")) : "";
        theseLectures.close();

        setTitle(day+" Lectures");

        /*get lectures for this day*/
        if (extras != null) {
            int value = extras.getInt("id");
            // Bundle.getInt returns 0 for a missing key, so a missing or zero id skips the list
            // and leaves adapter null, which onDestroy checks before use.
            if (value > 0) {
                Cursor rs = mydb.AllDaythis(value); //get all data based on this id
                String[] fromFieldNames = new String[]{"ccode", "hall", "hour_s", "hour_st"};
                // Columns and view ids pair by position: ccode goes to R.id.activity, hall to
                // start, hour_s to stop and hour_st to duration.
                int[] to = new int[]{R.id.activity, R.id.start, R.id.stop, R.id.duration};
                // Flag 0 registers no content observer, so the list shows the rows as they were
                // queried here, and the adapter takes over rs from this point.
                adapter = new SimpleCursorAdapter(this, R.layout.lecture_view, rs, fromFieldNames, to, 0);
                mylist = (ListView) findViewById(R.id.list);
                mylist.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onDestroy() {
        if ( tts != null){
            tts.stop();
            tts.shutdown();
        }
        // changeCursor(null) closes the cursor the adapter was given in onCreate.
        if (adapter != null) adapter.changeCursor(null);
        super.onDestroy();
    }
    @Override
    public void onInit(int i) {
        if(i == TextToSpeech.SUCCESS){
            // On success the engine is switched to US English; a language without data or support
            // is only logged.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            }
        }else {
            Log.e("TTS", "Initilization Failed");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu resource file.
        getMenuInflater().inflate(R.menu.view_menu, menu);
        return true;

    }
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    switch (item.getItemId()) {

        case R.id.read:
            return true;

        case R.id.share:
            mydb = new DB(this);
            Bundle extras = getIntent().getExtras();
            if(extras !=null)
            {
                int Value = extras.getInt("id");

                if(Value >0){
                    //get all Data
                    Cursor resultData = mydb.AllDaythis(Value); //get all data based on this id
                    // On an empty result moveToFirst fails but isAfterLast is already true, so the
                    // loop adds nothing and only the heading is shared.
                    resultData.moveToFirst();

                    List<String> list = new ArrayList<String>();

                    while(resultData.isAfterLast() == false){
                        // Each row becomes one entry of four fields separated by three spaces,
                        // e.g. "CSC101   LT1   8   10".
                        list.add(resultData.getString(resultData.getColumnIndex("ccode"))+"   "
                                +resultData.getString(resultData.getColumnIndex("hall"))+"   "
                                +resultData.getString(resultData.getColumnIndex("hour_s"))+"   "
                                +resultData.getString(resultData.getColumnIndex("hour_st")));
                        resultData.moveToNext();
                    }
                    resultData.close();

                    // Arrays.toString gives "[a, b]" and the two replaces strip the brackets,
                    // leaving the rows joined by ", "; any bracket inside a field value is removed
                    // as well.
                    String array = Arrays.toString(list.toArray()).replace("[","").replace("]","");

                    String Text = day + "'s Lectures. \n\r"+
                            "\n"+array;
                    String finalText= Text + "\n"+".........FUDMA.........";
                    /*share the list as plain text*/
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, finalText);
                    // The text/plain type lets any app that accepts plain text receive the
                    // message.
                    sendIntent.setType("text/plain");

                    startActivity(sendIntent);
                }
            }
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }
}
}
