package telvotra.gmail.fudma.staffview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DBstaff;

@RunWith(RobolectricTestRunner.class)
public class Staff_viewsTest {

    private final DBstaff db = new DBstaff(RuntimeEnvironment.getApplication());

    @Test
    public void bulletingShowsTheBulletin() {
        db.inserBulleting(map("_id", "3", "header", "Senate", "subheader", "Notice",
                "body_text", "Meets at 10", "da", "2026-11-02"));

        Staff_views screen = open("Bulleting", 3);

        assertEquals("Bulleting", screen.getTitle().toString());
        assertRows(screen, R.id.header, "Senate");
        assertRows(screen, R.id.body, "Meets at 10");
    }

    @Test
    public void lecturesListTheLecturesOfThatDay() {
        lectures();

        Staff_views screen = open("Lectures", 1);

        assertEquals("Lectures", screen.getTitle().toString());
        // Both Monday rows show: CSC101 with day_s "Monday" and MTH201 with da "Mon"; the Tuesday
        // lecture does not.
        assertRows(screen, R.id.activity, "CSC101", "MTH201");
        // The start view holds the hall, stop the start hour and duration the end hour.
        assertRows(screen, R.id.start, "Hall A", "Hall B");
        assertRows(screen, R.id.stop, "08:00", "10:00");
        assertRows(screen, R.id.duration, "10:00", "12:00");
    }

    @Test
    public void examinationListsTheExamsOfThatDay() {
        db.ExamsSync(exam("CSC301", "Hall C", "2026-12-01"));
        db.ExamsSync(exam("PHY101", "Hall D", "2026-12-02"));
        db.ExamsSync(exam("MTH301", "Hall E", "2026-12-01"));

        Staff_views screen = open("Examination", 1);

        // This title keeps a leading space.
        assertEquals(" Examination", screen.getTitle().toString());
        // Only the exams dated 2026-12-01, in insertion order; PHY101 on 2026-12-02 is left out.
        assertRows(screen, R.id.activity, "CSC301", "MTH301");
        assertRows(screen, R.id.start, "Hall C", "Hall E");
    }

    @Test
    public void noteShowsTheNote() {
        // The new row id; insert returns -1 if the row was not written.
        long id = insert("notebook", "header", "Todo", "body_text", "Mark scripts");

        Staff_views screen = open("Note", (int) id);

        assertEquals("Note", screen.getTitle().toString());
        assertRows(screen, R.id.header, "Todo");
        assertRows(screen, R.id.body, "Mark scripts");
    }

