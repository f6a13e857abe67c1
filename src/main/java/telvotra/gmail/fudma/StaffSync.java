/*
 * Downloads staff and university reference data from a chain of HTTP endpoints into the local
 * DBstaff store, then opens MainIndex. Each step is a pair of methods. A ...DB method posts a
 * request behind a blocking progress dialog, and its success callback hands the body to a parser.
 * The parser reads the body as a JSON array, copies chosen fields of each object into a fresh map
 * under local key names, passes that map to one DBstaff method, and then starts the next pair.
 * Steps run one after another because each request is started only from the previous parser; an
 * HTTP failure shows a toast and ends the chain, while a JSON error still moves on. The session
 * username is read once in onCreate and sent to only some endpoints.
 */
package telvotra.gmail.fudma;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvotra.gmail.fudma.config.Variables;
import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.staff.MainIndex;

/**
 * Needs no user input here: onCreate starts the first request and each parser starts the next one,
 * and the only exit this class takes is login().
 */
public class StaffSync extends AppCompatActivity
{
    Variables var;
    /**
     * Private preference file "SessionPref"; read once in onCreate for the stored username and not
     * written by this class.
     */
    SharedPreferences Session;
    /**
     * Sent as the "username" POST field by the profile, payslip, faculty, department and
     * department-handbook requests; it is the empty string when nothing was saved, and those
     * requests still go out with that value.
     */
    String username;
    /**
     * Scratch map shared by every parser: a new HashMap is assigned for each JSON object, so each
     * DBstaff call receives its own map and no keys carry over from one row or one table into the
     * next.
     */
    HashMap<String, String> queryValues;
    /**
     * Local database helper that every parser writes into; it has to be assigned before the first
     * success callback runs, which the order in onCreate provides.
     */
    DBstaff staffdb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_sync);

        // The getString default means a missing username becomes "" rather than null, so parms.put
        // later receives a non-null value.
        Session = getSharedPreferences("SessionPref", Context.MODE_PRIVATE);
        username = Session.getString("username", "");

        // Starts the chain. The request is asynchronous, so this returns at once; the handler was
        // created on the main thread, so its callbacks are queued there and run only after
        // onCreate has finished and staffdb below has been assigned.
        SyncProfileDB();
        // Keep this inside onCreate: any parser that ran before this assignment would call a
        // method on a null staffdb.
        staffdb = new DBstaff(StaffSync.this);
    }
    /**
     * First step: posts the username to the staff-profile endpoint and, on success, passes the
     * body to SyncProfile, which continues the chain. On any HTTP failure nothing further runs and
     * the activity stays on this screen.
     */
    public void SyncProfileDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        // Only the profile, payslip, faculty, department and department-handbook steps attach the
        // username; the other steps post an empty parameter set.
        parms.put("username",username);
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Session\t Please Wait ...");
        // Non-cancelable so the Back key cannot close the dialog while the request is in flight;
        // it goes away only through dismiss() in one of the two callbacks below.
        pd1.setCancelable(false);
        pd1.show();

        // Because the handler is built on the main thread, loopj delivers onSuccess and onFailure
        // on that thread, which lets the callbacks touch the dialog, show toasts and run the
        // parser's database writes directly.
        final AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                // The parser writes every row and starts the semester request before returning, so
                // the next step's dialog is shown before this one is dismissed.
                SyncProfile(arg0);
                pd1.setMessage("Session Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                // Dismiss comes first so the dialog closes whatever the status. No next step is
                // started from this callback, so a failure at this stage ends the whole sync and
                // login() is not reached.
                pd1.dismiss();
                // Only 404 and 500 get their own messages; the status is compared exactly, so 403
                // or 502 take the last branch.
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    // Any status besides 404 and 500, for example 401 or 503, is reported with
                    // this connectivity message, so the text does not by itself mean the device is
                    // offline.
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        // POST with form-encoded parameters; the call returns immediately and the reply is routed
        // to the handler above.
        client.post("https://hr.university.example/sync/profile-staff.php", parms, handle);
    }
    /**
     * Parses the profile reply, stores each object through DBstaff.ProfileSync, then starts the
     * semester step. Whether the body parses or not, control reaches SyncSemesterDB once, from
     * either the end of the try block or the catch.
     */
    public void SyncProfile(String data){

        try{

            // Throws JSONException if the body is not a JSON array, for example a single JSON
            // object or an HTML page returned with a success status; the catch then skips all
            // writes.
            JSONArray js = new JSONArray(data);
            // Prints the row count to standard output, which Android routes to logcat.
            System.out.println(js.length());
            // An empty array [] skips the loop, writes nothing and still moves on to the next
            // step.
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    // Elements are read in array order, so rows reach DBstaff in the order the
                    // server sent them.
                    JSONObject g = (JSONObject) js.get(i);

                    // A fresh map per row, so no DBstaff call shares a map instance with another
                    // row.
                    queryValues = new HashMap<String, String>();

                    // get() throws JSONException when a key is absent, which stops the loop at
                    // that row: earlier rows stay written, later ones are skipped, and the catch
                    // still starts the next step. Values go through toString(), so a number 42
                    // becomes "42" and a JSON null becomes the text "null".
                    queryValues.put("fullname", g.get("name").toString());
                    queryValues.put("dob",g.get("dob").toString());
                    queryValues.put("sex",g.get("sex").toString());
                    queryValues.put("state",g.get("state").toString());
                    // Server field names differ from the local keys here: "town" goes in as lga,
                    // "add" as address, "mail" as email and "cos" as department, so a rename on
                    // either side has to change this mapping.
                    queryValues.put("lga",g.get("town").toString());
                    queryValues.put("address",g.get("add").toString());
                    // HashMap keys are case-sensitive, so "Phone" and "phone" would be different
                    // entries; SyncProfiless uses the same capitalised spelling.
                    queryValues.put("Phone", g.get("phone").toString());
                    queryValues.put("email",g.get("mail").toString());
                    queryValues.put("department",g.get("cos").toString());



                    // Called inside the loop, so each JSON object becomes a separate ProfileSync
                    // call.
                    staffdb.ProfileSync(queryValues);
                }

            }
            // The next request is started from inside the parser so requests never overlap; each
            // endpoint is called only after the previous reply has been stored.
            SyncSemesterDB();
        }catch (JSONException e) {
            // A parse failure is only logged for this table, with no toast unlike the later
            // parsers, and the chain carries on.
            e.printStackTrace();
            SyncSemesterDB();
        }
    }


    /**
     * Second step: fetches semester records with no request parameters and passes the body to
     * SyncSemester.
     */
    public void SyncSemesterDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        // Left empty; this endpoint gets no username.
        RequestParams parms = new RequestParams();
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Semester\t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();


        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                // Same ordering as the profile step: the parser runs and starts the handbook
                // request before this dialog is dismissed.
                SyncSemester(arg0);
                pd1.setMessage("Semester Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                // As in every step, a failure here stops the chain: the handbook and all later
                // tables are not requested and MainIndex is not opened.
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/semester.php", parms, handle);
    }


    /**
     * Maps each semester object to the keys _id, header, period_from, period_to and body_text,
     * stores it through SemesterSync, then starts the handbook step.
     */
    public void SyncSemester(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    // The server "id" is passed on under _id; "Activity" becomes header, "Start"
                    // and "Stop" the period bounds, and "Duration" goes in as body_text.
                    queryValues.put("_id", g.get("id").toString());
                    queryValues.put("header",g.get("Activity").toString());
                    queryValues.put("period_from",g.get("Start").toString());
                    queryValues.put("period_to",g.get("Stop").toString());
                    queryValues.put("body_text",g.get("Duration").toString());
                    staffdb.SemesterSync(queryValues);
                }

            }
            SyncHandBookDB();
        }catch (JSONException e) {
            // Any JSONException, including a missing key in one row, shows this message, so the
            // text does not separate an empty semester from a malformed reply; an empty array
            // takes the try path and shows no toast.
            Toast.makeText(getApplicationContext(),
                    "No any activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncHandBookDB();
            e.printStackTrace();
        }
    }

    /**
     * Third step: fetches general handbook sections with no parameters; success goes to
     * SyncHandBook and failure ends the chain.
     */
    public void SyncHandBookDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Hand Book \t Please Wait ...");
        pd1.setCancelable(false);


        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {

                // Here the dialog is dismissed before the body is parsed, not after as in the
                // first two steps.
                pd1.setMessage("Hand Book Sync Successful ...");
                pd1.dismiss();
                SyncHandBook(arg0);

            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/hb.php", parms, handle);
    }


    /**
     * Stores each handbook object as header, subheader and body_text through HandBookSync, then
     * starts the conditions-of-service step. SyncDEPHB reuses the same DBstaff method for
     * department entries, which add an _id key.
     */
    public void SyncHandBook(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    // header and subheader keep their server names; the server "content" field
                    // becomes body_text.
                    queryValues.put("header",g.get("header").toString());
                    queryValues.put("subheader",g.get("subheader").toString());
                    queryValues.put("body_text",g.get("content").toString());
                    staffdb.HandBookSync(queryValues);
                }

            }
            SyncServicesDB();
        }catch (JSONException e) {
            e.printStackTrace();
            // This message text is shared with the semester parser and appears for any parse error
            // in the handbook reply.
            Toast.makeText(getApplicationContext(),
                    "No any activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncServicesDB();
        }
    }

    /**
     * Fourth step: fetches the conditions-of-service entries without parameters and hands them to
     * SyncService.
     */
    public void SyncServicesDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing University Condition Of Services \t Please Wait ...");
        pd1.setCancelable(false);

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {

                // The dialog is dismissed before SyncService runs, as in the handbook step.
                pd1.setMessage("University Condition Of Services Sync Successful ...");
                pd1.dismiss();
                SyncService(arg0);

            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/u_services.php", parms, handle);
    }


    /**
     * Reads only header and content from each object and writes them through inserConditions, so
     * any other fields the server sends are ignored; then starts the lecture-day step.
     */
    public void SyncService(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("header",g.get("header").toString());
                    queryValues.put("body_text",g.get("content").toString());
                    staffdb.inserConditions(queryValues);
                }

            }
            // Lecture days are requested and written before the lecture entries that SyncLecture
            // stores.
            SyncLectDaysDB();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncLectDaysDB();
        }
    }

    /**
     * Fifth step: fetches lecture-day records with no parameters; its dialog text matches the
     * lecture step that follows, so the two show the same message in turn.
     */
    public void SyncLectDaysDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Lecture \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                SyncLectureDays(arg0);
                pd1.setMessage("Lecture Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/events.php", parms, handle);
    }


    /**
     * Stores each object's title and date through LectureDaysSync under day_s and day_st, then
     * starts the lecture step.
     */
    public void SyncLectureDays(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    // day_s is filled from "title" here but from a field named "day_s" in
                    // SyncLecture, so the same local key is fed by differently named server fields
                    // in the two tables.
                    queryValues.put("day_s",g.get("title").toString());
                    queryValues.put("day_st",g.get("date").toString());
                    staffdb.LectureDaysSync(queryValues);
                }

            }
            SyncLectDB();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncLectDB();
        }
    }

    /**
     * Sixth step: fetches lecture entries with no parameters and passes the body to SyncLecture.
     */
    public void SyncLectDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Lecture \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                SyncLecture(arg0);
                pd1.setMessage("Lecture Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/semester_lect.php", parms, handle);
    }

    /**
     * Maps each lecture object to ccode, hall, day_s, hour_s and hour_st plus the Alarm, Silent
     * and Normal values, writes it through LectureSync, then starts the payslip step.
     */
    public void SyncLecture(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    // Most keys match the server names; only the capitalised Alarm, Silent and
                    // Normal fields are stored under lower-case keys.
                    queryValues.put("ccode", g.get("ccode").toString());
                    queryValues.put("hall",g.get("hall").toString());
                    queryValues.put("day_s",g.get("day_s").toString());
                    queryValues.put("hour_s",g.get("hour_s").toString());
                    queryValues.put("hour_st",g.get("hour_st").toString());
                    queryValues.put("alarm",g.get("Alarm").toString());
                    queryValues.put("silent",g.get("Silent").toString());
                    queryValues.put("normal",g.get("Normal").toString());
                    staffdb.LectureSync(queryValues);
                }

            }
            // Payslip is the first step after the profile step that sends the username again.
            SyncPayslipDB();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncPayslipDB();

        }
    }
    /**
     * Seventh step: posts the username to the payslip endpoint and hands the reply to SyncPaySlip.
     */
    public void SyncPayslipDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        parms.put("username",username);
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Payslip \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                SyncPaySlip(arg0);
                pd1.setMessage("Payslip Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/payslip.php", parms, handle);
    }

    /**
     * Copies each payslip object's fields into the local key set, one map per row, and stores it
     * through PaymentSync before starting the faculty step. Every listed key has to be present in
     * each object, since one missing key stops the loop for the rest of the array.
     */
    public void SyncPaySlip(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    // Local keys are short forms of the server names: "ACCNO" goes in as acout,
                    // "RespALL" as rall, "Hazard" as h_all, "BFBR" as floan and "SSANU" as sanu.
                    queryValues.put("_id",g.get("id").toString());
                    queryValues.put("level",g.get("LEVEL").toString());
                    queryValues.put("acout",g.get("ACCNO").toString());
                    queryValues.put("bank",g.get("Bank").toString());
                    queryValues.put("month",g.get("MONTH").toString());
                    // Salary becomes amount; values arrive as whatever JSON type the server used
                    // and are turned into text, so 1500.5 is stored as "1500.5".
                    queryValues.put("amount",g.get("Salary").toString());
                    queryValues.put("arreas",g.get("Arreas").toString());
                    queryValues.put("rall",g.get("RespALL").toString());
                    queryValues.put("h_all",g.get("Hazard").toString());
                    queryValues.put("cdall",g.get("CallDuty").toString());
                    queryValues.put("sdall",g.get("ShiptDuty").toString());
                    queryValues.put("ftall",g.get("FieldTrip").toString());
                    queryValues.put("other",g.get("Other").toString());
                    queryValues.put("mtax",g.get("MTax").toString());
                    queryValues.put("pschem",g.get("Pension").toString());
                    queryValues.put("floan",g.get("BFBR").toString());
                    // The "Mortgage" field fills hrent, sadva and hloan, so those three keys
                    // always carry the same text within a row.
                    queryValues.put("hrent",g.get("Mortgage").toString());
                    queryValues.put("sadva",g.get("Mortgage").toString());
                    queryValues.put("anupa",g.get("Anupa").toString());
                    queryValues.put("fudmascos",g.get("FUDMASCOS").toString());
                    queryValues.put("fifcos",g.get("FIFCOS").toString());
                    queryValues.put("nasu",g.get("NASU").toString());
                    queryValues.put("sanu",g.get("SSANU").toString());
                    queryValues.put("hloan",g.get("Mortgage").toString());
                    queryValues.put("oadd",g.get("OtherAdd").toString());
                    // GrossPay and TotalD are copied as sent; nothing here sums the earnings or
                    // deductions, so gpay and tded are exactly the server's figures.
                    queryValues.put("gpay",g.get("GrossPay").toString());
                    queryValues.put("tded",g.get("TotalD").toString());

                    staffdb.PaymentSync(queryValues);
                }

            }
            SyncfacultiesDB();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncfacultiesDB();
        }
    }
    /**
     * Eighth step: posts the username to the faculty list endpoint and hands the body to
     * Syncfaculties.
     */
    public void SyncfacultiesDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        parms.put("username",username);
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Faculties \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                Syncfaculties(arg0);
                pd1.setMessage("Faculties Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/faculties.php", parms, handle);
    }

    /**
     * Stores each faculty's id and name through FacultySync, then starts the department step;
     * faculties are written before departments, which carry a faculty value of their own.
     */
    public void Syncfaculties(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("_id",g.get("id").toString());
                    queryValues.put("faculty",g.get("faculty").toString());

                    staffdb.FacultySync(queryValues);
                }

            }
            SyncDepartmentDB();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncDepartmentDB();

        }
    }
    /**
     * Ninth step: posts the username to the department endpoint; its dialog reuses the faculty
     * wording, so the two steps look alike on screen.
     */
    public void SyncDepartmentDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        parms.put("username",username);
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Faculties \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                SyncDepartment(arg0);
                pd1.setMessage("Faculties Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/departments.php", parms, handle);
    }

    /**
     * Stores id, faculty and the department name taken from "depart" through DeptSync, then starts
     * the staff-list step.
     */
    public void SyncDepartment(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("_id",g.get("id").toString());
                    queryValues.put("faculty",g.get("faculty").toString());
                    queryValues.put("department",g.get("depart").toString());
                    staffdb.DeptSync(queryValues);
                }

            }
            SyncProfileDBs();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncProfileDBs();

        }
    }
    /**
     * Tenth step: fetches the staff list with no parameters, unlike the first profile step that
     * sends the username; SyncProfiless stores the reply.
     */
    public void SyncProfileDBs(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Staff Profile \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                SyncProfiless(arg0);
                pd1.setMessage("Staff Profile Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/stafflist.php", parms, handle);
    }

    /**
     * Stores one entry per staff object through SyncStaff with the keys _id, user, ccode, Phone,
     * address, email and rank, then starts the policy step.
     */
    public void SyncProfiless(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("_id",g.get("id").toString());
                    queryValues.put("user",g.get("user").toString());
                    queryValues.put("ccode",g.get("ccode").toString());
                    // "Phone" is capitalised as in SyncProfile while the other keys are lower
                    // case; HashMap lookups are case-sensitive, so the exact spelling matters to
                    // whatever reads the map.
                    queryValues.put("Phone", g.get("phone").toString());
                    queryValues.put("address", g.get("address").toString());
                    queryValues.put("email", g.get("email").toString());
                    queryValues.put("rank",g.get("rank").toString());

                    staffdb.SyncStaff(queryValues);
                }

            }
            SyncPoliciesHBDB();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncPoliciesHBDB();

        }
    }

    /**
     * Eleventh step: fetches policy sections without parameters and passes them to SyncPolicies.
     */
    public void SyncPoliciesHBDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Policy \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                SyncPolicies(arg0);
                pd1.setMessage("Policy Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };

        client.post("https://hr.university.example/sync/policies.php", parms, handle);
    }

    /**
     * Stores id, header, subheader and body through DBstaff.Policy, then starts the department
     * handbook step.
     */
    public void SyncPolicies(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("_id",g.get("id").toString());
                    queryValues.put("header",g.get("header").toString());
                    queryValues.put("subheader",g.get("subheader").toString());
                    // The server "body" field goes in under body_text, the same local key name the
                    // handbook, semester and conditions maps use.
                    queryValues.put("body_text",g.get("body").toString());
                    staffdb.Policy(queryValues);
                }

            }
            SyncDepartmentHBDB();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            SyncDepartmentHBDB();

        }
    }
    /**
     * Last network step: posts the username to the department-handbook endpoint and hands the body
     * to SyncDEPHB; its dialog also reuses the faculty wording.
     */
    public void SyncDepartmentHBDB(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams parms = new RequestParams();
        parms.put("username",username);
        final ProgressDialog pd1;
        pd1 = new ProgressDialog(StaffSync.this);
        pd1.setMessage("Synchoronizing Faculties \t Please Wait ...");
        pd1.setCancelable(false);
        pd1.show();

        AsyncHttpResponseHandler handle = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                SyncDEPHB(arg0);
                pd1.setMessage("Faculties Sync Successful ...");
                pd1.dismiss();
                // Hide Progress Dialog
            }

            // When the response returned by REST has Http
            // response code other than '200'
            @Override
            public void onFailure(int statusCode, Throwable error,
                                  String content) {
                pd1.dismiss();
                if (statusCode == 404) {
                    Toast.makeText(getApplicationContext(),
                            "Requested resource not found",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code is '500'
                else if (statusCode == 500) {
                    Toast.makeText(getApplicationContext(),
                            "Something went wrong at server end",
                            Toast.LENGTH_LONG).show();
                }
                // When Http response code other than 404, 500
                else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Device is not connected to Internet",
                            Toast.LENGTH_LONG).show();
                }
            }
        };


        client.post("https://hr.university.example/sync/dept_hb.php", parms, handle);
    }

    /**
     * Writes department handbook entries through the same HandBookSync used for the general
     * handbook, then calls login(). This is the only place login() is called, so the app moves to
     * MainIndex only after every earlier request returned a success status.
     */
    public void SyncDEPHB(String data){

        try{

            JSONArray js = new JSONArray(data);
            System.out.println(js.length());
            if (js.length()!=0){
                for (int i = 0 ; i< js.length();i++){
                    JSONObject g = (JSONObject) js.get(i);

                    queryValues = new HashMap<String, String>();

                    // Here _id comes from the "dept" field rather than an "id" field, and it is
                    // the one key these maps carry that SyncHandBook's maps do not.
                    queryValues.put("_id",g.get("dept").toString());
                    queryValues.put("header",g.get("header").toString());
                    queryValues.put("subheader",g.get("subheader").toString());
                    queryValues.put("body_text",g.get("body").toString());
                    staffdb.HandBookSync(queryValues);

                }

            }
            // Reached with an empty array too, so a user with no department entries still goes on
            // to the main screen.
            login();
        }catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "No any lecture activity for this semester",
                    Toast.LENGTH_LONG).show();
            // A malformed reply also goes on to login() after the toast, as every other parser's
            // catch moves to its next step.
            login();
        }
    }
    /**
     * Ends the sync by opening MainIndex and closing this activity.
     */
    private void login(){
        Intent intent = new Intent(getApplicationContext(),MainIndex.class);
        // With CLEAR_TOP, an existing MainIndex in the task has the activities above it finished
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
        // finish() takes this screen off the back stack, so Back from MainIndex does not rerun the
        // sync.
        finish();
    }
}
