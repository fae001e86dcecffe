/*
 * Maps the clicked item id to an AppMenu action. Settings and billing return the activity's own
 * answer. Feedback, go pro, more apps and about report the item as handled. Any other id falls
 * through to the superclass.
 */
package com.solroria.util.app;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.solroria.opus1.GoProDialogFragment;
import com.solroria.ui.R;

final public class MenuActivityImpl {

    /**
     * Runs the action of an AppMenu item; any other item goes to the superclass.
     */
    public static boolean handleOptionsItem(MenuActivity activity, MenuItem item) {
        int id = item.getItemId();
        AppMenu menu = AppMenu.instance;
        // The cast runs for every item, so the activity must be a FragmentActivity even for ids it
        // does not handle.
        FragmentActivity context = (FragmentActivity) activity;
        if (id == menu.settings) {
            return activity.openSettings();
        } else if (id == menu.feedback) {
            // The mail has the app name as its subject and getFeedbackInfo as its body.
            context.startActivity(new Intent(Intent.ACTION_SEND).setType("message/rfc822")
                    .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, activity.getFeedbackInfo()));
        } else if (id == menu.inAppBilling) {
            return activity.openInAppBilling();
        } else if (id == menu.goPro) {
            new GoProDialogFragment().show(context.getSupportFragmentManager(), "goPro");
        } else if (id == menu.moreApps) {
            activity.showMoreApps();
        } else if (id == menu.about) {
            activity.showAbout();
        } else {
            return activity.superOnOptionsItemSelected(item);
        }
        return true;
    }
}
