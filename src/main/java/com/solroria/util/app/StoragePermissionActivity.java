package com.solroria.util.app;

import android.content.Context;

/**
 * An activity that goes on with its start only once it may write the external storage.
 */
public interface StoragePermissionActivity {
    void superOnResumeFragments();
    boolean hasStoragePermission(Context context);
    void requestStoragePermission();
    void onStoragePermissionGranted();
}
