/*
 * Starts a fresh timer after the superclass resume and cancels it before the superclass pause.
 */
package com.solroria.util;

import java.util.Timer;

/**
 * The activity's timer runs while it is resumed.
 */
final public class TimedActivityImpl {

    public static void onResume(TimedActivity activity) {
        activity.superOnResume();
        activity.startTimer();
    }

    public static void onPause(TimedActivity activity) {
        activity.stopTimer();
        activity.superOnPause();
    }

    public static void startTimer(TimedActivity activity) {
        // An earlier timer is replaced without being cancelled; onPause stops it before the next
        // onResume starts one.
        activity.setTimer(new Timer());
    }

    public static void stopTimer(TimedActivity activity) {
        Timer timer = activity.getTimer();
        // A second call finds null and does nothing.
        if (timer != null) {
            timer.cancel();
            activity.setTimer(null);
        }
    }
}
