/*
 * Inflates the quiz card layout and starts PollActivity from the host activity when the card is
 * tapped.
 */
package com.ixvalio.myapplication.Fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixvalio.myapplication.Polls.PollActivity;
import com.ixvalio.myapplication.R;

/**
 * Pager page placed after the second live match. Its card opens the quiz.
 */
public class GameFregment extends Fragment {
    CardView card_quiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_game_fregment, container, false);
        card_quiz = v.findViewById(R.id.card_quiz);
        card_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new PollActivity.
                startActivity(new Intent(getActivity(), PollActivity.class));
            }
        });
        return v;
    }
}
