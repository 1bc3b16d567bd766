/*
 * Drives the wallpaper receiver with broadcasts and reads the result back from Robolectric's
 * WallpaperManager and the stored COMMON settings. Three saved images are told apart by their
 * widths. The tests show that an alarm changes the wallpaper to the next image in name order only
 * once the interval has passed, and only while RUN_STATE is Y. They also show that broadcasts keep
 * a single RTC alarm armed one interval ahead, that leaving the settings screen forces an
 * immediate change, and that DbPreProcess leaves settings intact and releases its connection.
 */
package ghost.an.wallpaper.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import ghost.an.common.db.InDbManager;
import ghost.an.wallpaper.autochanger.activity.ActConfig;
import ghost.an.wallpaper.autochanger.data.DbPreProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperRotationTest {
    private Application app;

    /** Three saved images a, b, c, told apart by their widths 10, 20 and 30. */
    @Before
    public void saveImages() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            // The images go in data1 of the external cache, the folder the picker saves to, named
            // a, b and c.
            Images.write(new File(app.getExternalCacheDir(), "data1/" + "abc".charAt(i)), 10 * (i + 1), 10, 0);
        }
    }

    private void broadcast(String sAction) {
        app.sendBroadcast(new Intent(sAction));
        // Idling the main looper lets the receiver handle the broadcast before the test reads any
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The name of the image that is the wallpaper now, or null. */
    private String wallpaper() {
        Bitmap bmp = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Maps the width back to a name. For example, width 20 gives 20 / 10 - 1 = 1, which is
        // "b".
        return bmp == null ? null : String.valueOf("abc".charAt(bmp.getWidth() / 10 - 1));
    }

    /** Moves the stored last change time back by the interval (1 minute, the default). */
    private void letIntervalPass() {
        // Moving the time back by 60000 ms makes the last change exactly one interval old, so the
        // next alarm counts the interval as passed.
        Settings.put("LAST_CHANGE_TIME", String.valueOf(Long.parseLong(Settings.get("LAST_CHANGE_TIME")) - 60 * 1000));
    }

    @Test
    public void alarmBroadcastSetsNextImageInNameOrderOnceIntervalHasPassed() {
        Settings.put("RUN_STATE", "Y");

        // With no earlier change stored, the first alarm sets the first name at once and stores
        // the current time.
        broadcast("ghost.an.action.alarm");
        assertEquals("a", wallpaper());
        assertEquals("a", Settings.get("LAST_CHANGE_IMG"));
        long iChanged = Long.parseLong(Settings.get("LAST_CHANGE_TIME"));
        assertTrue(Math.abs(System.currentTimeMillis() - iChanged) < 60 * 1000);

        // A second alarm within the interval changes nothing and leaves the stored time untouched.
        broadcast("ghost.an.action.alarm");
        assertEquals("a", wallpaper());
        assertEquals(String.valueOf(iChanged), Settings.get("LAST_CHANGE_TIME"));

        // After each elapsed interval the next name follows, wrapping from c back to a.
        for (String sNext : new String[] {"b", "c", "a"}) {
            letIntervalPass();
            broadcast("ghost.an.action.alarm");
            assertEquals(sNext, wallpaper());
            assertEquals(sNext, Settings.get("LAST_CHANGE_IMG"));
        }

        // Once stopped, even a passed interval leaves the wallpaper as it was.
        Settings.put("RUN_STATE", "N");
        letIntervalPass();
        broadcast("ghost.an.action.alarm");
        assertEquals("a", wallpaper());
    }

    @Test
    public void broadcastsArmOneAlarmIntervalAheadOnlyWhileRunning() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE));
        Settings.put("RUN_STATE", "Y");
        Settings.put("CHANGE_INTERVAL", "5");

        // The boot broadcast sets no wallpaper. After the alarm, exactly one alarm is pending, so
        // arming again does not stack alarms.
        broadcast("android.intent.action.BOOT_COMPLETED");
        assertNull(wallpaper());
        broadcast("ghost.an.action.alarm");
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The alarm uses wall-clock RTC time and fires about five minutes (the stored interval)
        // from now, within ten seconds.
        assertTrue(Math.abs(System.currentTimeMillis() + 5 * 60 * 1000 - alarm.getTriggerAtMs()) < 10 * 1000);

        Settings.put("RUN_STATE", "N");
        broadcast("ghost.an.action.alarm");
        // With RUN_STATE set to N, the alarm broadcast leaves no alarm pending.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void leavingSettingsClearsLastChangeTimeSoTheBroadcastChangesAtOnce() {
        Settings.put("RUN_STATE", "Y");
        broadcast("ghost.an.action.alarm");
        assertEquals("a", wallpaper());

        // Leaving the settings screen clears the last change time and leads to a broadcast that
        // sets b straight away, though no interval has passed. Idling lets that broadcast be
        // handled.
        Robolectric.buildActivity(ActConfig.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("b", wallpaper());
    }

    @Test
    public void dbPreProcessKeepsSettingsAndClosesItsConnection() {
        Settings.put("RUN_STATE", "Y");
        InDbManager database = new InDbManager(app);

        new DbPreProcess(database).process();

        assertEquals("Y", Settings.get("RUN_STATE"));
        // After process returns, a query on the same manager throws NullPointerException, which
        // shows that process closed the connection it used.
        assertThrows(NullPointerException.class, () -> database.executeQuery("select * from WAC_CONF"));
    }
}