    @Test
    public void payslipShowsAndSharesMonthAndAmount() {
        db.PaymentSync(map("_id", "7", "level", "CONTISS 7", "acout", "0123", "bank", "First Bank",
                "month", "2026-11", "amount", "100000"));

        Staff_views screen = open("Payslip", 7);

        assertEquals("Payslip", screen.getTitle().toString());
        assertRows(screen, R.id.header, "2026-11");
        assertRows(screen, R.id.body, "100000");
        shadowOf(screen).clickMenuItem(R.id.action_share);
        // The share text is the month, a space, then the amount.
        assertEquals("2026-11 100000", shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leaveShowsTheLeave() {
        long id = insert("leave", "session", "2026/2027", "period_from", "2026-12-01",
                "period_to", "2026-12-20", "address", "Dutsin-Ma", "Phone", "0803", "note", "Annual");

        Staff_views screen = open("Leave", (int) id);

        assertEquals("Leave", screen.getTitle().toString());
        assertRows(screen, R.id.header, "2026/2027");
        assertRows(screen, R.id.from, "2026-12-01");
        assertRows(screen, R.id.to, "2026-12-20");
        assertRows(screen, R.id.address, "Dutsin-Ma");
        assertRows(screen, R.id.phone, "0803");
        assertRows(screen, R.id.note, "Annual");
    }

    @Test
    public void facultyHandbookOpensADepartmentThenItsContent() {
        db.FacultySync(map("_id", "2", "faculty", "Science"));
        db.DeptSync(map("_id", "5", "faculty", "2", "department", "Computer Science"));
        db.DeptSync(map("_id", "6", "faculty", "1", "department", "Law"));
        db.HandBookSync(map("_id", "5", "header", "Staff", "subheader", "Academic", "body_text", "Ten lecturers"));
        // Both handbook rows share _id 5, so both belong to department 5.
        db.HandBookSync(map("_id", "5", "header", "Labs", "subheader", "Facilities", "body_text", "Two labs"));

        // Faculty 2 lists only its own departments; Law, under faculty 1, does not appear.
        Staff_views faculty = open("Offices/Faculties Hand Book", 2);
        assertEquals("Science", faculty.getTitle().toString());
        assertRows(faculty, R.id.fday, "Computer Science");

        Staff_views dept = openClicked(faculty, "this department", 5);
        assertEquals("Computer Science", dept.getTitle().toString());
        assertRows(dept, R.id.fday, "Staff", "Labs");

        Staff_views content = openClicked(dept, "this depart cont", 5);
        // The title is the first content row's subheader.
        assertEquals("Academic", content.getTitle().toString());
        assertRows(content, R.id.body, "Ten lecturers", "Two labs");
    }

    @Test
    public void policyOpensItsSubheader() {
        db.Policy(map("_id", "4", "header", "Leave policy", "subheader", "Annual leave",
                "body_text", "Thirty days"));

        Staff_views policy = open("policy", 4);
        assertEquals("Leave policy", policy.getTitle().toString());
        assertRows(policy, R.id.fday, "Annual leave");

        Staff_views body = openClicked(policy, "policy_subheader", 4);
        assertEquals("Annual leave", body.getTitle().toString());
        assertRows(body, R.id.header, "Annual leave");
        assertRows(body, R.id.body, "Thirty days");
    }

    @Test
    public void readSpeaksTheLecturesOfTheDay() {
        lectures();
        Staff_views screen = open("Lectures", 1);

        shadowOf(screen).clickMenuItem(R.id.action_read);

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Each lecture is spoken as code, hall, start and end, then "\n ", with ", " between
        // lectures.
        assertEquals("CSC101 Hall A 08:00 10:00\n , MTH201 Hall B 10:00 12:00\n ",
                shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void shareSendsTheBulletin() {
        db.inserBulleting(map("_id", "3", "header", "Senate", "body_text", "Meets at 10"));
        Staff_views screen = open("Bulleting", 3);

        shadowOf(screen).clickMenuItem(R.id.action_share);

        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Header, " \n", then body.
        assertEquals("Senate \nMeets at 10", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Monday's lectures as StaffSync (day_s) and Sync (da) store them, and one on Tuesday. */
    private void lectures() {
        db.insertDays("Mon", "Monday", 1);
        db.insertDays("Tue", "Tuesday", 2);
        db.LectureSync(map("ccode", "CSC101", "hall", "Hall A", "day_s", "Monday", "hour_s", "08:00",
                "hour_st", "10:00", "alarm", "07:50", "silent", "08:00", "normal", "10:00"));
        db.LectureSync(map("ccode", "PHY102", "hall", "Hall F", "day_s", "Tuesday", "hour_s", "09:00",
                "hour_st", "11:00", "alarm", "08:50", "silent", "09:00", "normal", "11:00"));
        db.LectureSync(map("ccode", "MTH201", "hall", "Hall B", "period_from", "2026-09-01",
                "period_to", "2026-12-20", "da", "Mon", "hour_s", "10:00", "alarm", "09:50",
                "silent", "10:00", "normal", "12:00", "hour_st", "12:00"));
    }

    /** An exam row with StaffBC's keys (it stores the server's FROM and TO as hour_st and alarm). */
    private static HashMap<String, String> exam(String ccode, String hall, String day) {
        // day_s holds the date; day_st holds a time.
        return map("ccode", ccode, "hall", hall, "day_s", day, "day_st", "07:30", "hour_s", "08:00",
                "hour_st", "11:00", "alarm", "07:45");
    }

    private static HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Straight SQL, for the tables that no file of the first commit writes. */
    private long insert(String table, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return db.getWritableDatabase().insert(table, null, values);
    }

    private static Staff_views open(String name, int id) {
        return open(new Intent().putExtra("name", name).putExtra("id", id));
    }

    private static Staff_views open(Intent intent) {
        return Robolectric.buildActivity(Staff_views.class, intent).setup().get();
    }

    /** Clicks the first row, checks the extras of the screen it starts, and opens that screen. */
    private static Staff_views openClicked(Staff_views screen, String name, int id) {
        ListView list = screen.findViewById(R.id.list);
        // Row 0 is clicked through a freshly built view of that row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(name, next.getStringExtra("name"));
        // The -1 default makes a missing id fail here.
        assertEquals(id, next.getIntExtra("id", -1));
        return open(next);
    }

    /** The text bound to the given view of each list row, in order. */
    private static void assertRows(Staff_views screen, int viewId, String... expected) {
        ListView list = screen.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        // The counts must match, so an extra row fails too.
        assertEquals(expected.length, adapter.getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(expected[i], ((TextView) row.findViewById(viewId)).getText().toString());
        }
    }
}
