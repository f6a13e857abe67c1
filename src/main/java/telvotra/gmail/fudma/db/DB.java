package telvotra.gmail.fudma.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

import telvotra.gmail.fudma.config.Strings;

/**
 * The student database (file Strings.bdstd): timetables, notifications, records and the config row.
 */
public class DB extends SQLiteOpenHelper {

    /** Column of the course registration and result rows that holds their semester's id. */
    public static final String SemID = "sem_id";

    /**
     * onUpgrade drops exactly these tables. A table made in onCreate but missing here survives the
     * drop, and its CREATE TABLE, which has no IF NOT EXISTS, then fails.
     */
    private static final String[] TABLES = {
            Strings.SystemConfigTB, Strings.LectureTB, Strings.ExamsTB, Strings.IndexTB,
            Strings.UserTB, Strings.CouseRegTB, Strings.ResultTB, Strings.HandbooksTB,
            Strings.NBookTB, Strings.SemesterTB, Strings.SiwesReportTB, Strings.DaysTB
    };

    public DB(Context context) {
        // This shares Strings.version with DBstaff, so raising it rebuilds both databases empty on
        // their next open.
        super(context, Strings.bdstd, null, Strings.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The config row is written on every create, including the rebuild after an upgrade, so
        // settings return to their defaults.
        DBstaff.createConfig(db);
        // blank() gives day_st, alarm, silent and normal an '' default; the other columns start as
        // null.
        db.execSQL(DBstaff.create(Strings.LectureTB,
                DBstaff.autoId() + ", " + DBstaff.blank(Strings.Day_st, Strings.Alarm,
                        Strings.Silent, Strings.Normal),
                Strings.CCode, Strings.Hall, Strings.Days, Strings.START, Strings.STOP));
        db.execSQL(DBstaff.create(Strings.ExamsTB,
                DBstaff.autoId() + ", " + DBstaff.blank(Strings.Days, Strings.Alarm, Strings.Normal),
                Strings.CCode, Strings.Hall, Strings.Day_st, Strings.START, Strings.STOP));
        db.execSQL(DBstaff.create(Strings.IndexTB, DBstaff.keyId(), Strings.Header,
                Strings.SubHeader, Strings.Body));
        db.execSQL(DBstaff.create(Strings.UserTB, DBstaff.autoId(), Strings.USER));
        // sem_id and credit are INTEGER, so the bound text id compares as a number and SUM adds
        // numbers.
        db.execSQL(DBstaff.create(Strings.CouseRegTB, DBstaff.autoId() + ", " + SemID + " INTEGER, "
                        + Strings.Credit + " INTEGER",
                Strings.Semester, Strings.Session, Strings.Level, Strings.CCode, Strings.Category));
        // Only sem_id is typed here; every other column, credit included, is TEXT.
        db.execSQL(DBstaff.create(Strings.ResultTB, DBstaff.autoId() + ", " + SemID + " INTEGER",
                Strings.CCode, Strings.Credit, Strings.Score, Strings.Grade, Strings.TCR,
                Strings.TCE, Strings.TGP, Strings.GPA, Strings.CCR, Strings.CCE, Strings.CGP));
        db.execSQL(DBstaff.create(Strings.HandbooksTB, DBstaff.autoId(), Strings.Header,
                Strings.SubHeader, Strings.Body));
        db.execSQL(DBstaff.create(Strings.NBookTB, DBstaff.autoId(), Strings.Header, Strings.Body,
                Strings.Days, Strings.START));
        db.execSQL(DBstaff.create(Strings.SemesterTB, DBstaff.keyId(), Strings.Header,
                Strings.Days, Strings.Day_st, Strings.Body));
        // week and status are INTEGER so that the text arguments of getThisiwesRepData and
        // unSyncsiwes compare as numbers.
        db.execSQL(DBstaff.create(Strings.SiwesReportTB, DBstaff.autoId() + ", " + Strings.Week
                        + " INTEGER, " + Strings.Status + " INTEGER",
                Strings.Day, Strings.Header));
        db.execSQL(DBstaff.create(Strings.DaysTB, DBstaff.keyId(), Strings.ShortDay,
                Strings.FullDay));

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every row is lost here, including SIWES reports still marked as not synced.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    private Cursor query(String sql, int id) {
        // The id is bound as a parameter, never spliced into the SQL.
        return getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(id)});
    }

    private Cursor all(String table) {
        return getReadableDatabase().rawQuery("SELECT * FROM " + table, null);
    }

