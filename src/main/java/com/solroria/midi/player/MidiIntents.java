package com.solroria.midi.player;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

final public class MidiIntents {

    /**
     * VIEW or SEND of a MIDI file, known by its MIME type or by a .mid or .midi name.
     */
    public static boolean isMidiIntent(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) && !Intent.ACTION_SEND.equals(intent.getAction())) {
            return false;
        }
        String type = intent.getType();
        Uri uri = intent.getData() != null ? intent.getData() : (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        String name = uri == null ? "" : String.valueOf(uri.getLastPathSegment()).toLowerCase(Locale.ROOT);
        return (type != null && type.endsWith("midi")) || name.endsWith(".mid") || name.endsWith(".midi");
    }
}
