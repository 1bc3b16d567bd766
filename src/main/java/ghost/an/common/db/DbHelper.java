/*
 * Opens the SQLite database and builds or migrates its schema using the statement lists from
 * SqlCreate. Each run of statements is wrapped in a transaction, so a failing statement leaves
 * that step's changes unapplied, and the error is logged instead of thrown.
 */
package ghost.an.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ghost.an.common.LogManager;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {

        // The factory argument is not forwarded; null is passed to the superclass.
        super(context, name, null, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            db.beginTransaction();

            ArrayList<String> lstQuery = new SqlCreate().getCreateQueryList();

            for (String sQuery : lstQuery) {
                db.execSQL(sQuery);
            }

            db.setTransactionSuccessful();

            db.endTransaction();

        } catch (Exception e) {
            // Ending without setTransactionSuccessful rolls back every create statement already
            // run in this batch.
            db.endTransaction();
            LogManager.Error(this.getClass().getName(), "onCreate : " + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Applies each intermediate version in order, so going from 1 to 3 runs the lists for
        // version 2 and then version 3.
        for (int iCurVer = oldVersion + 1; iCurVer <= newVersion; iCurVer++) {
            try {
                db.beginTransaction();

                ArrayList<String> lstQuery = new SqlCreate().getUpgradeQueryList(iCurVer);

                for (String sQuery : lstQuery) {
                    db.execSQL(sQuery);
                }

                db.setTransactionSuccessful();

                db.endTransaction();

            } catch (Exception e) {
                // Only this version step is rolled back; the loop still goes on to the next
                // version.
                db.endTransaction();
                LogManager.Error(this.getClass().getName(), "onUpgrade : " + e);
            }
        }
    }
}
