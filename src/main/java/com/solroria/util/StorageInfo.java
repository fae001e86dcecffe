package com.solroria.util;

import android.os.Environment;

import java.io.File;

final public class StorageInfo {

    /**
     * True while the data folder of older versions is there to be used.
     */
    public static boolean isOldDataInUse() {
        return new File(Environment.getExternalStorageDirectory(), AppConfig.oldDataFolderName()).isDirectory();
    }
}
