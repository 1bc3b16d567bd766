/*
 * Handles broadcasts: the alarm action triggers one wallpaper change, and every received intent
 * then cancels and re-registers the one-shot alarm, which keeps the periodic cycle going.
 */
package ghost.an.wallpaper.autochanger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ghost.an.common.LogManager;
import ghost.an.wallpaper.autochanger.data.Constants;
import ghost.an.wallpaper.autochanger.data.WallpaperChange;
import ghost.an.wallpaper.autochanger.service.SvcAlarm;

public class Receiver  extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogManager.Debug(this.getClass().getName() + " action : " + intent.getAction());
        if(intent.getAction().equals(Constants.ALARM_ACTION)) {

			new WallpaperChange().change(context);
        }

		//Register alarm
		SvcAlarm alarm=new SvcAlarm(context);
		// Cancelling first clears any pending alarm before the new one is set.
		alarm.deleteAlarm();
		alarm.regAlarm();
    
	}
}
