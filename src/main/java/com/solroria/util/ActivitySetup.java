package com.solroria.util;

import android.app.Activity;
import android.media.AudioManager;

final public class ActivitySetup {

    /**
     * The volume keys drive the music stream that the organ plays on.
     */
    public static void apply(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
