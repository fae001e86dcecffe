/*
 * Lets TimedActivityImpl reach an activity's timer and its superclass resume and pause.
 */
package com.solroria.util;

import java.util.Timer;

public interface TimedActivity {
    Timer getTimer();
    void setTimer(Timer timer);
    void startTimer();
    void stopTimer();
    void superOnResume();
    void superOnPause();
}
