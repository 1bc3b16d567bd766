/*
 * Reads and writes values in the COMMON settings group through the same WacConfig and InDbManager
 * classes the app uses, so tests can seed settings and check what the screens and receivers
 * stored.
 */
package ghost.an.wallpaper.autochanger;

import ghost.an.common.db.InDbManager;
import ghost.an.wallpaper.autochanger.dao.DaoConfig;
import ghost.an.wallpaper.autochanger.data.WacConfig;

import org.robolectric.RuntimeEnvironment;

/** Reads and writes the app's COMMON settings as the app does, through WacConfig. */
public class Settings {

    private static WacConfig config() {
        // A new manager is built on every call, so no connection is held between calls.
        return new WacConfig(new InDbManager(RuntimeEnvironment.getApplication()));
    }

    public static String get(String sCd) {
        return config().getValue(false, "COMMON", sCd, null);
    }

    public static void put(String sCd, String sVal) {
        // The code is also used as the name, and the last field is "1", matching the other
        // DaoConfig constructions in these tests.
        config().insertOrReplace(false, new DaoConfig("COMMON", sCd, sCd, sVal, "1"));
    }
}
