package telvotra.gmail.fudma.services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import telvotra.gmail.fudma.R;

/**
 * Shows the text passed in the "intntdata" extra as a notification, then stops.
 */
public class MyService extends Service {

    private static final int NOTIFICATION_ID = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.logo)
                .setContentTitle("FUDMA")
                .setContentText(intent.getStringExtra("intntdata"))
                .setAutoCancel(true);
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id makes each new start replace the previous notification instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
        // stopSelf(startId) stops only if no later start request has arrived.
        stopSelf(startId);
        // The service is not restarted after being killed, so onStartCommand never runs with a
        // null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
