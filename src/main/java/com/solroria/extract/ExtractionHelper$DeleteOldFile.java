package com.solroria.extract;

import com.solroria.util.Logger;

import java.io.File;
import java.util.Set;
import java.util.function.Consumer;

import scala.e.x;

/**
 * Deletes the old copy of one extracted file, unless its name is in the kept set.
 */
final public class ExtractionHelper$DeleteOldFile implements Consumer<Object> {

    private final File oldDataFolder;
    private final x keptNames;

    public ExtractionHelper$DeleteOldFile(File oldDataFolder, x keptNames) {
        this.oldDataFolder = oldDataFolder;
        this.keptNames = keptNames;
    }

    @Override
    public void accept(Object name) {
        File oldFile = new File(oldDataFolder, (String) name);
        if (((Set<?>) keptNames.a).contains(name)) {
            Logger.debug("Keeping file " + oldFile.getAbsolutePath());
        } else {
            Logger.debug("Deleting file " + oldFile.getAbsolutePath() + (oldFile.delete() ? ": ok" : ": not ok"));
        }
    }
}
