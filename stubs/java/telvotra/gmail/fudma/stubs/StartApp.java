package telvotra.gmail.fudma.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone does, with Robolectric as its host: the stand-in server with
 * stubs/tables.json, SessionPref as a staff login leaves it, then the launcher activity; it runs
 * until the app opens the screen that the sync ends on, opens it and prints which it is.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Its helpers also serve the tests, which wait the same way for the app's HTTP answers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        UniversityServer server = UniversityServer.start("stubs/tables.json");
        try {
            login("ST001", "staff");
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            open(launch);
            Intent next = idleUntilStarted();
            open(next);
            System.out.println("The app opened " + next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** Leaves SessionPref as a login does. */
    public static void login(String username, String profile) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SessionPref", Context.MODE_PRIVATE)
                .edit().putString("username", username).putString("profile", profile).commit();
    }

    /** Runs the main looper, where the HTTP answers arrive, until the app starts an activity. */
    public static Intent idleUntilStarted() throws Exception {
        final Intent[] started = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Runs the main looper until done holds, for at most 30 seconds. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 30 seconds");
            }
            Thread.sleep(10);
        }
    }

    private static void open(Intent intent) throws ClassNotFoundException {
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
    }
}
