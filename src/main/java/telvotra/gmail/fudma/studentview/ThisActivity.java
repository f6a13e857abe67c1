/*
 * Shows one activity record picked by the int "id" extra. The first row of DB.ThisActivity(id)
 * fills the header view from header, start from day_s, stop from day_st and the days view from
 * body_text. The cursor is closed before the views are set.
 */
package telvotra.gmail.fudma.studentview;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;

public class ThisActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    DB mydb;
    TextView header,start,stop,days;
    private ListView mylist;
    private SimpleCursorAdapter adapter;
    private TextToSpeech tts;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_this);
        header = (TextView)findViewById(R.id.header);
        start = (TextView)findViewById(R.id.start);
        stop = (TextView)findViewById(R.id.stop);
        days = (TextView)findViewById(R.id.days);
        mydb = new DB(this);

        int id = getIntent().getExtras().getInt("id");

        Cursor rs = mydb.ThisActivity(id); //get the data
        // With no row for the id, the cursor stays before its first row, so the getString calls
        // below throw.
        rs.moveToFirst();

        String _head = rs.getString(rs.getColumnIndex("header"));
        String _start = rs.getString(rs.getColumnIndex("day_s"));
        String _stop = rs.getString(rs.getColumnIndex("day_st"));
        String _days = rs.getString(rs.getColumnIndex("body_text"));
        rs.close();

        header.setText(_head);
        start.setText(_start);
        stop.setText(_stop);
        days.setText(_days);

    }

    /**
     * The engine status is not checked and no language is set here.
     */
    @Override
    public void onInit(int i) {

    }
}
