package com.solroria.util.app;

import android.app.Application;

public class BaseApplication extends Application {

    /**
     * The running application, for code that is handed no context.
     */
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
