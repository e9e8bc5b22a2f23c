/*
 * Computes a doubled area from length and width, then a cost from that area times a rate, and
 * keeps inputs and results in the private "PF" SharedPreferences. onViewCreated wires the
 * calculate and clear buttons to powderCalculate and clearData, then restores the stored values
 * into the views. An interstitial ad is loaded once per view. It is shown after either button's
 * work, but only if it has finished loading.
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

public class PowderFragment extends Fragment {
    EditText length,width,rate;
    Button calculate,clear;
    TextView squareFeet,totalCost;

    /**
     * Loaded in onViewCreated, and each button shows it only when isLoaded() is true.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_powder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The initialization result is ignored, and the ad load below is issued right away without
        // waiting for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-YYYYYYYYYYYYYYYY/YYYYYYYYYY");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // One editor is shared by both buttons, and each of the two methods it is passed to ends
        // with commit().
        final SharedPreferences sp=getActivity().getSharedPreferences("PF",Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor=sp.edit();

        length=getView().findViewById(R.id.pf_length);
        width=getView().findViewById(R.id.pf_width);
        rate=getView().findViewById(R.id.pf_rate);
        squareFeet=getView().findViewById(R.id.pf_square_feet);
        totalCost=getView().findViewById(R.id.pf_total_powder_cost);



        calculate=getView().findViewById(R.id.pf_calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculation runs before the ad is shown, so results and saved values are in
                // place whatever the ad does.
                powderCalculate(editor);

                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
            }
        });

        clear =getView().findViewById(R.id.pf_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData(editor);

                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
            }
        });

        // A missing key gives empty inputs and "00.00" outputs, the same state clearData leaves
        // behind.
        final String l= sp.getString("length","");
        length.setText(l);

        final String w= sp.getString("width","");
        width.setText(w);

        final String r= sp.getString("rate","");
        rate.setText(r);

        final String sq= sp.getString("sq","00.00");
        squareFeet.setText(sq);

        final String t= sp.getString("tc","00.00");
        totalCost.setText(t);

    }

    /**
     * Reads the three fields and computes area and cost. Views and storage are updated only when
     * all three texts parse.
     */
    void powderCalculate(SharedPreferences.Editor editor){

        String lT=length.getText().toString();
        String wT=width.getText().toString();
        String rT=rate.getText().toString();

        // Nothing is calculated or saved while any field is empty. Text that parseDouble cannot
        // read gets the same Toast from the catch below.
        if(lT.equals("")||wT.equals("")||rT.equals("")){
            Toast.makeText(getContext(), "Enter All The Values !", Toast.LENGTH_SHORT).show();
        }else{
            try {
                double l=Double.parseDouble(lT);
                double w=Double.parseDouble(wT);
                double r=Double.parseDouble(rT);

                // Example: length 1000 and width 1000 give 1000000 / 92903.0 ≈ 10.764, which is
                // doubled to 21.53. A rate of 5 then gives a cost of 107.64.
                double area=((l*w))/92903.0;
                double a=area*2;
                // Default-locale %.2f may write a comma. This text is only shown and stored, never
                // parsed back here.
                squareFeet.setText(String.format("%.2f",a));

                double cost=r*a;
                totalCost.setText(String.format("%.2f",cost));


                // Raw inputs are saved only after a successful calculation, so a rejected tap
                // leaves the previous saved set in place.
                editor.putString("length",lT);
                editor.putString("width",wT);
                editor.putString("rate",rT);
                editor.putString("sq",squareFeet.getText().toString());
                editor.putString("tc",totalCost.getText().toString());
                editor.commit();
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "Enter All The Values !", Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * Resets the views and the stored values together. Unlike a rejected calculation, this also
     * discards the last saved results.
     */
    void clearData(SharedPreferences.Editor editor){
        length.setText("");
        width.setText("");
        rate.setText("");
        // clear() removes every key in "PF", outputs included, so the output views show "00.00" as
        // the next view restores it.
        squareFeet.setText("00.00");
        totalCost.setText("00.00");
        editor.clear().commit();
    }
}
