package telvotra.gmail.fudma.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

import telvotra.gmail.fudma.config.Strings;
import telvotra.gmail.fudma.tables.systemConfig;

/**
 * The staff database (file Strings.bdstaff): synced staff records, alarms and the config row.
 */
public class DBstaff extends SQLiteOpenHelper {

    /** Handbook rows carry the department id in _id, several per department, so this is their key. */
    public static final String HandbookKey = "hid";

    private static final String[] TABLES = {
            Strings.SystemConfigTB, Strings.ProfileTB, Strings.SemesterTB, Strings.HandbooksTB,
            Strings.ConditionTB, Strings.LectureDaysTB, Strings.LectureTB, Strings.PaySlip,
            Strings.FacultyTB, Strings.DepartmentsTB, Strings.StaffTB, Strings.PoliviesTB,
            Strings.Bulleting, Strings.ExamsTB, Strings.DaysTB, Strings.UserTB, Strings.LeaveTB,
            Strings.NBookTB
    };

    /** The exam rows as the alarms and the exam screens read them. */
    static final String EXAMS = "SELECT " + Strings.ID + ", " + Strings.Days + ", " + Strings.Alarm
            + ", " + Strings.Normal + ", " + Strings.CCode + ", " + Strings.Hall + ", "
            + Strings.START + ", " + Strings.STOP + " FROM " + Strings.ExamsTB;
    /**
     * The days value comes from the exam with the given _id. An unknown _id makes it null, which
     * matches nothing. Exams whose days is '' all match each other.
     */
    static final String EXAMS_OF_THE_DAY = EXAMS + " WHERE " + Strings.Days + " = (SELECT "
            + Strings.Days + " FROM " + Strings.ExamsTB + " WHERE " + Strings.ID + " = ?) ORDER BY "
            + Strings.ID;

