/*
 * Writes a solid red JPEG of the requested size, creating its parent folders as needed. It can
 * also record an EXIF orientation tag, so tests can produce images that readers must rotate.
 */
package ghost.an.wallpaper.autochanger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes real JPEG files for the screens to read. */
public class Images {

    public static File write(File file, int iWidth, int iHeight, int iExifOrientation) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
        // A solid fill gives the image real pixel data. The tests only look at its width and
        // height.
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Orientation 0 leaves the tag unset. Any other value is written into the EXIF data while
        // the pixels stay as stored, so only a reader that honours the tag sees the image rotated.
        if (iExifOrientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(iExifOrientation));
            exif.saveAttributes();
        }
        return file;
    }
}
