/*
 * Builds a row of twelve equal-width keys, one for each character of blackKeys, each sounding note
 * 60 plus its index while touched.
 */
package com.solroria.instrument.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * One octave of organ keys from middle C; a key sounds while it is touched.
 */
public class InstrumentFragment extends InstrumentController {

    /**
     * One flag per semitone from C, where '1' marks a black key, so indices 1, 3, 6, 8 and 10 are
     * black.
     */
    private static final String blackKeys = "010100101010";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout keys = new LinearLayout(getContext());
        for (int i = 0; i < blackKeys.length(); i++) {
            // For example, index 4 is a white key and gives note 64.
            final int note = 60 + i;
            View key = new View(getContext());
            key.setBackgroundColor(blackKeys.charAt(i) == '1' ? Color.BLACK : Color.WHITE);
            key.setOnTouchListener((v, event) -> {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    noteOn(note);
                    v.setAlpha(0.5f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    noteOff(note);
                    v.setAlpha(1f);
                }
                // Returning true consumes the gesture, so the key keeps receiving events up to UP
                // or CANCEL.
                return true;
            });
            // A width of 0 with weight 1 shares the row equally among the keys.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(1, 0, 1, 0);
            keys.addView(key, params);
        }
        return keys;
    }
}
