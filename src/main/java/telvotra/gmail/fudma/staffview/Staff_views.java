/*
 * Shows one of several staff screens in a single activity, chosen by the "name" extra of the
 * starting intent, with the "id" extra as the key for the DBstaff query. onCreate sets the title
 * and calls one loader, which queries DBstaff, binds the cursor to the list through a
 * SimpleCursorAdapter and fills the shared read field with plain text. The options menu, chosen by
 * the same name, reads that text aloud through TextToSpeech or shares it as text/plain. The
 * faculty, department and policy lists start this same activity again with a new name and the
 * tapped row's id, so one class serves a chain of screens. onDestroy stops speech and releases the
 * adapter's cursor.
 */
package telvotra.gmail.fudma.staffview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DBstaff;

public class Staff_views extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Each loader, and some onCreate cases, assign a fresh DBstaff here, so it holds whichever was
     * made last.
     */
    DBstaff dbstaff;
    SharedPreferences shared;
    /**
     * Key from the "id" extra, passed to whichever DBstaff query the chosen screen runs.
     */
    Integer id;
    /**
     * Text used by the read and share menu actions, set by each screen's loader.
     */
    String read;
    private ListView mylist;
    /**
     * Holds the cursor the list shows; onDestroy passes null to changeCursor, which closes that
     * cursor.
     */
    private SimpleCursorAdapter adapter;
    /**
     * Built in onCreate, used by speakOut, stopped and shut down in onDestroy.
     */
    private TextToSpeech tts;
    /**
     * Extras of the starting intent; onCreateOptionsMenu reads "name" from it again to pick the
     * menu.
     */
    public Bundle getBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_views);

        // The engine starts asynchronously; once ready the listener asks for US English, and a
        // failed start or an unusable language is only logged, so the screen still loads.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage returns a status code, and the two codes checked mean the US
                    // locale cannot be used.
                    int result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "This Language is not supported");
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }

            }
        });

        // Bundle.getInt returns 0 when "id" is absent, so that key then reaches the query as 0.
        getBundle = this.getIntent().getExtras();
        String name = getBundle.getString("name");
        id = getBundle.getInt("id");
        Context context = getApplicationContext();
        // Each case sets the title and calls one loader; a name matching no case loads nothing,
        // and onCreateOptionsMenu inflates no menu for it.
        switch (name){
            case "Bulleting":
                setTitle(name);
                Toast.makeText(context, "Bulleting ", Toast.LENGTH_SHORT).show();
                Bulleting();
                break;

            case "Lectures":
                setTitle(name);
                Lectures();
                Toast.makeText(context, "Lectures ", Toast.LENGTH_SHORT).show();
                break;

            case "Examination":
                setTitle(" " + name);
                Examination();
                Toast.makeText(context, "Examination ", Toast.LENGTH_SHORT).show();
                break;

            case "Note":
                setTitle(name);
                Note();
                Toast.makeText(context, "Note ", Toast.LENGTH_SHORT).show();
                break;

            case "Payslip":
                setTitle(name);
                Payslip();
                Toast.makeText(context, "Payslip ", Toast.LENGTH_SHORT).show();
                break;

            case "Leave":
                setTitle(name);
                Leave();
                Toast.makeText(context, "Leave ", Toast.LENGTH_SHORT).show();
                break;

            // The title comes from the "faculty" column of the row for this id, and the cursor is
            // closed at once because FACULTIES runs its own query.
            case "Offices/Faculties Hand Book":
                dbstaff = new DBstaff(this);
                Cursor crs_f = dbstaff.getThisFACULTY(id);
                // Moves onto the first row before reading; only that row supplies the title.
                crs_f.moveToFirst();
                String header_f = crs_f.getString(crs_f.getColumnIndex("faculty"));
                crs_f.close();
                setTitle(String.valueOf(header_f));
                FACULTIES();
                Toast.makeText(context, "Offices/Faculties Hand Booksss ", Toast.LENGTH_SHORT).show();
                break;

            case "this department":
                dbstaff = new DBstaff(this);
                Cursor crs_t = dbstaff.getThisDept(id);
                crs_t.moveToFirst();
                String header_t = crs_t.getString(crs_t.getColumnIndex("department"));
                crs_t.close();
                setTitle(String.valueOf(header_t));
                ThisDept();
                Toast.makeText(context, header_t, Toast.LENGTH_SHORT).show();
                break;

            // Uses the same getThisDept row as "this department", but the title comes from its
            // "subheader" column.
            case "this depart cont":
                dbstaff = new DBstaff(this);
                Cursor crs_r = dbstaff.getThisDept(id);
                crs_r.moveToFirst();
                String header_r = crs_r.getString(crs_r.getColumnIndex("subheader"));
                crs_r.close();
                setTitle(String.valueOf(header_r));
                ThisDeptConte();
                Toast.makeText(context, header_r, Toast.LENGTH_SHORT).show();
                break;

            // Title from the policy row's "header"; the list then shows its subheaders, and a tap
            // opens "policy_subheader".
            case "policy":
                dbstaff = new DBstaff(this);
                Cursor crs_p = dbstaff.getThisPolicy(id);
                crs_p.moveToFirst();
                String header_p = crs_p.getString(crs_p.getColumnIndex("header"));
                crs_p.close();
                setTitle(String.valueOf(header_p));
                Policy_header();
                Toast.makeText(context, header_p, Toast.LENGTH_SHORT).show();
                break;

            // Same getThisPolicy query, titled by "subheader", with the body shown by Policy_body.
            case "policy_subheader":
                dbstaff = new DBstaff(this);
                Cursor crs_l = dbstaff.getThisPolicy(id);
                crs_l.moveToFirst();
                String header_l = crs_l.getString(crs_l.getColumnIndex("subheader"));
                crs_l.close();
                setTitle(String.valueOf(header_l));
                Policy_body();
                Toast.makeText(context, header_l, Toast.LENGTH_SHORT).show();
                break;


        }

    }

    /**
     * The read text is the first row's header and body_text joined by " \n"; the same cursor,
     * already on its first row, then goes to the adapter, which moves it to each row as it draws.
     */
    private void Bulleting(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getthisBulleting(id);
        crs.moveToFirst();
        read = crs.getString(crs.getColumnIndex("header")) + " \n" +
                crs.getString(crs.getColumnIndex("body_text"));


        // Parallel arrays: the column from[i] is shown in the view to[i].
        String[] from ={ "header", "body_text"};
        int[] to = {R.id.header,R.id.body};

        // Flags 0 register no content observer, so the list does not refresh on its own when the
        // data changes.
        adapter =new SimpleCursorAdapter(this,R.layout.list_view,crs,from,  to,  0);

                //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);

    }

    /**
     * The same query runs twice: crs is walked and closed to build read, while aCrs goes unread to
     * the adapter, since a closed cursor could not feed the list.
     */
    private void Lectures(){
        dbstaff = new DBstaff(this);

        Cursor crs = dbstaff.AllDaythis(id);
        Cursor aCrs = dbstaff.AllDaythis(id);
        crs.moveToFirst();

        List<String> categories = new ArrayList<String>();
        while(crs.isAfterLast() == false){
            categories.add(crs.getString(crs.getColumnIndex("ccode"))+" "+
                    crs.getString(crs.getColumnIndex("hall"))+" "+
                    crs.getString(crs.getColumnIndex("hour_s"))+" "+
                    crs.getString(crs.getColumnIndex("hour_st"))+ "\n ");
            crs.moveToNext();
        }
        crs.close();
        // Brackets are stripped from Arrays.toString, so rows ("CSC101","A1","8","10") and
        // ("PHY102","B2","10","12") give "CSC101 A1 8 10\n , PHY102 B2 10 12\n ", and any bracket
        // inside a column value is removed as well.
        read =Arrays.toString(categories.toArray()).replace("[","").replace("]","");

        // Columns map in order to the views activity, start, stop and duration.
        String[] from ={ "ccode","hall", "hour_s", "hour_st" };
        int[] to = {R.id.activity,R.id.start,R.id.stop,R.id.duration };

        adapter =new SimpleCursorAdapter(this,R.layout.lecture_view,aCrs,from,  to,  0);

        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
    }

    /**
     * Works as Lectures does, with two cursors from AllExamsDaythis, one walked and closed for
     * read and one for the list.
     */
    private void Examination(){
        dbstaff = new DBstaff(this);

        Cursor crs = dbstaff.AllExamsDaythis(id);
        Cursor aCrs = dbstaff.AllExamsDaythis(id);
        crs.moveToFirst();

        List<String> categories = new ArrayList<String>();
        while(crs.isAfterLast() == false){
            categories.add(crs.getString(crs.getColumnIndex("ccode"))+" "+
                    crs.getString(crs.getColumnIndex("hall"))+" "+
                    crs.getString(crs.getColumnIndex("hour_s"))+" "+
                    crs.getString(crs.getColumnIndex("hour_st"))+ "\n ");
            crs.moveToNext();
        }
        crs.close();
        read =Arrays.toString(categories.toArray()).replace("[","").replace("]","");

        String[] from ={ "ccode","hall", "hour_s", "hour_st" };
        int[] to = {R.id.activity,R.id.start,R.id.stop,R.id.duration };

        adapter =new SimpleCursorAdapter(this,R.layout.lecture_view,aCrs,from,  to,  0);

        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
    }

    /**
     * Same pattern as Bulleting, with the query getThisData.
     */
    private void Note(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getThisData(id);
        crs.moveToFirst();
        read = crs.getString(crs.getColumnIndex("header")) + " \n" +
                crs.getString(crs.getColumnIndex("body_text"));


        String[] from ={ "header", "body_text" };
        int[] to = {R.id.header,R.id.body};

        adapter =new SimpleCursorAdapter(this,R.layout.list_view,crs,from,  to,  0);

        //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
    }

    /**
     * read holds header and body_text of every row, one line per row; rows leaves the cursor past
     * its last row, and the adapter moves it again for each row it draws.
     */
    private void Payslip(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getthisPayment(id);


        String[] from ={ "header", "body_text"};
        int[] to = {R.id.header,R.id.body};
        read = rows(crs, from);

        adapter =new SimpleCursorAdapter(this,R.layout.list_view,crs,from,  to,  0);

        //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
    }

    private void Leave(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getThisLeave(id);

        // Six columns map in order to six views; "Phone" is the column name as it stands.
        String[] from ={ "session", "period_from", "period_to", "address", "Phone","note"};
        int[] to = {R.id.header,R.id.from,R.id.to,R.id.address,R.id.phone,R.id.note};
        read = rows(crs, from);

        adapter =new SimpleCursorAdapter(this,R.layout.my_leave,crs,from,  to,  0);

                //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
    }

    /**
     * Lists the departments returned for the faculty id, with each row's _id shown in R.id.id so
     * that a tap can pass it on.
     */
    private void FACULTIES(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getThisFACULTYDepts(id);


        String[] from ={ "department","_id" };
        int[] to = {R.id.fday,R.id.id};
        // Only department names go into read, not the ids.
        read = rows(crs, "department");

        adapter =new SimpleCursorAdapter(this,R.layout.lecture_exams,crs,from,  to,  0);

        //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
        // The tapped row's id is read back from the text of its views, so the row layout's nesting
        // must match these getChildAt calls, and that text must parse as an int.
        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // the row's second text view holds the record id
                LinearLayout v = (LinearLayout) ((LinearLayout) view).getChildAt(0);
                TextView tv= (TextView)v.getChildAt(1);
                Bundle bundle = new Bundle();
                bundle.putString("name","this department" );
                bundle.putInt("id", Integer.parseInt(tv.getText().toString()));
                // Starts a new instance of this activity on top, so Back returns to this list.
                Intent intent = new Intent(Staff_views.this.getApplicationContext(), Staff_views.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * Lists content headers for the department, and a tap opens "this depart cont" with the tapped
     * row's _id.
     */
    private void ThisDept(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getThisDeptsCont(id);
        // For an empty result no adapter is set, so the list stays empty, no click handler is
        // registered and the cursor is closed.
        if(crs.getCount() != 0) {
            String[] from = {"header", "_id"};
            int[] to = {R.id.fday, R.id.id};
            read = rows(crs, "header");

            adapter = new SimpleCursorAdapter(this, R.layout.lecture_exams, crs, from, to, 0);

            //THE LIST VIEW
            mylist = (ListView) findViewById(R.id.list);
            mylist.setAdapter(adapter);
            registerForContextMenu(mylist);
            mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    LinearLayout v = (LinearLayout) ((LinearLayout) view).getChildAt(0);
                    TextView tv = (TextView) v.getChildAt(1);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "this depart cont");
                    bundle.putInt("id", Integer.parseInt(tv.getText().toString()));
                    Intent intent = new Intent(Staff_views.this.getApplicationContext(), Staff_views.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            crs.close();
        }
    }

    /**
     * Shows header and body_text of the rows getThisDeptsCont returns for the id passed from the
     * tapped ThisDept row.
     */
    private void ThisDeptConte(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getThisDeptsCont(id);


        String[] from ={ "header", "body_text" };
        int[] to = {R.id.header,R.id.body};
        read = rows(crs, from);

        adapter =new SimpleCursorAdapter(this,R.layout.list_view,crs,from,  to,  0);

        //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
    }

    /**
     * Lists the subheaders getThisPolicy returns, and a tap opens "policy_subheader" with the
     * row's _id.
     */
    private void Policy_header(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getThisPolicy(id);


        String[] from ={ "subheader","_id" };
        int[] to = {R.id.fday,R.id.id};
        read = rows(crs, "subheader");

        adapter =new SimpleCursorAdapter(this,R.layout.lecture_exams,crs,from,  to,  0);

        //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
        mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                LinearLayout v = (LinearLayout) ((LinearLayout) view).getChildAt(0);
                TextView tv= (TextView)v.getChildAt(1);
                Bundle bundle = new Bundle();
                bundle.putString("name","policy_subheader" );
                bundle.putInt("id", Integer.parseInt(tv.getText().toString()));
                Intent intent = new Intent(Staff_views.this.getApplicationContext(), Staff_views.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * read comes from the first row's subheader and body_text only, while the list shows every
     * row.
     */
    private void Policy_body(){
        dbstaff = new DBstaff(this);
        Cursor crs = dbstaff.getThisPolicy(id);
        crs.moveToFirst();
        read = crs.getString(crs.getColumnIndex("subheader")) + " \n" +
                crs.getString(crs.getColumnIndex("body_text"));


        String[] from ={ "subheader", "body_text" };
        int[] to = {R.id.header,R.id.body};

        adapter =new SimpleCursorAdapter(this,R.layout.list_view,crs,from,  to,  0);

        //THE LIST VIEW
        mylist =(ListView) findViewById(R.id.list);
        mylist.setAdapter( adapter);
        registerForContextMenu(mylist);
    }

    /**
     * share_play_del serves Bulleting, Lectures, Examination, Note and policy_subheader, and share
     * serves the other six names; returning true shows whatever was inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        switch (getBundle.getString("name")){
            case "Bulleting":
                getMenuInflater().inflate(R.menu.share_play_del, menu);
                break;
            case "Lectures":
                getMenuInflater().inflate(R.menu.share_play_del, menu);
                break;
            case "Examination":
                getMenuInflater().inflate(R.menu.share_play_del, menu);
                break;
            case "Note":
                getMenuInflater().inflate(R.menu.share_play_del, menu);
                break;
            case "Payslip":
                getMenuInflater().inflate(R.menu.share, menu);
                break;

            case "Leave":
                getMenuInflater().inflate(R.menu.share, menu);
                break;

            case "Offices/Faculties Hand Book":
                getMenuInflater().inflate(R.menu.share, menu);
                break;

            case "this department":
                getMenuInflater().inflate(R.menu.share, menu);
                break;

            case "this depart cont":
                getMenuInflater().inflate(R.menu.share, menu);
                break;

            case "policy":
                getMenuInflater().inflate(R.menu.share, menu);
                break;

            case "policy_subheader":
                getMenuInflater().inflate(R.menu.share_play_del, menu);
                break;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_read:
                // String.valueOf gives the text "null" if no loader has set read.
                speakOut(String.valueOf(read));
                return true;
            case R.id.action_share:
                share(read);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * stop ends any speech in progress before shutdown frees the engine; changeCursor(null) then
     * closes the list's cursor, while Lectures and Examination have already closed their walked
     * cursors.
     */
    @Override
     public void onDestroy() {
        // Shut down text-to-speech
        if (tts != null) {
            tts.stop();
             tts.shutdown();
          }
        if (adapter != null) adapter.changeCursor(null);
        super.onDestroy();
     }


    @Override
    public void onInit(int status) {

    }

    /**
     * The read and share text of a list screen: the given columns of each row, a row a line.
     */
    private String rows(Cursor crs, String... columns) {
        List<String> lines = new ArrayList<String>();
        // Starts from the first row wherever the cursor stands and leaves it past the last row; an
        // empty cursor yields "".
        crs.moveToFirst();
        while(crs.isAfterLast() == false){
            String line = "";
            for (String column : columns) {
                // A null column value is added as the word null, and the trailing space is trimmed
                // below.
                line += crs.getString(crs.getColumnIndex(column)) + " ";
            }
            lines.add(line.trim());
            crs.moveToNext();
        }
        // With columns header and body_text, rows ("Basic","1000") and ("Tax","50") give "Basic
        // 1000\nTax 50", with no final newline.
        return TextUtils.join("\n", lines);
    }

    private void speakOut(String read) {

        // From API 21 the four-argument speak is used, with no params and no utterance id; older
        // versions use the three-argument form; QUEUE_FLUSH drops anything still queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(read, TextToSpeech.QUEUE_FLUSH, null, null);
        }else {
            tts.speak(read, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    /**
     * Hands the text to any app that takes ACTION_SEND with plain text, launched directly with no
     * chooser.
     */
    private void share(String read) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(read));
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
