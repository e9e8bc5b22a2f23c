/*
 * Fills the three cost fields from the static strings that MaterialFragment, BendingFragment and
 * CuttingFragment hold, sums them into the total field, and on save writes the two names and the
 * four numbers through DatabaseHelper.addProject. Fetch has to run before Save: until then the
 * cost fields still hold their label text, and the save handler stops with a Toast. A rewarded ad
 * is requested when the view is created. On save it is shown only if it has finished loading.
 * Saving goes ahead in the same click whether or not the ad appears.
 */
package com.cyladex.estimatorcutting;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Locale;
import java.util.Objects;

public class SaveReportFragment extends Fragment {

    /**
     * TMC, TBC and TCC receive the material, bending and cutting costs on Fetch, and TC receives
     * their sum; all four are editable, and Save parses whatever text they hold at that moment.
     */
    EditText projectName,partName,TC,TMC,TBC,TCC;

    /**
     * Copied from the other fragments' static fields on every Fetch click, so they reflect
     * whatever those fragments last stored.
     */
    String materialCost,cuttingCost,bendingCost;

    Button fetchData,saveData;

    /**
     * Created and loaded anew each time the view is created; the save handler checks isLoaded
     * rather than tracking the empty load callbacks.
     */
    private RewardedAd rewardedAd;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_report, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rewardedAd = new RewardedAd(getContext(),
                "YOUR_REWARDED_AD_UNIT_ID");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        // Only this lookup is wrapped in requireNonNull; the later lookups reuse getView() on the
        // same view without the check.
        partName       = Objects.requireNonNull(getView()).findViewById(R.id.partName);
        projectName       = getView().findViewById(R.id.projectName);
        TC       = getView().findViewById(R.id.TC);
        TMC       = getView().findViewById(R.id.TMC);
        TBC       = getView().findViewById(R.id.TBC);
        TCC       = getView().findViewById(R.id.TCC);


        fetchData=getView().findViewById(R.id.fetchData);
        fetchData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are read at click time, not when the view is created. equals is called on
                // each one below, so each must be non-null when Fetch is pressed.
                materialCost=MaterialFragment.MaterialFragmentCost;
                bendingCost=BendingFragment.BendingFragmentCost;
                cuttingCost=CuttingFragment.CuttingFragmentCost;

                // An empty cost becomes "0" so the sum below still counts that part, e.g. material
                // "120.5", bending "", cutting "30" gives fields 120.5, 0 and 30.
                if (materialCost.equals("")){
                    TMC.setText("0");
                }else {
                    TMC.setText(materialCost);
                }

                if (bendingCost.equals("")){
                    TBC.setText("0");
                }else {
                    TBC.setText(bendingCost);
                }

                if (cuttingCost.equals("")){
                    TCC.setText("0");
                }else {
                    TCC.setText(cuttingCost);
                }

                // The sum is parsed back from the field text, not from the strings above; with the
                // example, 120.5 + 0 + 30 = 150.5, shown as "150.50".
                double FC = Double.parseDouble(TMC.getText().toString())+ Double.parseDouble(TBC.getText().toString())+ Double.parseDouble(TCC.getText().toString());
                // The total is kept to two decimals, written with a point in every locale. The save
                // handler later parses this text back, so the stored total is the rounded value.
                TC.setText(String.format(Locale.US, "%.2f",FC));

                Toast.makeText(getContext(), "Data Fetched \uD83D\uDC4D ", Toast.LENGTH_SHORT).show();
            }
        });

        saveData=getView().findViewById(R.id.saveReport);
        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad is shown only if loading has already finished; otherwise a debug line is
                // logged. Either way, the validation and save below run immediately in this click.
                if (rewardedAd.isLoaded()) {
                    // Every callback only calls super or does nothing, so earning the reward does
                    // not gate the save.
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            // Ad opened.
                            super.onRewardedAdOpened();
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            // Ad closed.
                            super.onRewardedAdClosed();

                        }

                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // User earned reward.
                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                            // Ad failed to display.
                            super.onRewardedAdFailedToShow(adError);
                        }
                    };
                    rewardedAd.show(getActivity(), adCallback);
                } else {
                    Log.d("TAG", "Rewarded Ad Not Loaded Yet.");
                }


                String projectNameVal = projectName.getText().toString();
                String partNameVal = partName.getText().toString();

                // Both names must be non-empty; a name of spaces passes this check.
                if (projectName.getText().toString().equals("") || partName.getText().toString().equals("") ){
                    Toast.makeText(getContext(), "Please Enter Project And Part Name Correctly !", Toast.LENGTH_SHORT).show();
                }else {
                    // These strings are what the cost fields hold until Fetch runs. Other text that
                    // is no number, such as ".", gets the same Toast from the catch below.
                    if (TMC.getText().toString().equals("Material Cost \n( ₹ )")|| TBC.getText().toString().equals("Bending Cost \n( ₹ )")|| TCC.getText().toString().equals("Cutting Cost \n( ₹ )")){
                        Toast.makeText(getContext(), "First Fetch The Data So You Can Save It !", Toast.LENGTH_SHORT).show();
                    }else {
                        // All four parses must succeed before addProject runs, so one bad field
                        // stores nothing. The total comes from TC's own text rather than a fresh
                        // sum, so an edited TC is saved as typed.
                        try {
                            double TotalMaterialCost= Double.parseDouble(TMC.getText().toString());

                            double TotalBendingCost= Double.parseDouble(TBC.getText().toString());

                            double TotalCuttingCost= Double.parseDouble(TCC.getText().toString());

                            double Totalcost= Double.parseDouble(TC.getText().toString());

                            // A new helper is constructed for every save.
                            DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
                            databaseHelper.addProject(projectNameVal, partNameVal, TotalMaterialCost,TotalBendingCost,TotalCuttingCost,Totalcost);
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(), "First Fetch The Data So You Can Save It !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
}
