/*
 * Estimates the weight and cost of a rectangular piece. Length, width and thickness are each
 * divided by 1000 and multiplied by a density that the material spinner fills in. The weight is
 * then multiplied by a rate, with an optional contractor profit percentage added. Inputs and
 * results live in the "MF" SharedPreferences: onViewCreated restores them into a new view, the
 * calculate button writes them back, and the clear button removes some of them. The spinner
 * listener and keepSavedDensity together let a restored density survive the selection callback the
 * spinner fires at first layout. A rewarded ad is loaded per view and shown on a calculate tap
 * when ready.
 */
package com.cyladex.estimatorcutting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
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

public class MaterialFragment extends Fragment {
    /**
     * Input fields. All but contractorProfit are restored from "MF" when the view is built. An
     * empty contractorProfit means no profit is added to the cost.
     */
    EditText density, length, width, thickness, rate, contractorProfit;
    Button calculate, clear;
    /**
     * Last total cost text shown by this fragment, with two decimals and a decimal point. It
     * stays empty until a calculation succeeds, and because it is static it outlives any single
     * fragment instance.
     */
    public static String MaterialFragmentCost = "";
    /**
     * totalMaterialCost and weight show results, while change_density is only the label above the
     * density field.
     */
    TextView totalMaterialCost, weight, change_density;
    Spinner spinner;
    /**
     * Set in onDestroyView and never reset to false. So if this same instance builds its view
     * again, the end of onViewCreated removes the saved spinner position.
     */
    boolean isDestroyed = false;
    /**
     * Set while a saved density waits in the field for the spinner's first selection callback.
     */
    boolean keepSavedDensity;
    /**
     * Loaded once per view in onViewCreated. The calculate button shows it only when isLoaded()
     * reports true.
     */
    private RewardedAd rewardedAd;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_material, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireNonNull throws if the fragment has no context here. Both load callbacks are
        // empty, so the calculate button learns the ad's state only by polling isLoaded().
        rewardedAd = new RewardedAd(Objects.requireNonNull(getContext()), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        // Every key this fragment saves lives in the private "MF" file, and each commit() writes
        // it synchronously.
        final SharedPreferences sp = getActivity().getSharedPreferences("MF", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        totalMaterialCost = Objects.requireNonNull(getView()).findViewById(R.id.totalMaterialCost);
        weight = getView().findViewById(R.id.weight);

        change_density = getView().findViewById(R.id.change_density);
        // fromHtml renders the <sup> tag, so the label shows a superscript 3 instead of the
        // literal markup.
        change_density.setText(Html.fromHtml("Density (kg/ m<sup>3</sup>)"));

        spinner = getView().findViewById(R.id.mSpinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Objects.requireNonNull(getContext()), R.array.spinner, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The listener reads density, which is only looked up further down. This works because the
        // spinner reports selections at layout, after onViewCreated has returned.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The density is picked by the item's text, so an entry in R.array.spinner whose
                // text matches no name below falls to the final else.
                String getItem = parent.getItemAtPosition(position).toString();

                // keepSavedDensity is cleared on its first use, so from then on every selection
                // overwrites whatever density was typed by hand.
                if (keepSavedDensity) {
                    // The first selection after layout keeps the density restored below.
                    keepSavedDensity = false;

                } else if (getItem.equals("Mild Steel")) {
                    density.setText(String.valueOf(7860));

                } else if (getItem.equals("Stainless Steel")) {
                    density.setText(String.valueOf(7860));

                } else if (getItem.equals("Brass")) {
                    density.setText(String.valueOf(8500));

                } else if (getItem.equals("Zinc")) {
                    density.setText(String.valueOf(7140));

                } else if (getItem.equals("Chromium")) {
                    density.setText(String.valueOf(7150));

                } else if (getItem.equals("Lead")) {
                    density.setText(String.valueOf(11343));

                } else if (getItem.equals("Iron")) {
                    density.setText(String.valueOf(7860));

                } else if (getItem.equals("Gold")) {
                    density.setText(String.valueOf(19320));

                } else if (getItem.equals("Magnesium")) {
                    density.setText(String.valueOf(1740));

                } else if (getItem.equals("Nickel")) {
                    density.setText(String.valueOf(8900));

                } else if (getItem.equals("Titanium")) {
                    density.setText(String.valueOf(4520));

                } else if (getItem.equals("Tin")) {
                    density.setText(String.valueOf(7260));

                } else if (getItem.equals("Teflon")) {
                    density.setText(String.valueOf(2200));

                } else if (getItem.equals("Silver")) {
                    density.setText(String.valueOf(10490));

                } else if (getItem.equals("Platinum")) {
                    density.setText(String.valueOf(21425));

                } else if (getItem.equals("Zirconium")) {
                    density.setText(String.valueOf(6506));

                } else if (getItem.equals("Molybdenum")) {
                    density.setText(String.valueOf(10280));

                } else if (getItem.equals("Acrylic")) {
                    density.setText(String.valueOf(1190));

                } else {
                    // Any item whose text matches none of the names above gets 2720.
                    density.setText(String.valueOf(2720));
                }
                // Saved on every selection, including the one the spinner reports on first layout,
                // and restored below, with the density it leaves in the field.
                editor.putInt("spinner", spinner.getSelectedItemPosition()).putString("density", density.getText().toString()).commit();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only shows a hint, and the density field keeps whatever it already holds.
                Toast.makeText(getContext(), "Select Some Material Or Enter Your Own Density !", Toast.LENGTH_SHORT).show();
            }

        });


