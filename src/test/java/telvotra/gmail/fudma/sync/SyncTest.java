package telvotra.gmail.fudma.sync;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.staff.MainIndex;
import telvotra.gmail.fudma.stubs.StartApp;
import telvotra.gmail.fudma.stubs.UniversityServer;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private UniversityServer server;
    private final DBstaff db = new DBstaff(RuntimeEnvironment.getApplication());

    @Before
    public void serve() throws Exception {
        // A fresh server per test, stopped after each, so port 443 is free for the next.
        server = UniversityServer.start("stubs/tables.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void storesTheCampusLecturesOfST001AndTheDaysThenOpensMainIndex() throws Exception {
        Robolectric.buildActivity(Sync.class).setup();

        // MainIndex opens only after the stores, so both tables are already filled here.
        assertEquals(MainIndex.class.getName(), StartApp.idleUntilStarted().getComponent().getClassName());
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "lecture_alarm"));
        assertEquals(6, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "days"));
        Cursor lecture = db.getReadableDatabase().rawQuery(
                "SELECT ccode, da, period_from, hour_s, hour_st FROM lecture_alarm ORDER BY _id", null);
        lecture.moveToFirst();
        // The server's fields land in other columns: day_s goes to da, Erom to period_from, Start
        // to hour_s and Stop to hour_st.
        JSONObject sent = server.table("lecStaff.php").getJSONObject(0);
        assertEquals(sent.getString("ccode"), lecture.getString(0));
        assertEquals(sent.getString("day_s"), lecture.getString(1));
        assertEquals(sent.getString("Erom"), lecture.getString(2));
        assertEquals(sent.getString("Start"), lecture.getString(3));
        assertEquals(sent.getString("Stop"), lecture.getString(4));
        lecture.close();
    }

    @Test
    public void buttonShowsItsSnackbar() {
        Sync screen = Robolectric.buildActivity(Sync.class).setup().get();

        screen.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();

        View bar = screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Replace with your own action", ((TextView) bar).getText().toString());
    }

    @Test
    public void aServerErrorShowsItsToast() throws Exception {
        server.fail("lecStaff.php", 500);
        Robolectric.buildActivity(Sync.class).setup();

        // The toast follows the HTTP answer, so the looper runs until it shows.
        StartApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Something went wrong at server end".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A failed download stores no lectures.
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "lecture_alarm"));
    }
}
