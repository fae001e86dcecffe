/*
 * Free-build settings screen: a PreferencesActivity subclass with no members of its own, chosen by
 * OrganActivityFree.
 */
package com.solroria.opus1;

import com.solroria.opus1.preferences.PreferencesActivity;

public class PreferencesFree extends PreferencesActivity {

}
