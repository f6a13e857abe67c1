package telvotra.gmail.fudma.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import telvotra.gmail.fudma.db.DB;
import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.services.MyService;
import telvotra.gmail.fudma.stubs.StartApp;
import telvotra.gmail.fudma.stubs.UniversityServer;

@RunWith(RobolectricTestRunner.class)
public class StaffBCTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private UniversityServer server;

    @Before
    public void serve() throws Exception {
        // A fresh server for each test, stopped after it, so a failure set with fail() ends with
        // that test.
        server = UniversityServer.start("stubs/tables.json");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void staffCheckSyncsWhatTheServerHasMoreOf() throws Exception {
        StartApp.login("ST001", "staff");
        final DBstaff staff = new DBstaff(app);
        AlarmsTest.user(staff, "ST001");
        new StaffBC().onReceive(app, new Intent());

        // The check syncs in the background; waits until the tables hold the server's counts: 2
        // bulletins, 2 policies, 3 payslips, 2 exams.
        StartApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(staff, "bulleting") == 2 && count(staff, "policy_tb") == 2
                        && count(staff, "payslip") == 3 && count(staff, "exams") == 2;
            }
        });
        List<String> texts = serviceTexts();
        // The doubled spaces are part of the texts as sent.
        assertTrue(texts.contains("You have new  Notication  2"));
        assertTrue(texts.contains("You have new Policy Notication  2"));
        assertTrue(texts.contains("You have New Payslip  3"));
        assertTrue(texts.contains(" Examination Notification  2"));
        assertEquals("4000.00", DatabaseUtils.stringForQuery(staff.getReadableDatabase(),
                "SELECT sdall FROM payslip WHERE _id = 103", null));

        // A second check, now that every table matches the server.
        new StaffBC().onReceive(app, new Intent());
        StartApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four toasts in all; the latest must be the second check's verdict.
                return ShadowToast.shownToastCount() == 4;
            }
        });
        assertEquals("Sync not needed", ShadowToast.getTextOfLatestToast());
        // The first check's service starts were drained above, so this shows the second check
        // started none.
        assertEquals(0, serviceTexts().size());
    }

    @Test
    public void studentCheckSyncsLecturesExamsAndNotifications() throws Exception {
        StartApp.login("U15CS1001", "student");
        final DB student = new DB(app);
        AlarmsTest.user(student, "U15CS1001");
        new StaffBC().onReceive(app, new Intent());

        StartApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(student, "lecture_alarm") == 2 && count(student, "exams") == 2
                        && count(student, "indextb") == 2;
            }
        });
        List<String> texts = serviceTexts();
        assertTrue(texts.contains("Lectures TimeTable is updated 2"));
        assertTrue(texts.contains("Examination TimeTable is updated 2"));
        assertTrue(texts.contains("You have new Notication  2"));
    }

    @Test
    public void aFailingFollowUpSyncShowsItsToast() throws Exception {
        StartApp.login("ST001", "staff");
        AlarmsTest.user(new DBstaff(app), "ST001");
        // Only the follow-up fetch of policies.php fails, with a 404.
        server.fail("policies.php", 404);
        new StaffBC().onReceive(app, new Intent());

        StartApp.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("Requested resource not found");
            }
        });
    }

    private static long count(SQLiteOpenHelper db, String table) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    private List<String> serviceTexts() {
        List<String> texts = new ArrayList<String>();
        // getNextStartedService removes each intent it returns, so a later call sees only newer
        // starts.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(MyService.class.getName(), started.getComponent().getClassName());
            texts.add(started.getStringExtra("intntdata"));
        }
        return texts;
    }
}
