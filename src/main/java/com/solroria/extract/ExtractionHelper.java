package com.solroria.extract;

import android.content.Context;

import com.solroria.util.Soundfonts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final public class ExtractionHelper {

    /**
     * The names of the soundfont assets that extraction writes to Soundfonts.getLocation.
     */
    public static String[] extractedFiles(Context context) {
        return new String[]{"organ.sf2"};
    }

    public static boolean isExtracted(Context context) {
        return missingFiles(context).isEmpty();
    }

    static List<String> missingFiles(Context context) {
        List<String> missing = new ArrayList<>();
        for (String name : extractedFiles(context)) {
            if (!new File(Soundfonts.getLocation(context), name).exists()) {
                missing.add(name);
            }
        }
        return missing;
    }
}
