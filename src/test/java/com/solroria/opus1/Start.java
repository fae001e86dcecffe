/*
 * launch optionally grants storage permission, then builds whatever activity the package's launch
 * intent names. runStartedForResult then runs the activity that this screen started for a result
 * and hands its result back, so it must follow launch. OrganAppTest uses both, and the start test
 * chains them as a smoke run that prints the ready screen.
 */
package com.solroria.opus1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric: the manifest's launcher activity in its application, storage
 * permission granted, through ExtractionActivity's result to the ready organ screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @SuppressWarnings("unchecked")
    static ActivityController<OrganBaseActivity> launch(boolean granted) throws Exception {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The intent is read from the manifest, so the helper follows whichever activity the app
        // declares as its launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solroria.opus1");
        // The cast is unchecked: the launcher class is taken to be an OrganBaseActivity.
        return Robolectric.buildActivity((Class<OrganBaseActivity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup();
    }

    /** Runs the activity that the organ screen started for a result, and hands the result back. */
    static Activity runStartedForResult(ActivityController<OrganBaseActivity> organ) throws Exception {
        Intent intent = shadowOf(organ.get()).getNextStartedActivityForResult().intent;
        // Pausing before the started activity runs, and resuming after its result, keeps Android's
        // order of onActivityResult before onResume.
        organ.pause();
        Activity started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Polls until the started activity finishes: sleeping lets background work go on, and
        // idling runs what that work posted to the main looper; an activity that never finishes
        // hangs the loop.
        while (!started.isFinishing()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Hands the finished activity's result code and data back against the same request intent.
        shadowOf(organ.get()).receiveResult(intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        organ.resume();
        return started;
    }

    @Test
    public void start() throws Exception {
        ActivityController<OrganBaseActivity> organ = launch(true);
        runStartedForResult(organ);
        System.out.println("Ready: " + organ.get() + " in " + organ.get().getApplication() + " with " + organ.get().getSupportFragmentManager().getFragments());
    }
}
