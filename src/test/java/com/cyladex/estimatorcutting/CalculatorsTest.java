/*
 * Drives the five calculator screens through ScreenTest's helpers: it types into fields, presses
 * calculate and clear, and reads back result texts and toasts. Each test checks the worked totals
 * and the warning for a missing or lone-dot entry. It also checks that values survive a trip to
 * another screen and back, even though MainActivity builds a new fragment on every switch. The
 * material, cutting and bending tests also read the static last-cost strings, which ScreenTest
 * blanks before every test.
 */
package com.cyladex.estimatorcutting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

public class CalculatorsTest extends ScreenTest {
    @Test
    public void materialWeighsAndPricesKeepsAndClears() {
        // A fresh material screen shows 7860 in the density field before any spinner choice is
        // made.
        assertEquals("7860", text(R.id.density));
        type(R.id.length, "1000");
        type(R.id.width, "500");
        // A lone dot is not a number, so it must be refused like an empty field; clickWarns proves
        // this very click raised the toast.
        type(R.id.thickness, ".");
        type(R.id.rate, "60");
        clickWarns(R.id.calculate, "Enter All The Required Values In Fields !");
        type(R.id.thickness, "10");
        click(R.id.calculate);
        // 1000 × 500 × 10 mm is 0.005 m³, and 0.005 × 7860 gives the expected 39.30; then 39.30 ×
        // 60 gives 2358.00.
        assertEquals("39.30", text(R.id.weight));
        assertEquals("2358.00", text(R.id.totalMaterialCost));
        // The static string matches the shown total.
        assertEquals("2358.00", MaterialFragment.MaterialFragmentCost);
        type(R.id.contractor_profit, "10");
        click(R.id.calculate);
        // A profit of 10 raises 2358.00 by ten percent: 2358.00 × 1.1 = 2593.80.
        assertEquals("2593.80", text(R.id.totalMaterialCost));

        // Opening another screen and coming back builds a new MaterialFragment, so these checks
        // show the typed length and the last result outlive the fragment that held them.
        open(R.id.menu_cutting);
        open(R.id.menu_material);
        assertEquals("1000", text(R.id.length));
        assertEquals("2593.80", text(R.id.totalMaterialCost));
        click(R.id.clearData);
        assertEquals("All Data Has Been Removed !", toast());
        // Clearing empties the sizes and both results; density and rate are left out of this list.
        for (int id : new int[]{R.id.length, R.id.width, R.id.thickness, R.id.weight, R.id.totalMaterialCost}) {
            assertEquals("", text(id));
        }
        open(R.id.menu_cutting);
        open(R.id.menu_material);
        // After a second round trip the length stays cleared while density and rate still show
        // their earlier values, so clear does not reset those two.
        assertEquals("", text(R.id.length));
        assertEquals("7860", text(R.id.density));
        assertEquals("60", text(R.id.rate));
    }

    @Test
    public void materialSpinnerSetsTheDensityAndIsKept() {
        Spinner spinner = activity.findViewById(R.id.mSpinner);
        // The indices below pick entries by position, so reordering the nineteen entries breaks
        // these checks.
        assertEquals(19, spinner.getCount());
        spinner.setSelection(3);
        // Running the main looper's queued work lets the selection reach the density field before
        // it is read.
        idle();
        assertEquals("8500", text(R.id.density));
        spinner.setSelection(2);
        idle();
        assertEquals("Aluminium", spinner.getSelectedItem());
        assertEquals("2720", text(R.id.density));
        open(R.id.menu_jali);
        open(R.id.menu_material);
        assertEquals("2720", text(R.id.density));
        // The round trip replaced the views, so the old Spinner reference is no longer the one on
        // screen.
        spinner = activity.findViewById(R.id.mSpinner);
        spinner.setSelection(16);
        idle();
        assertEquals("6506", text(R.id.density));
        spinner.setSelection(17);
        idle();
        assertEquals("10280", text(R.id.density));

        // A typed density takes over from the spinner's: 0.005 m³ × 8000 gives the 40.00 below.
        type(R.id.density, "8000");
        type(R.id.length, "1000");
        type(R.id.width, "500");
        type(R.id.thickness, "10");
        type(R.id.rate, "60");
        click(R.id.calculate);
        assertEquals("40.00", text(R.id.weight));
        open(R.id.menu_jali);
        open(R.id.menu_material);
        // The typed 8000 is still shown while the spinner keeps its last choice, so restoring the
        // spinner must not write its own density over the typed one.
        assertEquals("8000", text(R.id.density));
        assertEquals("Molybdenum", ((Spinner) activity.findViewById(R.id.mSpinner)).getSelectedItem());
    }

