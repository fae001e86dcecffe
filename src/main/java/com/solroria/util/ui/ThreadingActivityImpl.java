/*
 * Static helpers behind ThreadingActivity: init gives the activity a Handler on the main looper,
 * and runOnUi posts actions through that handler, so init must come first; startThread runs an
 * action on a new thread that is already started.
 */
package com.solroria.util.ui;

import android.os.Handler;
import android.os.Looper;

import scala.Function0;
import scala.runtime.BoxedUnit;

final public class ThreadingActivityImpl {

    public static void init(ThreadingActivity activity) {
        activity.setHandler(new Handler(Looper.getMainLooper()));
    }

    public static void runOnUi(ThreadingActivity activity, Function0<BoxedUnit> action) {
        activity.getHandler().post(action::apply);
    }

    public static Thread startThread(Function0<BoxedUnit> action) {
        Thread thread = new Thread(action::apply);
        thread.start();
        return thread;
    }
}
