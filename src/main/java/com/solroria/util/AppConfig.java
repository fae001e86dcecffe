package com.solroria.util;

/**
 * Build settings of this free build.
 */
final public class AppConfig {

    public static boolean isProVersion() {
        return false;
    }

    public static boolean isFreeVersion() {
        return !isProVersion();
    }

    /**
     * Whether the data still lives in the folder of older versions on the external storage.
     */
    public static boolean usesOldDataFolder() {
        return false;
    }

    public static String oldDataFolderName() {
        return "Organ";
    }
}
