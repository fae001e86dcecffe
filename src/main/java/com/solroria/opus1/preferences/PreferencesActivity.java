/*
 * Fills the activity's content with the preference fragment once.
 */
package com.solroria.opus1.preferences;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Settings screen: shows PreferenceFragment.
 */
public class PreferencesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework restores the fragment it already added, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferenceFragment()).commit();
        }
    }
}
