/*
 * Shows one row per saved record from seven parallel string lists. Index i in every list belongs
 * to the same record, and id supplies the database key. Each row's delete button removes the
 * record through DatabaseHelper and drops index i from all seven lists. It then notifies the
 * RecyclerView so the row animates out.
 */
package com.cyladex.estimatorcutting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    /**
     * Column lists. getItemCount uses id.size(), so every other list must be at least that long. A
     * delete keeps them equal by removing the same index from each.
     */
    ArrayList<String> id, project_name, part_name, tmc, tbc, tcc, tc;
    Context context;

    /**
     * The caller's lists are stored, not copied, so deleting a row also shrinks the lists the
     * caller passed in.
     */
    RecyclerViewAdapter(Context context, ArrayList<String> id, ArrayList<String> project_name,
                        ArrayList<String> part_name, ArrayList<String> tmc, ArrayList<String> tbc,
                        ArrayList<String> tcc, ArrayList<String> tc) {
        this.context = context;
        this.id = id;
        this.project_name = project_name;
        this.part_name = part_name;
        this.tmc = tmc;
        this.tbc = tbc;
        this.tcc = tcc;
        this.tc = tc;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.rv_layout, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // String.valueOf turns a null entry into the text "null" instead of throwing.
        holder.project_name_txt.setText(String.valueOf(project_name.get(position)));
        holder.part_name_text.setText(String.valueOf(part_name.get(position)));
        holder.tmc_text.setText(String.valueOf(tmc.get(position)));
        holder.tbc_text.setText(String.valueOf(tbc.get(position)));
        holder.tcc_text.setText(String.valueOf(tcc.get(position)));
        holder.tc_text.setText(String.valueOf(tc.get(position)));
        // A fresh listener replaces the previous one each time a recycled holder is bound again.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position now, as earlier deletes may have moved it since it was bound.
                // A second tap while the row is still fading out finds no position.
                int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                // The database record is deleted first, by its id, and the lists are then trimmed
                // at the same index.
                DatabaseHelper db=new DatabaseHelper(context);
                db.deleteData(id.get(at));
                // Removing the same index from all seven lists keeps each row's values together.
                // Skipping any list would shift its values onto the wrong records.
                for (ArrayList<String> column : Arrays.asList(id, project_name, part_name, tmc, tbc, tcc, tc)) {
                    column.remove(at);
                }
                // Only the removed row is notified, so other rows keep their bound text and read
                // their current index through getAdapterPosition when tapped.
                notifyItemRemoved(at);
            }
        });

    }

    @Override
    public int getItemCount() {

        return id.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView project_name_txt, part_name_text, tmc_text, tbc_text, tcc_text, tc_text;
        Button delete;

        /**
         * Looks each view up once, when the row is inflated, so binding only has to set text and
         * the listener.
         */
        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            project_name_txt = itemView.findViewById(R.id.projectName);
            part_name_text = itemView.findViewById(R.id.partName);
            tmc_text = itemView.findViewById(R.id.tmc);
            tbc_text = itemView.findViewById(R.id.tbc);
            tcc_text = itemView.findViewById(R.id.tcc);
            tc_text = itemView.findViewById(R.id.tc);
            delete = itemView.findViewById(R.id.delete_data);
        }
    }
}
