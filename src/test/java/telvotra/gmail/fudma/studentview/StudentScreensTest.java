package telvotra.gmail.fudma.studentview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;
import telvotra.gmail.fudma.student.Siwes;
import telvotra.gmail.fudma.studentdataent.SiwesReport;

/** The student screens over rows put straight into the student database (no app code writes them). */
@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest {
    /**
     * Every shared text except the handbook's ends with this footer.
     */
    private static final String FOOT = "\n.........FUDMA.........";

    @Test
    public void cregShowsTotalsCoursesAndSharesThem() {
        reg(1, "100", "First", "2025/2026", "CSC101", 3, "Core");
        reg(1, "100", "First", "2025/2026", "GST111", 2, "Elective");
        reg(2, "100", "Second", "2025/2026", "CSC102", 4, "Core");
        // Only the two sem_id 1 rows count: 2 courses and 3 + 2 = 5 units. The sem_id 2 row stays
        // out.
        CReg screen = open(CReg.class, 1);

        // The title is built from the level and semester of the semester's rows.
        assertEquals("100 L First Semester", screen.getTitle().toString());
        assertEquals("2", text(screen, R.id.tcos));
        assertEquals("5", text(screen, R.id.tunit));
        assertEquals(2, list(screen).getAdapter().getCount());
        View second = row(screen, 1);
        assertEquals("GST111", text(second, R.id.ccode));
        assertEquals("2", text(second, R.id.credit));
        assertEquals("Elective", text(second, R.id.category));
        // Rows in the shared text are joined by ", ", with none after the last.
        assertEquals("100 LEVEL\n 2025/2026 First SEMESTER COURSE REGISTRATION. \n\r\n"
                + "CSC101   3   Core, GST111   2   Elective" + FOOT, share(screen));
    }

    @Test
    public void cregSingleCourseClickOpensSiwesWithTheCourseCode() {
        reg(2, "300", "First", "2025/2026", "SIW399", 6, "Core");
        CReg screen = open(CReg.class, 2);

        ListView list = list(screen);
        // The row is passed with its adapter id, as a real tap would give it.
        list.performItemClick(row(screen, 0), 0, list.getAdapter().getItemId(0));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Siwes.class.getName(), next.getComponent().getClassName());
        // The course code reaches Siwes as a string extra under "id".
        assertEquals("SIW399", next.getStringExtra("id"));
    }

    @Test
    public void downloadsListsTheRegisteredCourses() {
        reg(3, "200", "Second", "2024/2025", "MTH201", 3, "Core");
        reg(3, "200", "Second", "2024/2025", "PHY203", 2, "Core");
        Downloads screen = open(Downloads.class, 3);

        assertEquals("200 L Second Semester Download", screen.getTitle().toString());
        assertEquals("PHY203", text(row(screen, 1), R.id.ccode));
        // No content column is inserted, so each course shares as "No course content", followed by
        // a newline.
        assertEquals("200 LEVEL \n2024/2025 Second SEMESTER \n COURSE DOWNLOAD. \n\r\n"
                + "MTH201   No course content\n, PHY203   No course content\n" + FOOT, share(screen));
    }

    @Test
    public void exminationShowsTheExamsOfThatDay() {
        exam("Monday", "CSC101", "Hall A", "08:00", "10:00");
        exam("Tuesday", "MTH101", "Hall B", "09:00", "11:00");
        exam("Monday", "GST111", "Hall C", "12:00", "14:00");
        // Opened with id 3, the screen shows Monday. No days row is inserted here, and the Tuesday
        // exam stays out.
        Exmination screen = open(Exmination.class, 3);

        // The trailing space belongs to the expected title.
        assertEquals("Monday EXAMINATION ", screen.getTitle().toString());
        assertEquals(2, list(screen).getAdapter().getCount());
        View second = row(screen, 1);
        // The row reuses the lecture ids. activity holds the code, start the hall, stop the start
        // time and duration the end time.
        assertEquals("GST111", text(second, R.id.activity));
        assertEquals("Hall C", text(second, R.id.start));
        assertEquals("12:00", text(second, R.id.stop));
        assertEquals("14:00", text(second, R.id.duration));
        assertEquals("Monday Examination. \n\r\n"
                + "CSC101   Hall A   08:00   10:00, GST111   Hall C   12:00   14:00" + FOOT, share(screen));
    }

    @Test
    public void handBookShowsTheEntryReadsItAndSharesTheFixedText() {
        insert("handbook", "header", "Grading", "subheader", "Scores", "body_text", "A is 70 and above");
        // Opened with id 1, which reaches the only handbook row.
        HandBook screen = open(HandBook.class, 1);

        assertEquals("Grading", screen.getTitle().toString());
        assertEquals("Grading", text(screen, R.id.header));
        assertEquals("Scores", text(screen, R.id.subheader));
        assertEquals("A is 70 and above", text(screen, R.id.body));
        // The shared text is fixed and carries nothing from the entry.
        assertEquals("FUDMA Private data .........\nThis is Federal University Dutsin-ma.........\n "
                + ".........FUDMA......... ", share(screen));

        shadowOf(screen).clickMenuItem(R.id.read);
        // Runs work posted during the click, so the speech is done before the spoken text is read.
        ShadowLooper.idleMainLooper();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("Federal University Dutsin-ma\n \n Grading  \n Scores \n body content \n    A is 70 and above",
                shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void lecturesShowTheDaysLecturesByShortOrFullName() {
        insert("days", "_id", 2, "shortday", "Mon", "fullday", "Monday");
        insert("days", "_id", 3, "shortday", "Tue", "fullday", "Tuesday");
        lecture("Mon", "CSC101", "LT1", "08:00", "10:00");
        lecture("Tue", "MTH101", "LT2", "09:00", "11:00");
        lecture("Monday", "GST111", "LT3", "12:00", "13:00");
        // Id 2 maps to Monday through the days row. Rows filed under the short "Mon" and the full
        // "Monday" both match, giving 2. "Tue" stays out.
        Lectures screen = open(Lectures.class, 2);

        assertEquals("Monday Lectures", screen.getTitle().toString());
        assertEquals(2, list(screen).getAdapter().getCount());
        View second = row(screen, 1);
        assertEquals("GST111", text(second, R.id.activity));
        assertEquals("LT3", text(second, R.id.start));
        assertEquals("12:00", text(second, R.id.stop));
        assertEquals("13:00", text(second, R.id.duration));
        assertEquals("Monday's Lectures. \n\r\nCSC101   LT1   08:00   10:00, GST111   LT3   12:00   13:00" + FOOT,
                share(screen));
    }

    @Test
    public void noteBookShowsTheNote() {
        insert("notebook", "header", "Lab", "body_text", "Bring the manual", "day_s", "Friday", "hour_s", "10:00");
        NoteBook screen = open(NoteBook.class, 1);

        assertEquals("Note Book", screen.getTitle().toString());
        assertEquals("Lab", text(screen, R.id.header));
        // Day and hour share one view, on two lines.
        assertEquals("Friday\n10:00", text(screen, R.id.time));
        assertEquals("Bring the manual", text(screen, R.id.body));
    }

    @Test
    public void resultViewShowsResultsTotalsAndSharesThem() {
        // The title's level and semester come from this registration row, since the result rows
        // carry neither.
        reg(4, "200", "First", "2025/2026", "CSC201", 3, "Core");
        result("CSC201", "3", "72", "A");
        result("CSC203", "2", "55", "C");
        ResultView screen = open(ResultView.class, 4);

        assertEquals("200 L First Semester", screen.getTitle().toString());
        // The totals are the stored tcr, gpa and cgp (18, 4.5, 81), not sums of the listed credits
        // (3 + 2 = 5). Formatting the expected value with %.2f in the default locale makes its
        // decimal mark match the screen's.
        assertEquals(String.format("%.2f", 18d), text(screen, R.id.trc));
        assertEquals(String.format("%.2f", 4.5d), text(screen, R.id.gpa));
        assertEquals(String.format("%.2f", 81d), text(screen, R.id.cgp));
        // CSC203 has no registration row and is still listed, so results do not depend on
        // registrations.
        View second = row(screen, 1);
        assertEquals("CSC203", text(second, R.id.ccode));
        assertEquals("2", text(second, R.id.credit));
        assertEquals("55", text(second, R.id.score));
        assertEquals("C", text(second, R.id.grade));
        assertEquals("200 LEVEL 2025/2026 First SEMESTER RESULT. \n\r\nCSC201   3   72   A, CSC203   2   55   C" + FOOT,
                share(screen));
    }

    @Test
    public void thisActivityShowsTheRecord() {
        insert("semester", "_id", 5, "header", "Exams week", "day_s", "2026-01-10", "day_st", "2026-01-20",
                "body_text", "All courses");
        ThisActivity screen = open(ThisActivity.class, 5);

        // The title is the app name, not the record's header.
        assertEquals(screen.getString(R.string.app_name), screen.getTitle().toString());
        assertEquals("Exams week", text(screen, R.id.header));
        assertEquals("2026-01-10", text(screen, R.id.start));
        assertEquals("2026-01-20", text(screen, R.id.stop));
        // The record's body_text is shown in the days view.
        assertEquals("All courses", text(screen, R.id.days));
    }

    @Test
    public void siwesReportViewListsTheWeeksSavedReports() {
        save(Robolectric.buildActivity(SiwesReport.class, new Intent().putExtra("id", 2)).setup().get(), "Wiring");
        save(Robolectric.buildActivity(SiwesReport.class, new Intent().putExtra("id", 5)).setup().get(), "Other");
        save(Robolectric.buildActivity(SiwesReport.class, new Intent().putExtra("id", 2)).setup().get(), "Testing");
        // Only week 2's reports are listed, in the order they were saved. The week 5 report stays
        // out.
        SiwesReportView screen = open(SiwesReportView.class, 2);

        assertEquals("Week 2 Report", screen.getTitle().toString());
        assertEquals(2, list(screen).getAdapter().getCount());
        assertReport(row(screen, 0), "Wiring");
        assertReport(row(screen, 1), "Testing");
    }

    @Test
    public void aSemesterOrDayWithoutRowsOpensAnEmptyList() {
        // Id 9 has no rows: each screen still opens, with an empty list.
        assertEquals(0, list(open(CReg.class, 9)).getAdapter().getCount());
        assertEquals(0, list(open(Downloads.class, 9)).getAdapter().getCount());
        assertEquals(0, list(open(ResultView.class, 9)).getAdapter().getCount());
        assertEquals(0, list(open(Exmination.class, 9)).getAdapter().getCount());
        assertEquals(0, list(open(Lectures.class, 9)).getAdapter().getCount());
    }

    @Test
    public void addReportRoundTripShowsTheNewEntryInTheOpenWeekUntilTheWeekCloses() {
        ActivityController<SiwesReportView> week = Robolectric.buildActivity(SiwesReportView.class,
                new Intent().putExtra("id", 4)).setup();
        SiwesReportView view = week.get();
        assertEquals(0, list(view).getAdapter().getCount());

        shadowOf(view).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(view).getNextStartedActivity();
        assertEquals(SiwesReport.class.getName(), add.getComponent().getClassName());
        // The week is passed on as an int extra.
        assertEquals(4, add.getIntExtra("id", 0));

        SiwesReport report = Robolectric.buildActivity(SiwesReport.class, add).setup().get();
        assertEquals("Week 4 Report", report.getTitle().toString());
        save(report, "Fixed the router");
        // Saving closes the report screen and broadcasts "data saved".
        assertTrue(report.isFinishing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("data saved", sent.getAction());

        // Delivers the broadcast, after which the open week screen shows the new report.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list(view).getAdapter().getCount());
        assertReport(row(view, 0), "Fixed the router");

        week.destroy();
        // After destroy, no receiver is left for the broadcast.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(sent).size());
    }

    private static void save(SiwesReport report, String text) {
        ((TextView) report.findViewById(R.id.report)).setText(text);
        report.findViewById(R.id.save).performClick();
    }

    /** A report saved today by SiwesReport, shown with the not-synced (status 0) icon. */
    private static void assertReport(View row, String text) {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.date));
        assertEquals(text, text(row, R.id.report));
        assertEquals(R.drawable.stopwatch,
                shadowOf(row.findViewById(R.id.status).getBackground()).getCreatedFromResId());
    }

    private static <T extends Activity> T open(Class<T> screen, int id) {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(screen, new Intent().putExtra("id", id)).setup().get();
    }

    private static String share(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.share);
        // getNextStartedActivity removes the intent, so each share call sees its own.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    private static View row(Activity screen, int position) {
        ListView list = list(screen);
        // A null convertView makes the adapter build a fresh row, so no layout pass is needed.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void reg(int semId, String level, String semester, String session, String ccode, int credit,
            String category) {
        insert("cousereg", "sem_id", semId, "level", level, "semester", semester, "session", session,
                "ccode", ccode, "credit", credit, "category", category);
    }

    /** A result row of semester 4; every row carries the semester's totals. */
    private static void result(String ccode, String credit, String score, String grade) {
        // Every row repeats the same semester totals.
        insert("result", "sem_id", 4, "ccode", ccode, "credit", credit, "score", score, "grade", grade,
                "tcr", "18", "tce", "18", "tgp", "81", "gpa", "4.5", "ccr", "18", "cce", "18", "cgp", "81");
    }

    private static void exam(String day, String ccode, String hall, String start, String stop) {
        insert("exams", "day_s", day, "ccode", ccode, "hall", hall, "hour_s", start, "hour_st", stop);
    }

    private static void lecture(String day, String ccode, String hall, String start, String stop) {
        insert("lecture_alarm", "day_s", day, "ccode", ccode, "hall", hall, "hour_s", start, "hour_st", stop);
    }

    /**
     * pairs alternates column name and value; an odd count throws on the last name.
     */
    private static void insert(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is stored as its String.valueOf text, e.g. credit 3 as "3".
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        // insertOrThrow fails the test at once on an unknown table or column.
        new DB(RuntimeEnvironment.getApplication()).getWritableDatabase().insertOrThrow(table, null, values);
    }
}
