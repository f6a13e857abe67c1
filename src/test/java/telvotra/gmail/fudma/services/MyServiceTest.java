package telvotra.gmail.fudma.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Test
    public void startedServiceNotifiesOfItsText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyService.class)
                .putExtra("intntdata", "You have New Payslip  3");
        // create, then startCommand with flags 0 and start id 1, runs the service as a started
        // one.
        Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's only notification.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You have New Payslip  3", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
