package com.ixvalio.myapplication.Fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvalio.myapplication.R;

/**
 * Pager page shown when every live link is "0": it only says that no match is live.
 */
public class NoMatchFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_no_match, container, false);
    }
}
