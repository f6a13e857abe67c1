package telvotra.gmail.fudma.studentview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;
import java.util.List;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.attachement.SiwesAdapter;
import telvotra.gmail.fudma.attachement.SiwesVar;
import telvotra.gmail.fudma.db.DB;
import telvotra.gmail.fudma.studentdataent.SiwesReport;

/**
 * Lists the report entries for one week and reloads whenever a "data saved" broadcast arrives.
 */
public class SiwesReportView extends AppCompatActivity {
    private ListView mylist;
    private List<SiwesVar> names;
    private SiwesAdapter nameAdapter;
    private SimpleCursorAdapter adapter;
    private BroadcastReceiver broadcastReceiver;
    DB mydb;
    int value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siwes_report_view);

        mydb = new DB(this); //call db to perform queries
        names = new ArrayList<>();
        mylist = (ListView) findViewById(R.id.list);
        Bundle extras = getIntent().getExtras();
        // This throws when the activity is started without extras.
        value = extras.getInt("id");

        /*change the title to show the week*/
        setTitle("Week " +value+ " Report");
        loadNames();

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadNames();
            }
        };
        // registered for the life of the screen; onDestroy unregisters it
        registerReceiver(broadcastReceiver, new IntentFilter("data saved"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
    private void loadNames() {
        // reload from scratch so a refresh does not duplicate entries
        names.clear();

        Cursor rs = mydb.getThisiwesRepData(value); //get all data based on this id
        if (rs.moveToFirst()) {
            do
            {
                SiwesVar changeNames = new SiwesVar(
                        rs.getInt(rs.getColumnIndex("status")),
                        rs.getString(rs.getColumnIndex("day")),
                        rs.getString(rs.getColumnIndex("header")));
                        names.add(changeNames);

            }
            while (rs.moveToNext());
        }
        rs.close();

                // A new adapter is set on every reload instead of notifying the old one.
                nameAdapter = new SiwesAdapter(this, R.layout.siwes_this_week_rep, names);
                mylist.setAdapter(nameAdapter);

                //now list scroll to the last item
                mylist.setSelection(mylist.getAdapter().getCount()-1);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.siwes_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add) {

            /*pass the week id to the report entry screen*/
            Bundle goBundle = new Bundle();
            // The entry screen receives the same week number under "id".
            goBundle.putInt("id", value);

            Intent addType = new Intent(getApplicationContext() , SiwesReport.class);
            addType.putExtras(goBundle);
            startActivity(addType);
        }

        return super.onOptionsItemSelected(item);
    }
}
