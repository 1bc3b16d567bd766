/*
 * Opens the app's own database through DbHelper, creating or upgrading it according to Config.
 */
package ghost.an.common.db;

import android.content.Context;

import ghost.an.common.Config;

public class InDbManager extends DbManager {    
    private DbHelper DB_HELPER = null;
    private Context CONTEXT = null;
    
    public InDbManager(Context context) {
        CONTEXT = context;
    }
    
    @Override
    public void open() {
        DB_HELPER = new DbHelper(CONTEXT, Config.DB_NAME, null, Config.DB_VERSION);
        // Getting the writable database is what triggers DbHelper.onCreate or onUpgrade when
        // needed.
        SQLITE = DB_HELPER.getWritableDatabase();
    }

    @Override
    public void close() {
        SQLITE.close();
        DB_HELPER.close();
        // After close both handles are null, so open() must be called again before the next query.
        SQLITE = null;
        DB_HELPER = null;
    }
}
