/*
 * Covers the static helpers in Util. These are byte-aware string padding, the current date and
 * time as digit strings, parsing a yyyyMMdd date, the image-name and folder filters used when
 * browsing storage, and an info dialog.
 */
package ghost.an.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void padCountsKoreanAsTwoBytesOnEitherSide() {
        // The Hangul character counts as two bytes and "a" counts as one, which makes three. Two
        // pad characters are therefore needed to reach a width of five, on the left or on the
        // right.
        assertEquals("**가a", Util.GetPadStr("가a", 5, "*", "LEFT"));
        assertEquals("가a**", Util.GetPadStr("가a", 5, "*", "RIGHT"));
        // A string already longer than the width is returned unchanged rather than cut.
        assertEquals("abcdef", Util.GetPadStr("abcdef", 3, "*", "RIGHT"));
    }

    @Test
    public void currentDateAndTimeAndDateParsing() throws Exception {
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), Util.GetCurrentDate());
        SimpleDateFormat hms = new SimpleDateFormat("HHmmss");
        // Both times are parsed with the same format, so they share a date base and their
        // difference is in milliseconds. The two-second allowance covers the clock ticking between
        // the two calls.
        long iDiff = hms.parse(Util.GetCurrentTime()).getTime() - hms.parse(hms.format(new Date())).getTime();
        assertTrue(Math.abs(iDiff) <= 2000);

        assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20261215"), Util.str2Date("20261215"));
        // Text that cannot be parsed, and null, both give null rather than an exception.
        assertNull(Util.str2Date("not a date"));
        assertNull(Util.str2Date(null));
    }

    @Test
    public void filtersTakeImagesByExactSuffixAndVisibleFoldersOnly() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        for (String sName : new String[] {"a.jpg", "a.JPG", "a.png", "a.PNG"}) {
            // The image filter matches only the exact suffixes .jpg, .JPG, .png and .PNG. Mixed
            // case such as .Jpg, other formats, and a bare name with no dot are all refused.
            assertTrue(sName, Util.FilenameFilterImage.accept(dir, sName));
        }
        for (String sName : new String[] {"a.Jpg", "a.gif", "jpg"}) {
            assertFalse(sName, Util.FilenameFilterImage.accept(dir, sName));
        }

        File visible = new File(dir, "Pictures");
        File hidden = new File(dir, ".thumbnails");
        File file = new File(dir, "photo.jpg");
        // The entries are created on disk because the folder filter must tell directories from
        // plain files. It also refuses folders whose names start with a dot.
        visible.mkdir();
        hidden.mkdir();
        file.createNewFile();
        assertTrue(Util.FileFilterDirectory.accept(visible));
        assertFalse(Util.FileFilterDirectory.accept(hidden));
        assertFalse(Util.FileFilterDirectory.accept(file));
    }

    @Test
    public void showMsgInfoShowsTitleAndMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Util.ShowMsgInfo(activity, "Title", "Message");

        // Robolectric records the most recently built dialog, which lets the test read back the
        // title and message that ShowMsgInfo set.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
    }
}
