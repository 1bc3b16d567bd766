/*
 * Central holder for constants and app-wide settings. The final values are request and result
 * codes, database identity and ad keys. The non-final statics (grid columns, locale flag, base
 * folder, display size and text styling) start with the defaults shown and can be reassigned at
 * runtime.
 */
package ghost.an.common;

import android.graphics.Color;
import android.util.TypedValue;

public class Config {
    
    public static final int CODE_REQUEST = 111;
    public static final int CODE_SUCCESS = 1001;
    
    /**
     * InDbManager passes this to DbHelper as the SQLite database name.
     */
    public static final String DB_NAME = "ghost.an.wallpaper.autochanger";
    /**
     * Raising this makes DbHelper.onUpgrade run once for each version step between the stored
     * version and this one.
     */
    public static final int DB_VERSION = 1;
    
    public static final String DAUM_ADAM_CLIENT_ID = "YOUR_ADAM_CLIENT_ID";
    public static final int DAUM_ADAM_REQUEST_INTERVAL = 30;
    
    public static final String ADMOB_ID = "YOUR_ADMOB_AD_UNIT_ID";
    
    public static int THUMBNAIL_NUM_COLUMN = 3;
    
    public static boolean LOCALE_KOR = true;
    
    public static String BASE_FOLDER = "/";
    
    public static int GRIDVIEW_COLUMN_WIDTH = 150;
    
    public static int DISPLAY_WIDTH = 480;
    public static int DISPLAY_HEIGHT = 800;
    public static int BG_COLOR = Color.WHITE;
    public static int TEXT_TYPE = TypedValue.COMPLEX_UNIT_SP;
    public static float TEXT_SIZE = 17f;
    public static int TEXT_COLOR = Color.BLACK;
    
    
    
    
}
