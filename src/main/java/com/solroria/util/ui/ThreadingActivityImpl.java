package com.solroria.util.ui;

import android.os.Handler;
import android.os.Looper;

import scala.f_2;

final public class ThreadingActivityImpl {

    public static void init(ThreadingActivity activity) {
        activity.setHandler(new Handler(Looper.getMainLooper()));
    }

    public static void runOnUi(ThreadingActivity activity, f_2 action) {
        activity.getHandler().post(action);
    }

    public static Thread startThread(f_2 action) {
        Thread thread = new Thread(action);
        thread.start();
        return thread;
    }
}
