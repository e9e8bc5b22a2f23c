/*
 * Computes a welding cost as inches × rate per inch plus spots × rate per spot, and shows it to
 * two decimals. The inputs and the result are saved under the preference file "PF", and they are
 * restored into the fields each time the view is created. Clear empties the fields and wipes the
 * file. One editor is created in onViewCreated and shared by both button handlers. Each click also
 * shows an interstitial ad if it has loaded.
 */
package com.cyladex.estimatorcutting;

import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class WeldingFragment extends Fragment {

    EditText inches,rate_inches,spots,rate_spots;
    TextView totalWeldingCost;

    Button calculate,clear;

    //ADS
    private InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welding, container, false);
    }

    @Override
    public void onViewCreated(final @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The initialization callback is empty; nothing here waits for it before requesting the
        // interstitial.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Loaded once per view creation; each click shows it only when isLoaded reports true at
        // that moment.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        SharedPreferences sp = getActivity().getSharedPreferences("PF", Context.MODE_PRIVATE);
        // The same editor serves calculate and clear; each path commits its own changes.
        final SharedPreferences.Editor editor=sp.edit();

        inches=getView().findViewById(R.id.pw_inches_of_weld);
        rate_inches=getView().findViewById(R.id.pw_rate_inches);
        spots=getView().findViewById(R.id.pw_spots_of_welds);
        rate_spots=getView().findViewById(R.id.pw_rate_spots);

        totalWeldingCost=getView().findViewById(R.id.pw_total_welding_cost);

        calculate=getView().findViewById(R.id.pf_calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weldingCalculate(editor);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        clear=getView().findViewById(R.id.pf_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData(editor);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        // With no saved value, as on first use or after clear, the fields fall back to "0" and the
        // total to "00.00".
        String i =sp.getString("i","0");
        inches.setText(i);

        String ri =sp.getString("ri","0");
        rate_inches.setText(ri);

        String s =sp.getString("s","0");
        spots.setText(s);

        String rs =sp.getString("rs","0");
        rate_spots.setText(rs);

        String twc =sp.getString("twc","00.00");
        totalWeldingCost.setText(twc);

    }
    /**
     * The branch depends on which pair is unused. If the spot pair is both blank or both "0", only
     * inches count, e.g. 10 × 2.5 = 25.00. Otherwise, if the inch pair is blank or "0", only spots
     * count, e.g. 4 × 3 = 12.00. If all four fields are non-empty, both terms are added: 10 × 2.5
     * + 4 × 3 = 37.00. Any other mix, such as spots "0" with rate "", reaches the Toast.
     */
    void weldingCalculate(SharedPreferences.Editor editor){
        String putInchesOfWeld = inches.getText().toString();
        String putRateInches = rate_inches.getText().toString();
        String putSpots = spots.getText().toString();
        String putRateSpots = rate_spots.getText().toString();

        try {
            if (putSpots.equals("")&&putRateSpots.equals("")||putSpots.equals("0")&&putRateSpots.equals("0")) {

                // Blank inch fields here make parseDouble throw; only the spot pair has been checked,
                // so the catch below shows the Toast.
                double totalPrice = Double.parseDouble(putInchesOfWeld) * Double.parseDouble(putRateInches);
                // Formatting uses the default locale, so the separator may be a comma; this text
                // is stored as "twc" and only displayed, never parsed here.
                totalWeldingCost.setText(String.format("%.2f",totalPrice));

                // Only the inch keys and the total are written, so saved "s" and "rs" keep their
                // earlier values.
                editor.putString("i",putInchesOfWeld);
                editor.putString("ri",putRateInches);
                editor.putString("twc",totalWeldingCost.getText().toString());
                // commit writes synchronously before the click handler goes on to the ad.
                editor.commit();

            } else if (putInchesOfWeld.equals("")&&putRateInches.equals("")||putInchesOfWeld.equals("0")&&putRateInches.equals("0")) {

                double totalPrice = Double.parseDouble(putSpots) * Double.parseDouble(putRateSpots);
                totalWeldingCost.setText(String.format("%.2f",totalPrice));

                // Only the spot keys and the total are written here; saved "i" and "ri" stay as
                // they were.
                editor.putString("s",putSpots);
                editor.putString("rs",putRateSpots);
                editor.putString("twc",totalWeldingCost.getText().toString());
                editor.commit();

            } else if (!putInchesOfWeld.equals("")&&!putRateInches.equals("")&&!putSpots.equals("")&&!putRateSpots.equals("")) {

                double totalPrice = (Double.parseDouble(putInchesOfWeld) * Double.parseDouble(putRateInches))+(Double.parseDouble(putSpots) * Double.parseDouble(putRateSpots));
                totalWeldingCost.setText(String.format("%.2f",totalPrice));

                editor.putString("i",putInchesOfWeld);
                editor.putString("ri",putRateInches);
                editor.putString("s",putSpots);
                editor.putString("rs",putRateSpots);
                editor.putString("twc",totalWeldingCost.getText().toString());
                editor.commit();

            }else {

                // Reached when some fields are filled and others blank, e.g. inches 10, rate per
                // inch blank, spots 4, rate 3.
                Toast.makeText(getContext(), "You Are Trying Something Wrong !", Toast.LENGTH_SHORT).show();

            }
        } catch (NumberFormatException e) {
            // Any non-numeric entry that gets through the branch tests lands here, and nothing is
            // saved for that click.
            Toast.makeText(getContext(), "You Are Trying Something Wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * clear() removes every key in "PF", not just the four fields. The total shows "00.00", as it
     * does after a reload.
     */
    void clearData(SharedPreferences.Editor editor){
        inches.setText("");
        rate_inches.setText("");

        spots.setText("");
        rate_spots.setText("");
        totalWeldingCost.setText("00.00");

        editor.clear().commit();

    }
}
