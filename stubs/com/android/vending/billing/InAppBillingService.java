package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Store's in-app billing service, which is not rebuilt here: it owns
 * nothing unless a test adds a purchase, and answers every purchase request as not paid.
 */
public final class InAppBillingService {
    public static boolean connected;
    /** Owned purchases as {purchase data JSON, signature}. */
    public static final List<String[]> purchases = new ArrayList<>();

    public static void connect() { connected = true; }

    public static void disconnect() { connected = false; }

    /** Returns whether the purchase of the product was paid. */
    public static boolean buy(String productId) { return false; }
}
