/*
 * Exercises the SQLite layer behind the app's settings. It stores, replaces, lists, randomly picks
 * and deletes grouped values through WacConfig. It also checks that a failed update returns false
 * and keeps its error, and that rollback discards writes made inside a transaction. Finally it
 * checks that a schema upgrade keeps existing rows, and that OutDbManager reads and writes an
 * existing database file without creating the app's tables.
 */
package ghost.an.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import ghost.an.common.Config;
import ghost.an.wallpaper.autochanger.dao.DaoConfig;
import ghost.an.wallpaper.autochanger.data.WacConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final InDbManager database = new InDbManager(app);
    private final WacConfig wacConfig = new WacConfig(database);

    /**
     * Each write passes false as the first argument. The rollback test passes true while its own
     * connection holds an open transaction, and that write disappears on rollback, so true makes
     * WacConfig use the caller's open connection.
     */
    private void put(String sGrp, String sCd, String sVal) {
        wacConfig.insertOrReplace(false, new DaoConfig(sGrp, sCd, "name", sVal, "1"));
    }

    @Test
    public void wacConfigStoresReplacesListsAndDeletesValues() {
        put("COMMON", "RUN_STATE", "Y");
        assertEquals("Y", wacConfig.getValue(false, "COMMON", "RUN_STATE", "N"));
        // Writing the same group and code again replaces the value rather than adding a second
        // row.
        put("COMMON", "RUN_STATE", "N");
        assertEquals("N", wacConfig.getValue(false, "COMMON", "RUN_STATE", "Y"));

        // Apostrophes in both the code and the value come back unchanged.
        put("IMG", "it's.jpg", "O'Brien");
        assertEquals("O'Brien", wacConfig.getValue(false, "IMG", "it's.jpg", null));
        put("IMG", "b.jpg", "b");
        // A code that was never stored returns the default supplied by the caller.
        assertEquals("default", wacConfig.getValue(false, "IMG", "missing", "default"));

        Table group = wacConfig.getGrpList(false, "IMG");
        assertEquals(2, group.getRowCnt());
        assertEquals("IMG", group.getData(0, "CONF_GRP"));
        // The random pick returns a stored code, not a value. A group with no rows gives null.
        assertTrue(Arrays.asList("it's.jpg", "b.jpg").contains(wacConfig.getImgPathRandom(false, "IMG")));
        assertNull(wacConfig.getImgPathRandom(false, "NONE"));

        wacConfig.deleteValue(false, "IMG", "it's.jpg");
        assertEquals("gone", wacConfig.getValue(false, "IMG", "it's.jpg", "gone"));
        assertEquals(1, wacConfig.getGrpList(false, "IMG").getRowCnt());
    }

    @Test
    public void failedUpdateKeepsItsErrorAndRollbackDropsTheTransaction() {
        database.open();
        // A failing statement returns false instead of throwing, and SQLite's message, which names
        // the missing table, stays available afterwards.
        assertFalse(database.executeUpdate("insert into NO_SUCH_TABLE values (1)"));
        assertTrue(database.getLastErrorMsg().contains("NO_SUCH_TABLE"));

        database.beginTran();
        wacConfig.insertOrReplace(true, new DaoConfig("COMMON", "RUN_STATE", "name", "Y", "1"));
        assertEquals("Y", wacConfig.getValue(true, "COMMON", "RUN_STATE", "N"));
        // After the rollback the value written inside the transaction is gone, so the default "N"
        // comes back.
        database.rollback();
        assertEquals("N", wacConfig.getValue(true, "COMMON", "RUN_STATE", "N"));
        database.close();
    }

    @Test
    public void upgradeStepsKeepStoredSettings() {
        put("COMMON", "RUN_STATE", "Y");

        // Opening with a version two above the current one runs the helper's upgrade steps. The
        // row stored before the upgrade must still be found afterwards.
        SQLiteDatabase upgraded = new DbHelper(app, Config.DB_NAME, null, Config.DB_VERSION + 2).getWritableDatabase();

        assertEquals(Config.DB_VERSION + 2, upgraded.getVersion());
        assertEquals(1, upgraded.rawQuery("select * from WAC_CONF where CONF_VAL = 'Y'", null).getCount());
        upgraded.close();
    }

    @Test
    public void outDbManagerReadsAndWritesAnExistingFileWithoutMakingSchema() {
        File file = new File(app.getFilesDir(), "outside.db");
        SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(file, null);
        made.execSQL("create table T (A TEXT, B TEXT)");
        // The padded text and the null are stored on purpose. Table is expected to trim the text
        // and to turn null into an empty string.
        made.execSQL("insert into T values ('  padded  ', null)");
        made.close();
        OutDbManager outside = new OutDbManager(file.getAbsolutePath());

        outside.open();
        assertTrue(outside.executeUpdate("insert into T values ('second', 'x')"));
        Table table = outside.executeQuery("select * from T order by A");
        assertEquals(2, table.getRowCnt());
        assertEquals("padded", table.getData(0, "A"));
        assertEquals("", table.getData(0, "B"));
        // Cells can also be read by column index: index 1 is column B of the second row in A
        // order.
        assertEquals("x", table.getData(1, 1));
        // OutDbManager only opens the given file and never creates WAC_CONF there, so the query
        // throws. A failed update, by contrast, reports its failure by returning false.
        assertThrows(SQLiteException.class, () -> outside.executeQuery("select * from WAC_CONF"));
        outside.close();
    }
}
