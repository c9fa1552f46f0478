/*
 * Lists the values stored under Result/ipl through RecMatchesAdapter, rebuilding the list and the
 * adapter on each change. The value listener is added in onCreateView and removed in onDestroyView
 * from the same "ipl" child, so updates stop once the view is gone.
 */
package com.ixvalio.myapplication.Result;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvalio.myapplication.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class IplFregment extends Fragment {

    RecyclerView recyclerView;
    RecMatchesAdapter adapter;
    Handler handler=new Handler();
    Runnable runnable;
    ArrayList<String> list;
    DatabaseReference reference;
    ValueEventListener listener;
    View view;

    public IplFregment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_ipl_fregment, container, false);
        recyclerView=view.findViewById(R.id.iplmain);
        // Kept at Result so getMatches and onDestroyView both name the same "ipl" child.
        reference= FirebaseDatabase.getInstance().getReference().child("Result");

        getMatches();
        return view;
    }

    @Override
    public void onDestroyView() {
        reference.child("ipl").removeEventListener(listener);
        super.onDestroyView();
    }

    private void getMatches() {
        list=new ArrayList<>();
        // The returned listener is stored so onDestroyView can detach this exact registration.
        listener = reference.child("ipl").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                list.clear();
                for (DataSnapshot snapshot1:snapshot.getChildren()) {
                    // Uses each child's value as text, unlike ComplitedFregments, which uses child
                    // keys.
                    list.add(snapshot1.getValue().toString());

                }
                adapter=new RecMatchesAdapter(getActivity(),list);
                recyclerView.setAdapter(adapter);

            }

            // A cancelled read leaves the last loaded list on screen.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
