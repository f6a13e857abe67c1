/*
 * Does the same per-minute schedule check as the staff receiver, but against the student database,
 * and only when matricUser returns a row. Lecture rows from AllLectData are matched on day_st
 * against today and on their alarm, silent and normal columns against the current HH:mm; exam rows
 * from ExamsAlarm are matched on day_s and alarm only. A match switches the ringer mode or posts a
 * notification through two private builders that share one ID and read their title from the header
 * field, which the loop sets just before each call.
 */
package telvotra.gmail.fudma.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import telvotra.gmail.fudma.R;
import telvotra.gmail.fudma.db.DB;
import telvotra.gmail.fudma.staff.MainIndex;

public class StudentsAlarms extends BroadcastReceiver {

    public static final int REQUEST_CODE = 12;
    private NotificationManager notificationManager;
    /**
     * A new DB helper is opened on every broadcast in onReceive.
     */
    private DB student;
    
    private int id;
    private String lectureDate;
    private String timedb;
    private String silent;
    private String normal;
    /**
     * Title read by the notification builders; it must hold the matching row's ccode before either
     * builder is called, or a stale title from an earlier row or broadcast shows.
     */
    private String header;
    private String body;
    

	private String from;

	private String to;

	private String examDate;

	private String timeE;

	private String prob;
    
    AudioManager am;

	/**
	 * Set once per broadcast and compared with every row, so all rows in one pass are checked
	 * against the same minute.
	 */
	private String time;

	private String date;
	
	/**
	 * Shared by all three notification methods, so each new notice replaces whichever one is
	 * showing.
	 */
	private final int NOTIFICATION_ID = 1;
    
	private int row;    
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	 student = new DB(context);
    	    
    	    // Only the count is read. With no matric user row, nothing below runs except the final
    	    // cursor close.
    	    Cursor res=student.matricUser();
    	    res.moveToFirst();    	    
    	     row = res.getCount();

