package com.solroria.util.ui;

import android.os.Handler;

import scala.f_2;

public interface ThreadingActivity {
    Handler getHandler();
    void setHandler(Handler handler);
    void runOnUi(f_2 action);
    Thread startThread(f_2 action);
}
