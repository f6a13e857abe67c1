package telvotra.gmail.fudma.config;

public class Strings {


    public static final String USER = "user";
    public static final String USERID = "username";
    public static final String Category = "category";
    public static final String Level = "level";
    public static final String CCode="ccode";
    public static final String SCode = "s_code";
    public static final String State = "state";
    public static final String LGA = "lga";
    public static final String Faculty = "faculty";
    public static final String Department = "department";
    public static final String Email = "email";
    public static final String Phone = "Phone";
    public static final String AcountNo = "acc_no";
    public static final String AcountName = "acc_name";
    public static final String Bank = "bank";
    public static final String PaySlip = "payslip";
    public static final String SYSTEM = "systeminfo";
    public static final String SystemConfigTB = "config";
    public static final String Month = "month";
    public static final String Year = "year";
    public static final String Week = "week";
    public static final String Grade = "grade";
    public static final String Rank = "rank";
    public static final String Header = "header";
    public static final String SubHeader = "subheader";
    public static final String HRent = "hrent";
    public static final String SAdva = "sadva";
    public static final String Oadd = "oadd";
    public static final String CCR = "ccr";
    public static final String CCE = "cce";
    public static final String TCE = "tce";
    public static final String TCR = "tcr";
    public static final String Sanu = "sanu";
    public static final String Nasu = "nasu";
    public static final String Tded = "tded";
    public static final String TGP = "tgp";
    public static final String CGP = "cgp";
    public static final String GPA = "gpa";
    public static final String GPay = "gpay";
    public static final String Anupa = "anupa";
    public static final String MTax = "mtax";
    public static final String Hall = "hall";
    public static final String FLoan = "floan";
    public static final String RAll = "rall";
    public static final String Arreas = "arreas";
    public static final String LeaveTB = "leave";
    public static final String PSchem = "pschem";
    public static final String PStatus = "pstatus";
    public static final String Status1 = "status1";
    public static final String FullDay = "fullday";
    //Lectures Db
    public static final String LectureDaysTB = "lecture_days";
    public static final String LectureTB = "lecture_alarm";
    public static final String ShortDay = "shortday";
    public static final String Day = "day";
    public static final String Day_st = "day_st";
    public static final String Day_s = "da";
    public static final String Hour_st = "hour_st";
    public static final String Hour_s = "hour_s";
    public static final String Course = "course";
    public static final String Status = "status";
    public static final String UserTB = "user_info";
    public static final String ID = "_id";
    public static final String FullName = "fullname";
    public static final String DOB = "dob";
    public static final String Sex = "sex";
    public static final String Address = "address";
    public static final String FacultyTB = "faculites_tb";
    public static final String DepartmentsTB = "dept_tb";
    public static final String SessionTB = "session";
    public static final String StaffTB = "staff_info";
    public static final String SemesterTB = "semester";
    public static final String SPYTB = "spy";
    public static final String ConditionTB = "condition";
    public static final String ProfileTB = "profile_info";
    public static final String SiwesTB = "siwes_info";
    public static final String LibraryTB = "library";
    public static final String HandbooksTB = "handbook";
    public static final String PoliviesTB = "policy_tb";
    public static final String ExamsTB = "exams";
    public static final String DaysTB = "days";
    public static final String AutoR = "reminder";

    public static final String Industries = "industries";
    public static final String IndustriesTB = "industries";
    //Results
    public static final String ResultTB = "result";
    public static final String ResultCGPTB = "resultcgp";
    //SIWES Report
    public static final String SiwesReportTB = "siwesreport";

    //NoteBook
    public static final String NBookTB = "notebook";
    public static final String Session = "session";
    public static final String Semester = "semester";
    public static final String H_All = "h_all";
    public static final String Score = "score";
    public static final String Credit = "credit";
    public static final String CouseRegTB = "cousereg";
    //Alarm DB
    public static final String AlarmTB = "alarm";
    public static final String Alarm = "alarm";
    public static final String Vibr = "vibration";
    public static final String Silent = "silent";
    public static final String Normal = "normal";
    public static final String Fifcos = "fifcos";
    public static final String Fudmascos = "fudmascos";
    public static final String Acceptance = "acceptance";
    public static final String Bulleting = "bulleting";
    public static final String Hloan = "hloan";
    
    public static final String Amount = "amount";
    public static final String FROM = "period_from";
    public static final String TO = "period_to";
    public static final String BUpdate = "updates";
    public static final String NatureApp = "appointmet";
    public static final String Sound = "sound";
    public static final String IMEI = "imei";
    public static final String Note = "note";
    public static final String ACC = "acout";
    public static final String Backup = "backup";
    public static final String DFAPP = "dfapp";
    public static final String CONTACTS = "contacts";
    public static final String SecurityTB = "security";
    
    public static final String OTHER = "other";

    public static final String START = "hour_s";
    public static final String STOP = "hour_st";
    public static final String IndexConTB = "indexcont";
    public static final String Body = "body_text";
    public static final String Days = "day_s";
    
    public static final String IndexTB = "indextb";
    public static final String AlarmP = "alarm";
    
    public static final String LevelTB = "level";

    public static final String URL_SAVE_NAME = "https://acadcal.university.example/android/saveName.php";

    /*
        Database Name
     */
    public static  String bdstaff = "fudma.db";
    public static  String bdstd = "fudmastudent.db";

    /*
        Database version
     */
    public static  int version = 7;

    public static final String CDAll = "cdall";
    public static final String FTALl = "ftall";
    public static final String SDAll = "sdall";
    public static final String DATA_SAVED_BROADCAST = "data saved";

    /**
     * Sync state codes
     **/
    public static final int NAME_SYNCED_WITH_SERVER = 1;
    public static final int NAME_NOT_SYNCED_WITH_SERVER = 0;
    public static final int NAME_SYNCED_WITH_OTHER = 2;



}
