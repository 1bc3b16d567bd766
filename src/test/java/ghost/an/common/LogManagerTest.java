/*
 * Checks that the level set on LogManager decides which of its four message calls reach the
 * Android log. Each call writes one letter, and the test reads the letters back in order through
 * Robolectric's ShadowLog.
 */
package ghost.an.common;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @After
    public void restoreStartLevel() {
        // The log level is static and outlives each test, so it is reset to INFO afterwards. The
        // first assertion relies on INFO being the starting level.
        LogManager.setLogLevel(LogManager.LOG_LEVEL_INFO);
    }

    private static List<String> writeEachKind() {
        // Clearing the log first means the list holds only these four calls, in the order they
        // were written.
        ShadowLog.clear();
        LogManager.Error("e");
        LogManager.Warn("w");
        LogManager.Info("i");
        LogManager.Debug("d");
        List<String> written = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            written.add(item.msg);
        }
        return written;
    }

    @Test
    public void levelDecidesWhichMessagesAreWritten() {
        assertEquals(List.of("e", "w", "i"), writeEachKind());

        LogManager.setLogLevel(LogManager.LOG_LEVEL_DEBUG);
        assertEquals(List.of("e", "w", "i", "d"), writeEachKind());

        LogManager.setLogLevel(LogManager.LOG_LEVEL_WARN);
        assertEquals(List.of("e", "w"), writeEachKind());

        // An unrecognised level number still lets errors through and drops everything else.
        LogManager.setLogLevel(12345);
        assertEquals(List.of("e"), writeEachKind());
    }
}
