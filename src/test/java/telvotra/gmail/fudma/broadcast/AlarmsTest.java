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

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private static final String NEVER = "never";
    private final Application app = RuntimeEnvironment.getApplication();
    private final DBstaff staff = new DBstaff(app);
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private String today;
    private String now;

    @Test
    public void bootSchedulesTheThreeReceiversEveryTwoMinutes() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        List<String> targets = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(
                Context.ALARM_SERVICE)).getScheduledAlarms()) {
            assertEquals(2 * 60 * 1000, alarm.getIntervalMs());
            targets.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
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
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        staff.LectureSync(lecture(today, now, NEVER, NEVER));
        new StaffAlarms().onReceive(app, new Intent());

        Notification lecture = latestNotification();
        assertEquals("CSC101", lecture.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("LT1 \n from 08:00 to 10:00", lecture.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        HashMap<String, String> exam = new HashMap<String, String>();
        exam.put("ccode", "MTH201");
        exam.put("hall", "Main Hall");
        exam.put("day_s", today);
        exam.put("hour_s", "12:00");
        exam.put("hour_st", "14:00");
        exam.put("alarm", now);
        staff.ExamsSync(exam);
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals("MTH201", latestNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void silentTimeSilencesOrVibratesByTheConfigAndNormalTimeVibrates() {
        clock();
        user(staff, "ST001");
        staff.LectureSync(lecture(today, NEVER, now, NEVER));
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        ContentValues silent = new ContentValues();
        silent.put("pstatus", "1");
        staff.getWritableDatabase().update("config", silent, null, null);
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        staff.getWritableDatabase().delete("lecture_alarm", null, null);
        staff.LectureSync(lecture(today, NEVER, NEVER, now));
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void staffTickDoesNothingWithoutAUserAndSkipsLecturesWithoutADay() {
        clock();
        staff.LectureSync(lecture(today, now, NEVER, NEVER));
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications()).size());

        user(staff, "ST001");
        HashMap<String, String> synced = lecture(today, now, now, now);
        synced.remove("day_st");
        staff.LectureSync(synced);
        new StaffAlarms().onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void studentLectureNotifiesAtItsAlarmTimeOnlyForAStudent() {
        clock();
        DB student = new DB(app);
        student.LectureSync(lecture(today, now, NEVER, NEVER));
        new StudentsAlarms().onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications()).size());

        user(student, "U15CS1001");
        new StudentsAlarms().onReceive(app, new Intent());
        Notification lecture = latestNotification();
        assertEquals("CSC101", lecture.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("LT1 \n from 08:00 to 10:00", lecture.extras.getString(Notification.EXTRA_TEXT));
    }

    /** Today and the minute now as the receivers format them, away from a minute's end. */
    private void clock() {
        while (System.currentTimeMillis() % 60000 > 55000) {
            Thread.yield();
        }
        Date date = new Date();
        today = new SimpleDateFormat("yyyy-MM-dd").format(date);
        now = new SimpleDateFormat("HH:mm").format(date);
    }

    private static HashMap<String, String> lecture(String day, String alarm, String silent, String normal) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put("ccode", "CSC101");
        row.put("hall", "LT1");
        row.put("day_s", "Monday");
        row.put("day_st", day);
        row.put("hour_s", "08:00");
        row.put("hour_st", "10:00");
        row.put("alarm", alarm);
        row.put("silent", silent);
        row.put("normal", normal);
        return row;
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
        return all.get(all.size() - 1);
    }
}
