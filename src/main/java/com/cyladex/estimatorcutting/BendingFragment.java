/*
 * Estimates a bending cost from up to three quantity-and-rate pairs, multiplying each quantity by
 * its rate and adding the products. The fragment inflates its layout. onViewCreated then looks up
 * the input and result views and attaches a calculate listener and a clear listener. Last, it
 * refills every view from the "BF" preferences file, so entries come back whenever the view is
 * rebuilt. Both listeners share one SharedPreferences.Editor made in onViewCreated. A successful
 * calculation also publishes the displayed total through the public static BendingFragmentCost
 * string.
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

import java.util.Locale;

public class BendingFragment extends Fragment {
    Button calculate, clear;
    EditText no1, no2, no3, rate1, rate2, rate3;
    TextView totalBendingCost;
    /**
     * Holds the last total shown after a successful calculation, in the same two-decimal text as
     * the result view. It stays "" until the first success, and because it is static it keeps its
     * value across fragment instances.
     */
    public static String BendingFragmentCost = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bending, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The preferences are opened before any listener is made, so the editor captured by both
        // listeners and the restore at the end use the same file. The editor is created once and
        // reused by every click.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("BF", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // getView() returns the view that onCreateView produced, the same one passed in as view,
        // so these lookups find the inflated widgets.
        no1 = getView().findViewById(R.id.no1);
        no2 = getView().findViewById(R.id.no2);
        no3 = getView().findViewById(R.id.no3);
        rate1 = getView().findViewById(R.id.rate1);
        rate2 = getView().findViewById(R.id.rate2);
        rate3 = getView().findViewById(R.id.rate3);
        totalBendingCost = getView().findViewById(R.id.tbc);


        calculate = getView().findViewById(R.id.calculate);
        calculate.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {

                                             String n1, n2, n3, r1, r2, r3;

                                             n1 = no1.getText().toString();
                                             n2 = no2.getText().toString();
                                             n3 = no3.getText().toString();
                                             r1 = rate1.getText().toString();
                                             r2 = rate2.getText().toString();
                                             r3 = rate3.getText().toString();

                                             try {
                                                 // Branches are tried from most pairs to fewest. A
                                                 // pair counts only when its quantity and its rate
                                                 // are both filled and every earlier pair is full
                                                 // too. For example, if the third quantity is filled
                                                 // but its rate is empty, the second branch runs and
                                                 // the third quantity is ignored.
                                                 if (!n1.equals("") && !r1.equals("") && !n2.equals("") && !r2.equals("") && !n3.equals("") && !r3.equals("")) {
                                                     double a, b, c, x, y, z, tbc;

                                                     // Text such as "." or "-" passes the emptiness check
                                                     // but makes parseDouble throw. The catch below then
                                                     // shows the toast and leaves the previous result on
                                                     // screen.
                                                     a = Double.parseDouble(n1);
                                                     b = Double.parseDouble(n2);
                                                     c = Double.parseDouble(n3);
                                                     x = Double.parseDouble(r1);
                                                     y = Double.parseDouble(r2);
                                                     z = Double.parseDouble(r3);

                                                     // Worked example: quantities 3, 2, 4 at rates 10, 5,
                                                     // 1.5 give 30 + 10 + 6 = 46, shown as "46.00".
                                                     tbc = (a * x) + (b * y) + (c * z);
                                                     // Locale.US keeps a dot as the decimal separator
                                                     // whatever the device locale is, so the saved and
                                                     // published text has the form 46.00.
                                                     totalBendingCost.setText(String.format(Locale.US, "%.2f", tbc));
                                                     // The total is read back from the view, so the
                                                     // published string is exactly what is displayed.
                                                     BendingFragmentCost = totalBendingCost.getText().toString();

                                                 } else if (!n1.equals("") && !r1.equals("") && !n2.equals("") && !r2.equals("")) {
                                                     double a, b, x, y, tbc;
                                                     a = Double.parseDouble(n1);
                                                     b = Double.parseDouble(n2);
                                                     x = Double.parseDouble(r1);
                                                     y = Double.parseDouble(r2);

                                                     tbc = (a * x) + (b * y);
                                                     totalBendingCost.setText(String.format(Locale.US, "%.2f", tbc));
                                                     BendingFragmentCost = totalBendingCost.getText().toString();
                                                 } else if (!n1.equals("") && !r1.equals("")) {
                                                     double a, x, tbc;
                                                     a = Double.parseDouble(n1);
                                                     x = Double.parseDouble(r1);
                                                     tbc = a * x;
                                                     totalBendingCost.setText(String.format(Locale.US, "%.2f", tbc));
                                                     BendingFragmentCost = totalBendingCost.getText().toString();
                                                 } else {
                                                     // Reached when the first pair is incomplete. Nothing
                                                     // is computed and the result view keeps its old
                                                     // text.
                                                     Toast.makeText(getContext(), "Something went wrong ! Please try again ! Or check your inputs !", Toast.LENGTH_SHORT).show();
                                                 }
                                             } catch (NumberFormatException e) {
                                                 Toast.makeText(getContext(), "Something went wrong ! Please try again ! Or check your inputs !", Toast.LENGTH_SHORT).show();
                                             }

                                             // Runs after every tap, whether or not a total was
                                             // computed. The inputs are saved exactly as typed,
                                             // and "tbc" gets whatever the result view shows,
                                             // which after a failure is the earlier result.
                                             editor.putString("n1", no1.getText().toString());
                                             editor.putString("n2", no2.getText().toString());
                                             editor.putString("n3", no3.getText().toString());
                                             editor.putString("r1", rate1.getText().toString());
                                             editor.putString("r2", rate2.getText().toString());
                                             editor.putString("r3", rate3.getText().toString());
                                             editor.putString("tbc", totalBendingCost.getText().toString());
                                             // commit() writes to the file synchronously, before
                                             // the click handler returns.
                                             editor.commit();
                                         }


                                     }

        );

        clear = getView().findViewById(R.id.bf_clear);
        clear.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         // Blanks every input and the result. Emptying the whole
                                         // "BF" file below means the next rebuild also restores
                                         // empty fields.
                                         no1.setText("");
                                         no2.setText("");
                                         no3.setText("");
                                         rate1.setText("");
                                         rate2.setText("");
                                         rate3.setText("");
                                         totalBendingCost.setText("");
                                         editor.clear().commit();
                                         Toast.makeText(getContext(), "Data Removed Successfully !", Toast.LENGTH_SHORT).show();
                                     }
                                 }

        );

        // Runs after the listeners are attached. A missing key yields "", so on a first run or
        // after clear every field starts empty.
        String n1 = sharedPreferences.getString("n1", "");
        no1.setText(n1);
        String n2 = sharedPreferences.getString("n2", "");
        no2.setText(n2);
        String n3 = sharedPreferences.getString("n3", "");
        no3.setText(n3);
        String r1 = sharedPreferences.getString("r1", "");
        rate1.setText(r1);
        String r2 = sharedPreferences.getString("r2", "");
        rate2.setText(r2);
        String r3 = sharedPreferences.getString("r3", "");
        rate3.setText(r3);
        String tbc = sharedPreferences.getString("tbc", "");
        totalBendingCost.setText(tbc);


    }
}
