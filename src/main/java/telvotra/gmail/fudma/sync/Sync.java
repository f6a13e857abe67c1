/*
 * Fetches lecture timetable rows for a fixed staff username from a remote endpoint, stores each
 * row through the staff database helper, then seeds weekday rows, saves login preferences and
 * opens the staff main screen. Control runs onCreate, then SyncLectDB, then asynchronously
 * onSuccess, SyncLecture and Staff in that order. On any HTTP failure only a toast is shown and
 * the activity stays open.
 */
package telvotra.gmail.fudma.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.config.Strings;
import telvotra.gmail.fudma.config.Variables;
import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.staff.MainIndex;

public class Sync extends AppCompatActivity {
    HashMap<String, String> queryValues;
    /**
     * Built during field initialization with this activity as context, before onCreate runs; every
     * database write here goes through this instance.
     */
    DBstaff staffDB=new DBstaff(this);
    Variables url;
    Strings strings;
    DBstaff dBstaff;
    public static final int CONNECTION_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        // Runs each time the activity is created, so every creation sends a new request.
        SyncLectDB();
    }


    public void SyncLectDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", "ST001");
        // Not cancelable, so the screen stays blocked until one of the response callbacks
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Synchoronizing Lecture \t Please Wait ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        client.post("https://hr.campus.example/sync/lecStaff.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // Parsing errors are caught inside SyncLecture, so Staff still runs and navigation
                // happens even when the body is not valid JSON.
                SyncLecture(response);
                progressDialog.setMessage("Lecture Sync Successful ...");
                progressDialog.dismiss();
                Staff();
            }
            public void onFailure(int statusCode, Throwable throwable, String error) {
                progressDialog.dismiss();
                // When Http response code is '404'
                if(statusCode == 404){
                    Toast.makeText(getApplicationContext(), "Requested resource not found", Toast.LENGTH_LONG).show();
                }

                // When Http response code is '500'
                else if(statusCode == 500){
                    Toast.makeText(getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_LONG).show();
                }

                // When Http response code other than 404, 500
                else{
                    Toast.makeText(getApplicationContext(), "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    public void SyncLecture(String response){
        JSONArray jsonArray = null;
        try {
            // Throws JSONException when the body is not a JSON array, such as an empty string or
            // an object, which lands in the catch below.
            jsonArray = new JSONArray(response);
            System.out.println(jsonArray.length());
            if (jsonArray.length() != 0) {
                // Each element gets a fresh map and one LectureSync call; if an element lacks a
                // key, get throws, the loop stops, and rows written for earlier elements remain.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    queryValues =new HashMap<String, String>();
                    queryValues.put("ccode", obj.get("ccode").toString());
                    queryValues.put("hall", obj.get("hall").toString());
                    // Server field names differ from the local keys, so each put pairs one
                    // response field with one local column key.
                    queryValues.put("period_from", obj.get("Erom").toString());
                    queryValues.put("period_to", obj.get("To").toString());
                    queryValues.put("da", obj.get("day_s").toString());
                    queryValues.put("hour_s", obj.get("Start").toString());
                    queryValues.put("alarm", obj.get("Alarm").toString());
                    queryValues.put("silent", obj.get("Silent").toString());
                    queryValues.put("normal", obj.get("Normal").toString());
                    queryValues.put("hour_st", obj.get("Stop").toString());
                    staffDB.LectureSync(queryValues);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "No any lecture activity for this semester", Toast.LENGTH_LONG).show();
        }
    }

    private void Staff() {
        // Six rows, Mon to Sat, with order values 1 to 6; they are inserted on every successful
        // sync, so repeats depend on how insertDays treats existing rows.
        staffDB.insertDays("Mon", "Monday", 1);
        staffDB.insertDays("Tue", "Tuesday", 2);
        staffDB.insertDays("Wed", "Wednesday", 3);
        staffDB.insertDays("Thu", "Thursday", 4);
        staffDB.insertDays("Fri", "Friday", 5);
        staffDB.insertDays("Sat", "Saturday", 6);
        SharedPreferences mypref =getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mypref.edit();
        editor.putString("username", "demo_user");
        editor.putString("profile", "staff");
        editor.putString("status", "2");
        // commit writes synchronously, so the values are saved before MainIndex starts and reads
        // them.
        editor.commit();
        Intent intent=new Intent(getApplicationContext(),MainIndex.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Removes this screen so Back does not return to the sync step.
        finish();
    }

}
