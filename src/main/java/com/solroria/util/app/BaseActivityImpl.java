/*
 * Forwards the lifecycle callbacks straight to the superclass and the menu callbacks to the
 * activity's own createOptionsMenu and handleOptionsItem. It also supplies the more apps and about
 * actions. Those two cast the argument, so the BaseActivity passed to them must be an Activity.
 */
package com.solroria.util.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solroria.ui.R;

final public class BaseActivityImpl {

    public static void onCreate(BaseActivity activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
    }

    public static void onConfigurationChanged(BaseActivity activity, Configuration newConfig) {
        activity.superOnConfigurationChanged(newConfig);
    }

    public static void onDestroy(BaseActivity activity) {
        activity.superOnDestroy();
    }

    public static boolean onCreateOptionsMenu(BaseActivity activity, Menu menu) {
        // Goes to createOptionsMenu rather than the superclass, so the activity alone decides what
        // the menu holds.
        return activity.createOptionsMenu(menu);
    }

    public static boolean onOptionsItemSelected(BaseActivity activity, MenuItem item) {
        return activity.handleOptionsItem(item);
    }

    /**
     * Opens the store's search for the publisher's apps.
     */
    public static void showMoreApps(BaseActivity activity) {
        ((Activity) activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Solroria")));
    }

    public static void showAbout(BaseActivity activity) {
        Activity context = (Activity) activity;
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing package info leaves the version empty, so the dialog shows the label with
            // nothing after it.
            version = "";
        }
        // The OK button has no listener; it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(context.getString(R.string.Version) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
