/*
 * Free-build application object that owns one BillingManager and hands it to activities through
 * BillingProvider. The manager is created in the constructor, initialized with this application in
 * onCreate and closed in onTerminate. Its anonymous subclass supplies the salt bytes, the public
 * key string and the list of purchasable products. Product titles and descriptions come from
 * string resources.
 */
package com.solroria.opus1;

import com.solroria.iab.BillingManager;
import com.solroria.iab.BillingProvider;
import com.solroria.iab.model.Product;
import com.solroria.opus1.base.R;

import scala.collection.c.p;
import scala.z;

public class OrganAppFree extends OrganBaseApplication implements BillingProvider {

    private BillingManager billingManager;

    public OrganAppFree() {
        super();
        // Created when the application object is constructed, so getBillingManager returns this
        // manager to any caller afterwards; no resource lookup happens here, because getString
        // runs only when getProducts is called.
        this.billingManager = createBillingManager();
    }

    /**
     * Synchronized on the application instance; in this class it is called once, from the
     * constructor.
     */
    private synchronized BillingManager createBillingManager() {
        BillingManager billingManager = new BillingManager() {
            // Supplies the salt bytes for the billing manager: a 20-element array passed through
            // the helper calls below and cast back to byte[].
            @Override
            public final byte[] getSalt() {
                // placeholder
                byte[] salt = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                return (byte[]) scala.a_2.a(z.a(salt), scala.d.f.a.b);
            }

            @Override
            public final String getPublicKey() {
                // Builds the public key string from a one-element String array through the helper
                // calls; the resulting string is what the billing manager receives.
                return p.b(z.a((Object[])new String[]{
                        "BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER"
                })).B_();
            }

            @Override
            public final Product[] getProducts() {
                // Each product takes its id from ProductIds, the "inapp" type, a localized title
                // and description, and its own trailing int; getString runs on every call, so the
                // texts follow the current locale.
                return new Product[]{
                        new Product(
                                ProductIds.instance.usbMidi,
                                "inapp",
                                0,
                                OrganAppFree.this.getString(R.string.billing_usb_midi_title),
                                OrganAppFree.this.getString(R.string.billing_usb_midi_description),
                                null,
                                null,
                                0L,
                                1),
                        new Product(
                                ProductIds.instance.noAds,
                                "inapp",
                                0,
                                OrganAppFree.this.getString(R.string.billing_no_ads_title),
                                OrganAppFree.this.getString(R.string.billing_no_ads_description),
                                null,
                                null,
                                0L,
                                2),
                        new Product(
                                ProductIds.instance.furtherDevelopment10,
                                "inapp",
                                0,
                                OrganAppFree.this.getString(R.string.billing_further_development_10_title),
                                OrganAppFree.this.getString(R.string.billing_further_development_10_description),
                                null,
                                null,
                                0L,
                                4),
                        new Product(
                                ProductIds.instance.furtherDevelopment20,
                                "inapp",
                                0,
                                OrganAppFree.this.getString(R.string.billing_further_development_20_title),
                                OrganAppFree.this.getString(R.string.billing_further_development_20_description),
                                null,
                                null,
                                0L,
                                5),
                        new Product(
                                ProductIds.instance.furtherDevelopment50,
                                "inapp",
                                0,
                                OrganAppFree.this.getString(R.string.billing_further_development_50_title),
                                OrganAppFree.this.getString(R.string.billing_further_development_50_description),
                                null,
                                null,
                                0L,
                                6),
                };
            }
        };
        return billingManager;
    }

    @Override
    public final BillingManager getBillingManager() {
        return billingManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs first, so the manager is initialized with an application that has
        // finished its own setup.
        BillingManager billingManager = getBillingManager();
        if (billingManager != null) billingManager.initialize(this);
    }

    @Override
    public void onTerminate() {
        BillingManager billingManager = getBillingManager();
        // The manager is closed before super.onTerminate runs.
        if (billingManager != null) billingManager.close();
        super.onTerminate();
    }
}