    @Test
    public void materialNeedsEveryRequiredField() {
        type(R.id.length, "1000");
        type(R.id.width, "500");
        type(R.id.rate, "60");
        click(R.id.calculate);
        assertEquals("Enter All The Required Values In Fields !", toast());
        // Without a thickness the calculation is refused, and neither the shown total nor the
        // static cost is filled.
        assertEquals("", text(R.id.totalMaterialCost));
        assertEquals("", MaterialFragment.MaterialFragmentCost);
    }

    @Test
    public void cuttingPricesLengthAndStartPointsKeepsAndClears() {
        open(R.id.menu_cutting);
        CharSequence label = ((TextView) activity.findViewById(R.id.cr)).getText();
        assertEquals("Cutting Rate (₹ / m m2)", label.toString());
        // The label reads as plain "m m2" text but must carry exactly one superscript span.
        assertEquals(1, ((Spanned) label).getSpans(0, label.length(), SuperscriptSpan.class).length);
        type(R.id.cf_length, "1000");
        type(R.id.cf_thickness, "2");
        type(R.id.cf_rate, "0.05");
        type(R.id.cf_sp, "4");
        click(R.id.cf_calculate);
        // Start points without their rate count as an incomplete entry, so the total stays empty.
        assertEquals("Make Sure You Have Entered All The Values !", toast());
        assertEquals("", text(R.id.tcc));
        type(R.id.cf_sp_rate, ".");
        clickWarns(R.id.cf_calculate, "Make Sure You Have Entered All The Values !");
        type(R.id.cf_sp_rate, "5");
        click(R.id.cf_calculate);
        // 1000 × 2 × 0.05 gives 100 and 4 start points × 5 gives 20, so the total is 120.00.
        assertEquals("120.00", text(R.id.tcc));
        assertEquals("120.00", CuttingFragment.CuttingFragmentCost);

        open(R.id.menu_bending);
        open(R.id.menu_cutting);
        assertEquals("0.05", text(R.id.cf_rate));
        assertEquals("120.00", text(R.id.tcc));
        click(R.id.cf_clear);
        assertEquals("", text(R.id.cf_length));
        assertEquals("", text(R.id.tcc));
        open(R.id.menu_bending);
        open(R.id.menu_cutting);
        // The cleared state also survives the round trip.
        assertEquals("", text(R.id.cf_sp));
    }

    @Test
    public void bendingAddsTheFilledRowsKeepsAndClears() {
        open(R.id.menu_bending);
        type(R.id.no1, "2");
        type(R.id.rate1, "50");
        click(R.id.calculate);
        // Only row one is filled; the empty rows two and three are skipped rather than refused, so
        // 2 × 50 = 100.00.
        assertEquals("100.00", text(R.id.tbc));
        type(R.id.no2, "3");
        type(R.id.rate2, "20");
        click(R.id.calculate);
        // Row two adds 3 × 20 = 60, giving 160.00.
        assertEquals("160.00", text(R.id.tbc));
        type(R.id.no3, ".");
        type(R.id.rate3, "10");
        clickWarns(R.id.calculate, "Something went wrong ! Please try again ! Or check your inputs !");
        // A failed row leaves the last good total in place instead of blanking it.
        assertEquals("160.00", text(R.id.tbc));
        type(R.id.no3, "1");
        click(R.id.calculate);
        // With row three as 1 × 10 the sum is 100 + 60 + 10 = 170.00.
        assertEquals("170.00", text(R.id.tbc));
        assertEquals("170.00", BendingFragment.BendingFragmentCost);

        open(R.id.menu_cutting);
        open(R.id.menu_bending);
        assertEquals("10", text(R.id.rate3));
        assertEquals("170.00", text(R.id.tbc));
        click(R.id.bf_clear);
        assertEquals("", text(R.id.no1));
        assertEquals("", text(R.id.tbc));
    }

    @Test
    public void bendingWithRowOneIncompleteKeepsTheTotal() {
        open(R.id.menu_bending);
        type(R.id.no1, "2");
        type(R.id.rate1, "50");
        click(R.id.calculate);
        // Row one now has a number but no rate; this half-filled row fails the whole calculation
        // even though row two is complete, and the earlier 100.00 stays.
        type(R.id.rate1, "");
        type(R.id.no2, "3");
        type(R.id.rate2, "20");
        click(R.id.calculate);
        assertEquals("Something went wrong ! Please try again ! Or check your inputs !", toast());
        assertEquals("100.00", text(R.id.tbc));
    }

