/*
 * Declares handler accessors and two runners that take Scala functions, one for the UI and one
 * starting a thread.
 */
package com.solroria.util.ui;

import android.os.Handler;

import scala.Function0;
import scala.runtime.BoxedUnit;

public interface ThreadingActivity {
    Handler getHandler();
    void setHandler(Handler handler);
    void runOnUi(Function0<BoxedUnit> action);
    Thread startThread(Function0<BoxedUnit> action);
}
