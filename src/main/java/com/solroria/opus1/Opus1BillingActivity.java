/*
 * Concrete BillingActivity subclass with no members of its own; OrganActivityFree returns it as
 * its billing screen.
 */
package com.solroria.opus1;

import com.solroria.iab.ui.BillingActivity;

public class Opus1BillingActivity extends BillingActivity {}
