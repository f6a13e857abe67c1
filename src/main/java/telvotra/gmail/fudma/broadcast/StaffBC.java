/*
 * Checks a remote server for new records and copies them into local database helpers, following a
 * staff path or a student path chosen by the saved session profile. For each kind of record it
 * first posts the local row counts to a check endpoint. A JSON reply with a nonzero count starts
 * MyService with a message and triggers a second post that downloads a JSON array. Each element of
 * that array is mapped into a HashMap and handed to the matching insert method. Fields set in
 * onReceive (context, database helper, user id) are read later by the asynchronous callbacks, so
 * onReceive must run before any follow-up method.
 */
package telvotra.gmail.fudma.broadcast;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvotra.gmail.fudma.config.Variables;
import telvotra.gmail.fudma.db.DB;
import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.services.MyService;

/**
 * Receiver whose instance fields carry state from onReceive into the HTTP callbacks and the
 * follow-up download methods those callbacks call.
 */
public class StaffBC extends BroadcastReceiver {
    /**
     * Replaced with a new map for each downloaded row, so every insert call gets only that row's
     * keys and none from earlier rows.
     */
    HashMap<String, String> queryValues;
    /**
     * Created only in the staff branch of onReceive; the staff download parsers insert through it,
     * so they depend on that branch having run first.
     */
    private DBstaff staff;
    /**
     * Number of rows returned by getBulletingUp, sent to the server as "update".
     */
    private int bulletinCount;
    /**
     * Taken from the "user" column of the first UserID row; left unchanged when that cursor is
     * empty, and sent as "username" in every staff request.
     */
    String staffID;
    /**
     * Row count of the UserID cursor; when it is zero, no staff request is sent at all.
     */
    int staffRow;
    /**
     * Sent as "poli" in the staff check requests.
     */
    private int policyCount;
    /**
     * Sent as "payment" in the staff check requests.
     */
    private int payslipCount;
    /**
     * Sent as "exams" in the staff check requests.
     */
    private int staffExamCount;
    private int siwesCount;

    //student variables

    private int lectureCount, examCount;
    /**
     * Number of rows from AllIndexDataUp, sent as "update" in the student check requests.
     */
    private int studentNotifications;
    /**
     * Row count of the matricUser cursor; when it is zero, no student request is sent.
     */
    int studentRow;
    /**
     * Created only in the student branch; SyncLec, SyncExams, IndexSync and IndexDB all use it, so
     * they need that branch to have run first.
     */
    private DB studentdb;
    /**
     * Student identifier read from the "user" column and sent as "username" by every student
     * request.
     */
    String username;
    SharedPreferences shared;
    /**
     * Kept from onReceive so that the later callbacks and follow-up methods, which get no Context
     * parameter, can show toasts and start MyService.
     */
    private Context context;

    Variables var = new Variables(this);
    /**
     * Static, so one counter is shared by every receiver instance in the process; each onReceive
     * run adds one, whichever branch it takes and even when no user row exists, and the student
     * exam check shows it in a toast.
     */
    static int noOfTimes = 0;

