/*
 * Runs the image picker against a content provider that serves the media index and records every
 * cursor it returns. The helpers open a folder by name, check cells by position, and press Save,
 * then wait until the picker finishes, because saving completes asynchronously. Between them, the
 * tests cover folder browsing, EXIF-aware thumbnails, check toggling and cursor closing. They also
 * cover saving upright images scaled to the display together with 250-pixel-wide thumbnails,
 * skipping a file that cannot be decoded with a toast, and saving nothing when nothing is checked.
 */
package ghost.an.wallpaper.autochanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import ghost.an.common.Config;
import ghost.an.wallpaper.autochanger.activity.ActConfig;
import ghost.an.wallpaper.autochanger.activity.ActImageSelect;
import ghost.an.wallpaper.autochanger.adapter.AdapterWallpaperImageSelect;
import ghost.an.wallpaper.autochanger.dao.DaoImage;
import host.media.MediaIndexProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActImageSelectTest {
    private File storage;

    /** The media index, keeping each cursor that it hands out. */
    public static class RecordingMediaIndex extends MediaIndexProvider {
        /**
         * The list is static so the test can inspect it after the picker has run its queries.
         * Because it outlives test instances, it is cleared before each test.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Delegates to the real index and keeps the returned cursor, so the test can later
            // check that the picker closed every one.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Before
    public void registerMediaIndex() {
        RecordingMediaIndex.cursors.clear();
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to this
        // recording provider.
        Robolectric.setupContentProvider(RecordingMediaIndex.class, MediaStore.AUTHORITY);
        storage = Environment.getExternalStorageDirectory();
    }

    private static DaoImage item(GridView grid, int position) {
        return (DaoImage) grid.getAdapter().getItem(position);
    }

    /** Opens the folder of that name from the picker's top level. */
    private static void openFolder(GridView grid, String sName) {
        // Searches the adapter's items rather than the visible cells, because the top-level folder
        // order is not fixed.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (item(grid, i).getName().equals(sName)) {
                Views.cell(grid, i).performClick();
                return;
            }
        }
        throw new AssertionError("no folder " + sName);
    }

    private static void saveAndWait(ActImageSelect picker) throws InterruptedException {
        Views.withText(picker, Button.class, "Save").performClick();
        // Idles the main looper and sleeps 10 ms per round, for up to 1000 rounds (about ten
        // seconds), until the picker is finishing. If that never happens, the assertion after the
        // loop fails.
        for (int i = 0; i < 1000 && !picker.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(picker.isFinishing());
    }

    /** Opens the picker, checks the first two images of that folder and saves them. */
    private static ActImageSelect saveFirstTwoImages(String sFolder) throws InterruptedException {
        ActImageSelect picker = Robolectric.buildActivity(ActImageSelect.class).setup().get();
        GridView grid = Views.first(picker, GridView.class);
        openFolder(grid, sFolder);
        // Inside an opened folder, position 0 is the ".." entry, so positions 1 and 2 are the
        // first two images.
        Views.cell(grid, 1).performClick();
        Views.cell(grid, 2).performClick();
        saveAndWait(picker);
        return picker;
    }

    private static File[] sorted(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives no fixed order, so sorting by name lines each image up with its
        // thumbnail.
        Arrays.sort(files);
        return files;
    }

    @Test
    public void browsesFoldersAndTogglesAnImagesCheck() throws Exception {
        // p1 is stored 40 wide by 20 high but tagged as rotated 90 degrees, so its upright form is
        // 20 wide by 40 high.
        Images.write(new File(storage, "Pictures/p1.jpg"), 40, 20, ExifInterface.ORIENTATION_ROTATE_90);
        Images.write(new File(storage, "Pictures/p2.jpg"), 40, 20, 0);
        Images.write(new File(storage, "DCIM/Camera/c1.jpg"), 40, 20, 0);
        ActImageSelect picker = Robolectric.buildActivity(ActImageSelect.class).setup().get();
        GridView grid = Views.first(picker, GridView.class);

        // The top level lists each folder by its last path segment, so DCIM/Camera shows as
        // Camera. The order is not fixed, which is why the names are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("Pictures", "Camera")),
                new HashSet<>(Arrays.asList(item(grid, 0).getName(), item(grid, 1).getName())));
        assertTrue(item(grid, 0).isDir());

        openFolder(grid, "Pictures");
        // The opened folder holds the ".." entry plus its two images, in name order.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("..", item(grid, 0).getName());
        assertEquals("p1.jpg", item(grid, 1).getName());
        assertEquals(new File(storage, "Pictures/p2.jpg").getAbsolutePath(), item(grid, 2).getPath());
        AdapterWallpaperImageSelect.GridViewItemView cell = (AdapterWallpaperImageSelect.GridViewItemView) Views.cell(grid, 1);
        // The cell's first child is a group whose first child is the thumbnail image. Its 20-by-40
        // size shows that the EXIF rotation was applied.
        Bitmap thumb = ((BitmapDrawable) ((ImageView) ((ViewGroup) cell.getChildAt(0)).getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(20, thumb.getWidth());
        assertEquals(40, thumb.getHeight());

        // Each tap toggles both the cell's checked look and the item's check flag, so a second tap
        // clears them.
        cell.performClick();
        assertTrue(cell.isChecked());
        assertTrue(item(grid, 1).isCheck());
        cell.performClick();
        assertFalse(cell.isChecked());
        assertFalse(item(grid, 1).isCheck());

        // Tapping ".." returns to the two top-level folders.
        Views.cell(grid, 0).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(item(grid, 0).isDir());
        // Three queries were made: the top level, the folder, and the top level again. Every
        // cursor they returned has been closed.
        assertEquals(3, RecordingMediaIndex.cursors.size());
        for (Cursor cursor : RecordingMediaIndex.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void saveWritesUprightScaledImagesWithThumbnailsAndSettingsShowThem() throws Exception {
        Images.write(new File(storage, "Pictures/p1.jpg"), 40, 20, ExifInterface.ORIENTATION_ROTATE_90);
        Images.write(new File(storage, "Pictures/p2.jpg"), 30, 30, 0);
        // The settings screen is built and paused before the picker opens. It is resumed after
        // saving to show that it reloads its grid.
        ActivityController<ActConfig> config = Robolectric.buildActivity(ActConfig.class).setup();
        config.pause();
        ActImageSelect picker = saveFirstTwoImages("Pictures");

        File cache = picker.getExternalCacheDir();
        File[] images = sorted(new File(cache, "data1"));
        File[] thumbs = sorted(new File(cache, "data0"));
        assertEquals(2, images.length);
        assertEquals(2, thumbs.length);
        // Each saved image is scaled so that its height equals the longer display side. Upright p1
        // is 20 by 40, so it becomes half that length wide and the full length high.
        int iLonger = Math.max(Config.DISPLAY_WIDTH, Config.DISPLAY_HEIGHT);
        Bitmap rotated = BitmapFactory.decodeFile(images[0].getAbsolutePath());
        assertEquals(iLonger / 2, rotated.getWidth());
        assertEquals(iLonger, rotated.getHeight());
        // p2 is square, 30 by 30, so its height also reaches the longer side.
        assertEquals(iLonger, BitmapFactory.decodeFile(images[1].getAbsolutePath()).getHeight());
        for (int i = 0; i < 2; i++) {
            assertEquals(images[i].getName(), thumbs[i].getName());
            // Each thumbnail has the same name as its image and is 250 pixels wide, whatever the
            // image's shape.
            assertEquals(250, BitmapFactory.decodeFile(thumbs[i].getAbsolutePath()).getWidth());
        }

        config.resume();
        assertEquals(2, Views.first(config.get(), GridView.class).getCount());
    }

    @Test
    public void saveSkipsAnUndecodableImageKeepsTheRestAndSaysSo() throws Exception {
        File bad = new File(storage, "Pictures/a.jpg");
        bad.getParentFile().mkdirs();
        // The text file named a.jpg sorts before p1.jpg, so it is one of the two images checked
        // and saved.
        Files.write(bad.toPath(), "not an image".getBytes());
        Images.write(new File(storage, "Pictures/p1.jpg"), 40, 20, 0);
        Robolectric.buildActivity(ActConfig.class).setup();
        ActImageSelect picker = saveFirstTwoImages("Pictures");

        // Only the decodable image and its thumbnail are written. The latest toast carries the
        // save-failure message.
        assertEquals(1, new File(picker.getExternalCacheDir(), "data1").list().length);
        assertEquals(1, new File(picker.getExternalCacheDir(), "data0").list().length);
        assertEquals(picker.getString(R.string.MSG_IMG_SAVE_FAIL), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithNothingCheckedWritesNothingAndCloses() throws Exception {
        Images.write(new File(storage, "Pictures/p1.jpg"), 40, 20, 0);
        Robolectric.buildActivity(ActConfig.class).setup();
        ActImageSelect picker = Robolectric.buildActivity(ActImageSelect.class).setup().get();
        openFolder(Views.first(picker, GridView.class), "Pictures");

        // Even with nothing checked, pressing Save still finishes the picker, and it writes no
        // files.
        saveAndWait(picker);

        assertEquals(0, new File(picker.getExternalCacheDir(), "data1").list().length);
        assertEquals(0, new File(picker.getExternalCacheDir(), "data0").list().length);
    }
}
