/*
 * Works the save-report and saved-reports screens end to end. One test fills three calculators
 * under a German locale, fetches their last totals into the report and saves it. Another checks
 * the order of the save refusals. The last seeds the database directly, then checks the list
 * order, a delete and the pull-to-refresh restart, which relies on MainActivity keeping the shown
 * screen in its intent. rows() reads the list as a user sees it, and pullDown plays the refresh
 * gesture.
 */
package com.cyladex.estimatorcutting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ReportsTest extends ScreenTest {
    @Test
    @Config(qualifiers = "de")
    public void fetchesTheThreeCostsAndSavesAReport() {
        // A German device writes decimals with a comma; the costs still add up and save.
        type(R.id.length, "1000");
        type(R.id.width, "500");
        type(R.id.thickness, "10");
        type(R.id.rate, "60");
        // The material total is 2358.00, as in CalculatorsTest; bending below gives 170.00 and
        // cutting 120.00.
        click(R.id.calculate);
        open(R.id.menu_bending);
        type(R.id.no1, "2");
        type(R.id.rate1, "50");
        type(R.id.no2, "3");
        type(R.id.rate2, "20");
        type(R.id.no3, "1");
        type(R.id.rate3, "10");
        click(R.id.calculate);
        open(R.id.menu_cutting);
        type(R.id.cf_length, "1000");
        type(R.id.cf_thickness, "2");
        type(R.id.cf_rate, "0.05");
        type(R.id.cf_sp, "4");
        type(R.id.cf_sp_rate, "5");
        click(R.id.cf_calculate);

        open(R.id.menu_save_report);
        click(R.id.fetchData);
        // Fetching brings in the three calculators' last totals, and the sum is 2358 + 170 + 120 =
        // 2648.
        assertEquals("Data Fetched \uD83D\uDC4D ", toast());
        assertEquals("2358.00", text(R.id.TMC));
        assertEquals("170.00", text(R.id.TBC));
        assertEquals("120.00", text(R.id.TCC));
        assertEquals("2648.00", text(R.id.TC));
        type(R.id.projectName, "Gate");
        type(R.id.partName, "Frame");
        click(R.id.saveReport);
        assertEquals("Data inserted successfully.", toast());

        open(R.id.menu_saved_reports);
        List<String> row = rows().get(0);
        assertEquals(List.of("Gate", "Frame"), row.subList(0, 2));
        double[] costs = {2358, 170, 120, 2648};
        for (int i = 0; i < costs.length; i++) {
            // Saved costs are parsed as numbers with zero tolerance, so a row may show 2358.0 or
            // 2358.00 but must hold the exact value.
            assertEquals(costs[i], Double.parseDouble(row.get(i + 2)), 0);
        }
    }

    @Test
    public void saveNeedsNamesAndFetchedCosts() {
        open(R.id.menu_save_report);
        type(R.id.projectName, "Gate");
        click(R.id.saveReport);
        // Names are checked first: with only a project name the save is refused before the costs
        // are looked at.
        assertEquals("Please Enter Project And Part Name Correctly !", toast());
        type(R.id.partName, "Frame");
        click(R.id.saveReport);
        assertEquals("First Fetch The Data So You Can Save It !", toast());

        click(R.id.fetchData);
        // Fetching with no costs calculated gives 0 and 0.00 rather than empty fields.
        assertEquals("0", text(R.id.TMC));
        assertEquals("0.00", text(R.id.TC));
        type(R.id.TMC, ".");
        // A lone dot in a cost field counts as unfetched data, so saving is still refused.
        clickWarns(R.id.saveReport, "First Fetch The Data So You Can Save It !");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsNewestFirstDeletesAndRefreshes() {
        // The pull's spinner animation ends in a drawn frame, and that end calls the refresh
        // listener: this activity is drawn for real.
        ShadowView.setUseRealDrawTraversals(true);
        // A new activity is needed because the one from the shared setup was built before real
        // draw traversals were switched on.
        activity = Robolectric.setupActivity(MainActivity.class);
        open(R.id.menu_saved_reports);
        assertEquals("No Data Found !", toast());
        // Rows go straight into the database with their four costs, skipping the save screen;
        // leaving and reopening the list makes it read them.
        DatabaseHelper db = new DatabaseHelper(activity);
        db.addProject("Gate", "Frame", 1.0, 2.0, 3.0, 6.0);
        db.addProject("Shed", "Roof", 10.0, 20.0, 30.0, 60.0);
        open(R.id.menu_info);
        open(R.id.menu_saved_reports);
        List<List<String>> rows = rows();
        assertEquals(2, rows.size());
        // The later insert, Shed, is on top.
        assertEquals("Shed", rows.get(0).get(0));
        assertEquals("Gate", rows.get(1).get(0));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Adapter position 1 holds Shed, the top row, so adapter order runs upward on screen, with
        // Gate at position 0 beneath.
        View shed = list.findViewHolderForAdapterPosition(1).itemView;
        shed.findViewById(R.id.delete_data).performClick();
        assertEquals("Project Deleted ! ", toast());
        // Advancing the looper a second lets delayed work after the delete run before the rows are
        // read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Gate", rows.get(0).get(0));

        pullDown(activity.findViewById(R.id.refreshView));
        assertTrue(activity.isFinishing());
        // The refresh finishes this activity and starts another. A build from that started intent
        // keeps the SCREEN extra, so it opens on saved reports.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        assertTrue(shown() instanceof SavedReportsFragment);
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("Gate", rows.get(0).get(0));
    }

    /** The shown rows' six texts, from the top of the screen down. */
    private List<List<String>> rows() {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<View> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(list.getChildAt(i));
        }
        // Children are sorted by top edge, so rows come out in screen order whatever order the
        // list keeps its children in.
        items.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        List<List<String>> rows = new ArrayList<>();
        for (View item : items) {
            List<String> row = new ArrayList<>();
            // Column order: project, part, then material, bending, cutting and total cost.
            for (int id : new int[]{R.id.projectName, R.id.partName, R.id.tmc, R.id.tbc, R.id.tcc, R.id.tc}) {
                row.add(((TextView) item.findViewById(id)).getText().toString());
            }
            rows.add(row);
        }
        return rows;
    }

    /** A finger drags down from the top of the view and lets go. */
    private static void pullDown(View view) {
        long down = SystemClock.uptimeMillis();
        // The gesture starts near the top edge, and every event shares this one down time, as the
        // events of one gesture must.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The moves go down in 20-pixel steps to 400, each stamped y milliseconds after the down.
        for (int y = 30; y <= 400; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 100, 400, 0));
        // A second of looper time lets the refresh spinner's animation run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