    /**
     * Stops lint from reporting a missing-permission warning for this method.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Stored before any request is made, because the anonymous handlers and follow-up methods
        // read this field rather than the parameter.
        this.context = context;

        // The branch is picked by a case-insensitive match on "student": "Student" goes to the
        // student branch, while a missing preference (default "") or any other value such as
        // "staff" goes to the staff branch.
        String profile = context.getSharedPreferences("SessionPref", Context.MODE_PRIVATE).getString("profile", "");

        //staff seciton
        if (!profile.equalsIgnoreCase("student")) {

            // The four counts below only need row totals, so each cursor is closed straight after
            // getCount.
            staff = new DBstaff(context);
            Cursor bulletin = staff.getBulletingUp();
            bulletinCount = bulletin.getCount();
            bulletin.close();

            Cursor pol = staff.policyget();
            policyCount = pol.getCount();
            pol.close();

            Cursor pay = staff.getPayment();
            payslipCount = pay.getCount();
            pay.close();

            Cursor staffEx = staff.ExamsAlarm();
            staffExamCount = staffEx.getCount();
            staffEx.close();


            // moveToFirst comes before the getCount check; on an empty cursor it just returns
            // false, and the guard then keeps getString from reading a row that does not exist.
            Cursor v = staff.UserID();

            v.moveToFirst();
            if (v.getCount() != 0) {
                staffID = v.getString(v.getColumnIndex("user"));


            }
            staffRow = v.getCount();
            // Incremented whether or not a user row was found.
            noOfTimes++;


            // One client and one params object serve all four check requests, so every endpoint
            // receives the full set of counts, not only its own.
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            if (staffRow != 0) {
                params.put("username", String.valueOf(staffID));
                params.put("update", String.valueOf(bulletinCount));
                params.put("poli", String.valueOf(policyCount));
                params.put("payment", String.valueOf(payslipCount));
                params.put("exams", String.valueOf(staffExamCount));


                // Requires at least one config row whose "updates" column parses as an integer;
                // otherwise getString or parseInt throws before any request is sent.
                Cursor config = staff.Config();
                config.moveToFirst();
                int updates = Integer.parseInt(config.getString(config.getColumnIndex("updates")));
                // Only the value 1 enables syncing. Any other value skips all four requests, but
                // the config and user cursors are still closed.
                if (updates == 1) {
                    // Bulletin check. The reply must be a JSON object with an integer "update".
                    client.post("https://portal.example/sync/notificationupnot.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println(response);
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response));
                                // For example, the reply {"update":3} starts MyService with a
                                // message ending in 3 and then downloads the bulletins through
                                // STaffIndex. {"update":0} only shows a toast. A reply without
                                // "update" throws a JSONException, which is printed, and nothing
                                // else happens.
                                if (obj.getInt("update") != 0) {
                                    Intent newIntent = new Intent(context, MyService.class);
                                    newIntent.putExtra("intntdata", "You have new  Notication  " + obj.getInt("update"));
                                    context.startService(newIntent);
                                    STaffIndex();
                                } else {
                                    Toast.makeText(context, "Sync not needed", Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }



                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Only 404 and 500 produce a toast; any other failure, such as no
                            // connection, passes silently in these check handlers.
                            if (statusCode == 404) {
                                Toast.makeText(context, "Staff Index 404", Toast.LENGTH_SHORT).show();
                            } else if (statusCode == 500) {
                                Toast.makeText(context, "Staff Index 500", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Policy check. It gets the same params and the same reply format; a nonzero
                    // "update" leads to PolicySync.
                    client.post("https://portal.example/sync/policyupd.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println(response);
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response));
                                if (obj.getInt("update") != 0) {
                                    Intent newIntent = new Intent(context, MyService.class);
                                    newIntent.putExtra("intntdata", "You have new Policy Notication  " + obj.getInt("update"));
                                    context.startService(newIntent);
                                    PolicySync();
                                } else {
                                    Toast.makeText(context, "Sync not needed", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (statusCode == 404) {
                                Toast.makeText(context, "Staff Index 404", Toast.LENGTH_SHORT).show();
                            } else if (statusCode == 500) {
                                Toast.makeText(context, "Staff Index 500", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Payslip check; a nonzero "update" leads to SyncPayslipDB.
                    client.post("https://portal.example/sync/payslipNot.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println(response);
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response));
                                if (obj.getInt("update") != 0) {
                                    Intent newIntent = new Intent(context, MyService.class);
                                    newIntent.putExtra("intntdata", "You have New Payslip  " + obj.getInt("update"));
                                    context.startService(newIntent);
                                    SyncPayslipDB();
                                } else {
                                    Toast.makeText(context, "Sync not needed", Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }



                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (statusCode == 404) {
                                Toast.makeText(context, "Payslip 404", Toast.LENGTH_SHORT).show();
                            } else if (statusCode == 500) {
                                Toast.makeText(context, "Payslip 500", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Exam check; a nonzero "update" leads to SyncExamsStaffDB.
                    client.post("https://portal.example/sync/exams_staff_not.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println(response);
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response));
                                if (obj.getInt("update") != 0) {
                                    Intent newIntent = new Intent(context, MyService.class);
                                    newIntent.putExtra("intntdata", " Examination Notification  " + obj.getInt("update"));
                                    context.startService(newIntent);
                                    SyncExamsStaffDB();
                                } else {
                                    Toast.makeText(context, "Sync not needed", Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }



                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (statusCode == 404) {
                                Toast.makeText(context, "Payslip 404", Toast.LENGTH_SHORT).show();
                            } else if (statusCode == 500) {
                                Toast.makeText(context, "Payslip 500", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // None of the callbacks read this cursor, so closing it right after the posts are
                // queued does not affect them.
                config.close();
            }
            // Closed on every path through the staff branch, whether or not requests were sent.
            v.close();
        }
        // staff session ends here


        //student session starts


        if (profile.equalsIgnoreCase("student")) {

            // As in the staff branch, each cursor is opened only to count rows and is closed at
            // once.
            studentdb = new DB(context);
            Cursor all = studentdb.AllLectData();
            lectureCount = all.getCount();
            all.close();
            Cursor ex = studentdb.ExamsAlarm();
            examCount = ex.getCount();
            ex.close();
            Cursor index = studentdb.AllIndexDataUp();
            studentNotifications = index.getCount();
            index.close();
            Cursor siwes = studentdb.unSyncsiwes();
            siwesCount = siwes.getCount();
            siwes.close();


            // Same pattern as the staff branch: move to the first row, then read "user" only when
            // a row exists.
            Cursor v = studentdb.matricUser();

            v.moveToFirst();
            if (v.getCount() != 0) {
                username = v.getString(v.getColumnIndex("user"));
            }
            studentRow = v.getCount();
            noOfTimes++;
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            if (studentRow != 0) {

                // Del runs after the counts above were taken, so the values sent to the server
                // reflect the database as it was before this call.
                studentdb.Del();
                if (studentRow != 0) {
                    params.put("username", String.valueOf(username));
                    params.put("lect", String.valueOf(lectureCount));
                    params.put("exams", String.valueOf(examCount));
                    params.put("update", String.valueOf(studentNotifications));

                }


                // Needs at least one config row with an integer "updates" column, as on the staff
                // side.
                Cursor config = studentdb.Config();
                config.moveToFirst();
                int updates = Integer.parseInt(config.getString(config.getColumnIndex("updates")));
                if (updates == 1) {
                    // Lecture check. Its reply carries the count under "lecRow" rather than
                    // "update".
                    client.post("https://portal.example/sync/lectnot.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println(response);
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response));
                                // For example, {"lecRow":2} starts MyService with a message ending
                                // in 2 and calls SyncLectDB; {"lecRow":0} only shows a toast.
                                if (obj.getInt("lecRow") != 0) {
                                    Intent newIntent = new Intent(context, MyService.class);
                                    newIntent.putExtra("intntdata", "Lectures TimeTable is updated " + obj.getInt("lecRow"));
                                    context.startService(newIntent);
                                    SyncLectDB();
                                } else {
                                    Toast.makeText(context, "Sync not needed", Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }




                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (statusCode == 404) {
                                Toast.makeText(context, "Student Lectures 404", Toast.LENGTH_SHORT).show();
                            } else if (statusCode == 500) {
                                Toast.makeText(context, " Student Lectures 500", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Exam check. Its reply carries the count under "examRow".
                    client.post("https://portal.example/sync/examsnot.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println(response);
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response));
                                // This toast appears only once the reply has parsed as a JSON
                                // object, before "examRow" is read, so it shows even when no sync
                                // follows.
                                Toast.makeText(context, "BC Service Running for " +
                                        noOfTimes + " times", Toast.LENGTH_SHORT).show();

                                if (obj.getInt("examRow") != 0) {
                                    Intent newIntent = new Intent(context, MyService.class);
                                    newIntent.putExtra("intntdata", "Examination TimeTable is updated " + obj.getInt("examRow"));
                                    context.startService(newIntent);
                                    SyncExamsDB();
                                } else {
                                    Toast.makeText(context, "Sync not needed", Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }



                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (statusCode == 404) {
                                Toast.makeText(context, "Student Exams 404", Toast.LENGTH_SHORT).show();
                            } else if (statusCode == 500) {
                                Toast.makeText(context, "5Student Exams 500", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                    // Notification check. It sends the same params and reads "update", as the
                    // staff bulletin check does; a nonzero value leads to IndexDB.
                    client.post("https://portal.example/sync/notificationupnot.php", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(String response) {
                            System.out.println(response);
                            try {
                                JSONObject obj = new JSONObject(String.valueOf(response));
                                if (obj.getInt("update") != 0) {
                                    Intent newIntent = new Intent(context, MyService.class);
                                    newIntent.putExtra("intntdata", "You have new Notication  " + obj.getInt("update"));
                                    context.startService(newIntent);
                                    IndexDB();
                                } else {
                                    Toast.makeText(context, "Sync not needed", Toast.LENGTH_SHORT).show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }





                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            if (statusCode == 404) {
                                Toast.makeText(context, "Student Index 404", Toast.LENGTH_SHORT).show();
                            } else if (statusCode == 500) {
                                Toast.makeText(context, "Student Index  500", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                }
                // Closed right after the posts are queued; none of the callbacks use it.
                config.close();
            }
            v.close();
        }


    }


    /**
     * Second stage of the bulletin sync: it posts only the staff id, and a successful reply body
     * goes unchanged to STaffIndexSync for parsing.
     */
    public void STaffIndex() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", String.valueOf(staffID));
        client.post("https://portal.example/sync/notificationup.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                STaffIndexSync(response);
            }

