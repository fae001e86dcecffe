/*
 * Application base that, once its base context is attached, installs MultiDex and registers four
 * MIME types with MimeIcons. super.attachBaseContext must run first so the context exists before
 * MultiDex.install uses it.
 */
package com.solroria.opus1;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.solroria.opus1.base.R;
import com.solroria.util.MimeIcons;
import com.solroria.util.app.BaseApplication;

public class OrganBaseApplication extends BaseApplication {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Enable multidex
        MultiDex.install(this);
        // Map some mime types to locally available drawables
        MimeIcons.register("application/unknown", R.drawable.mime_unknown_enabled);
        MimeIcons.register("audio/midi", R.drawable.ic_music_note_24dp_dark);
        MimeIcons.register("audio/x-wav", R.drawable.ic_volume_mute_24dp_dark);
        MimeIcons.register("audio/x-soundfont", R.drawable.mime_audio_midi_enabled);
    }

}
