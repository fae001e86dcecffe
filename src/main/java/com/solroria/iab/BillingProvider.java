package com.solroria.iab;

/**
 * Implemented by the application that owns the BillingManager.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
