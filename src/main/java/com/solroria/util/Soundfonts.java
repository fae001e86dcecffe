package com.solroria.util;

import android.content.Context;

import java.io.File;

final public class Soundfonts {

    /**
     * The folder that the soundfont is extracted to.
     */
    public static File getLocation(Context context) {
        return new File(context.getExternalFilesDir(null), "soundfonts");
    }
}
