/*
 * Checks the shared screen plumbing. BaseView builds widgets that take the text colour, background
 * colour and text size from the static Config values. ActBase lays out a vertical root with the
 * body above a strip holding the ad view, and on creation records the display size and whether the
 * locale is Korean.
 */
package ghost.an.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import ghost.an.common.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @After
    public void restoreConfig() {
        // Config fields are static and would leak into later tests, so they are put back to black
        // text on white at size 17.
        Config.TEXT_COLOR = Color.BLACK;
        Config.BG_COLOR = Color.WHITE;
        Config.TEXT_SIZE = 17f;
    }

    @Test
    public void widgetsCarryConfigColoursAndTextSize() {
        Config.TEXT_COLOR = Color.BLUE;
        Config.BG_COLOR = Color.YELLOW;
        Config.TEXT_SIZE = 20f;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseView bv = new BaseView(activity);
        // The text size is applied in sp, so the expected pixel size is 20 times the scaled
        // density. At a scaled density of 1 that is 20 pixels.
        float fPixels = 20f * activity.getResources().getDisplayMetrics().scaledDensity;

        for (TextView tv : new TextView[] {bv.getTextView(), bv.getButton(), bv.getEditText()}) {
            assertEquals(Color.BLUE, tv.getCurrentTextColor());
            assertEquals(fPixels, tv.getTextSize(), 0.01f);
        }
        assertEquals(Color.YELLOW, ((ColorDrawable) bv.getLinearLayout().getBackground()).getColor());
        assertEquals(Color.YELLOW, ((ColorDrawable) bv.getGridView().getBackground()).getColor());
    }

    @Test
    public void screenLaysBodyAboveAdStripAndStoresSizeAndLocale() {
        // The width is set to 1 first, so the later equality proves that creating the screen wrote
        // the real width.
        Config.DISPLAY_WIDTH = 1;
        ActBase screen = Robolectric.buildActivity(ActBase.class).setup().get();

        // The content frame holds one child, the screen's root layout. The body comes first, then
        // a relative layout wrapping the ad view.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(0) == screen.llBody);
        assertTrue(((RelativeLayout) root.getChildAt(1)).getChildAt(0) instanceof AdView);
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) root).getOrientation());
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, Config.DISPLAY_WIDTH);
        assertEquals(screen.getResources().getDisplayMetrics().heightPixels, Config.DISPLAY_HEIGHT);
        assertFalse(Config.LOCALE_KOR);

        // Switching the qualifiers to Korean and creating a second screen shows that the flag is
        // worked out again on each creation.
        RuntimeEnvironment.setQualifiers("ko-rKR");
        Robolectric.buildActivity(ActBase.class).setup();
        assertTrue(Config.LOCALE_KOR);
    }
}
