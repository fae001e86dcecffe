/*
 * Lists the soundfont assets that extraction writes and checks which of them exist in
 * Soundfonts.getLocation; isExtracted is true when none are missing. KeptNames iterates the
 * current missing list through the application instance. DeleteOldFile is a Scala function applied
 * to one name at a time: it deletes that file from an old data folder unless a shared kept set
 * contains the name.
 */
package com.solroria.extract;

import android.content.Context;

import com.solroria.util.Logger;
import com.solroria.util.Soundfonts;
import com.solroria.util.app.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.ObjectRef;

final public class ExtractionHelper {

    /**
     * The names of the soundfont assets that extraction writes to Soundfonts.getLocation.
     */
    public static String[] extractedFiles(Context context) {
        return new String[]{"organ.sf2"};
    }

    public static boolean isExtracted(Context context) {
        // Each call checks the file system afresh, so the answer changes once ExtractionActivity
        // has copied the files.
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

    /**
     * The extracted names whose new copy is still missing, so that their old copy stays.
     */
    final public static class KeptNames implements Iterable<String> {

        @Override
        public Iterator<String> iterator() {
            // The list is recomputed on each iterator call, and BaseApplication.instance must
            // already be set by the application's onCreate.
            return missingFiles(BaseApplication.instance).iterator();
        }
    }

    /**
     * Deletes the old copy of one extracted file, unless its name is in the kept set.
     */
    final public static class DeleteOldFile extends AbstractFunction1<String, BoxedUnit> {

        private final File oldDataFolder;
        /**
         * Read through the ObjectRef on each apply, so a set assigned to elem after construction
         * is seen by later calls.
         */
        private final ObjectRef<Set<String>> keptNames;

        public DeleteOldFile(File oldDataFolder, ObjectRef<Set<String>> keptNames) {
            this.oldDataFolder = oldDataFolder;
            this.keptNames = keptNames;
        }

        @Override
        public BoxedUnit apply(String name) {
            File oldFile = new File(oldDataFolder, name);
            if (keptNames.elem.contains(name)) {
                Logger.debug("Keeping file " + oldFile.getAbsolutePath());
            } else {
                // The result of delete only changes the log text; an absent file logs not ok.
                Logger.debug("Deleting file " + oldFile.getAbsolutePath() + (oldFile.delete() ? ": ok" : ": not ok"));
            }
            return BoxedUnit.UNIT;
        }
    }
}
