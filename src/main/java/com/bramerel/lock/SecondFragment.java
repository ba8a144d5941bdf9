package com.bramerel.lock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

public class SecondFragment extends Fragment {

    /**
     * Passing false leaves the inflated view unattached; the container only supplies layout
     * parameters for it.
     */
    @Override
    public View a(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.button_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action id must lead from this fragment's destination in the navigation
                // graph.
                NavHostFragment.a(SecondFragment.this)
                        .b(R.id.action_SecondFragment_to_FirstFragment);
            }
        });
    }
}
