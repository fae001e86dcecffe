package com.solroria.util.app;

/**
 * An activity whose options menu MenuActivityImpl handles.
 */
public interface MenuActivity extends BaseActivity {
    boolean openSettings();
    boolean openInAppBilling();
    String getFeedbackInfo();
    Class getBillingActivityClass();
    Class getPreferencesClass();
}
