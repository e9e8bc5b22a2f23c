package com.cyladex.estimatorcutting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts MainActivity as the launcher does and works its screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    MainActivity activity;

    @Before
    public void start() {
        // The last costs are static and outlive a test; a fresh start of the app has none.
        MaterialFragment.MaterialFragmentCost = "";
        BendingFragment.BendingFragmentCost = "";
        CuttingFragment.CuttingFragmentCost = "";
        // This runs create, start and resume and makes the activity visible, as a launch does.
        activity = Robolectric.setupActivity(MainActivity.class);
        // The first screen's fragment commit is posted, so the fragment exists only after this
        // idle.
        idle();
    }

    void open(int menuId) {
        // This fails unless the activity handled the item, that is, unless show knew the menu id.
        assertTrue(shadowOf(activity).clickMenuItem(menuId));
        idle();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks and checks that this click showed the given toast. */
    void clickWarns(int id, String warning) {
        // Counting toasts makes sure this click showed one; the latest toast alone could be an
        // older one with the same text.
        int shown = ShadowToast.shownToastCount();
        click(id);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(warning, toast());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
