/*
 * Holds the in-app product id strings. The static initializer runs the private constructor, which
 * stores the only instance in the static field read by the billing code.
 */
package com.solroria.opus1;

final public class ProductIds {

    public static ProductIds instance = null;

    static {
        new ProductIds();
    }

    private ProductIds() {
        instance = this;
    }

    /**
     * Package-private, so OrganAppFree and OrganActivityFree read these ids through
     * ProductIds.instance.
     */
    final String usbMidi = "opus1.usb_midi";

    final String noAds = "opus1.no_ads";

    private final String furtherDevelopment5 = "opus1.further_development_5";

    final String furtherDevelopment10 = "opus1.further_development_10";

    final String furtherDevelopment20 = "opus1.further_development_20";

    final String furtherDevelopment50 = "opus1.further_development_50";

}
