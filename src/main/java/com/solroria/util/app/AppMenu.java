package com.solroria.util.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solroria.ui.R;

/**
 * Options menu item ids, in menu order.
 */
final public class AppMenu {

    public static AppMenu instance = null;

    static {
        new AppMenu();
    }

    private AppMenu() {
        instance = this;
    }

    public final int settings = 1;

    public final int feedback = 2;

    public final int inAppBilling = 3;

    public final int goPro = 4;

    public final int moreApps = 5;

    public final int about = 6;

    /**
     * Opens the store page of the pro app, whose package R.string.pro_app_name names.
     */
    public static void showProVersionInStore(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getString(R.string.pro_app_name))));
    }
}
