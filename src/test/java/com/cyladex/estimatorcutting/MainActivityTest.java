/*
 * Checks that the app launches into MainActivity on the material screen. It then checks that each
 * of the ten options-menu items has its expected title and swaps in its own screen.
 */
package com.cyladex.estimatorcutting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;

public class MainActivityTest extends ScreenTest {
    @Test
    public void startsOnMaterialAndTheMenuOpensEachScreen() {
        // The package's launch intent must resolve to MainActivity.
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(shown() instanceof MaterialFragment);
        assertTrue(activity.findViewById(R.id.mSpinner).isShown());

        // The three arrays run in the same order; material comes last, so the loop also reopens
        // the starting screen from another one.
        int[] ids = {R.id.menu_cutting, R.id.menu_bending, R.id.menu_jali, R.id.menu_powder,
                R.id.menu_welding, R.id.menu_save_report, R.id.menu_saved_reports, R.id.menu_how_to,
                R.id.menu_info, R.id.menu_material};
        String[] titles = {"Cutting", "Bending", "Jali", "Powder Coating", "Welding", "Save Report",
                "Saved Reports", "How To", "Info", "Material"};
        Class<?>[] screens = {CuttingFragment.class, BendingFragment.class, JaliFragment.class,
                PowderFragment.class, WeldingFragment.class, SaveReportFragment.class,
                SavedReportsFragment.class, HowToFragment.class, InfoFragment.class, MaterialFragment.class};
        Menu menu = shadowOf(activity).getOptionsMenu();
        // Exactly ten items, one for each case MainActivity.show accepts.
        assertEquals(10, menu.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(titles[i], menu.findItem(ids[i]).getTitle().toString());
            open(ids[i]);
            assertEquals(screens[i], shown().getClass());
            // Each open must put a new fragment of the matching class in the content view, with
            // its view visible.
            assertTrue(shown().getView().isShown());
        }
    }
}
