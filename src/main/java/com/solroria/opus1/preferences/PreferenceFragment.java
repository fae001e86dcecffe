/*
 * Shows the preference screen from R.xml.preferences and reads two of its switches from the
 * default shared preferences.
 */
package com.solroria.opus1.preferences;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.solroria.opus1.base.R;

/**
 * The switches of R.xml.preferences, saved in the default preferences.
 */
public class PreferenceFragment extends android.preference.PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    public static boolean isKeepScreenOn(Context context) {
        // The keys must match those in the XML; the default here applies until a value is saved,
        // so the screen stays off by default.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keep_screen_on", false);
    }

    public static boolean isMidiPlayerShown(Context context) {
        // The player is shown until the user turns the switch off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_midi_player", true);
    }
}
