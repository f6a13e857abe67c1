package telvotra.gmail.fudma.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import telvotra.gmail.fudma.db.DB;
import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.staff.MainIndex;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * Not an HH:mm time, so a column holding it never equals now and its action never fires.
     */
    private static final String NEVER = "never";
    private final Application app = RuntimeEnvironment.getApplication();
    private final DBstaff staff = new DBstaff(app);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private String today;
    private String now;

    @Test
    public void bootSchedulesTheThreeReceiversEveryMinute() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        List<String> targets = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(
                Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Every boot alarm repeats each minute: 60 * 1000 = 60000 ms.
            assertEquals(60 * 1000, alarm.getIntervalMs());
            targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        // Exactly three alarms, one per receiver, with no duplicates.
        assertEquals(3, targets.size());
        assertTrue(targets.contains(StaffAlarms.class.getName()));
        assertTrue(targets.contains(StudentsAlarms.class.getName()));
        assertTrue(targets.contains(StaffBC.class.getName()));
        assertEquals("FUDMA APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffLectureAndExamNotifyAtTheirAlarmTime() {
        clock();
        user(staff, "ST001");
        // Starts silent so the next assertions show that the alarm time itself sets the ringer
        // back to normal.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        staff.LectureSync(lecture("day_s", now, NEVER, NEVER));
        lectureDay(today);
        new StaffAlarms().onReceive(app, new Intent());

        Notification lecture = latestNotification();
        assertEquals("CSC101", lecture.extras.getString(Notification.EXTRA_TITLE));
        // The text is the hall, then " \n from ", the start hour, " to " and the end hour.
        assertEquals("LT1 \n from 08:00 to 10:00", lecture.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(MainIndex.class.getName(),
                shadowOf(lecture.contentIntent).getSavedIntent().getComponent().getClassName());

        staff.ExamsSync(exam());
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals("MTH201", latestNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void silentTimeSilencesOrVibratesByTheConfigAndNormalTimeRestoresNormal() {
        clock();
        user(staff, "ST001");
        staff.LectureSync(lecture("da", NEVER, now, NEVER));
        lectureDay(today);
        new StaffAlarms().onReceive(app, new Intent());
        // With the config as created, silent time vibrates; only pstatus "1" makes it fully
        // silent.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        ContentValues silent = new ContentValues();
        silent.put("pstatus", "1");
        // A null where clause updates every config row.
        staff.getWritableDatabase().update("config", silent, null, null);
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        // Drops the silent-time row, so only the normal-time row matches this minute.
        staff.getWritableDatabase().delete("lecture_alarm", null, null);
        staff.LectureSync(lecture("da", NEVER, NEVER, now));
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void staffTickDoesNothingWithoutAUserOrForALectureOnAnotherDay() {
        clock();
        HashMap<String, String> tuesday = lecture("day_s", now, NEVER, NEVER);
        // The day row maps Mon to today, so a Tue lecture never matches even with a user present.
        tuesday.put("day_s", "Tue");
        staff.LectureSync(tuesday);
        lectureDay(today);
        user(staff, "ST001");
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications()).size());

        staff.getWritableDatabase().delete("user_info", null, null);
        // With the user_info rows gone, a lecture that does match today and now must still stay
        // quiet.
        staff.LectureSync(lecture("day_s", now, NEVER, NEVER));
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void studentLectureNotifiesOnlyForAStudentAndItsNormalTimeRestoresTheRinger() {
        clock();
        DB student = new DB(app);
        HashMap<String, String> synced = lecture("day_s", now, NEVER, NEVER);
        // The student row carries its own date under day_st; the staff path takes the date from
        // the day row that lectureDay writes.
        synced.put("day_st", today);
        student.LectureSync(synced);
        new StudentsAlarms().onReceive(app, new Intent());
        // No user row yet, so the matching lecture must not notify.
        assertEquals(0, shadowOf(notifications()).size());

        user(student, "U15CS1001");
        new StudentsAlarms().onReceive(app, new Intent());
        Notification lecture = latestNotification();
        assertEquals("CSC101", lecture.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("LT1 \n from 08:00 to 10:00", lecture.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainIndex.class.getName(),
                shadowOf(lecture.contentIntent).getSavedIntent().getComponent().getClassName());

        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Cleared first so the earlier alarm row does not notify again alongside the normal-time
        // row.
        student.getWritableDatabase().delete("lecture_alarm", null, null);
        synced.put("alarm", NEVER);
        synced.put("normal", now);
        student.LectureSync(synced);
        new StudentsAlarms().onReceive(app, new Intent());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void studentExamNotifiesWithItsHoursAtItsAlarmTime() {
        clock();
        DB student = new DB(app);
        user(student, "U15CS1001");
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        student.ExamsSync(exam());
        new StudentsAlarms().onReceive(app, new Intent());

        Notification exam = latestNotification();
        assertEquals("MTH201", exam.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Main Hall \n from 12:00 to 14:00", exam.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    /** Today and the minute now as the receivers format them, away from a minute's end. */
    private void clock() {
        // Waits out the last five seconds of a minute, so the receivers, run moments later, still
        // read the same HH:mm as now; a test that crossed a minute boundary would miss every
        // match.
        while (System.currentTimeMillis() % 60000 > 55000) {
            Thread.yield();
        }
        Date date = new Date();
        today = new SimpleDateFormat("yyyy-MM-dd").format(date);
        now = new SimpleDateFormat("HH:mm").format(date);
    }

    /** A Monday lecture with its day under StaffSync's column (day_s) or Sync's (da). */
    private static HashMap<String, String> lecture(String dayColumn, String alarm, String silent, String normal) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("ccode", "CSC101");
        row.put("hall", "LT1");
        row.put(dayColumn, "Mon");
        row.put("hour_s", "08:00");
        row.put("hour_st", "10:00");
        row.put("alarm", alarm);
        row.put("silent", silent);
        row.put("normal", normal);
        return row;
    }

    /** Monday's date as StaffSync stores it from events.php. */
    private void lectureDay(String date) {
        HashMap<String, String> day = new HashMap<String, String>();
        day.put("day_s", "Mon");
        day.put("day_st", date);
        staff.LectureDaysSync(day);
    }

    /** An exam due now, under the keys that StaffBC stores. */
    private HashMap<String, String> exam() {
        HashMap<String, String> exam = new HashMap<String, String>();
        exam.put("ccode", "MTH201");
        exam.put("hall", "Main Hall");
        // Exams keep a date under day_s, not a weekday name.
        exam.put("day_s", today);
        exam.put("hour_s", "12:00");
        exam.put("hour_st", "14:00");
        exam.put("alarm", now);
        return exam;
    }

    /** The user row that a login writes; no file of the app writes it. */
    static void user(SQLiteOpenHelper db, String user) {
        ContentValues row = new ContentValues();
        row.put("user", user);
        db.getWritableDatabase().insert("user_info", null, row);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification latestNotification() {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        // Needs at least one notification; an empty list makes get(-1) throw.
        return all.get(all.size() - 1);
    }
}
