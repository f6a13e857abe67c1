package telvotra.gmail.fudma.config;

import telvotra.gmail.fudma.Feedback;
import telvotra.gmail.fudma.broadcast.StaffBC;
import telvotra.gmail.fudma.broadcast.not_user.StudentBC;
import telvotra.gmail.fudma.staff.StaffSettings;
import telvotra.gmail.fudma.student.Chat;
import telvotra.gmail.fudma.student.Settings;
import telvotra.gmail.fudma.studentdataent.RegSIWES;
import telvotra.gmail.fudma.studentdataent.SiwesReport;

public class Variables {
    
    public static final String URL_IMG = "https://img.university.example/SCI20184924.jpg";

    public static final String URL_SAVE_NAME = "https://hr.university.example/android/saveName.php";

    
    public static final String URL_indexnot = "https://hr.university.example/sync/notificationupnot.php";
    public static final String URL_index = "https://hr.university.example/sync/notificationup.php";
    public static final String URL_SPY = "https://hr.university.example/sync/p_info.php";
    public static final String URL_resultcgp = "https://hr.university.example/sync/resultcgp.php";
    public static final String URL_result = "https://hr.university.example/sync/result.php";
    public static final String URL_update = "https://hr.university.example/sync/updatesem.php";
    public static final String URL_serch = "https://hr.university.example/sync/search.php";
    public static final String URL_courseReg = "https://hr.university.example/sync/couseReg.php";
    public static final String URL_lib = "https://hr.university.example/sync/lib.php";
    public static final String URL_hb = "https://hr.university.example/sync/hb.php";
    public static final String URL_Policy = "https://hr.university.example/sync/policies.php";
    public static final String URL_Exams = "https://hr.university.example/sync/exam.php";
    public static final String URL_examsnot = "https://hr.university.example/sync/examsnot.php";
    public static final String URL_Semester = "https://hr.university.example/sync/semester.php";
    public static final String URL_Semester_Lect_Dates = "https://hr.university.example/sync/events.php";
    public static final String URL_Days = "https://hr.university.example/sync/days.php";
    public static final String URL_contacts = "https://hr.university.example/sync/cont.php";
    public static final String URL_session = "https://hr.university.example/sync/ses.php";
    public static final String URL_Department = "https://hr.university.example/sync/departments.php";
    public static final String URL_Faculties = "https://hr.university.example/sync/faculties.php";
    public static final String URL_Level = "https://hr.university.example/sync/level.php";
    public static final String URL_SiwesReg = "https://hr.university.example/sync/siwesReg.php";
    public static final String URL_lec = "https://hr.university.example/sync/lec.php";
    public static final String URL_servicer = "https://hr.university.example/sync/u_services.php";
    public static final String URL_DepartmentHB = "https://hr.university.example/sync/dept_hb.php";
    public static final String URL_lec_live = "https://hr.university.example/sync/calendar.php";
    public static final String URL_Profile = "https://hr.university.example/sync/profile.php";
    public static final String URL_lectnot = "https://hr.university.example/sync/lectnot.php";
    public static final String URL_INd = "https://hr.university.example/sync/industries.php";
    public static final String URL_SiwesRep = "https://hr.university.example/sync/siwesreport.php";
    public static final String URL_Feedback = "https://hr.university.example/sync/feedback.php";
    public static final String URL_policy_notification = "https://hr.university.example/sync/policyupd.php";
    public static final String URL_notification = "https://hr.university.example/sync/getdbrowcount.php";
    public static final String URL_Login = "https://hr.university.example/sync/login-exec-m.php";
    public static final String URL_Loginp = "https://hr.university.example/sync/login-exec-m-p.php";
    public static final String URL_ProfileStaff = "https://hr.university.example/sync/profile-staff.php";
    public static final String URL_StaffList = "https://hr.university.example/sync/stafflist.php";
    public static final String URL_INDEX = "https://hr.university.example/sync/index.php";
    public static final String URL_lecStaff = "https://hr.university.example/sync/lecStaff.php";
    public static final String URL_lPayslip = "https://hr.university.example/sync/payslip.php";
    public static final String URL_PayslipNot = "https://hr.university.example/sync/payslipNot.php";
    public static final String URL_ExamsStaff = "https://hr.university.example/sync/staff_exam.php";
    public static final String URL_examstaffnot = "https://hr.university.example/sync/exams_staff_not.php";
    public static final String URL_Semester_staff = "https://hr.university.example/sync/semester_lect.php";
    

    // The constructors keep no state; the argument is ignored.
    public Variables(StudentBC bc) {}

    public Variables(SiwesReport report) {}

    public Variables(Chat chat) {}

    public Variables(Settings settings) {}

    public Variables(RegSIWES siwes) {}

    public Variables(Feedback feedback) {}

    public Variables(StaffBC bc) {}

    public Variables(StaffSettings settings) {}


}
