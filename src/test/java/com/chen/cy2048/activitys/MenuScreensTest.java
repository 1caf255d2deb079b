/*
 * Each test builds a fresh main menu, clicks an entry, checks that the started intent names the
 * expected screen, and builds that screen from the intent. The gallery test runs once for each
 * theme value 0 and 1, writing "theme" to preferences before opening, and checks the tile values
 * and the first and last tile images.
 */
package com.chen.cy2048.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chen.cy2048.R;
import com.chen.cy2048.TestServer;
import com.chen.cy2048.gallery.GalleryActivity;
import com.chen.cy2048.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu's about and gallery entries: each screen opens, shows its content and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static Activity openFromMenu(int entry, Class<? extends Activity> screen) {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(entry).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void aboutShowsVersionAndCloses() {
        Activity about = openFromMenu(R.id.ll_aboutus, AboutActivity.class);
        // Only requires the text to contain "1.3", so a prefix such as "V" does not matter.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().contains("1.3"));
        about.findViewById(R.id.iv_exit).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void galleryShowsThemeTilesAndCloses() {
        int[] themeCells = {R.drawable.cell_rectangle_2, R.drawable.cell_nongfu_2};
        int[] lastCells = {R.drawable.cell_rectangle_2048, R.drawable.cell_nongfu_2048};
        for (int theme = 0; theme < 2; theme++) {
            // Written before openFromMenu builds the menu and gallery, so the new gallery sees
            // this theme.
            new PreferenceStore(RuntimeEnvironment.getApplication(), "setting").putAll(new PreferenceStore.KeyValue("theme", theme));
            Activity gallery = openFromMenu(R.id.ll_gallery, GalleryActivity.class);
            LinearLayout cells = (LinearLayout) gallery.findViewById(R.id.ll_cells);
            assertEquals(11, cells.getChildCount());
            for (int i = 0; i < 11; i++) {
                // Tile i must show 2 << i: 2 for i = 0, 4 for i = 1, up to 2048 for i = 10.
                assertEquals((2 << i) + "", ((TextView) cells.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
            }
            // The first and last tiles are matched against the theme's drawables for 2 and 2048,
            // taken from index theme of the two arrays.
            assertEquals(themeCells[theme], resOf(cells.getChildAt(0)));
            assertEquals(lastCells[theme], resOf(cells.getChildAt(10)));
            gallery.findViewById(R.id.iv_exit).performClick();
            assertTrue(gallery.isFinishing());
        }
    }

    private static int resOf(View item) {
        // Robolectric's drawable shadow records the resource id the drawable was loaded from, so
        // images are compared by id.
        return shadowOf(((ImageView) item.findViewById(R.id.iv_cell)).getDrawable()).getCreatedFromResId();
    }
}