        // -1 marks no saved position, so a first run keeps the adapter's default selection.
        // keepSavedDensity is decided from the stored string here, before the density field itself
        // is filled further down.
        final int savedPosition = sp.getInt("spinner", -1);
        keepSavedDensity = !sp.getString("density", "").equals("");
        if (savedPosition != -1) {
            // The listener reports this selection at layout, and keepSavedDensity then stops it
            // from overwriting the density restored below.
            spinner.setSelection(savedPosition);
        }

        density = getView().findViewById(R.id.density);
        length = getView().findViewById(R.id.length);
        width = getView().findViewById(R.id.width);
        thickness = getView().findViewById(R.id.thickness);
        rate = getView().findViewById(R.id.rate);
        contractorProfit = getView().findViewById(R.id.contractor_profit);

        calculate = getView().findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {

                // If the ad is ready it is shown first, but the calculation below still runs in
                // the same tap whatever the ad does. The callbacks only pass events on to the
                // superclass.
                if (rewardedAd.isLoaded()) {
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
                        public void onUserEarnedReward(@NonNull RewardItem reward) {
                            // User earned reward.
                        }

                        @Override
                        public void onRewardedAdFailedToShow(AdError adError) {
                            // Ad failed to display
                            super.onRewardedAdFailedToShow(adError);
                        }
                    };
                    rewardedAd.show(getActivity(), adCallback);
                } else {
                    Log.d("TAG", "Rewarded Ad Not Loaded Yet.");
                }
                // Contractor profit is not part of the empty-field check. Empty text takes the
                // no-profit branch, and any other text must parse.
                String cp = contractorProfit.getText().toString();

