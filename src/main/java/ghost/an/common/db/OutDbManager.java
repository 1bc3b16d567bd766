/*
 * Works on a database file given by path, opened read-write.
 */
package ghost.an.common.db;

import android.database.sqlite.SQLiteDatabase;

public class OutDbManager extends DbManager {
    private String DB_FILE = null;
    
    public OutDbManager(String sDbFile) {
        DB_FILE = sDbFile;
    }
    
    @Override
    public void open() {
        // No create flag is passed, so the file at DB_FILE must already exist.
        SQLITE = SQLiteDatabase.openDatabase(DB_FILE, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void close() {
        SQLITE.close();
        SQLITE = null;
    }

}