    @Test
    public void jaliMeasuresAreaAndCostAndKeepsThem() {
        open(R.id.menu_jali);
        // Before any calculation the area and cost show the 00.00 placeholder, not an empty
        // string.
        assertEquals("00.00", text(R.id.jf_square_feet));
        assertEquals("00.00", text(R.id.jf_total_jali_cost));
        type(R.id.jf_length, "1000");
        type(R.id.jf_width, "929.03");
        click(R.id.jf_calculate);
        assertEquals("Enter All The Values !", toast());
        type(R.id.jf_rate, ".");
        clickWarns(R.id.jf_calculate, "Enter All The Values !");
        type(R.id.jf_rate, "15");
        click(R.id.jf_calculate);
        // 1000 × 929.03 mm² is 929030 mm², which is 10.00 square feet at 92903.04 mm² each; 10 ×
        // 15 = 150.00.
        assertEquals("10.00", text(R.id.jf_square_feet));
        assertEquals("150.00", text(R.id.jf_total_jali_cost));

        open(R.id.menu_powder);
        open(R.id.menu_jali);
        assertEquals("15", text(R.id.jf_rate));
        assertEquals("150.00", text(R.id.jf_total_jali_cost));
        click(R.id.jf_clear);
        assertEquals("", text(R.id.jf_length));
        open(R.id.menu_powder);
        open(R.id.menu_jali);
        // Reopening after a clear shows the 00.00 placeholder again rather than an empty field.
        assertEquals("00.00", text(R.id.jf_square_feet));
    }

    @Test
    public void powderCoatsBothSidesAndKeepsThem() {
        open(R.id.menu_powder);
        assertEquals("00.00", text(R.id.pf_total_powder_cost));
        type(R.id.pf_length, "1000");
        type(R.id.pf_width, "500");
        click(R.id.pf_calculate);
        assertEquals("Enter All The Values !", toast());
        type(R.id.pf_rate, ".");
        clickWarns(R.id.pf_calculate, "Enter All The Values !");
        type(R.id.pf_rate, "20");
        click(R.id.pf_calculate);
        // 1000 × 500 mm² is about 5.38 square feet, doubled to 10.76; 10.7639 × 20 rounds to
        // 215.28.
        assertEquals("10.76", text(R.id.pf_square_feet));
        assertEquals("215.28", text(R.id.pf_total_powder_cost));

        open(R.id.menu_jali);
        open(R.id.menu_powder);
        assertEquals("500", text(R.id.pf_width));
        assertEquals("215.28", text(R.id.pf_total_powder_cost));
        click(R.id.pf_clear);
        assertEquals("", text(R.id.pf_rate));
        open(R.id.menu_jali);
        open(R.id.menu_powder);
        assertEquals("00.00", text(R.id.pf_square_feet));
    }

    @Test
    public void weldingPricesInchesAndSpotsAndKeepsThem() {
        open(R.id.menu_welding);
        // The inch count starts at 0 while the total starts at the 00.00 placeholder.
        assertEquals("0", text(R.id.pw_inches_of_weld));
        assertEquals("00.00", text(R.id.pw_total_welding_cost));
        type(R.id.pw_inches_of_weld, "10");
        type(R.id.pw_rate_inches, "2.5");
        // The welding screen's buttons carry the pf_ ids; only one screen is in the content view,
        // so the lookup finds the welding one. Here 10 × 2.5 = 25.00.
        click(R.id.pf_calculate);
        assertEquals("25.00", text(R.id.pw_total_welding_cost));
        type(R.id.pw_spots_of_welds, "4");
        type(R.id.pw_rate_spots, "3");
        click(R.id.pf_calculate);
        // Adding the spot pair gives 25 + 4 × 3 = 37.00.
        assertEquals("37.00", text(R.id.pw_total_welding_cost));

        open(R.id.menu_powder);
        open(R.id.menu_welding);
        assertEquals("2.5", text(R.id.pw_rate_inches));
        assertEquals("37.00", text(R.id.pw_total_welding_cost));
        click(R.id.pf_clear);
        assertEquals("", text(R.id.pw_spots_of_welds));
        type(R.id.pw_spots_of_welds, "4");
        type(R.id.pw_rate_spots, "3");
        click(R.id.pf_calculate);
        // After the clear only the spot pair is filled and the emptied inch pair is skipped: 4 × 3
        // = 12.00.
        assertEquals("12.00", text(R.id.pw_total_welding_cost));
    }

    @Test
    public void weldingWithHalfAPairWarns() {
        open(R.id.menu_welding);
        type(R.id.pw_inches_of_weld, "10");
        type(R.id.pw_rate_inches, "2.5");
        type(R.id.pw_spots_of_welds, "4");
        type(R.id.pw_rate_spots, "");
        click(R.id.pf_calculate);
        // Spots without a spot rate are half a pair, which refuses the calculation and leaves
        // 00.00.
        assertEquals("You Are Trying Something Wrong !", toast());
        assertEquals("00.00", text(R.id.pw_total_welding_cost));
        type(R.id.pw_rate_spots, ".");
        clickWarns(R.id.pf_calculate, "You Are Trying Something Wrong !");
        click(R.id.pf_clear);
        // With the fields cleared and nothing re-entered, calculating still warns instead of
        // giving zero.
        clickWarns(R.id.pf_calculate, "You Are Trying Something Wrong !");
        assertEquals("00.00", text(R.id.pw_total_welding_cost));
    }
}