                // Empty text is rejected here. Text that parseDouble cannot read, such as ".", gets
                // the same Toast from the catch below.
                if (density.getText().toString().equals("") || length.getText().toString().equals("") || width.getText().toString().equals("") || thickness.getText().toString().equals("") || (rate.getText().toString().equals(""))) {
                    Toast.makeText(getContext(), "Enter All The Required Values In Fields !", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        if (cp.equals("")) {
                            final double l = Double.parseDouble(length.getText().toString());
                            final double w = Double.parseDouble(width.getText().toString());
                            final double t = Double.parseDouble(thickness.getText().toString());
                            final double d = Double.parseDouble(density.getText().toString());
                            final double r = Double.parseDouble(rate.getText().toString());

                            // Example: length 1000, width 500, thickness 10 and density 7860 give
                            // 1 × 0.5 × 0.01 × 7860 = 39.3, shown as 39.30.
                            double weightCalculate = (l / 1000) * (w / 1000) * (t / 1000) * d;
                            // %.2f uses the default locale, so the separator may be a comma. This text
                            // is only stored and shown, never parsed back. The cost below is read by
                            // Save Report's parseDouble, so it is always written with a point.
                            weight.setText(String.format("%.2f", weightCalculate));

                            // Example: weight 39.3 at rate 100 gives 3930.00.
                            double TMC = weightCalculate * r;
                            totalMaterialCost.setText(String.format(Locale.US, "%.2f", TMC));
                            MaterialFragmentCost = totalMaterialCost.getText().toString();
                        } else {
                            final double l = Double.parseDouble(length.getText().toString());
                            final double w = Double.parseDouble(width.getText().toString());
                            final double t = Double.parseDouble(thickness.getText().toString());
                            final double d = Double.parseDouble(density.getText().toString());
                            final double r = Double.parseDouble(rate.getText().toString());
                            // Parsed only in this branch, so a non-empty profit that cannot be
                            // parsed cancels the whole calculation through the catch.
                            final double cPro = Double.parseDouble(contractorProfit.getText().toString());

                            double weightC = (l / 1000) * (w / 1000) * (t / 1000) * d;
                            weight.setText(String.format("%.2f", weightC));

                            // Equal to weight × rate × (1 + profit / 100). Example: weight 39.3,
                            // rate 100 and profit 10 give 3930 + 10 × 39.3 = 4323.00.
                            double TMC = (weightC * r) + ((r * (cPro / 100)) * weightC);
                            totalMaterialCost.setText(String.format(Locale.US, "%.2f", TMC));
                            // Only a successful calculation reaches this line, so after a rejected
                            // tap MaterialFragmentCost still holds the last good cost.
                            MaterialFragmentCost = totalMaterialCost.getText().toString();
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), "Enter All The Required Values In Fields !", Toast.LENGTH_SHORT).show();
                    }

                }

                // These writes run after every tap, valid or not. Raw field text is saved even
                // when it was rejected, next to whatever weight and cost the views still show.
                // Contractor profit is never saved.
                editor.putString("length", length.getText().toString());
                editor.putString("width", width.getText().toString());
                editor.putString("thickness", thickness.getText().toString());
                editor.putString("density", density.getText().toString());
                editor.putString("rate", rate.getText().toString());
                editor.putString("weight", weight.getText().toString());
                editor.putString("tmc", totalMaterialCost.getText().toString());
                editor.commit();


            }
        });

        // Restores the saved values from "MF", and a missing key gives empty text. Nothing is
        // recalculated, so weight and cost show what the last tap stored.
        final String lengthT = sp.getString("length", "");
        length.setText(lengthT);

        final String widthT = sp.getString("width", "");
        width.setText(widthT);

        final String thicknessT = sp.getString("thickness", "");
        thickness.setText(thicknessT);

        final String weightT = sp.getString("weight", "");
        weight.setText(weightT);

        // The saved density is set here, and the spinner's first selection callback after layout
        // leaves it as it is.
        final String densityT = sp.getString("density", "");
        density.setText(densityT);

        final String tmcT = sp.getString("tmc", "");
        totalMaterialCost.setText(tmcT);

        final String rateT = sp.getString("rate", "");
        rate.setText(rateT);


        clear = getView().findViewById(R.id.clearData);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only length, width, thickness and tmc are removed. The density, rate, weight and
                // spinner keys stay in "MF", the density and rate fields keep their text, and
                // MaterialFragmentCost is left unchanged.
                editor.remove("length").commit();
                editor.remove("width").commit();
                editor.remove("thickness").commit();
                editor.remove("tmc").commit();

                length.setText("");
                width.setText("");
                thickness.setText("");
                weight.setText("");
                totalMaterialCost.setText("");

                Toast.makeText(getContext(), "All Data Has Been Removed !", Toast.LENGTH_SHORT).show();
            }
        });

        // This removes only the stored spinner position. The selection made above stays, and the
        // listener stores a position again on its next selection report.
        if (isDestroyed) {
            editor.remove("spinner").commit();
        }
        // requireNonNull throws if the fragment has no activity at this point.
        if (Objects.requireNonNull(getActivity()).isDestroyed()) {
            editor.remove("spinner").commit();
        }

    }
}