    public void LectureSync(HashMap<String, String> queryValues) {
        // CONFLICT_NONE: a row whose _id is already present is not stored.
        DBstaff.insert(getWritableDatabase(), Strings.LectureTB, queryValues,
                SQLiteDatabase.CONFLICT_NONE);
    }

    public void ExamsSync(HashMap<String, String> queryValues) {
        DBstaff.insert(getWritableDatabase(), Strings.ExamsTB, queryValues,
                SQLiteDatabase.CONFLICT_NONE);
    }

    public void IndexSync(HashMap<String, String> queryValues) {
        // CONFLICT_REPLACE: syncing the same _id again overwrites the row instead of adding a
        // second one.
        DBstaff.insert(getWritableDatabase(), Strings.IndexTB, queryValues,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes every notification (index) row. */
    public void Del() {
        // Only the rows go; the table itself stays.
        getWritableDatabase().delete(Strings.IndexTB, null, null);
    }

    public void insertSiwesReport(int week, String day, String header, int status) {
        ContentValues values = new ContentValues();
        values.put(Strings.Week, week);
        values.put(Strings.Day, day);
        values.put(Strings.Header, header);
        values.put(Strings.Status, status);
        getWritableDatabase().insert(Strings.SiwesReportTB, null, values);
    }

    public Cursor AllLectData() {
        return all(Strings.LectureTB);
    }

    public Cursor ExamsAlarm() {
        return getReadableDatabase().rawQuery(DBstaff.EXAMS, null);
    }

    public Cursor AllIndexDataUp() {
        return all(Strings.IndexTB);
    }

    public Cursor unSyncsiwes() {
        // The int status is bound as text and compared numerically against the INTEGER column.
        return getReadableDatabase().rawQuery("SELECT * FROM " + Strings.SiwesReportTB
                        + " WHERE " + Strings.Status + " = ?",
                new String[]{String.valueOf(Strings.NAME_NOT_SYNCED_WITH_SERVER)});
    }

    public Cursor matricUser() {
        return all(Strings.UserTB);
    }

    public Cursor Config() {
        return all(Strings.SystemConfigTB);
    }

    /** The courses registered for one semester. */
    public Cursor getThisSemesterRegData(int id) {
        // _id is AUTOINCREMENT, so this order is the order of insertion.
        return query("SELECT * FROM " + Strings.CouseRegTB + " WHERE " + SemID + " = ?"
                + " ORDER BY " + Strings.ID, id);
    }

    /** One row for a semester: level, ccode = number of courses, credit = total units. */
    public Cursor getThisSemesterRegTotal(int id) {
        // With no GROUP BY this always returns exactly one row. For courses of 2, 3 and 3 units it
        // gives ccode 3 and credit 8. With no courses, ccode is 0 and level and credit are null;
        // level comes from one of the matching rows.
        return query("SELECT " + Strings.Level + ", COUNT(*) AS " + Strings.CCode + ", SUM("
                + Strings.Credit + ") AS " + Strings.Credit + " FROM " + Strings.CouseRegTB
                + " WHERE " + SemID + " = ?", id);
    }

    public Cursor getThisSemesterResultData(int id) {
        return query("SELECT * FROM " + Strings.ResultTB + " WHERE " + SemID + " = ?"
                + " ORDER BY " + Strings.ID, id);
    }

    /** The exams on the same day as the exam with the given _id. */
    public Cursor AllExamsDaythis(int id) {
        return query(DBstaff.EXAMS_OF_THE_DAY, id);
    }

    /** The lectures held on the day with the given days._id, matched by short or full day name. */
    public Cursor AllDaythis(int id) {
        // This table has no day_s column, so only days is matched.
        return query(DBstaff.lecturesOfTheDay(Strings.Days), id);
    }

    public Cursor getThisHandB(int id) {
        return query("SELECT * FROM " + Strings.HandbooksTB + " WHERE " + Strings.ID + " = ?", id);
    }

    public Cursor getThisData(int id) {
        return query("SELECT * FROM " + Strings.NBookTB + " WHERE " + Strings.ID + " = ?", id);
    }

    public Cursor ThisActivity(int id) {
        return query("SELECT * FROM " + Strings.SemesterTB + " WHERE " + Strings.ID + " = ?", id);
    }

    /** The report entries of one SIWES week, oldest first. */
    public Cursor getThisiwesRepData(int week) {
        return query("SELECT * FROM " + Strings.SiwesReportTB + " WHERE " + Strings.Week + " = ?"
                + " ORDER BY " + Strings.ID, week);
    }
}
