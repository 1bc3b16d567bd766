/*
 * Drives the settings screen as a user would. It checks that the launcher opens it with an
 * interval of 1, a stopped state, and an empty grid. It then checks that the typed interval is
 * stored by the time the screen pauses, that Run and Stop store RUN_STATE at once and change the
 * status label, and that Add opens the image picker. Last, it checks that tapping a saved image's
 * thumbnail deletes both the image and its thumbnail, but only after the user confirms. Views
 * locate widgets by type and text, and Settings reads the stored values back.
 */
package ghost.an.wallpaper.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import ghost.an.wallpaper.autochanger.activity.ActConfig;
import ghost.an.wallpaper.autochanger.activity.ActImageSelect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActConfigTest {

    @Test
    public void launcherOpensSettingsWithDefaultIntervalAndStoppedState() {
        // Resolving the package's launch intent shows that ActConfig is the screen the launcher
        // opens.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ghost.an.wallpaper.autochanger");
        assertEquals(ActConfig.class.getName(), launch.getComponent().getClassName());
        ActConfig act = Robolectric.buildActivity(ActConfig.class, launch).setup().get();

        // A fresh install shows the interval 1, the Stopped status, the three buttons, and no
        // saved images in the grid.
        assertEquals("1", Views.first(act, EditText.class).getText().toString());
        Views.withText(act, TextView.class, "Stopped");
        Views.withText(act, Button.class, "Add");
        Views.withText(act, Button.class, "Run");
        Views.withText(act, Button.class, "Stop");
        assertEquals(0, Views.first(act, GridView.class).getCount());
    }

    @Test
    public void typedIntervalIsStoredOnPauseAndShownNextTime() {
        ActivityController<ActConfig> controller = Robolectric.buildActivity(ActConfig.class).setup();
        Views.first(controller.get(), EditText.class).setText("15");
        // The stored interval is checked only after pause, and a newly created screen must show it
        // again.
        controller.pause();

        assertEquals("15", Settings.get("CHANGE_INTERVAL"));
        controller.stop().destroy();
        ActConfig next = Robolectric.buildActivity(ActConfig.class).setup().get();
        assertEquals("15", Views.first(next, EditText.class).getText().toString());
    }

    @Test
    public void runAndStopStoreStateAtOnceAndChangeLabel() {
        ActConfig act = Robolectric.buildActivity(ActConfig.class).setup().get();

        // Run stores "Y" without waiting for the screen to pause, and the status label switches to
        // Running. Stop then reverses both.
        Views.withText(act, Button.class, "Run").performClick();
        assertEquals("Y", Settings.get("RUN_STATE"));
        Views.withText(act, TextView.class, "Running");

        Views.withText(act, Button.class, "Stop").performClick();
        assertEquals("N", Settings.get("RUN_STATE"));
        Views.withText(act, TextView.class, "Stopped");
    }

    @Test
    public void addOpensImagePicker() {
        ActConfig act = Robolectric.buildActivity(ActConfig.class).setup().get();

        Views.withText(act, Button.class, "Add").performClick();

        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(ActImageSelect.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingThumbnailDeletesImageAndThumbnailOnlyWhenConfirmed() throws Exception {
        // Full-size images go in data1 and thumbnails in data0 under the same name. The grid shows
        // one cell for each saved pair.
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        for (String sName : new String[] {"100", "200"}) {
            Images.write(new File(cache, "data1/" + sName), 40, 80, 0);
            Images.write(new File(cache, "data0/" + sName), 20, 40, 0);
        }
        ActConfig act = Robolectric.buildActivity(ActConfig.class).setup().get();
        GridView grid = Views.first(act, GridView.class);
        assertEquals(2, grid.getCount());

        ((ViewGroup) Views.cell(grid, 0)).getChildAt(0).performClick();
        // Choosing the negative button cancels. Idling lets any posted work run, and then both
        // files and both cells are still there.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(cache, "data1/100").exists());
        assertTrue(new File(cache, "data0/100").exists());
        assertEquals(2, grid.getCount());

        ((ViewGroup) Views.cell(grid, 0)).getChildAt(0).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this image?", shadowOf(confirm).getMessage().toString());
        // Confirming removes the image and the thumbnail that share a name. The grid drops to one
        // cell, and the other pair stays on disk.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(cache, "data1/100").exists());
        assertFalse(new File(cache, "data0/100").exists());
        assertTrue(new File(cache, "data1/200").exists());
        assertEquals(1, grid.getCount());
    }
}
