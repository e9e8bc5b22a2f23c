/*
 * Estimates a jali cost from a length, a width and a rate. The area is length times width divided
 * by 92903, and the cost is that area times the rate. onViewCreated first starts the Mobile Ads
 * SDK and begins loading an interstitial ad, then looks up the views. Calculate and clear taps go
 * to jaliCalculate and clearData, which share one preferences editor, and last the views are
 * refilled from the "JF" preferences file. Unlike the other calculators here, this one saves to
 * preferences only after a successful calculation.
 */
package com.cyladex.estimatorcutting;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class JaliFragment extends Fragment {
    Button calculate, clear;
    EditText length, width, rate;
    TextView squareFeet, totalCost;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(
             LayoutInflater inflater,  ViewGroup container,
             Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_jali, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // A new ad object and a new ad request are made each time the view is created.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("JF", MODE_PRIVATE);
        // Made once and passed to both handlers, so every save and clear goes through the same
        // editor.
        final SharedPreferences.Editor editor = sharedPreferences.edit();


        length = getView().findViewById(R.id.jf_length);
        width = getView().findViewById(R.id.jf_width);
        rate = getView().findViewById(R.id.jf_rate);
        squareFeet = getView().findViewById(R.id.jf_square_feet);
        totalCost = getView().findViewById(R.id.jf_total_jali_cost);
        calculate = getView().findViewById(R.id.jf_calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jaliCalculate(editor);
            }
        });
        clear = getView().findViewById(R.id.jf_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData(editor);
            }
        });
        String JfLength = sharedPreferences.getString("length", "");
        length.setText(JfLength);
        String JfWidth = sharedPreferences.getString("width", "");
        width.setText(JfWidth);
        String JfRate = sharedPreferences.getString("rate", "");
        rate.setText(JfRate);
        // The result keys default to "00.00" rather than "", which matches what clearData shows.
        String sq = sharedPreferences.getString("sq", "00.00");
        squareFeet.setText(sq);
        String tc = sharedPreferences.getString("tc", "00.00");
        totalCost.setText(tc);

    }

    /**
     * Needs all three inputs. A blank or unparsable one shows the same toast and leaves the
     * results and the saved file untouched.
     */
    void jaliCalculate(SharedPreferences.Editor editor) {
        String l = length.getText().toString();
        String w = width.getText().toString();
        String r = rate.getText().toString();

        if (!l.equals("") && !w.equals("") && !r.equals("")) {

            try {
                double len, wd, rt, square, tc;
                len = Double.parseDouble(l);
                wd = Double.parseDouble(w);
                rt = Double.parseDouble(r);

                // Worked example: 1000 × 1858.06 = 1858060, and 1858060 / 92903 = 20, shown as
                // "20.00". At rate 15 the total is 300, shown as "300.00".
                square = (len * wd) / 92903 ;

                // String.format without a locale uses the device default, so the decimal separator
                // follows the device setting.
                squareFeet.setText(String.format("%.2f", square));
                // The total uses the unrounded area, so it can differ in the last digit from the
                // shown area times the rate.
                tc = square * rt;
                totalCost.setText(String.format("%.2f", tc));

                // Reached only after both results are set. "sq" and "tc" are read from the views,
                // so the saved text matches the display.
                editor.putString("length", l);
                editor.putString("width", w);
                editor.putString("rate", r);
                editor.putString("sq", squareFeet.getText().toString());
                editor.putString("tc", totalCost.getText().toString());
                editor.commit();
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "Enter All The Values !", Toast.LENGTH_SHORT).show();
            }

        } else
            Toast.makeText(getContext(), "Enter All The Values !", Toast.LENGTH_SHORT).show();
    }

    /**
     * Blanks the inputs and shows "00.00" in the result views, as the emptied file makes them show
     * when the view is rebuilt.
     */
    void clearData(SharedPreferences.Editor editor) {
        length.setText("");
        width.setText("");
        rate.setText("");
        squareFeet.setText("00.00");
        totalCost.setText("00.00");
        // Clearing the editor removes every key in the "JF" file, including the three inputs.
        editor.clear().commit();
    }
}
