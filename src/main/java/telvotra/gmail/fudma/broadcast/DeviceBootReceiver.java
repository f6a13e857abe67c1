package telvotra.gmail.fudma.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Restores the repeating alarms after a reboot, because alarms do not survive a device restart.
 */
public class DeviceBootReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
        	 // re-register the repeating checks after a reboot, every minute, since the receivers
        	 // match a row's alarm time to the minute
        	 long interval=60 * 1000;
        	 // All three PendingIntents use request code 0, but their target classes differ, so
        	 // they do not replace each other.
        	 PendingIntent alarmIntent=PendingIntent.getBroadcast(context,0,new Intent(context,StaffAlarms.class),0);
             AlarmManager alarm=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
             // Inexact repeating lets the system batch the alarms, so the one-minute period can
             // drift. RTC_WAKEUP wakes the device.
             alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),interval,alarmIntent);
             
             PendingIntent alarmIntentS=PendingIntent.getBroadcast(context,0,new Intent(context,StudentsAlarms.class),0);
             alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),interval,alarmIntentS);
             
             PendingIntent alarmIntentBC=PendingIntent.getBroadcast(context,0,new Intent(context,StaffBC.class),0);
             alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis(),interval,alarmIntentBC);
             
             Toast.makeText(context, "FUDMA APP",
            		 		 Toast.LENGTH_SHORT).show();
        }
    }
}
