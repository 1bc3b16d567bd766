// Stand-in for the device's media index (MediaStore's image table), which Robolectric does not
// have: it lists the image files found under external storage at each query. A test registers it,
// or a subclass of it, with Robolectric.setupContentProvider(MediaIndexProvider.class, MediaStore.AUTHORITY).
package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaIndexProvider extends ContentProvider {
    private static final String BUCKET = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME;
    private static final String[] COLUMNS = {BUCKET, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String sBucket = null;
        if (selection != null && !selection.trim().isEmpty()) {
            // Only this exact bucket-name test is accepted, where MediaStore takes any SQL where
            // clause.
            if (!selection.replace(" ", "").equals(BUCKET + "=?")) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            sBucket = selectionArgs[0];
        }
        List<String[]> rows = new ArrayList<>();
        // The uri is never read, so every query lists image files, whichever MediaStore table it
        // names.
        collect(Environment.getExternalStorageDirectory(), sBucket, rows);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            // Sorting uses one listed column only, where MediaStore accepts any SQL ORDER BY.
            int iCol = Arrays.asList(COLUMNS).indexOf(sortOrder.trim().split("\\s+")[0]);
            boolean bDesc = sortOrder.trim().toUpperCase().endsWith(" DESC");
            rows.sort((a, b) -> bDesc ? b[iCol].compareTo(a[iCol]) : a[iCol].compareTo(b[iCol]));
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[Arrays.asList(COLUMNS).indexOf(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static void collect(File dir, String sBucket, List<String[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, sBucket, rows);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")
                    && (sBucket == null || sBucket.equals(dir.getName()))) {
                rows.add(new String[] {dir.getName(), file.getName(), file.getAbsolutePath()});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // MediaStore reports MIME types here, and this stub always gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the media index is read-only here");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media index is read-only here");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media index is read-only here");
    }
}
