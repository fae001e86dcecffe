/*
 * On create, loads the synthesizer with the first extracted soundfont file, and passes note on and
 * note off calls straight to Synthesizer.
 */
package com.solroria.instrument.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solroria.extract.ExtractionHelper;
import com.solroria.synth.Synthesizer;
import com.solroria.util.Soundfonts;

import java.io.File;

/**
 * Plays the organ's notes on the synthesizer, which it hands the extracted soundfont.
 */
public class InstrumentController extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Index 0 needs at least one listed file, and the file is expected to be extracted before
        // this fragment is created.
        Synthesizer.load(new File(Soundfonts.getLocation(context), ExtractionHelper.extractedFiles(context)[0]));
    }

    public void noteOn(int note) {
        Synthesizer.noteOn(note);
    }

    public void noteOff(int note) {
        Synthesizer.noteOff(note);
    }
}
