package com.solroria.instrument.model;

import com.solroria.ui.R;

final public class InstrumentConfig {

    /**
     * Name of the background drawable; null for the default.
     */
    public final String background;

    public InstrumentConfig(String background) {
        this.background = background;
    }

    /**
     * The drawable of that name, else the fallback.
     */
    public static int backgroundResource(String name, int fallback) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return fallback;
        }
    }
}
