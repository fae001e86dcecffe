/*
 * Each time fragments resume, after the superclass call, it either goes on with
 * onStoragePermissionGranted or asks for WRITE_EXTERNAL_STORAGE with request code 100.
 */
package com.solroria.util.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

final public class StoragePermissionActivityImpl {

    private static final int requestCode = 100;

    public static void onResumeFragments(StoragePermissionActivity activity) {
        activity.superOnResumeFragments();
        // This check runs on every resume, so after a denial the request is made again the next
        // time the activity resumes.
        if (activity.hasStoragePermission((Context) activity)) {
            activity.onStoragePermissionGranted();
        } else {
            activity.requestStoragePermission();
        }
    }

    public static boolean hasStoragePermission(StoragePermissionActivity activity, Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(StoragePermissionActivity activity) {
        // The user's answer comes back to the activity's permission result callback under code
        // 100.
        ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
