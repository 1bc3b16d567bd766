/*
 * Base class for database access on one SQLiteDatabase handle, which a subclass must assign in
 * open() before any other call. Queries copy their whole result into a Table. Failures are caught,
 * stored in LAST_ERR_MSG and reported as a null Table or false.
 */
package ghost.an.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ghost.an.common.LogManager;

public abstract class DbManager{
    /**
     * Keeps the most recent failure message; a later successful call does not clear it.
     */
    protected String LAST_ERR_MSG = "";
    protected SQLiteDatabase SQLITE = null;
    
    public abstract void open();

    public abstract void close();

    public String getLastErrorMsg() {
        return LAST_ERR_MSG;
    }

    public void beginTran() {
        SQLITE.beginTransaction();
    }

    /**
     * Must follow beginTran; marking success before ending the transaction is what keeps the
     * changes.
     */
    public void commit() {
        SQLITE.setTransactionSuccessful();
        SQLITE.endTransaction();
    }

    /**
     * Ending without marking success discards everything since beginTran.
     */
    public void rollback() {
        SQLITE.endTransaction();
    }

    public Table executeQuery(String sQuery) {
        Table table = new Table();
        
        // This runs before the try, so only errors raised while reading rows are turned into a
        // null result.
        Cursor cursor = SQLITE.rawQuery(sQuery, null);

        try {
            int iTotRow = cursor.getCount();
            int iTotCol = cursor.getColumnCount();

            for (int i = 0; i < iTotCol; i++) {
                table.addColumn(cursor.getColumnName(i));
            }

            for (int iRow = 0; iRow < iTotRow; iRow++) {
                cursor.moveToNext();

                table.addRow();

                for (int iCol = 0; iCol < iTotCol; iCol++) {
                    // Every cell is read as a trimmed string, with SQL NULL stored as "" so
                    // callers never see null for a returned column.
                    table.setData(iRow, iCol, cursor.getString(iCol) == null ? "" : cursor.getString(iCol).trim());
                }
            }
            
            LogManager.Debug(this.getClass().getName(), "Row Count : " + table.getRowCnt());

        } catch (Exception e) {
            LAST_ERR_MSG = e.toString();
            table = null;
            LogManager.Debug(this.getClass().getName(), "[Exception]" + e);
        } finally {
            // The cursor is closed whether the copy succeeds or fails.
            cursor.close();
        }

        return table;
    }

    public boolean executeUpdate(String sQuery) {
        boolean bSuccess = true;

        try {
            SQLITE.execSQL(sQuery);
        } catch (Exception e) {
            LAST_ERR_MSG = e.toString();
            bSuccess = false;
        }

        LogManager.Debug(this.getClass().getName(), "[" + bSuccess + "]" + sQuery);

        return bSuccess;

    }
}
