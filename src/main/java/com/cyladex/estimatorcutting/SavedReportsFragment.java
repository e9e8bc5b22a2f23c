/*
 * Lists every saved project. storeData reads all rows from DatabaseHelper.readAllData into seven
 * parallel string lists, and these are then handed to RecyclerViewAdapter. The lists are filled
 * before the adapter is built. A swipe to refresh restarts the hosting activity, which rebuilds
 * the screen and reads the rows again.
 */
package com.cyladex.estimatorcutting;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class SavedReportsFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshView;

    DatabaseHelper databaseHelper;
    /**
     * Parallel lists: entry i of each list comes from the same cursor row, taken from columns 0 to
     * 6 in that order.
     */
    ArrayList<String> id,project_name,part_name,tmc,tbc,tcc,tc;
    RecyclerViewAdapter recyclerViewAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_reportts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView=getView().findViewById(R.id.recyclerView);

        databaseHelper = new DatabaseHelper(getContext());

        id=new ArrayList<>();
        project_name=new ArrayList<>();
        part_name=new ArrayList<>();
        tmc=new ArrayList<>();
        tbc=new ArrayList<>();
        tcc=new ArrayList<>();
        tc=new ArrayList<>();

        storeData();

        recyclerViewAdapter = new RecyclerViewAdapter(getContext(),id,project_name,part_name,tmc,tbc,tcc,tc);
        recyclerView.setAdapter(recyclerViewAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Reverse layout together with stack-from-end places the last list entry first, at the top
        // of the list.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        recyclerView.setLayoutManager(manager);


        refreshView = getView().findViewById(R.id.refreshView);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Finishing the activity and starting its own intent again recreates this
                // fragment, so onViewCreated runs again with fresh lists.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });

    }

    void storeData(){
        Cursor cursor = databaseHelper.readAllData();
        // On an empty result only the Toast appears; the lists stay empty, and the adapter is
        // still built with them. The cursor is closed in both branches.
        if (cursor.getCount()==0){
            Toast.makeText(getContext(), "No Data Found !", Toast.LENGTH_SHORT).show();
        }else {
            while (cursor.moveToNext()){
                // Every column is read with getString, so numeric costs reach the adapter as text.
                id.add(cursor.getString(0));
                project_name.add(cursor.getString(1));
                part_name.add(cursor.getString(2));
                tmc.add(cursor.getString(3));
                tbc.add(cursor.getString(4));
                tcc.add(cursor.getString(5));
                tc.add(cursor.getString(6));
            }

        }
        cursor.close();
    }

}
