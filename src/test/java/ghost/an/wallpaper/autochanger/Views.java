/*
 * Finds views that screens build in code without ids. It walks the window's view tree depth-first
 * and collects every view of a given type, and from that gives the first match, the match with
 * given text, or a grid cell at an adapter position.
 */
package ghost.an.wallpaper.autochanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the views that a screen builds in code, which have no ids to look up. */
public class Views {

    public static <T extends View> List<T> all(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The search starts at the window's decor view and visits parents before children, so
        // results come in layout order.
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    public static <T extends View> T first(Activity activity, Class<T> type) {
        // Throws IndexOutOfBoundsException when no view of that type exists.
        return all(activity, type).get(0);
    }

    public static <T extends TextView> T withText(Activity activity, Class<T> type, String text) {
        for (T view : all(activity, type)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** The grid's cell at a position, once the main looper has laid the grid out. */
    public static View cell(GridView grid, int position) {
        // Idling first lets the grid finish any pending layout. Only visible positions have child
        // views, so the position is shifted by the first visible one. For example, with position 0
        // visible, position 2 is child 2.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recursion goes as deep as the tree, and a matching group is added before its
                // children are searched.
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
