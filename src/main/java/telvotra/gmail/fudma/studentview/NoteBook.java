/*
 * Shows one notebook entry picked by the int "id" extra. The first row of DB.getThisData(id)
 * supplies the heading, the body text and a two-line time made from its day_s and hour_s columns.
 * The cursor is closed before the values go into the three text views.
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

public class NoteBook extends AppCompatActivity {
    DB mydb;
    TextView header,date,body;
    private ListView mylist;
    private SimpleCursorAdapter adapter;
    private TextToSpeech tts;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_book);
        setTitle("Note Book");

        header = (TextView)findViewById(R.id.header);
        date = (TextView)findViewById(R.id.time);
        body = (TextView)findViewById(R.id.body);
        mydb = new DB(this);

        int id = getIntent().getExtras().getInt("id");

        Cursor rs = mydb.getThisData(id); //get the data
        // An id with no row leaves the cursor before its first row, so the getString calls below
        // throw.
        rs.moveToFirst();
        String _head = rs.getString(rs.getColumnIndex("header"));
        String _body = rs.getString(rs.getColumnIndex("body_text"));
        String _time = rs.getString(rs.getColumnIndex("day_s"))+"\n"
                +rs.getString(rs.getColumnIndex("hour_s"));
        rs.close();

        header.setText(_head);
        date.setText(_time);
        body.setText(_body);

    }
}