    public DBstaff(Context context) {
        // This is a separate file from DB, but with the same version number, so both rebuild
        // together.
        super(context, Strings.bdstaff, null, Strings.version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createConfig(db);
        db.execSQL(create(Strings.ProfileTB, autoId(), Strings.FullName, Strings.DOB, Strings.Sex,
                Strings.State, Strings.LGA, Strings.Address, Strings.Phone, Strings.Email,
                Strings.Department));
        db.execSQL(create(Strings.SemesterTB, keyId(), Strings.Header, Strings.FROM, Strings.TO,
                Strings.Body));
        // hid is the only unique key; _id may repeat. With CONFLICT_NONE, re-syncing entries that
        // carry no hid stores them again.
        db.execSQL(create(Strings.HandbooksTB,
                HandbookKey + " INTEGER PRIMARY KEY AUTOINCREMENT, " + Strings.ID + " INTEGER",
                Strings.Header, Strings.SubHeader, Strings.Body));
        db.execSQL(create(Strings.ConditionTB, autoId(), Strings.Header, Strings.Body));
        db.execSQL(create(Strings.LectureDaysTB, autoId(), Strings.Days, Strings.Day_st));
        // A lecture can name its day in days or day_s; AllDaythis and AllLectData accept either.
        db.execSQL(create(Strings.LectureTB,
                autoId() + ", " + blank(Strings.Alarm, Strings.Silent, Strings.Normal),
                Strings.CCode, Strings.Hall, Strings.Days, Strings.Day_s, Strings.START,
                Strings.STOP, Strings.FROM, Strings.TO));
        db.execSQL(create(Strings.PaySlip, keyId(), Strings.Level, Strings.ACC, Strings.Bank,
                Strings.Month, Strings.Amount, Strings.Arreas, Strings.RAll, Strings.H_All,
                Strings.CDAll, Strings.SDAll, Strings.SAdva, Strings.FTALl, Strings.OTHER,
                Strings.MTax, Strings.PSchem, Strings.FLoan, Strings.HRent, Strings.Anupa,
                Strings.Fudmascos, Strings.Fifcos, Strings.Nasu, Strings.Sanu, Strings.Hloan,
                Strings.Oadd, Strings.GPay, Strings.Tded));
        db.execSQL(create(Strings.FacultyTB, keyId(), Strings.Faculty));
        db.execSQL(create(Strings.DepartmentsTB, keyId(), Strings.Faculty, Strings.Department));
        db.execSQL(create(Strings.StaffTB, keyId(), Strings.USER, Strings.CCode, Strings.Phone,
                Strings.Address, Strings.Email, Strings.Rank));
        db.execSQL(create(Strings.PoliviesTB, keyId(), Strings.Header, Strings.SubHeader,
                Strings.Body));
        db.execSQL(create(Strings.Bulleting, keyId(), Strings.Header, Strings.SubHeader,
                Strings.Body, Strings.Day_s));
        db.execSQL(create(Strings.ExamsTB,
                autoId() + ", " + blank(Strings.Days, Strings.Alarm, Strings.Normal),
                Strings.CCode, Strings.Hall, Strings.Day_st, Strings.START, Strings.STOP));
        db.execSQL(create(Strings.DaysTB, keyId(), Strings.ShortDay, Strings.FullDay));
        db.execSQL(create(Strings.UserTB, autoId(), Strings.USER));
        db.execSQL(create(Strings.LeaveTB, autoId(), Strings.Session, Strings.FROM, Strings.TO,
                Strings.Address, Strings.Phone, Strings.Note));
        db.execSQL(create(Strings.NBookTB, autoId(), Strings.Header, Strings.Body));

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /** The config table with its one row; the receivers and StaffBC read that row unchecked. */
    static void createConfig(SQLiteDatabase db) {
        // Exactly one config row exists after every create. A rebuild resets it to these values.
        db.execSQL(new systemConfig().getCreateConfig());
        ContentValues config = new ContentValues();
        config.put(Strings.BUpdate, 1);
        config.put(Strings.Backup, 0);
        config.put(Strings.PStatus, 0);
        config.put(Strings.AutoR, 0);
        config.put(Strings.Sound, 0);
        config.put(Strings.Vibr, 0);
        db.insert(Strings.SystemConfigTB, null, config);
    }

    /** The lectures whose day, in any of these columns, is the short or full name of days row ?. */
    static String lecturesOfTheDay(String... dayColumns) {
        // ON 0 starts the join condition as false, so each day column adds one OR alternative.
        // With no columns the query returns no rows. A lecture matching on both columns still
        // appears once per days row.
        StringBuilder sql = new StringBuilder("SELECT l." + Strings.ID + " AS " + Strings.ID
                + ", l." + Strings.CCode + " AS " + Strings.CCode
                + ", l." + Strings.Hall + " AS " + Strings.Hall
                + ", l." + Strings.START + " AS " + Strings.START
                + ", l." + Strings.STOP + " AS " + Strings.STOP
                + ", d." + Strings.FullDay + " AS " + Strings.FullDay
                + " FROM " + Strings.LectureTB + " l JOIN " + Strings.DaysTB + " d ON 0");
        for (String column : dayColumns) {
            sql.append(" OR l.").append(column).append(" IN (d.").append(Strings.ShortDay)
                    .append(", d.").append(Strings.FullDay).append(")");
        }
        // WHERE narrows the join to the single days row named by the bound id.
        return sql.append(" WHERE d." + Strings.ID + " = ? ORDER BY l." + Strings.ID).toString();
    }

    static String autoId() {
        // AUTOINCREMENT never hands out an _id again after deletes, so _id order stays insertion
        // order.
        return Strings.ID + " INTEGER PRIMARY KEY AUTOINCREMENT";
    }

    static String keyId() {
        // _id is the rowid alias and keeps the id supplied by the server, which lets
        // CONFLICT_REPLACE overwrite by that id.
        return Strings.ID + " INTEGER PRIMARY KEY";
    }

    /** Columns that the alarms compare with equals, so they must never be null. */
    static String blank(String... columns) {
        StringBuilder sql = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            // The '' default applies only when an insert leaves the column out. An explicit null
            // from a sync map is still stored as null.
            sql.append(columns[i]).append(" TEXT DEFAULT ''");
        }
        return sql.toString();
    }

    /** CREATE TABLE with the given key definition followed by TEXT columns. */
    static String create(String table, String key, String... columns) {
        // There is no IF NOT EXISTS, so building a table that already exists throws.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + key);
        for (String column : columns) {
            // TEXT affinity keeps values as sent, so "4000.00" reads back as "4000.00", not
            // 4000.0.
            sql.append(", ").append(column).append(" TEXT");
        }
        return sql.append(")").toString();
    }

    /** Stores every map entry under its own key. */
    static void insert(SQLiteDatabase db, String table, HashMap<String, String> map, int conflict) {
        ContentValues values = new ContentValues();
        // Every key must be a column of the table; an unknown key makes the insert fail.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        // Callers choose the conflict rule: REPLACE where _id is the server's key, NONE elsewhere.
        db.insertWithOnConflict(table, null, values, conflict);
    }

    private Cursor query(String sql, int id) {
        return getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(id)});
    }

    private Cursor all(String table) {
        return getReadableDatabase().rawQuery("SELECT * FROM " + table, null);
    }

    public void ProfileSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.ProfileTB, queryValues, SQLiteDatabase.CONFLICT_NONE);
    }

    public void SemesterSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.SemesterTB, queryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void HandBookSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.HandbooksTB, queryValues, SQLiteDatabase.CONFLICT_NONE);
    }

    public void inserConditions(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.ConditionTB, queryValues, SQLiteDatabase.CONFLICT_NONE);
    }

    public void LectureDaysSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.LectureDaysTB, queryValues, SQLiteDatabase.CONFLICT_NONE);
    }

    public void LectureSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.LectureTB, queryValues, SQLiteDatabase.CONFLICT_NONE);
    }

    public void PaymentSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.PaySlip, queryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void FacultySync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.FacultyTB, queryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void DeptSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.DepartmentsTB, queryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void SyncStaff(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.StaffTB, queryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void Policy(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.PoliviesTB, queryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void inserBulleting(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.Bulleting, queryValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void ExamsSync(HashMap<String, String> queryValues) {
        insert(getWritableDatabase(), Strings.ExamsTB, queryValues, SQLiteDatabase.CONFLICT_NONE);
    }

    public void insertDays(String shortday, String fullday, int id) {
        ContentValues values = new ContentValues();
        values.put(Strings.ID, id);
        values.put(Strings.ShortDay, shortday);
        values.put(Strings.FullDay, fullday);
        // REPLACE keeps one row per day id however often the days are written.
        getWritableDatabase().insertWithOnConflict(Strings.DaysTB, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor UserID() {
        return all(Strings.UserTB);
    }

    public Cursor Config() {
        return all(Strings.SystemConfigTB);
    }

    public Cursor getBulletingUp() {
        return all(Strings.Bulleting);
    }

    public Cursor policyget() {
        return all(Strings.PoliviesTB);
    }

    public Cursor getPayment() {
        return all(Strings.PaySlip);
    }

    /** Each lecture with, as day_st, every date that lecture_days gives its day (day_s or da). */
    public Cursor AllLectData() {
        // This is an inner join: a lecture appears once per matching lecture_days row (two dates
        // for its day give two rows), and a lecture with no match is left out.
        return getReadableDatabase().rawQuery("SELECT l.*, d." + Strings.Day_st + " FROM "
                + Strings.LectureTB + " l JOIN " + Strings.LectureDaysTB + " d ON d." + Strings.Days
                + " IN (l." + Strings.Days + ", l." + Strings.Day_s + ")", null);
    }

    public Cursor ExamsAlarm() {
        return getReadableDatabase().rawQuery(EXAMS, null);
    }

    public Cursor getthisBulleting(int id) {
        return query("SELECT * FROM " + Strings.Bulleting + " WHERE " + Strings.ID + " = ?", id);
    }

    /** The lectures held on the day with the given days._id, matched by short or full day name. */
    public Cursor AllDaythis(int id) {
        return query(lecturesOfTheDay(Strings.Day_s, Strings.Days), id);
    }

    /** The exams on the same day as the exam with the given _id. */
    public Cursor AllExamsDaythis(int id) {
        return query(EXAMS_OF_THE_DAY, id);
    }

    public Cursor getThisData(int id) {
        return query("SELECT * FROM " + Strings.NBookTB + " WHERE " + Strings.ID + " = ?", id);
    }

    /** The payslip row; month and amount are also given as header and body_text for list_view. */
    public Cursor getthisPayment(int id) {
        // SELECT * still returns month and amount under their own names as well as under the
        // aliases.
        return query("SELECT *, " + Strings.Month + " AS " + Strings.Header + ", " + Strings.Amount
                + " AS " + Strings.Body + " FROM " + Strings.PaySlip
                + " WHERE " + Strings.ID + " = ?", id);
    }

    public Cursor getThisLeave(int id) {
        return query("SELECT * FROM " + Strings.LeaveTB + " WHERE " + Strings.ID + " = ?", id);
    }

    public Cursor getThisFACULTY(int id) {
        return query("SELECT * FROM " + Strings.FacultyTB + " WHERE " + Strings.ID + " = ?", id);
    }

    /** The departments whose faculty column holds the faculty's id or its name. */
    public Cursor getThisFACULTYDepts(int id) {
        // The same id fills both placeholders. A department matches when its faculty text is the
        // id itself, e.g. "2", or the name stored in faculty row 2.
        String arg = String.valueOf(id);
        return getReadableDatabase().rawQuery("SELECT " + Strings.ID + ", " + Strings.Faculty + ", "
                + Strings.Department + " FROM " + Strings.DepartmentsTB
                + " WHERE " + Strings.Faculty + " = ? OR " + Strings.Faculty + " IN (SELECT "
                + Strings.Faculty + " FROM " + Strings.FacultyTB + " WHERE " + Strings.ID + " = ?)"
                + " ORDER BY " + Strings.ID, new String[]{arg, arg});
    }

    /** The department row with the subheader of its first handbook entry. */
    public Cursor getThisDept(int id) {
        // The LEFT JOIN keeps a department that has no handbook entry, with a null subheader.
        // MIN(hid) picks its earliest stored entry.
        return query("SELECT d." + Strings.ID + " AS " + Strings.ID
                + ", d." + Strings.Department + " AS " + Strings.Department
                + ", h." + Strings.SubHeader + " AS " + Strings.SubHeader
                + " FROM " + Strings.DepartmentsTB + " d LEFT JOIN " + Strings.HandbooksTB + " h"
                + " ON h." + HandbookKey + " = (SELECT MIN(" + HandbookKey + ") FROM "
                + Strings.HandbooksTB + " WHERE " + Strings.ID + " = d." + Strings.ID + ")"
                + " WHERE d." + Strings.ID + " = ?", id);
    }

    /** The handbook entries of one department. */
    public Cursor getThisDeptsCont(int id) {
        // Ordered by hid because _id is the same for every entry of the department.
        return query("SELECT * FROM " + Strings.HandbooksTB + " WHERE " + Strings.ID + " = ?"
                + " ORDER BY " + HandbookKey, id);
    }

    public Cursor getThisPolicy(int id) {
        return query("SELECT * FROM " + Strings.PoliviesTB + " WHERE " + Strings.ID + " = ?", id);
    }
}
