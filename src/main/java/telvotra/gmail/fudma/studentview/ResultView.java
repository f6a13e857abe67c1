/*
 * Shows one semester's results, picked by the int "id" extra. onCreate reads level, semester and
 * session from DB.getThisSemesterRegData(id) and lists ccode, credit, score and grade from
 * DB.getThisSemesterResultData(id) through a SimpleCursorAdapter. It then copies seven summary
 * columns from the first result row into text views at two decimals. The share menu item reruns
 * the result query and sends the rows as plain text under a heading built from the fields onCreate
 * stored. speakOut builds a spoken summary from the registration rows through tts.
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;

public class ResultView extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Filled from the first registration row in onCreate and read later by the share item and
     * speakOut; they stay null when the semester id has no registration row.
     */
    String level, semester, Session;
    private TextView trc2, tce2, tgp2, gpa2, ccr2, cce2, cgp2, mTextMessage;
    private DB mydb;
    private ListView mylist;
    private SimpleCursorAdapter adapter;
    private TextToSpeech tts;
    private Context context;
    NumberFormat format = NumberFormat.getCurrencyInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_view);
        trc2 = (TextView)findViewById(R.id.trc);
        tce2 = (TextView)findViewById(R.id.tce);
        tgp2 = (TextView)findViewById(R.id.tgp);
        gpa2 = (TextView)findViewById(R.id.gpa);
        ccr2 = (TextView)findViewById(R.id.ccr);
        cce2 = (TextView)findViewById(R.id.cce);
        cgp2 = (TextView)findViewById(R.id.cgp);
        mydb = new DB(this);
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            int SemId = extras.getInt("id");
            // Registration data supplies the level, semester and session for the title and the
            // shared text; an id with no registration rows leaves them unset.
            Cursor rs = mydb.getThisSemesterRegData(SemId);
            if (rs.moveToFirst()) {
                semester = rs.getString(rs.getColumnIndex("semester"));
                Session = rs.getString(rs.getColumnIndex("session"));
                level = rs.getString(rs.getColumnIndex("level"));
            }
            rs.close();
            // String concatenation turns an unset field into the word null, so with no
            // registration row the title reads "null L null Semester".
            setTitle(level +  " L " + semester + " Semester" );

            // A missing id reads as 0 from getInt and skips the list, leaving adapter null for the
            // check in onDestroy.
            if (SemId > 0) {
                Cursor dbData = mydb.getThisSemesterResultData(SemId); //get all data based on this id
                String[] fromFieldNames = new String[]{"ccode", "credit", "score", "grade"};
                int[] to = new int[]{R.id.ccode, R.id.credit, R.id.score, R.id.grade};
                // The adapter holds dbData until onDestroy replaces it with null, which closes it;
                // flag 0 means the list does not follow later database changes.
                adapter = new SimpleCursorAdapter(this, R.layout.result_data_view, dbData, fromFieldNames, to, 0);
                mylist = (ListView) findViewById(R.id.list);
                mylist.setAdapter(adapter);
            }

            // The same result query is run again to read the totals from its first row, so every
            // row is expected to carry the same summary columns; a semester with no results has
            // none.
            rs = mydb.getThisSemesterResultData(SemId);
            if (rs.moveToFirst()) {

                // Values arrive as strings and are parsed to Double; a null or non-numeric value
                // in any of the seven columns throws here and ends onCreate.
                Double tcr = Double.valueOf(rs.getString(rs.getColumnIndex("tcr")));
                Double tce = Double.valueOf(rs.getString(rs.getColumnIndex("tce")));
                Double tgp = Double.valueOf(rs.getString(rs.getColumnIndex("tgp")));
                Double gpa = Double.valueOf(rs.getString(rs.getColumnIndex("gpa")));
                Double ccr = Double.valueOf(rs.getString(rs.getColumnIndex("ccr")));
                Double cce = Double.valueOf(rs.getString(rs.getColumnIndex("cce")));
                Double cgp = Double.valueOf(rs.getString(rs.getColumnIndex("cgp")));

                /* Set it to TextViews*/
                trc2.setText(String.format("%.2f",tcr));
                tce2.setText(String.format("%.2f",tce));
                tgp2.setText(String.format("%.2f",tgp));
                gpa2.setText(String.format("%.2f",gpa));
                ccr2.setText(String.format("%.2f",ccr));
                cce2.setText(String.format("%.2f",cce));
                cgp2.setText(String.format("%.2f",cgp));
            }
            rs.close();

        }

    }
    @Override
    public void onDestroy() {
        if ( tts != null){
            tts.stop();
            tts.shutdown();
        }
        // changeCursor(null) closes the result cursor handed to the adapter in onCreate.
        if (adapter != null) adapter.changeCursor(null);
        super.onDestroy();
    }
    @Override
    public void onInit(int i) {
        // On success the engine is switched to US English; a language without data or support is
        // only logged and the engine is kept.
        if(i == TextToSpeech.SUCCESS){
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            }
        }else {
            Log.e("TTS", "Initilization Failed");
        }
    }

    /**
     * Reads the registration rows, not the result rows, and speaks the course code, category and
     * credit unit of each; tts must be non-null when this runs.
     */
    private void speakOut() {
        mydb = new DB(this);
        Bundle extras = getIntent().getExtras();

        if(extras !=null)
        {
            int Value = extras.getInt("id");

            if(Value >0){
                //get all Data
                Cursor resultData = mydb.getThisSemesterRegData(Value); //get all data based on this id
                resultData.moveToFirst();

                List<String> list = new ArrayList<String>();

                // An empty cursor is already after last once moveToFirst fails, so the spoken text
                // then holds only the opening sentence.
                while(resultData.isAfterLast() == false){
                    list.add(
                            "\n Course Code "        + resultData.getString(resultData.getColumnIndex("ccode"))+
                                    "  \n Category "+ resultData.getString(resultData.getColumnIndex("category"))+
                                    " Credit Unit    "+ resultData.getString(resultData.getColumnIndex("credit")));
                    resultData.moveToNext();
                }
                resultData.close();

                String array = Arrays.toString(list.toArray()).replace("[","").replace("]","");

                String Text1 = "As You command me to read this page\n Here is the content.\n "
                        + Session + " "+ semester +" semester. \n\r";

                String Text = Text1 + "\n "+ array;
                // QUEUE_FLUSH drops anything still queued or being spoken, so each call starts the
                // reading afresh.
                tts.speak(Text, TextToSpeech.QUEUE_FLUSH, null);
            }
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
                        Cursor resultData = mydb.getThisSemesterResultData(Value); //get all data based on this id
                        resultData.moveToFirst();

                        List<String> list = new ArrayList<String>();

                        while(resultData.isAfterLast() == false){
                            list.add(resultData.getString(resultData.getColumnIndex("ccode"))+"   "
                                    +resultData.getString(resultData.getColumnIndex("credit"))+"   "
                                    +resultData.getString(resultData.getColumnIndex("score"))+"   "
                                    +resultData.getString(resultData.getColumnIndex("grade")));

                            resultData.moveToNext();
                        }
                        resultData.close();

                        // Arrays.toString wraps the rows as "[a, b]"; removing the brackets leaves
                        // them joined by ", " and also removes any bracket inside a value.
                        String array = Arrays.toString(list.toArray()).replace("[","").replace("]","");

                        // With level 300 and semester First, the heading begins "300 LEVEL", then
                        // the session, then "First SEMESTER RESULT.", followed by "\n\r" and a
                        // line break before the rows.
                        String Text = level +" LEVEL " + Session + " " + semester +" SEMESTER RESULT. \n\r"+
                                "\n"+array;
                        String finalText= Text + "\n"+".........FUDMA.........";
                        /*share the result as plain text*/
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, finalText);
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
