/*
 * Lets BaseActivityImpl call an activity's superclass callbacks and its own menu, more apps and
 * about actions through one interface, since the helper cannot call super itself.
 */
package com.solroria.util.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An activity whose lifecycle and menu callbacks go through BaseActivityImpl.
 */
public interface BaseActivity {
    void superOnCreate(Bundle savedInstanceState);
    void superOnConfigurationChanged(Configuration newConfig);
    void superOnActivityResult(int requestCode, int resultCode, Intent data);
    void superOnDestroy();
    boolean createOptionsMenu(Menu menu);
    boolean superOnCreateOptionsMenu(Menu menu);
    boolean handleOptionsItem(MenuItem item);
    boolean superOnOptionsItemSelected(MenuItem item);
    void showMoreApps();
    void showAbout();
}
