/*
 * Static helpers shared across the app. It has file filters for image files and visible
 * subdirectories, a modal one-button message dialog, zero-padded current date and time strings, a
 * yyyyMMdd parser, and a byte-length-aware string padder.
 */
package ghost.an.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {
    public static FilenameFilter FilenameFilterImage = new FilenameFilter() {
		public boolean accept(File dir, String filename) {
			// Only these four exact suffixes match, so a mixed-case name such as "a.Jpg" is
			// rejected.
			return (filename.endsWith(".jpg") || filename.endsWith(".JPG") || filename.endsWith(".png") || filename.endsWith(".PNG")) ? true : false;
		}
    };
    
    public static FileFilter FileFilterDirectory = new FileFilter() {
		public boolean accept(File pathname) {
			// Names beginning with a dot are rejected before the directory check, so hidden
			// folders are skipped even when they are directories.
			return pathname.getName().startsWith(".") ? false : pathname.isDirectory();
		}
    };
    
    public static void ShowMsgInfo(Context context, String sMsg) {
        ShowMsgInfo(context, "알림", sMsg);
    }
    
    /**
     * The dialog cannot be cancelled with back or an outside tap; the single positive button is
     * the only way to dismiss it.
     */
    public static void ShowMsgInfo(Context context, String sTitle, String sMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(sMsg)
        .setCancelable(false)
        .setTitle(sTitle)
        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    public static String GetCurrentDate() { //get system date
        Calendar cal = Calendar.getInstance();
        int iYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes 1 and is padded to "01".
        int iMonth = cal.get(Calendar.MONTH)+1;
        int iDay = cal.get(Calendar.DAY_OF_MONTH);
        
        String sToday = iYear+"";
        if (iMonth < 10) {
            sToday += "0"+iMonth;
        } else {
            sToday += iMonth;
        }
        if (iDay < 10) {
            sToday += "0"+iDay;
        } else {
            sToday += iDay;
        }
        
        return sToday;
    }
    
    /**
     * Builds HHmmss on a 24-hour clock, padding each part to two digits, so 9:05:07 PM becomes
     * "210507".
     */
    public static String GetCurrentTime() { 
        Calendar cal = Calendar.getInstance();
        int iHour = cal.get(Calendar.HOUR_OF_DAY);
        int iMinute = cal.get(Calendar.MINUTE);
        int iSecond = cal.get(Calendar.SECOND);
    
        String sTime = ""; 
        if (iHour < 10) {
            sTime += "0"+iHour;
        } else {
            sTime += iHour;
        }
        if (iMinute < 10) {
            sTime += "0"+iMinute;
        } else {
            sTime += iMinute;
        }
        if (iSecond < 10) {
            sTime += "0"+iSecond;
        } else {
            sTime += iSecond;
        }
        
        return sTime;
    }

    /**
     * Returns null when the string does not parse as yyyyMMdd, because the exception is swallowed.
     */
    public static Date str2Date(String sDate) {
        Date result = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            result = format.parse(sDate); 
        } catch(Exception ex) {;}
        return result;
    }
    
    public static String GetPadStr(String sOriginal, int iLength, String sPadChar, String sType) {
        String sPad = "";
        int iPadLength = 0;
        
        try {
            // Measures length in EUC-KR bytes, so each Korean character counts as two; if that
            // encoding is unavailable, the character count is used instead.
            iPadLength = iLength - sOriginal.getBytes("EUC_KR").length;
        } catch (Exception ex) {
            iPadLength = iLength - sOriginal.length();  
        }
        
        // Appends sPadChar once per missing byte; an original already at or over iLength gets no
        // padding and is not truncated.
        for (; iPadLength > 0; iPadLength--) {
            sPad += sPadChar;    
        }                    
        
        // "RIGHT" pads after the text and any other value pads before it, so ("ab", 5, "0",
        // "LEFT") gives "000ab".
        return sType.equals("RIGHT") ? (sOriginal+sPad) : (sPad+sOriginal);
    }
    
}
