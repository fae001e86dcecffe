/*
 * Holds one shared instance, created when the class initializes; load fills its config from the
 * instrument preferences.
 */
package com.solroria.instrument.model;

import android.content.Context;

final public class InstrumentStore {

    public static InstrumentStore instance = null;

    static {
        new InstrumentStore();
    }

    private InstrumentStore() {
        instance = this;
    }

    /**
     * The config that load read last.
     */
    public InstrumentConfig config;

    public InstrumentStore load(Context context) {
        // A missing background key gives null, which means the default background.
        config = new InstrumentConfig(context.getSharedPreferences("instrument", Context.MODE_PRIVATE).getString("background", null));
        return this;
    }
}