   if(row != 0)
{// only when a student record exists
         Calendar calendar = Calendar.getInstance();
             
             // today's date, such as "2024-03-05", to compare with day_st
             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
             
             am = (AudioManager) context
      			.getSystemService(Context.AUDIO_SERVICE);
      	
             // Formatted from the same Calendar reading as time, so date and minute never straddle
             // midnight.
             date=sdf.format(calendar.getTime());
            
            // current time in the same 24-hour form as the stored alarm times
            final SimpleDateFormat dtF = new SimpleDateFormat("HH:mm");
            time=dtF.format(calendar.getTime());


	         Cursor rs = student.AllLectData();
	        rs.moveToFirst();
	         
	        
	         // String equality needs stored values in the exact formatted shape, for example
	         // "2024-03-05" and "07:50"; a stored "7:50" never matches.
	         while(rs.isAfterLast() == false){
	           
	        	id = Integer.parseInt(rs.getString(rs.getColumnIndex("_id")));
	           lectureDate = rs.getString(rs.getColumnIndex("day_st"));
	           timedb = rs.getString(rs.getColumnIndex("alarm"));
	           
	           silent = rs.getString(rs.getColumnIndex("silent"));
	           normal = rs.getString(rs.getColumnIndex("normal"));
	          
	          
	          // Example: a row with day_st 2024-03-05, alarm 07:50, hall LT2 and hours 08:00 to
	          // 10:00 matches a broadcast at 07:50 that day. The ringer is set to normal so the
	          // sound plays, then "LT2 \n from 08:00 to 10:00" is posted under the ccode title.
	          if(lectureDate.equals(date)){
	        		  if(timedb.equals(time)){

	    	    		 am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	        		  
	         	  header = rs.getString(rs.getColumnIndex("ccode"));
					body =  rs.getString(rs.getColumnIndex("hall"));
					from =  rs.getString(rs.getColumnIndex("hour_s"));
				     to =  rs.getString(rs.getColumnIndex("hour_st"));
	         	  
					
					 triggerNotificationLectures(context, body +" \n from "+ from + " to " +to);

	        		  }
	          }
	                    	  
	       // When the row's silent time is reached, the ringer follows the configured pstatus: 1
	       // gives silent, while 0 or any other integer gives vibrate.
	       if(lectureDate.equals(date)){
           		  if(silent.equals(time)){
           				   			
           			  // Expects at least one config row with an integer pstatus; on an empty
           			  // cursor getString throws.
           			  Cursor conf = student.Config();
           			  conf.moveToFirst();
           			  
           			 int pstat=Integer.parseInt(conf.getString(conf.getColumnIndex("pstatus"))); 
           			 
           			if(pstat==1){

           				am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
           			}else{
           				am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

           			}
           			  conf.close();
           		  }
           	  }

           // When the normal time is reached the ringer is restored, undoing the silent step taken
           // at an earlier minute for the same row.
           if(lectureDate.equals(date)){
	        		  if(normal.equals(time)){

	        			  am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	        		  }
	        	  }
	         
	    	  rs.moveToNext();
	       }
	    	
	         // Closed before the exam query runs, so only one schedule cursor is open at a time.
	         rs.close();

 //EXAMS
	         
	         Cursor rse = student.ExamsAlarm();
	         
	         // The count check skips the loop on an empty result.
	         if(rse.getCount() != 0)
	         {
		        // Exam rows act only on their alarm column; no silent or normal ringer switching
		        // happens for exams.
		        rse.moveToFirst();

                 while(rse.isAfterLast() == false)
                 {
	           id = Integer.parseInt(rse.getString(rse.getColumnIndex("_id")));
	           examDate = rse.getString(rse.getColumnIndex("day_s"));
	           timeE = rse.getString(rse.getColumnIndex("alarm"));
	          prob = rse.getString(rse.getColumnIndex("normal"));

		          // Same exact match as for lectures, with the date taken from day_s. A matching
		          // exam also forces the ringer back to normal before the notice is posted.
		          if(examDate.equals(date)){
		        		  if(timeE.equals(time)){

		        			  am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		         	  header = rse.getString(rse.getColumnIndex("ccode"));
						body = rse.getString(rse.getColumnIndex("hall"));
						from = rse.getString(rse.getColumnIndex("hour_s"));
					     to = rse.getString(rse.getColumnIndex("hour_st"));

						 // Posted after any lecture notice of this pass, so when both match the
						 // same minute the exam notice is the one left on screen.
						 triggerNotificationExamination(context, body +" \n from "+ from + " to " +to);
		        		  }
		          }
		          
	    	  rse.moveToNext();
	       
	         } 
	         }
	         rse.close();

}
	         // Runs after the row-check block, so the user cursor is closed whether or not a
	         // student exists.
	         res.close();
	         
    }//ends

 /**
  * Builds and posts the lecture notice. Tapping it opens MainIndex, the title is header as set by
  * the loop, and the expanded view shows the whole text.
  */
 private void triggerNotificationLectures(Context context, String text) {
  
     // create an intent to perform an action when user presses the notification
     Intent noteIntent = new Intent(context, MainIndex.class);
     
     // bring a running activity to the top instead of stacking another one
     noteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
     
     // wrap in a pendingIntent with flag to update current pending intent with new extras in the intent, if there is
     PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
     
  	Uri alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
     RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
     
     // build the notification
     NotificationCompat.Builder hudBuilder = new NotificationCompat.Builder(context);
     // Vibration waits 2000 ms, buzzes for 1000 ms, then stays off for 2000 ms. The default
     // notification sound plays, and the notice stays after a tap.
     hudBuilder.setContentIntent(pendingIntent)
     
     .setTicker("Notification")
     .setContentTitle( header )
     .setContentText( text )
     .setContentInfo("notification")
     .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 
     R.drawable.logo))
     .setSmallIcon(R.drawable.logo)
     .setAutoCancel(false)
     .setSound(alertSound)
     .setVibrate(new long[] { 2000L, 1000L, 2000L });
     
     // The expanded view carries Lecture as its summary line, which tells it apart from exam
     // notices sharing the same ID.
     Notification notification = new NotificationCompat.BigTextStyle(hudBuilder)
     .bigText( text )
     .setSummaryText("Lecture")
     .build();
     
     // display the notification
     notificationManager =
     (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
     notificationManager.notify(NOTIFICATION_ID, notification);
}

 
 /**
  * Differs from the lecture builder only in its Examination info and summary labels.
  */
 private void triggerNotificationExamination(Context context, String text) {
	    
 
	 Intent noteIntent = new Intent(context, MainIndex.class);
	 
	 noteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  
	 PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

  	Uri alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
  
  	RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
     
     // build the notification
     NotificationCompat.Builder hudBuilder = new NotificationCompat.Builder(context);
     hudBuilder.setContentIntent(pendingIntent)
     .setTicker("Notification")
     .setContentTitle( header )
     .setContentText( text )
     .setContentInfo("Examination")
     .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 
     										  R.drawable.logo))
     .setSmallIcon(R.drawable.logo)
     .setAutoCancel(false)
     .setSound(alertSound)
     .setVibrate(new long[] { 2000L, 1000L, 2000L });
     
     Notification notification = new NotificationCompat.BigTextStyle(hudBuilder)
     .bigText( text )
     .setSummaryText("Examination")
     .build();
     
     // display the notification
     notificationManager =
     (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
     // Same ID as the lecture notice, so a lecture notice still on screen is replaced.
     notificationManager.notify(NOTIFICATION_ID, notification);
}


 
 /**
  * Nothing calls this method.
  */
 private void triggerNotificationExammanprac(Context context, String text) {

 // create an intent to perform an action when user presses the notification
 Intent noteIntent = new Intent(context, MainIndex.class);
 
 // bring a running activity to the top instead of stacking another one
 noteIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 
 // wrap in a pendingIntent with flag to update current pending intent with new extras in the intent, if there is
 PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
 

 Uri alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
 RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
 // Addresses the raw resource by package name and resource ID, the form a notification sound URI
 // takes.
 Uri soundUri = Uri.parse("android.resource://" + context.getPackageName()
			+ "/" + R.raw.police);
 
 // build the notification
 NotificationCompat.Builder hudBuilder = new NotificationCompat.Builder(context);
 // The notice plays soundUri, because the later setSound call replaces the earlier one on the
 // builder. Vibration here waits 3000 ms, buzzes for 2000 ms, then stays off for 3000 ms.
 hudBuilder.setContentIntent(pendingIntent)
 
 .setContentTitle("THIEF")
 .setContentText( text )
 .setContentInfo("thief")
 .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 
 R.drawable.logo))
 .setSmallIcon(R.drawable.logo)
 .setSound(Uri.parse(String.valueOf(R.raw.police)))
 .setAutoCancel(false)
 .setSound(soundUri)
 .setVibrate(new long[] { 3000L, 2000L, 3000L });
 
 // The summary line names the notice as Examination malpractice in the expanded view.
 Notification notification = new NotificationCompat.BigTextStyle(hudBuilder)
 .bigText( text )
 .setSummaryText("Examination malpractice")
 .build();
 
// display the notification
 notificationManager =
 (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
 // Posts under the shared ID, so it would replace any lecture or exam notice on screen.
 notificationManager.notify(NOTIFICATION_ID, notification);
}


}