            // Unlike the check handlers, every failure here shows a toast: 404 and 500 get their
            // own message, and any other code (for example 0 when no response arrives) is reported
            // as no connection.
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Parses the downloaded bulletins and inserts them one row at a time through the staff helper
     * set up in onReceive.
     */
    public void STaffIndexSync(String response) {
        try {
            // A body that is not a JSON array throws here, and the exception is printed. If a
            // later element fails partway through the loop, the rows already inserted stay in
            // place.
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    // Each element must be a JSON object; only JSONException is caught in this
                    // method.
                    JSONObject obj = (JSONObject) arr.get(i);

                    queryValues = new HashMap<String, String>();

                    // Server keys are renamed to the local column keys: "IDs" becomes "_id",
                    // "sbody" becomes "subheader", "body" becomes "body_text" and "date" becomes
                    // "da". Any missing key throws and ends the loop.
                    queryValues.put("_id", obj.get("IDs").toString());
                    queryValues.put("header", obj.get("header").toString());
                    queryValues.put("subheader", obj.get("sbody").toString());
                    queryValues.put("body_text", obj.get("body").toString());
                    queryValues.put("da", obj.get("date").toString());

                    staff.inserBulleting(queryValues);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Second stage of the policy sync: it posts the staff id, and a successful reply goes to
     * SyncPolicies.
     */
    public void PolicySync() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", String.valueOf(staffID));
        client.post("https://portal.example/sync/policies.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                SyncPolicies(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same parsing pattern as STaffIndexSync, but the server keys are "id" and "subheader", and no
     * date is copied.
     */
    public void SyncPolicies(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("_id", obj.get("id").toString());
                    queryValues.put("header", obj.get("header").toString());
                    queryValues.put("subheader", obj.get("subheader").toString());
                    queryValues.put("body_text", obj.get("body").toString());


                    staff.Policy(queryValues);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Second stage of the payslip sync: it posts the staff id, and a successful reply goes to
     * SyncPaySlip.
     */
    public void SyncPayslipDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", staffID);
        client.post("https://portal.example/sync/payslip.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                SyncPaySlip(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Turns each payslip object into a map of local keys and passes it to PaymentSync; every
     * server key listed must be present, or the loop stops at that row.
     */
    public void SyncPaySlip(String response) {
        try {

            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    queryValues = new HashMap<String, String>();

                    // The local keys differ from the server names; each line copies the server
                    // field in the second argument into the local key in the first.
                    queryValues.put("_id", obj.get("id").toString());
                    queryValues.put("level", obj.get("LEVEL").toString());
                    queryValues.put("acout", obj.get("ACCNO").toString());
                    queryValues.put("bank", obj.get("Bank").toString());
                    queryValues.put("month", obj.get("MONTH").toString());
                    queryValues.put("amount", obj.get("Salary").toString());
                    queryValues.put("arreas", obj.get("Arreas").toString());
                    queryValues.put("rall", obj.get("RespALL").toString());
                    queryValues.put("h_all", obj.get("Hazard").toString());
                    queryValues.put("cdall", obj.get("CallDuty").toString());
                    queryValues.put("sdall", obj.get("ShiptDuty").toString());
                    queryValues.put("ftall", obj.get("FieldTrip").toString());
                    queryValues.put("other", obj.get("Other").toString());
                    queryValues.put("mtax", obj.get("MTax").toString());
                    queryValues.put("pschem", obj.get("Pension").toString());
                    queryValues.put("floan", obj.get("BFBR").toString());
                    // From here, "hrent", "sadva" and "hloan" all take their value from the one
                    // server field "Mortgage".
                    queryValues.put("hrent", obj.get("Mortgage").toString());
                    queryValues.put("sadva", obj.get("Mortgage").toString());
                    queryValues.put("anupa", obj.get("Anupa").toString());
                    queryValues.put("fudmascos", obj.get("FUDMASCOS").toString());
                    queryValues.put("fifcos", obj.get("FIFCOS").toString());
                    queryValues.put("nasu", obj.get("NASU").toString());
                    queryValues.put("sanu", obj.get("SSANU").toString());
                    queryValues.put("hloan", obj.get("Mortgage").toString());
                    queryValues.put("oadd", obj.get("OtherAdd").toString());
                    queryValues.put("gpay", obj.get("GrossPay").toString());
                    queryValues.put("tded", obj.get("TotalD").toString());


                    staff.PaymentSync(queryValues);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(context, "No any lecture activity for this semester", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Second stage of the staff exam sync: it posts the staff id, and a successful reply goes to
     * SyncStaffExams.
     */
    public void SyncExamsStaffDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", String.valueOf(staffID));
        client.post("https://portal.example/sync/staff_exam.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {

                SyncStaffExams(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Parses staff exam rows and inserts each one through ExamsSync on the staff helper.
     */
    public void SyncStaffExams(String response) {
        try {

            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);
                    queryValues = new HashMap<String, String>();
                    queryValues.put("ccode", obj.get("ccode").toString());
                    queryValues.put("hall", obj.get("hall").toString());
                    queryValues.put("day_s", obj.get("day_s").toString());
                    // The local columns take differently named server fields: "Alarm" goes to
                    // day_st, "normal" to hour_s, "FROM" to hour_st and "TO" to alarm.
                    queryValues.put("day_st", obj.get("Alarm").toString());
                    queryValues.put("hour_s", obj.get("normal").toString());
                    queryValues.put("hour_st", obj.get("FROM").toString());
                    queryValues.put("alarm", obj.get("TO").toString());
                    staff.ExamsSync(queryValues);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Second stage of the lecture sync for the student path: it posts the student username, and a
     * successful reply goes to SyncLec.
     */
    public void SyncLectDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", String.valueOf(username));
        client.post("https://portal.example/sync/lec.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                SyncLec(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Parses lecture rows and inserts each one through LectureSync on the student helper, which
     * exists only after the student branch of onReceive has run.
     */
    public void SyncLec(String response) {
        try {

            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("ccode", obj.get("ccode").toString());
                    queryValues.put("hall", obj.get("hall").toString());
                    queryValues.put("day_s", obj.get("day_s").toString());
                    // "Date" is stored under day_st; the next lines copy the server's "Alarm",
                    // "Silent" and "Normal" into the lower-case local keys.
                    queryValues.put("day_st", obj.get("Date").toString());
                    queryValues.put("hour_s", obj.get("hour_s").toString());
                    queryValues.put("hour_st", obj.get("hour_st").toString());
                    queryValues.put("alarm", obj.get("Alarm").toString());
                    queryValues.put("silent", obj.get("Silent").toString());
                    queryValues.put("normal", obj.get("Normal").toString());


                    studentdb.LectureSync(queryValues);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Second stage of the student exam sync: it posts the username, and a successful reply goes to
     * SyncExams.
     */
    public void SyncExamsDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", String.valueOf(username));
        client.post("https://portal.example/sync/exam.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                SyncExams(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Parses student exam rows into maps and inserts them through ExamsSync on the student helper.
     */
    public void SyncExams(String response) {
        try {

            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    queryValues = new HashMap<String, String>();

                    queryValues.put("ccode", obj.get("ccode").toString());
                    queryValues.put("hall", obj.get("hall").toString());
                    queryValues.put("day_s", obj.get("day_s").toString());
                    // Same renaming as in SyncStaffExams, except hour_s takes the server field
                    // "Prob" instead of "normal".
                    queryValues.put("day_st", obj.get("Alarm").toString());
                    queryValues.put("hour_s", obj.get("Prob").toString());
                    queryValues.put("hour_st", obj.get("FROM").toString());
                    queryValues.put("alarm", obj.get("TO").toString());


                    studentdb.ExamsSync(queryValues);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Second stage of the student notification sync: it posts the username to the same download
     * endpoint the staff bulletin sync uses.
     */
    public void IndexDB() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", String.valueOf(username));
        client.post("https://portal.example/sync/notificationup.php", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                // Del runs on every successful reply, before anything is parsed, so it runs even
                // when the body is an empty array or not valid JSON.
                studentdb.Del();
                IndexSync(response);
            }

            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                if (statusCode == 404) {
                    Toast.makeText(context, "Requested resource not found", Toast.LENGTH_LONG).show();
                } else if (statusCode == 500) {
                    Toast.makeText(context, "Something went wrong at server end", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Device is not connected to Internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Parses notification rows and inserts each through IndexSync on the student helper; unlike
     * STaffIndexSync, no date field is copied.
     */
    public void IndexSync(String response) {
        try {
            JSONArray arr = new JSONArray(response);
            System.out.println(arr.length());
            if (arr.length() != 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = (JSONObject) arr.get(i);

                    queryValues = new HashMap<String, String>();
                    // "IDs" goes to "_id", "sbody" to "subheader" and "body" to "body_text", the
                    // same mapping as the staff bulletins.
                    queryValues.put("_id", obj.get("IDs").toString());
                    queryValues.put("header", obj.get("header").toString());
                    queryValues.put("subheader", obj.get("sbody").toString());
                    queryValues.put("body_text", obj.get("body").toString());


                    studentdb.IndexSync(queryValues);

                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

}
