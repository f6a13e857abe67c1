package telvotra.gmail.fudma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.concurrent.Callable;

import org.json.JSONArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.staff.MainIndex;
import telvotra.gmail.fudma.stubs.StartApp;
import telvotra.gmail.fudma.stubs.UniversityServer;

@RunWith(RobolectricTestRunner.class)
public class StaffSyncTest {
    private UniversityServer server;

    @Before
    public void serve() throws Exception {
        // Every test starts against a fresh copy of the fixture tables.
        server = UniversityServer.start("stubs/tables.json");
        // Logs in as staff ST001, whose profile and payslips the server returns.
        StartApp.login("ST001", "staff");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void storesEveryTableOfTheServerAndEndsOnMainIndex() throws Exception {
        Robolectric.buildActivity(StaffSync.class).setup();

        // Waits until the sync screen has started its next activity.
        assertEquals(MainIndex.class.getName(), StartApp.idleUntilStarted().getComponent().getClassName());
        DBstaff db = new DBstaff(RuntimeEnvironment.getApplication());
        // only ST001's profile and payslips; the shared rows of every other table
        assertEquals(1, count(db, "profile_info"));
        assertEquals(3, count(db, "semester"));
        assertEquals(2 + 3, count(db, "handbook"));
        assertEquals(2, count(db, "condition"));
        assertEquals(3, count(db, "lecture_days"));
        assertEquals(3, count(db, "lecture_alarm"));
        assertEquals(3, count(db, "payslip"));
        assertEquals(2, count(db, "faculites_tb"));
        assertEquals(3, count(db, "dept_tb"));
        assertEquals(3, count(db, "staff_info"));
        assertEquals(2, count(db, "policy_tb"));
        Cursor profile = db.getReadableDatabase().rawQuery("SELECT fullname, Phone FROM profile_info", null);
        profile.moveToFirst();
        // The server's name field must end up in the fullname column.
        assertEquals(server.table("profile-staff.php").getJSONObject(0).getString("name"), profile.getString(0));
        profile.close();
        // shift duty under its own column, the mortgage under the salary advance
        Cursor slip = db.getReadableDatabase().rawQuery("SELECT sdall, sadva FROM payslip WHERE _id = 103", null);
        slip.moveToFirst();
        assertEquals("4000.00", slip.getString(0));
        assertEquals("7500.00", slip.getString(1));
        slip.close();
    }

    @Test
    public void anEmptyTableStillHandsOnToTheNextStep() throws Exception {
        // An empty array for one endpoint must neither stop the sync nor leave rows in that table.
        server.table("semester.php", new JSONArray());
        Robolectric.buildActivity(StaffSync.class).setup();

        assertEquals(MainIndex.class.getName(), StartApp.idleUntilStarted().getComponent().getClassName());
        assertEquals(0, count(new DBstaff(RuntimeEnvironment.getApplication()), "semester"));
        assertEquals(2, count(new DBstaff(RuntimeEnvironment.getApplication()), "policy_tb"));
    }

    @Test
    public void anEndpointThatIsNotFoundShowsItsToast() throws Exception {
        // The earlier profile step must keep its row when a later endpoint fails.
        server.fail("semester.php", 404);
        Robolectric.buildActivity(StaffSync.class).setup();

        // Waits until this exact toast text is the latest one.
        StartApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Requested resource not found".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, count(new DBstaff(RuntimeEnvironment.getApplication()), "profile_info"));
        // the failed step's dialog closes, so the screen is not held
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static long count(DBstaff db, String table) {
        // Counts all rows of the table.
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }
}
