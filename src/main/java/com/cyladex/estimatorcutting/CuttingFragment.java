/*
 * Estimates a cutting cost: cut length times thickness times cutting rate, plus the number of
 * start points times a per-start-point rate. onViewCreated labels the rate field with a
 * superscript unit and looks up the views. It then wires calculate and clear listeners that share
 * one preferences editor, and last refills the views from the "CF" preferences file. A successful
 * calculation also sets the public static CuttingFragmentCost to the displayed two-decimal total.
 */
package com.cyladex.estimatorcutting;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.Objects;

public class CuttingFragment extends Fragment {
    Button calculate, clear;
    EditText cuttingLength, thickness, cuttingRate, startPoint, spRate;
    TextView totalCuttingCost, cr;
    /**
     * Stays "" until the first successful calculation. This class sets it only from the result
     * view's text.
     */
    public static String CuttingFragmentCost = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cutting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CF", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();


        // requireNonNull throws at once if the fragment has no view, instead of failing later at a
        // lookup. Here cr is the label view.
        cr = Objects.requireNonNull(getView()).findViewById(R.id.cr);
        // Html.fromHtml renders the <sup>2</sup> as a superscript in the label.
        cr.setText(Html.fromHtml("Cutting Rate (₹ / m m<sup>2</sup>)"));
        totalCuttingCost = getView().findViewById(R.id.tcc);
        cuttingLength = getView().findViewById(R.id.cf_length);
        thickness = getView().findViewById(R.id.cf_thickness);
        cuttingRate = getView().findViewById(R.id.cf_rate);
        startPoint = getView().findViewById(R.id.cf_sp);
        spRate = getView().findViewById(R.id.cf_sp_rate);

        calculate = getView().findViewById(R.id.cf_calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cl = cuttingLength.getText().toString();
                String tht = thickness.getText().toString();
                // Inside the listener this local cr holds the rate text and hides the label field
                // cr.
                String cr = cuttingRate.getText().toString();
                String sp = startPoint.getText().toString();
                String spr = spRate.getText().toString();

                // All five values are required. Unlike the bending calculator, there is no partial
                // sum.
                if (!cl.equals("") && !tht.equals("") && !cr.equals("") && !sp.equals("") && !spr.equals("")) {

                    try {
                        double cuttingl, thickness, cuttingRate, startPoint, spRate, tcc;
                        cuttingl = Double.parseDouble(cl);
                        thickness = Double.parseDouble(tht);
                        cuttingRate = Double.parseDouble(cr);
                        startPoint = Double.parseDouble(sp);
                        spRate = Double.parseDouble(spr);
                        // Worked example: length 100, thickness 2, rate 0.5, and 4 start points at
                        // 10 give 100 + 40 = 140, shown as "140.00".
                        tcc = ((cuttingl * thickness * cuttingRate) + (startPoint * spRate));
                        totalCuttingCost.setText(String.format(Locale.US, "%.2f", tcc));
                        CuttingFragmentCost = totalCuttingCost.getText().toString();
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), "Make Sure You Have Entered All The Values !", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Make Sure You Have Entered All The Values !", Toast.LENGTH_SHORT).show();
                }

                // Saved on every tap, even when nothing was computed. "tcc" takes whatever the
                // result view currently shows, and thickness is stored under the key "t".
                editor.putString("cl", cl);
                editor.putString("t", tht);
                editor.putString("cr", cr);
                editor.putString("sp", sp);
                editor.putString("spr", spr);
                editor.putString("tcc", totalCuttingCost.getText().toString());
                editor.commit();
            }
        });
        clear = getView().findViewById(R.id.cf_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the whole "CF" file, so a rebuilt view restores blank fields.
                editor.clear().commit();
                cuttingLength.setText("");
                cuttingRate.setText("");
                thickness.setText("");
                spRate.setText("");
                startPoint.setText("");
                totalCuttingCost.setText("");

                Toast.makeText(getContext(), "Data Cleared !", Toast.LENGTH_SHORT).show();
            }
        });

        // Restores each field with "" as the default. The local cr here again hides the label
        // field and holds the saved rate text.
        String cl = sharedPreferences.getString("cl", "");
        cuttingLength.setText(cl);
        String t = sharedPreferences.getString("t", "");
        thickness.setText(t);
        String cr = sharedPreferences.getString("cr", "");
        cuttingRate.setText(cr);
        String sp = sharedPreferences.getString("sp", "");
        startPoint.setText(sp);
        String spr = sharedPreferences.getString("spr", "");
        spRate.setText(spr);
        String tcc = sharedPreferences.getString("tcc", "");
        totalCuttingCost.setText(tcc);


    }


}
