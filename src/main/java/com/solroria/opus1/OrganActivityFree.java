/*
 * Free-build organ activity that points settings to PreferencesFree and billing to
 * Opus1BillingActivity. Ads and USB MIDI depend on in-app purchases, and each resume asks the
 * application's billing manager to check purchases again.
 */
package com.solroria.opus1;

import com.solroria.iab.BillingManager;
import com.solroria.iab.BillingProvider;
import com.solroria.util.AppConfig;
import com.solroria.util.Logger;

import scala.collection.mutable.StringBuilder;

public class OrganActivityFree extends OrganBaseActivity {

    @Override
    public final Class getPreferencesClass() {
        return PreferencesFree.class;
    }

    @Override
    public final Class getBillingActivityClass() {
        return Opus1BillingActivity.class;
    }

    @Override
    public final boolean allowAds() {
        // Ads stay allowed until BillingManager reports the no-ads product as purchased, after
        // which this returns false.
        boolean allow = !BillingManager.isPurchased(this, ProductIds.instance.noAds);
        Logger.info(new StringBuilder().append("Allow Ads ").append(allow).toString());
        return allow;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application object must implement BillingProvider, as OrganAppFree does, or this
        // cast throws ClassCastException; a null manager is skipped.
        BillingManager billingManager = ((BillingProvider)getApplicationContext()).getBillingManager();
        if (billingManager != null) billingManager.checkPurchases(this);
    }

    @Override
    public final boolean isUsbMidiEnabled() {
        // USB MIDI is on in the pro build, or in the free build once the usbMidi product is
        // bought; startUsbSynthService in the base class checks this before starting the service.
        return AppConfig.isProVersion() || BillingManager.isPurchased(getApplicationContext(), ProductIds.instance.usbMidi);
    }
}
