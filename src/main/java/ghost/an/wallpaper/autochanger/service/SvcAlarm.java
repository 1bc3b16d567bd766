/*
 * Schedules and cancels the alarm that broadcasts Constants.ALARM_ACTION; both methods build the
 * same PendingIntent from ALARM_RESULT_CODE and that action, so deleteAlarm matches what regAlarm
 * set.
 */
package ghost.an.wallpaper.autochanger.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ghost.an.common.db.InDbManager;
import ghost.an.wallpaper.autochanger.data.Constants;
import ghost.an.wallpaper.autochanger.data.WacConfig;

public class SvcAlarm {

	private Context context = null;
	
	public SvcAlarm(Context context) {
		this.context = context;
	}
	public void regAlarm() 
	{
		//Set alarm
		try{
			WacConfig wacConfig = new WacConfig(new InDbManager(context));

			//Check run status
			if(wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_RUN_STATE, "N").equals("Y") == false){
				// When the run state is not Y, no alarm is set, which stops the cycle that
				// Receiver keeps re-arming.
				return;
			}

			//Interval
			Constants.ALARM_INTERVAL = Long.parseLong(wacConfig.getValue(false, Constants.CONF_GRP_COMMON, Constants.CONF_CD_CHANGE_INTERVAL, "1"));
			Constants.ALARM_INTERVAL = Constants.ALARM_INTERVAL * 60 * 1000L;
		}catch(Exception e){}
		
		AlarmManager sender = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent receiverIntent = PendingIntent.getBroadcast(
                context, Constants.ALARM_RESULT_CODE, new Intent(Constants.ALARM_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        // AlarmManager.set schedules a single delivery in wall-clock time, ALARM_INTERVAL
        // milliseconds from now, for example 60000 ms with the default.
        sender.set(AlarmManager.RTC, System.currentTimeMillis() + Constants.ALARM_INTERVAL,receiverIntent);
	}
	
	public void deleteAlarm() 
	{
		//Cancel alarm
		AlarmManager sender = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent receiverIntent = PendingIntent.getBroadcast(
                context, Constants.ALARM_RESULT_CODE, new Intent(Constants.ALARM_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
		sender.cancel(receiverIntent);
	}
}
