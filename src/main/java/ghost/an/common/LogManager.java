/*
 * Filters log output by a single static verbosity level. Each level method checks its own
 * threshold against LOG_LEVEL before writing, and the one-argument overloads supply a fixed tag.
 */
package ghost.an.common;

import android.util.Log;

public class LogManager {
    public static final int LOG_LEVEL_ERROR = 100;
    public static final int LOG_LEVEL_WARN = 200;
    public static final int LOG_LEVEL_INFO = 300;
    public static final int LOG_LEVEL_DEBUG = 400;
    
    /**
     * Larger numbers are more verbose; a message is written when LOG_LEVEL is at or above its own
     * level, so the default INFO (300) lets Error, Warn and Info through but drops Debug (400).
     */
    private static int LOG_LEVEL = LOG_LEVEL_INFO;
	
	public static void setLogLevel(int iLevel) {
	    switch (iLevel) {
        case LOG_LEVEL_ERROR :
            LOG_LEVEL = LOG_LEVEL_ERROR;
            break;
        case LOG_LEVEL_WARN :
            LOG_LEVEL = LOG_LEVEL_WARN;
            break;
        case LOG_LEVEL_INFO :
            LOG_LEVEL = LOG_LEVEL_INFO;
            break;
        case LOG_LEVEL_DEBUG :
            LOG_LEVEL = LOG_LEVEL_DEBUG;
            break;
        // Any value other than the four constants falls back to ERROR, the least verbose level, so
        // only errors are written.
        default :
            LOG_LEVEL = LOG_LEVEL_ERROR;
        }
	}
	
    public static void Error(String sMsg) {
        Error("ERROR", sMsg);
    }
    
    public static void Error(String sTag, String sMsg) {
        if (LOG_LEVEL >= LOG_LEVEL_ERROR) {
            Log.e(sTag, sMsg);    
        }        
    }

    public static void Warn(String sMsg) {
        Warn("WARNNING", sMsg);
    }
    
    public static void Warn(String sTag, String sMsg) {
        if (LOG_LEVEL >= LOG_LEVEL_WARN) {
            Log.e(sTag, sMsg);    
        }        
    }
    
    public static void Info(String sMsg) {
        Info("INFO", sMsg);
    }
    
    public static void Info(String sTag, String sMsg) {
        if (LOG_LEVEL >= LOG_LEVEL_INFO) {
            Log.e(sTag, sMsg);    
        }        
    }
    
    
    public static void Debug(String sMsg) {
        // Passes through only when the level was set to LOG_LEVEL_DEBUG (400), the only level not
        // below this threshold.
        Debug("DEBUG", sMsg);
    }
    
    public static void Debug(String sTag, String sMsg) {
        if (LOG_LEVEL >= LOG_LEVEL_DEBUG) {
            Log.e(sTag, sMsg);    
        }        
    }
}
