/*
 * Shared constants for the storage folders, the WAC_CONF group and code keys, and the alarm
 * broadcast, plus a helper that turns an image's EXIF orientation tag into a rotation in degrees.
 */
package ghost.an.wallpaper.autochanger.data;

import android.media.ExifInterface;

public class Constants {
	
	public static final String FOLDER_THUMBNAIL					= "/data0/"		;
	public static final String FOLDER_IMAGE						= "/data1/"		;
	
	public static final String CONF_GRP_COMMON      	= "COMMON";
	public static final String CONF_CD_RUN_STATE  	=	"RUN_STATE"		;
	public static final String CONF_CD_CHANGE_INTERVAL	=	"CHANGE_INTERVAL"	;
	public static final String CONF_CD_LAST_CHANGE_TIME = "LAST_CHANGE_TIME"	;
	public static final String CONF_CD_LAST_CHANGE_IMG  = "LAST_CHANGE_IMG"	;

	public static final String ALARM_ACTION						= "ghost.an.action.alarm";
	public static final int ALARM_RESULT_CODE = 1000001;		

	/**
	 * Mutable: it starts at 60000 ms, and SvcAlarm.regAlarm overwrites it with the stored interval
	 * in milliseconds before it sets each alarm.
	 */
	public static long ALARM_INTERVAL=1000*60;
	
	/**
	 * Only the three pure rotations map to 90, 180 or 270; a missing tag, normal orientation,
	 * flips or any exception all return 0.
	 */
	public static int getImageOrientationRotate(ExifInterface exif) {
        int rotateInt = 0;
        try {
            int value =exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if(value == 0) {
                rotateInt = 0;
            } else if(value == ExifInterface.ORIENTATION_ROTATE_90) {
                rotateInt = 90;
            } else if(value == ExifInterface.ORIENTATION_ROTATE_180) {
                rotateInt = 180;
            } else if(value == ExifInterface.ORIENTATION_ROTATE_270) {
                rotateInt = 270;
            }
        } catch (Exception e) {}
        return rotateInt;
    }
}
