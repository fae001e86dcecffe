/*
 * Keeps a URI that load may set before or after the view exists. show reads the whole content into
 * memory and checks that it starts with the MThd header; it then shows the name and MIME icon and
 * enables the button. The button toggles between Synthesizer.play on the stored bytes and
 * Synthesizer.stop, and playing tracks which is next.
 */
package com.solroria.midi.player;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import com.solroria.synth.Synthesizer;
import com.solroria.ui.R;
import com.solroria.util.MimeIcons;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Shows the loaded MIDI file's name and icon; its button plays and stops it on the synthesizer.
 */
public class MidiPlayerFragment extends Fragment {

    private Uri uri;
    private byte[] midiFile;
    private boolean playing;
    private TextView name;
    private Button play;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(getContext());
        play = new Button(getContext());
        play.setText(R.string.Play);
        // Stays disabled until show accepts a file, so playOrStop never sees a null midiFile.
        play.setEnabled(false);
        play.setOnClickListener(v -> playOrStop());
        name = new TextView(getContext());
        view.addView(play);
        view.addView(name);
        // Covers a load that came before the view was created.
        if (uri != null) {
            show();
        }
        return view;
    }

    /**
     * Reads the file now if the view is there, else once it is created.
     */
    public void load(Uri uri) {
        this.uri = uri;
        // name is null until onCreateView runs, and show will run there instead.
        if (name != null) {
            show();
        }
    }

    private void show() {
        byte[] data = read();
        // Every standard MIDI file starts with the four bytes MThd; a failed read, shorter data or
        // other bytes show a toast and keep the previous file and button state.
        if (data == null || data.length < 4 || !"MThd".equals(new String(data, 0, 4))) {
            Toast.makeText(getContext(), R.string.NotAMidiFile, Toast.LENGTH_LONG).show();
            return;
        }
        midiFile = data;
        name.setText(uri.getLastPathSegment());
        // An icon must be registered for audio/midi, since MimeIcons.get unboxes the stored value.
        name.setCompoundDrawablesWithIntrinsicBounds(MimeIcons.get("audio/midi"), 0, 0, 0);
        play.setEnabled(true);
    }

    private byte[] read() {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            // Any failure, including a null stream or a missing context, gives null, which show
            // rejects.
            return null;
        }
    }

    private void playOrStop() {
        if (playing) {
            Synthesizer.stop();
        } else {
            Synthesizer.play(midiFile);
        }
        playing = !playing;
        play.setText(playing ? R.string.Stop : R.string.Play);
    }
}
