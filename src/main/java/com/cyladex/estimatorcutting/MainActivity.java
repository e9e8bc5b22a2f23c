package com.cyladex.estimatorcutting;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The launcher. It shows one screen at a time and opens the others from the options menu. The shown
 * screen's menu id is kept in the activity's own intent, so a restart with that intent (as
 * SavedReportsFragment's refresh does) comes back to the same screen.
 */
public class MainActivity extends FragmentActivity {
    static final String SCREEN = "screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager brings back the shown fragment itself; showing one
        // here too would replace it with a new, empty one. With no extra the app opens on
        // Material.
        if (savedInstanceState == null) {
            show(getIntent().getIntExtra(SCREEN, R.id.menu_material));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return show(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    private boolean show(int screen) {
        Fragment fragment;
        switch (screen) {
            case R.id.menu_material: fragment = new MaterialFragment(); break;
            case R.id.menu_cutting: fragment = new CuttingFragment(); break;
            case R.id.menu_bending: fragment = new BendingFragment(); break;
            case R.id.menu_jali: fragment = new JaliFragment(); break;
            case R.id.menu_powder: fragment = new PowderFragment(); break;
            case R.id.menu_welding: fragment = new WeldingFragment(); break;
            case R.id.menu_save_report: fragment = new SaveReportFragment(); break;
            case R.id.menu_saved_reports: fragment = new SavedReportsFragment(); break;
            case R.id.menu_how_to: fragment = new HowToFragment(); break;
            case R.id.menu_info: fragment = new InfoFragment(); break;
            // An id of no screen changes neither the shown screen nor the intent, and false passes
            // the item on to the base class.
            default: return false;
        }
        getIntent().putExtra(SCREEN, screen);
        // The commit runs later on the main looper, so the tests idle after each menu click before
        // looking at the new screen.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        return true;
    }
}
