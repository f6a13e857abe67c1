/*
 * Runs on each broadcast, which the boot receiver schedules about once a minute, and acts only if
 * the staff database has a user row. It walks the lecture rows and then the exam rows, comparing
 * each row's date with today and its time columns with the current minute by exact string match. A
 * matched alarm time sets the ringer to normal and posts a notification, a matched silent time
 * silences or vibrates the phone by the stored pstatus, and a matched normal time restores the
 * ringer. The notification methods read header from a field that the loop sets just before each
 * call.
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
import telvotra.gmail.fudma.db.DBstaff;
import telvotra.gmail.fudma.staff.MainIndex;

public class StaffAlarms extends BroadcastReceiver {

    public static final int REQUEST_CODE = 12;
    /**
     * Fetched again in each notification method just before posting.
     */
    private NotificationManager notificationManager;
    private DBstaff staff;
    
    private int id;
    private String lectureDate;
    private String timedb;
    private String silent;
    private String normal;
    /**
     * Notification title. Each trigger method reads it, so the loop must assign it from the row's
     * ccode before making the call.
     */
    private String header;
    private String body;
    

	private String from;

	private String to;

	private String examDate;

	private String timeE;

	private String prob;
    
    AudioManager am;
    
private int row;
 
	
	/**
	 * Both notification methods post under this one ID, so an exam notice in the same minute as a
	 * lecture notice replaces it instead of adding a second.
	 */
	private final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {

    staff = new DBstaff(context);
    
    // Only the row count is used: zero rows means no staff user is set up, and the whole schedule
    // check is skipped.
    Cursor res=staff.UserID();
    res.moveToFirst();
    
    row = res.getCount();
    
    if(row != 0)
    {
   Calendar calendar = Calendar.getInstance();
       
       // today's date, such as "2024-03-05", to compare with day_st
       SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       
       am = (AudioManager) context
			.getSystemService(Context.AUDIO_SERVICE);
	
       // Date and time come from the same Calendar reading, so a broadcast just before midnight
       // cannot pair one day's date with the next day's minute.
       String date=sdf.format(calendar.getTime());
       
       // current time in the same 24-hour form as the stored alarm times
       final SimpleDateFormat dtF = new SimpleDateFormat("HH:mm");
       String time=dtF.format(calendar.getTime());
       
	         Cursor rs = staff.AllLectData();
	        rs.moveToFirst();

	         // Rows are compared as text, so a stored time such as "8:00" never equals the
	         // formatted "08:00"; rows must hold zero-padded 24-hour values.
	         while(rs.isAfterLast() == false){
	          
	  	       id = Integer.parseInt(rs.getString(rs.getColumnIndex("_id")));
	           lectureDate = rs.getString(rs.getColumnIndex("day_st"));
	           timedb = rs.getString(rs.getColumnIndex("alarm"));
	           
	           silent = rs.getString(rs.getColumnIndex("silent"));
	           normal = rs.getString(rs.getColumnIndex("normal"));
	          
	          
	          // Example: a row with day_st 2024-03-05, alarm 08:00, hall LT1 and hours 08:00 to
	          // 10:00 matches a broadcast at 08:00:40 that day. The ringer is forced to normal so
	          // the sound is heard, then "LT1 \n from 08:00 to 10:00" is posted.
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
	                    	  
	       // The three checks are independent, so a row whose alarm, silent and normal times are
	       // equal would notify, then silence, then restore the ringer, in that order, within one
	       // pass.
	       if(lectureDate.equals(date)){
           		  if(silent.equals(time)){

           			  // Expects Config to return at least one row whose pstatus parses as an
           			  // integer. A value of 1 selects silent; any other value, such as 0 or 2,
           			  // selects vibrate.
           			  Cursor conf = staff.Config();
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

           if(lectureDate.equals(date)){
	        		  if(normal.equals(time)){

	        			  am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	        		  }
	        	  }

	    	  rs.moveToNext();
	       
	         } 
	         rs.close();
	         
	         //EXAMS
	         
	         Cursor rse = staff.ExamsAlarm();
		        // The exam pass mirrors the lecture alarm check but reads day_s and does no silent
		        // or normal switching. An empty result leaves isAfterLast true, so the loop body
		        // never runs.
		        rse.moveToFirst();

		         while(rse.isAfterLast() == false){
		         
		           id = Integer.parseInt(rse.getString(rse.getColumnIndex("_id")));
		           examDate = rse.getString(rse.getColumnIndex("day_s"));
		           timeE = rse.getString(rse.getColumnIndex("alarm"));
		          prob = rse.getString(rse.getColumnIndex("normal"));
		          
		          
		          if(examDate.equals(date)){
		        		  if(timeE.equals(time)){

		        			  am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		         		 
		         	  header = rse.getString(rse.getColumnIndex("ccode"));
						body = rse.getString(rse.getColumnIndex("hall"));
						from = rse.getString(rse.getColumnIndex("hour_s"));
					     to = rse.getString(rse.getColumnIndex("hour_st"));
		         	  
						
						 // Sent after the lecture pass, so when both match in the same minute this
						 // exam notice is the one left showing.
						 triggerNotificationExamination(context, body +" \n from "+ from + " to " +to);

		        		  }
		          }

		    	  rse.moveToNext();
		       
		         } 
		         rse.close();
		         
		         //END EXAMS
    }
	 // Closed outside the row check, so the user cursor is released whether or not any schedule
	 // was read.
	 res.close();
    }

 /**
  * Builds a notification that opens MainIndex when tapped, with header as the title and text as
  * both the body and the expanded text.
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
     // The vibrate pattern waits 2000 ms, vibrates for 1000 ms, then stays off for 2000 ms.
     // setAutoCancel(false) leaves the notice in place after it is tapped.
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
     
     // BigTextStyle shows the full multi-line text when the notice is expanded, with Lecture as
     // the summary line.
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
  * Same as the lecture builder except for the Examination info and summary text. It shares
  * NOTIFICATION_ID, so it replaces any lecture notice still shown.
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
     notificationManager.notify(NOTIFICATION_ID, notification);
}


}
